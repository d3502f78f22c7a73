/*
 * Same layout as SysNews with nickname in place of title: an id, a nickname, content and a long
 * createtime, all set and read without checks.
 */
package com.cydefen.oupinhui.pojo;

public class SysRemark {
    private int id;
    private String nickname;
    private String content;
    private long createtime;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public long getCreatetime() { return createtime; }
    public void setCreatetime(long createtime) { this.createtime = createtime; }
}
