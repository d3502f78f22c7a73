/*
 * Holds an id, a name, an address and a phone for one shop entry, as an int and plain strings with
 * no validation or formatting.
 */
package com.cydefen.oupinhui.pojo;

public class ShopDetail {
    private int id;
    private String name;
    private String address;
    private String phone;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
}
