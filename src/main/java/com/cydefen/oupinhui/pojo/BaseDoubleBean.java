/*
 * Shape of a server reply whose data is one number: a status flag, a desc text and a boxed Double
 * that is null until set.
 */
package com.cydefen.oupinhui.pojo;

public class BaseDoubleBean {
    private boolean status;
    private String desc;
    private Double data;
    public boolean isStatus() { return status; }
    public void setStatus(boolean status) { this.status = status; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public Double getData() { return data; }
    public void setData(Double data) { this.data = data; }
}
