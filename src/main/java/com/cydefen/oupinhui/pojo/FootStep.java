/*
 * Holds pid, productname, price and purl; it carries most of Product's data but names the id pid
 * and has no saleqty, so the two types cannot be swapped.
 */
package com.cydefen.oupinhui.pojo;

public class FootStep {
    private int pid;
    private String productname;
    private double price;
    private String purl;
    public int getPid() { return pid; }
    public void setPid(int pid) { this.pid = pid; }
    public String getProductname() { return productname; }
    public void setProductname(String productname) { this.productname = productname; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public String getPurl() { return purl; }
    public void setPurl(String purl) { this.purl = purl; }
}
