/*
 * A named entry with an id and a list of SpecBean groups, each group being a name plus string
 * options.
 */
package com.cydefen.oupinhui.pojo;

import java.util.List;

public class WhiteDiamondBean {
    private int id;
    private String name;
    private List<SpecBean> list;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<SpecBean> getList() { return list; }
    public void setList(List<SpecBean> list) { this.list = list; }
}
