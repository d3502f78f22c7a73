/*
 * One set of products plus a separate int total, which this class never checks against the size of
 * the list.
 */
package com.cydefen.oupinhui.pojo;

import java.util.List;

public class CollectBean {
    private int total;
    private List<Product> list;
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public List<Product> getList() { return list; }
    public void setList(List<Product> list) { this.list = list; }
}
