package com.cydefen.oupinhui.pojo;

import java.util.List;

public class HomeInfoBean {
    private List<HomeSysPcBannarBean> homeSysPcBannar;
    private List<BHomeProductsBean> bHomeProducts;
    private List<BProductsBean> bProducts;
    public List<HomeSysPcBannarBean> getHomeSysPcBannar() { return homeSysPcBannar; }
    public void setHomeSysPcBannar(List<HomeSysPcBannarBean> homeSysPcBannar) { this.homeSysPcBannar = homeSysPcBannar; }
    public List<BHomeProductsBean> getBHomeProducts() { return bHomeProducts; }
    public void setBHomeProducts(List<BHomeProductsBean> bHomeProducts) { this.bHomeProducts = bHomeProducts; }
    public List<BProductsBean> getBProducts() { return bProducts; }
    public void setBProducts(List<BProductsBean> bProducts) { this.bProducts = bProducts; }

    public static class HomeSysPcBannarBean {
        private String imgurl;
        private String url;
        public String getImgurl() { return imgurl; }
        public void setImgurl(String imgurl) { this.imgurl = imgurl; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }

    public static class BHomeProductsBean {
        private int id;
        private String name;
        private String url;
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }

    public static class BProductsBean {
        private int id;
        private String productname;
        private double price;
        private String purl;
        private int saleqty;
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getProductname() { return productname; }
        public void setProductname(String productname) { this.productname = productname; }
        public double getPrice() { return price; }
        public void setPrice(double price) { this.price = price; }
        public String getPurl() { return purl; }
        public void setPurl(String purl) { this.purl = purl; }
        public int getSaleqty() { return saleqty; }
        public void setSaleqty(int saleqty) { this.saleqty = saleqty; }
    }
}
