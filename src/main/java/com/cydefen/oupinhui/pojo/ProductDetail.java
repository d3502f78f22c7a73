/*
 * Models one product's full detail: basic fields, a collect flag, a single EvaluateBean and a list
 * of ProductFilesBean. EvaluateBean is also the element type of EvluateBean's list, so changing it
 * changes both shapes.
 */
package com.cydefen.oupinhui.pojo;

import java.util.List;

public class ProductDetail {
    private int id;
    private String productname;
    private double price;
    private String baddress;
    private int bid;
    private String pcode;
    private String busphone;
    private String descval;
    /**
     * A single string here; SpecBean and WhiteDiamondBean hold structured spec lists, but nothing
     * in this class turns this string into them.
     */
    private String spec;
    /**
     * A primitive boolean, so it reads false when never set; a missing value and an explicit false
     * cannot be told apart.
     */
    private boolean collect;
    /**
     * One evaluate entry, not a list; null until set.
     */
    private EvaluateBean evaluate;
    /**
     * Null until set, so check it before iterating.
     */
    private List<ProductFilesBean> productFiles;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getProductname() { return productname; }
    public void setProductname(String productname) { this.productname = productname; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public String getBaddress() { return baddress; }
    public void setBaddress(String baddress) { this.baddress = baddress; }
    public int getBid() { return bid; }
    public void setBid(int bid) { this.bid = bid; }
    public String getPcode() { return pcode; }
    public void setPcode(String pcode) { this.pcode = pcode; }
    public String getBusphone() { return busphone; }
    public void setBusphone(String busphone) { this.busphone = busphone; }
    public String getDescval() { return descval; }
    public void setDescval(String descval) { this.descval = descval; }
    public String getSpec() { return spec; }
    public void setSpec(String spec) { this.spec = spec; }
    public boolean isCollect() { return collect; }
    public void setCollect(boolean collect) { this.collect = collect; }
    public EvaluateBean getEvaluate() { return evaluate; }
    public void setEvaluate(EvaluateBean evaluate) { this.evaluate = evaluate; }
    public List<ProductFilesBean> getProductFiles() { return productFiles; }
    public void setProductFiles(List<ProductFilesBean> productFiles) { this.productFiles = productFiles; }

    /**
     * One entry with cname, nickname, headurl, contents, an int productgrade and a long
     * createtime; EvluateBean reuses this type for its list.
     */
    public static class EvaluateBean {
        private int id;
        private String cname;
        private String nickname;
        private String headurl;
        private String contents;
        /**
         * An int with no range enforced here; the setter keeps any value it receives.
         */
        private int productgrade;
        private long createtime;
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getCname() { return cname; }
        public void setCname(String cname) { this.cname = cname; }
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getHeadurl() { return headurl; }
        public void setHeadurl(String headurl) { this.headurl = headurl; }
        public String getContents() { return contents; }
        public void setContents(String contents) { this.contents = contents; }
        public int getProductgrade() { return productgrade; }
        public void setProductgrade(int productgrade) { this.productgrade = productgrade; }
        public long getCreatetime() { return createtime; }
        public void setCreatetime(long createtime) { this.createtime = createtime; }
    }

    /**
     * A file entry split into servicename, path and filename; this class does not join them, so
     * building a full address is up to the caller.
     */
    public static class ProductFilesBean {
        private String servicename;
        private String path;
        private String filename;
        public String getServicename() { return servicename; }
        public void setServicename(String servicename) { this.servicename = servicename; }
        public String getPath() { return path; }
        public void setPath(String path) { this.path = path; }
        public String getFilename() { return filename; }
        public void setFilename(String filename) { this.filename = filename; }
    }
}
