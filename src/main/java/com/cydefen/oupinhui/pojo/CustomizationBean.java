/*
 * Holds an id, a name and a describes text; only getters and setters with no validation, so any
 * field may be null or zero.
 */
package com.cydefen.oupinhui.pojo;

public class CustomizationBean {
    private int id;
    private String name;
    private String describes;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescribes() { return describes; }
    public void setDescribes(String describes) { this.describes = describes; }
}
