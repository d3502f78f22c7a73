/*
 * One money record with an id, an amount, an in-or-out flag, a remark and a creation time.
 */
package com.cydefen.oupinhui.pojo;

public class CashDetail {
    private int id;
    private double money;
    /**
     * An int rather than a boolean; this class interprets none of its values.
     */
    private int isout;
    private String remark;
    /**
     * Held as a long; convert it before showing it as a date.
     */
    private long createtime;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public double getMoney() { return money; }
    public void setMoney(double money) { this.money = money; }
    public int getIsout() { return isout; }
    public void setIsout(int isout) { this.isout = isout; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public long getCreatetime() { return createtime; }
    public void setCreatetime(long createtime) { this.createtime = createtime; }
}
