/*
 * Models a paged order list: OrderBean holds one PageInfoBean, which holds a total and a list of
 * orders, and each order holds its own list of order lines. Reaching a line takes
 * getPageInfo().getList().get(i).getBOrderDetail().get(j), and each step yields null when its
 * object or list was never set.
 */
package com.cydefen.oupinhui.pojo;

import java.util.List;

public class OrderBean {
    private PageInfoBean pageInfo;
    public PageInfoBean getPageInfo() { return pageInfo; }
    public void setPageInfo(PageInfoBean pageInfo) { this.pageInfo = pageInfo; }

    public static class PageInfoBean {
        /**
         * total is stored apart from list and is not derived from list.size().
         */
        private int total;
        private List<ListBean> list;
        public int getTotal() { return total; }
        public void setTotal(int total) { this.total = total; }
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean {
            private int id;
            private String ordercode;
            /**
             * A raw int; no constants or checks define its values in this class.
             */
            private int orderstatus;
            /**
             * Stored as a double and not recomputed from the lines; a sum of price times qty, such
             * as 2 × 10.0 + 1 × 5.5 = 25.5, could be checked against it, but nothing here does
             * that.
             */
            private double totalmoney;
            private long createtime;
            private List<BOrderDetailBean> bOrderDetail;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getOrdercode() { return ordercode; }
            public void setOrdercode(String ordercode) { this.ordercode = ordercode; }
            public int getOrderstatus() { return orderstatus; }
            public void setOrderstatus(int orderstatus) { this.orderstatus = orderstatus; }
            public double getTotalmoney() { return totalmoney; }
            public void setTotalmoney(double totalmoney) { this.totalmoney = totalmoney; }
            public long getCreatetime() { return createtime; }
            public void setCreatetime(long createtime) { this.createtime = createtime; }
            /**
             * The accessor name BOrderDetail differs from the field's lowercase b, so field-based
             * and accessor-based mappers see different names.
             */
            public List<BOrderDetailBean> getBOrderDetail() { return bOrderDetail; }
            public void setBOrderDetail(List<BOrderDetailBean> bOrderDetail) { this.bOrderDetail = bOrderDetail; }

            /**
             * One order line: its own id, the product id pid, productname, purl, sname, price and
             * qty.
             */
            public static class BOrderDetailBean {
                private int id;
                private int pid;
                private String productname;
                private String purl;
                private String sname;
                private double price;
                private int qty;
                public int getId() { return id; }
                public void setId(int id) { this.id = id; }
                public int getPid() { return pid; }
                public void setPid(int pid) { this.pid = pid; }
                public String getProductname() { return productname; }
                public void setProductname(String productname) { this.productname = productname; }
                public String getPurl() { return purl; }
                public void setPurl(String purl) { this.purl = purl; }
                public String getSname() { return sname; }
                public void setSname(String sname) { this.sname = sname; }
                public double getPrice() { return price; }
                public void setPrice(double price) { this.price = price; }
                public int getQty() { return qty; }
                public void setQty(int qty) { this.qty = qty; }
            }
        }
    }
}
