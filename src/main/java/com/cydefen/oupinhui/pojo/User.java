/*
 * Holds the user's id, phone, rytoken, nickname and headurl as plain values set without checks; id
 * reads 0 and each string reads null until set.
 */
package com.cydefen.oupinhui.pojo;

public class User {
    private int id;
    private String phone;
    private String rytoken;
    private String nickname;
    private String headurl;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getRytoken() { return rytoken; }
    public void setRytoken(String rytoken) { this.rytoken = rytoken; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getHeadurl() { return headurl; }
    public void setHeadurl(String headurl) { this.headurl = headurl; }
}
