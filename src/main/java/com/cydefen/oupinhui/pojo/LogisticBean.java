/*
 * Groups three strings, ordercode, expname and expcode, with plain getters and setters and no
 * checks, so any of them may be null.
 */
package com.cydefen.oupinhui.pojo;

public class LogisticBean {
    private String ordercode;
    private String expname;
    private String expcode;
    public String getOrdercode() { return ordercode; }
    public void setOrdercode(String ordercode) { this.ordercode = ordercode; }
    public String getExpname() { return expname; }
    public void setExpname(String expname) { this.expname = expname; }
    public String getExpcode() { return expcode; }
    public void setExpcode(String expcode) { this.expcode = expcode; }
}
