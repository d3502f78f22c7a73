/*
 * One cart row: its own id, the product id pid, productname, price, qty, sname and purl.
 */
package com.cydefen.oupinhui.pojo;

public class ShopCarItem {
    /**
     * id is this row's own identifier and differs from pid, the product's id; mixing them up
     * addresses the wrong record.
     */
    private int id;
    private int pid;
    private String productname;
    private double price;
    /**
     * An int quantity; nothing here stops zero or negative values.
     */
    private int qty;
    private String sname;
    private String purl;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getPid() { return pid; }
    public void setPid(int pid) { this.pid = pid; }
    public String getProductname() { return productname; }
    public void setProductname(String productname) { this.productname = productname; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public int getQty() { return qty; }
    public void setQty(int qty) { this.qty = qty; }
    public String getSname() { return sname; }
    public void setSname(String sname) { this.sname = sname; }
    public String getPurl() { return purl; }
    public void setPurl(String purl) { this.purl = purl; }
}
