/*
 * Pairs a numeric id with a url string; neither is checked.
 */
package com.cydefen.oupinhui.pojo;

public class TryBean {
    private int id;
    private String url;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
