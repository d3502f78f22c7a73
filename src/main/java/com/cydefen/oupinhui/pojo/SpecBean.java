/*
 * A named group of string options: name labels the group and list holds its values;
 * WhiteDiamondBean holds several of these.
 */
package com.cydefen.oupinhui.pojo;

import java.util.List;

public class SpecBean {
    private String name;
    private List<String> list;
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<String> getList() { return list; }
    public void setList(List<String> list) { this.list = list; }
}
