/*
 * Models the home screen reply as three lists: banner entries, home products and products. The two
 * nested product types only subclass ClassifyProduct and Product and add no fields.
 */
package com.cydefen.oupinhui.pojo;

import java.util.List;

public class HomeInfoBean {
    private List<HomeSysPcBannarBean> homeSysPcBannar;
    private List<BHomeProductsBean> bHomeProducts;
    private List<BProductsBean> bProducts;
    public List<HomeSysPcBannarBean> getHomeSysPcBannar() { return homeSysPcBannar; }
    public void setHomeSysPcBannar(List<HomeSysPcBannarBean> homeSysPcBannar) { this.homeSysPcBannar = homeSysPcBannar; }
    /**
     * The accessors are named BHomeProducts and BProducts while the fields begin with a lowercase
     * b, so code that maps by field name and code that maps by accessor name see different
     * property names.
     */
    public List<BHomeProductsBean> getBHomeProducts() { return bHomeProducts; }
    public void setBHomeProducts(List<BHomeProductsBean> bHomeProducts) { this.bHomeProducts = bHomeProducts; }
    public List<BProductsBean> getBProducts() { return bProducts; }
    public void setBProducts(List<BProductsBean> bProducts) { this.bProducts = bProducts; }

    /**
     * One banner entry with an imgurl string and a url string.
     */
    public static class HomeSysPcBannarBean {
        private String imgurl;
        private String url;
        public String getImgurl() { return imgurl; }
        public void setImgurl(String imgurl) { this.imgurl = imgurl; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }

    public static class BHomeProductsBean extends ClassifyProduct {
    }

    public static class BProductsBean extends Product {
    }
}
