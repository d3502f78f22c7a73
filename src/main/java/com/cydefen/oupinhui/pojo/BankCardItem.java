/*
 * Describes one bank card: its id, logo, bank code, bank name and the holder's real name.
 */
package com.cydefen.oupinhui.pojo;

import java.io.Serializable;

/**
 * Serializable, so a card can be put into an Intent or Bundle as a single value.
 */
public class BankCardItem implements Serializable {
    private int id;
    private String logo;
    private String bankcode;
    private String bankname;
    private String realname;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getBankcode() { return bankcode; }
    public void setBankcode(String bankcode) { this.bankcode = bankcode; }
    public String getBankname() { return bankname; }
    public void setBankname(String bankname) { this.bankname = bankname; }
    public String getRealname() { return realname; }
    public void setRealname(String realname) { this.realname = realname; }
}
