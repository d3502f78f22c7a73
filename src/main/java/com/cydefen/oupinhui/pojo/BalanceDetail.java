/*
 * Holds a checkout summary: a list of ShopCarItem rows, a total amount, and the address fields
 * addrid, receiver, phone and address.
 */
package com.cydefen.oupinhui.pojo;

import java.util.List;

public class BalanceDetail {
    private List<ShopCarItem> list;
    /**
     * Stored as a double, so round or format it before showing it as money or comparing it.
     */
    private double totalmoney;
    private int addrid;
    private String receiver;
    private String phone;
    private String address;
    public List<ShopCarItem> getList() { return list; }
    public void setList(List<ShopCarItem> list) { this.list = list; }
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
