/*
 * Shape of a server reply whose data is one string: a status flag, a desc text and the string
 * payload, null until set.
 */
package com.cydefen.oupinhui.pojo;

public class BaseStringBean {
    private boolean status;
    private String desc;
    private String data;
    public boolean isStatus() { return status; }
    public void setStatus(boolean status) { this.status = status; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
