/*
 * Product summary with id, productname, price, purl and saleqty; HomeInfoBean.BProductsBean
 * extends it without adding fields, and CollectBean and ProdSearchResult hold lists of it.
 */
package com.cydefen.oupinhui.pojo;

public class Product {
    private int id;
    private String productname;
    private double price;
    private String purl;
    /**
     * An int count that reads 0 when never set.
     */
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
