/*
 * Carries an id, an order code, an amount and a subject string; money is a double, so round it
 * before showing or comparing it.
 */
package com.cydefen.oupinhui.pojo;

public class PayResultBean {
    private int id;
    private String ordercode;
    private double money;
    private String subject;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getOrdercode() { return ordercode; }
    public void setOrdercode(String ordercode) { this.ordercode = ordercode; }
    public double getMoney() { return money; }
    public void setMoney(double money) { this.money = money; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
}
