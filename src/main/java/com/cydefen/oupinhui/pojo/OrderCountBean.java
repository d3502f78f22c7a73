/*
 * Five independent int counters, unpaid, paid, shipped, received and refund, each 0 when never
 * set; the class keeps no total and does not check that the counters are non-negative.
 */
package com.cydefen.oupinhui.pojo;

public class OrderCountBean {
    private int unpaid;
    private int paid;
    private int shipped;
    private int received;
    private int refund;
    public int getUnpaid() { return unpaid; }
    public void setUnpaid(int unpaid) { this.unpaid = unpaid; }
    public int getPaid() { return paid; }
    public void setPaid(int paid) { this.paid = paid; }
    public int getShipped() { return shipped; }
    public void setShipped(int shipped) { this.shipped = shipped; }
    public int getReceived() { return received; }
    public void setReceived(int received) { this.received = received; }
    public int getRefund() { return refund; }
    public void setRefund(int refund) { this.refund = refund; }
}
