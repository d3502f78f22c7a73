/*
 * Generic reply envelope with a status flag, a desc text and typed data; BaseDoubleBean and
 * BaseStringBean repeat this shape with fixed types.
 */
package com.cydefen.oupinhui.pojo;

public class Response<T> {
    private boolean status;
    private String desc;
    private T data;
    public boolean isStatus() { return status; }
    public void setStatus(boolean status) { this.status = status; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
}
