/*
 * One spec entry with an id, an sname, an int qty and a double price; it holds no id linking back
 * to a product.
 */
package com.cydefen.oupinhui.pojo;

public class SpecDetail {
    private int id;
    private String sname;
    private int qty;
    private double price;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getSname() { return sname; }
    public void setSname(String sname) { this.sname = sname; }
    public int getQty() { return qty; }
    public void setQty(int qty) { this.qty = qty; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
}
