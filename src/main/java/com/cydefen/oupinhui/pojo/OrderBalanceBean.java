/*
 * Describes checkout for one product: pid, pdetailid, productname, purl and sname, its price and
 * quantity, the total amount, and the address fields. Unlike BalanceDetail, which holds a list of
 * ShopCarItem, this type flattens one item and the address into a single object.
 */
package com.cydefen.oupinhui.pojo;

public class OrderBalanceBean {
    private int pid;
    private int pdetailid;
    private String productname;
    private String purl;
    private String sname;
    private double price;
    /**
     * An int quantity; nothing here rejects zero or negative values.
     */
    private int qty;
    /**
     * Stored as it arrives, never computed here: with price 12.5 and qty 2 this class does not
     * derive 25.0, so the two can disagree if only one of them is updated.
     */
    private double totalmoney;
    private int addrid;
    private String receiver;
    private String phone;
    private String address;
    public int getPid() { return pid; }
    public void setPid(int pid) { this.pid = pid; }
    public int getPdetailid() { return pdetailid; }
    public void setPdetailid(int pdetailid) { this.pdetailid = pdetailid; }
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
    public double getTotalmoney() { return totalmoney; }
    public void setTotalmoney(double totalmoney) { this.totalmoney = totalmoney; }
    public int getAddrid() { return addrid; }
    public void setAddrid(int addrid) { this.addrid = addrid; }
    public String getReceiver() { return receiver; }
    public void setReceiver(String receiver) { this.receiver = receiver; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
}
