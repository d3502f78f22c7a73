/*
 * Holds an id, a nickname and a phone string; the setters store values unchanged, so any format
 * check must happen in the caller.
 */
package com.cydefen.oupinhui.pojo;

public class Partner {
    private int id;
    private String nickname;
    private String phone;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
}
