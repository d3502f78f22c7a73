/*
 * One news entry: id, title, content and a long createtime; SysRemark has the same shape except
 * that nickname replaces title. Plain getters and setters with no checks.
 */
package com.cydefen.oupinhui.pojo;

public class SysNews {
    private int id;
    private String title;
    private String content;
    private long createtime;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public long getCreatetime() { return createtime; }
    public void setCreatetime(long createtime) { this.createtime = createtime; }
}
