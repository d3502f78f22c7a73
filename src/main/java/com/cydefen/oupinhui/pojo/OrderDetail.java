/*
 * Holds one order's data as a mutable JavaBean: private fields, each with one plain getter and
 * setter, and no other logic. OrderPresenter.getOrderDetail names this class as the result type
 * when it asks the server for an order's detail, so that response is expected to reach these
 * fields through the setters. Fields typed int, long, double or boolean hold numbers and flags,
 * fields typed Object take a value of any runtime type, and bOrderDetail holds the order's line
 * items. Each accessor touches only its own field, so accessors can be called in any order.
 */
package com.cydefen.oupinhui.pojo;

import java.util.List;

/**
 * Declares no constructor, so Java supplies the public no-argument one; code that builds an
 * instance first and then fills it through setters depends on that constructor staying available.
 */
public class OrderDetail {

    /**
     * Primitive fields such as this one start at 0, false or 0.0, so a value that was never set
     * cannot be told apart from a real zero; page 0 and rows 0 both read back as 0.
     */
    private int page;
    private int rows;
    /**
     * Read through isIspage rather than getIspage, following the JavaBeans rule for boolean
     * getters, so the bean property is still named ispage.
     */
    private boolean ispage;
    /**
     * Fields declared as Object, like this one, accept a value of any runtime type; a caller must
     * check or convert that type before using the value as text or a number.
     */
    private Object type;
    private Object pageNum;
    private Object total;
    private int id;
    private String ordercode;
    private String paycode;
    private int supid;
    private int bid;
    private int cid;
    /**
     * Amounts are held as binary double, so they can carry rounding error; for example 0.1 + 0.2
     * as double is 0.30000000000000004, so round before showing or comparing money values.
     */
    private double totalmoney;
    private double realmoney;
    private double goodsmoney;
    private double expmoney;
    private double discount;
    private double disscale;
    private double coupon;
    private double point;
    private int paytype;
    private Object payTypeName;
    private Object confirmtime;
    /**
     * Unlike confirmtime, updatetime and the other time fields typed Object, paytime and
     * createtime are long, so they read back as 0 when never set, never null.
     */
    private long paytime;
    private int isstatem;
    private long createtime;
    private Object ctimestr;
    private Object updatetime;
    private int orderstatus;
    /**
     * Stored on its own next to the int orderstatus; nothing here derives one from the other, so
     * setting either leaves the other unchanged.
     */
    private String orderStatusname;
    private Object remark;
    private String expcode;
    private Object expname;
    private Object sendtype;
    private Object sendTypename;
    private Object provincecode;
    private Object citycode;
    private Object areacode;
    private Object streetcode;
    private Object villagecode;
    private String addressdetail;
    private String receiver;
    private String receivedphone;
    private Object zipcode;
    private Object sendtime;
    private Object receivedtime;
    private Object sendremark;
    private Object ordertype;
    private Object orderTypename;
    private int isneed;
    private Object pcodes;
    /**
     * A String, unlike the Object-typed pcodes and pcode beside it, so it reads back as null when
     * unset rather than as some other type.
     */
    private String pstatus;
    private Object cashiercode;
    private int isagstatem;
    private Object salerid;
    /**
     * A double like the money fields, so it defaults to 0.0 and has the same rounding behaviour;
     * salerid and salerbc beside it are Object and default to null.
     */
    private double salerscale;
    private Object salerbc;
    private Object starttime;
    private Object endtime;
    private Object statusname;
    private String bname;
    private Object purl;
    private Object qty;
    private Object specname;
    private Object pcode;
    private Object pname;
    private Object realname;
    private Object expstatus;
    private Object num;
    private Object reservation;
    private Object starttimeStr;
    private Object endtimeStr;
    private Object bbossid;
    private Object plattype;
    private Object isstatemname;
    private Object bustype;
    private Object ordernum;
    private Object cname;
    private Object agname;
    private Object levelname;
    private Object refundmoney;
    private Object date;
    private Object bids;
    /**
     * A field that starts with one lowercase letter followed by a capital; its getter and setter
     * below are named getBBusiness and setBBusiness.
     */
    private Object bBusiness;
    /**
     * Line items use the element type nested in OrderBean, the same type that the order list
     * fetched by OrderPresenter.customerOrder is built from, so the detail and the list share one
     * item shape.
     */
    private List<OrderBean.PageInfoBean.ListBean.BOrderDetailBean> bOrderDetail;

    /**
     * Every getter simply returns its field: nothing is computed, defaulted or checked on read.
     */
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * Returns false until setIspage(true) is called, because of the boolean default.
     */
    public boolean isIspage() {
        return ispage;
    }

    public void setIspage(boolean ispage) {
        this.ispage = ispage;
    }

    public Object getType() {
        return type;
    }

    /**
     * Accepts any object or null and stores it as given, with no conversion.
     */
    public void setType(Object type) {
        this.type = type;
    }

    public Object getPageNum() {
        return pageNum;
    }

    public void setPageNum(Object pageNum) {
        this.pageNum = pageNum;
    }

    public Object getTotal() {
        return total;
    }

    public void setTotal(Object total) {
        this.total = total;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public int getSupid() {
        return supid;
    }

    public void setSupid(int supid) {
        this.supid = supid;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public double getTotalmoney() {
        return totalmoney;
    }

    /**
     * No range check: negative, zero and NaN amounts are stored as given, and no other money field
     * is recalculated from this one.
     */
    public void setTotalmoney(double totalmoney) {
        this.totalmoney = totalmoney;
    }

    public double getRealmoney() {
        return realmoney;
    }

    public void setRealmoney(double realmoney) {
        this.realmoney = realmoney;
    }

    public double getGoodsmoney() {
        return goodsmoney;
    }

    public void setGoodsmoney(double goodsmoney) {
        this.goodsmoney = goodsmoney;
    }

    public double getExpmoney() {
        return expmoney;
    }

    public void setExpmoney(double expmoney) {
        this.expmoney = expmoney;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getDisscale() {
        return disscale;
    }

    public void setDisscale(double disscale) {
        this.disscale = disscale;
    }

    public double getCoupon() {
        return coupon;
    }

    public void setCoupon(double coupon) {
        this.coupon = coupon;
    }

    public double getPoint() {
        return point;
    }

    public void setPoint(double point) {
        this.point = point;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public Object getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(Object payTypeName) {
        this.payTypeName = payTypeName;
    }

    public Object getConfirmtime() {
        return confirmtime;
    }

    public void setConfirmtime(Object confirmtime) {
        this.confirmtime = confirmtime;
    }

    /**
     * Gives 0 if setPaytime was never called; the long says nothing about its unit, so read it the
     * same way as createtime wherever both are shown.
     */
    public long getPaytime() {
        return paytime;
    }

    public void setPaytime(long paytime) {
        this.paytime = paytime;
    }

    public int getIsstatem() {
        return isstatem;
    }

    public void setIsstatem(int isstatem) {
        this.isstatem = isstatem;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public Object getCtimestr() {
        return ctimestr;
    }

    public void setCtimestr(Object ctimestr) {
        this.ctimestr = ctimestr;
    }

    public Object getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Object updatetime) {
        this.updatetime = updatetime;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    /**
     * Only the number changes; orderStatusname keeps whatever text was set before, so set both
     * together when they must stay consistent.
     */
    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getOrderStatusname() {
        return orderStatusname;
    }

    public void setOrderStatusname(String orderStatusname) {
        this.orderStatusname = orderStatusname;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public String getExpcode() {
        return expcode;
    }

    public void setExpcode(String expcode) {
        this.expcode = expcode;
    }

    public Object getExpname() {
        return expname;
    }

    public void setExpname(Object expname) {
        this.expname = expname;
    }

    public Object getSendtype() {
        return sendtype;
    }

    public void setSendtype(Object sendtype) {
        this.sendtype = sendtype;
    }

    public Object getSendTypename() {
        return sendTypename;
    }

    public void setSendTypename(Object sendTypename) {
        this.sendTypename = sendTypename;
    }

    public Object getProvincecode() {
        return provincecode;
    }

    public void setProvincecode(Object provincecode) {
        this.provincecode = provincecode;
    }

    public Object getCitycode() {
        return citycode;
    }

    public void setCitycode(Object citycode) {
        this.citycode = citycode;
    }

    public Object getAreacode() {
        return areacode;
    }

    public void setAreacode(Object areacode) {
        this.areacode = areacode;
    }

    public Object getStreetcode() {
        return streetcode;
    }

    public void setStreetcode(Object streetcode) {
        this.streetcode = streetcode;
    }

    public Object getVillagecode() {
        return villagecode;
    }

    public void setVillagecode(Object villagecode) {
        this.villagecode = villagecode;
    }

    public String getAddressdetail() {
        return addressdetail;
    }

    public void setAddressdetail(String addressdetail) {
        this.addressdetail = addressdetail;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceivedphone() {
        return receivedphone;
    }

    public void setReceivedphone(String receivedphone) {
        this.receivedphone = receivedphone;
    }

    public Object getZipcode() {
        return zipcode;
    }

    public void setZipcode(Object zipcode) {
        this.zipcode = zipcode;
    }

    public Object getSendtime() {
        return sendtime;
    }

    public void setSendtime(Object sendtime) {
        this.sendtime = sendtime;
    }

    public Object getReceivedtime() {
        return receivedtime;
    }

    public void setReceivedtime(Object receivedtime) {
        this.receivedtime = receivedtime;
    }

    public Object getSendremark() {
        return sendremark;
    }

    public void setSendremark(Object sendremark) {
        this.sendremark = sendremark;
    }

    public Object getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(Object ordertype) {
        this.ordertype = ordertype;
    }

    public Object getOrderTypename() {
        return orderTypename;
    }

    public void setOrderTypename(Object orderTypename) {
        this.orderTypename = orderTypename;
    }

    public int getIsneed() {
        return isneed;
    }

    public void setIsneed(int isneed) {
        this.isneed = isneed;
    }

    public Object getPcodes() {
        return pcodes;
    }

    public void setPcodes(Object pcodes) {
        this.pcodes = pcodes;
    }

    public String getPstatus() {
        return pstatus;
    }

    public void setPstatus(String pstatus) {
        this.pstatus = pstatus;
    }

    public Object getCashiercode() {
        return cashiercode;
    }

    public void setCashiercode(Object cashiercode) {
        this.cashiercode = cashiercode;
    }

    public int getIsagstatem() {
        return isagstatem;
    }

    public void setIsagstatem(int isagstatem) {
        this.isagstatem = isagstatem;
    }

    public Object getSalerid() {
        return salerid;
    }

    public void setSalerid(Object salerid) {
        this.salerid = salerid;
    }

    public double getSalerscale() {
        return salerscale;
    }

    public void setSalerscale(double salerscale) {
        this.salerscale = salerscale;
    }

    public Object getSalerbc() {
        return salerbc;
    }

    public void setSalerbc(Object salerbc) {
        this.salerbc = salerbc;
    }

    public Object getStarttime() {
        return starttime;
    }

    public void setStarttime(Object starttime) {
        this.starttime = starttime;
    }

    public Object getEndtime() {
        return endtime;
    }

    public void setEndtime(Object endtime) {
        this.endtime = endtime;
    }

    public Object getStatusname() {
        return statusname;
    }

    public void setStatusname(Object statusname) {
        this.statusname = statusname;
    }

    public String getBname() {
        return bname;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public Object getPurl() {
        return purl;
    }

    public void setPurl(Object purl) {
        this.purl = purl;
    }

    public Object getQty() {
        return qty;
    }

    public void setQty(Object qty) {
        this.qty = qty;
    }

    public Object getSpecname() {
        return specname;
    }

    public void setSpecname(Object specname) {
        this.specname = specname;
    }

    public Object getPcode() {
        return pcode;
    }

    public void setPcode(Object pcode) {
        this.pcode = pcode;
    }

    public Object getPname() {
        return pname;
    }

    public void setPname(Object pname) {
        this.pname = pname;
    }

    public Object getRealname() {
        return realname;
    }

    public void setRealname(Object realname) {
        this.realname = realname;
    }

    public Object getExpstatus() {
        return expstatus;
    }

    public void setExpstatus(Object expstatus) {
        this.expstatus = expstatus;
    }

    public Object getNum() {
        return num;
    }

    public void setNum(Object num) {
        this.num = num;
    }

    public Object getReservation() {
        return reservation;
    }

    public void setReservation(Object reservation) {
        this.reservation = reservation;
    }

    public Object getStarttimeStr() {
        return starttimeStr;
    }

    public void setStarttimeStr(Object starttimeStr) {
        this.starttimeStr = starttimeStr;
    }

    public Object getEndtimeStr() {
        return endtimeStr;
    }

    public void setEndtimeStr(Object endtimeStr) {
        this.endtimeStr = endtimeStr;
    }

    public Object getBbossid() {
        return bbossid;
    }

    public void setBbossid(Object bbossid) {
        this.bbossid = bbossid;
    }

    public Object getPlattype() {
        return plattype;
    }

    public void setPlattype(Object plattype) {
        this.plattype = plattype;
    }

    public Object getIsstatemname() {
        return isstatemname;
    }

    public void setIsstatemname(Object isstatemname) {
        this.isstatemname = isstatemname;
    }

    public Object getBustype() {
        return bustype;
    }

    public void setBustype(Object bustype) {
        this.bustype = bustype;
    }

    public Object getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(Object ordernum) {
        this.ordernum = ordernum;
    }

    public Object getCname() {
        return cname;
    }

    public void setCname(Object cname) {
        this.cname = cname;
    }

    public Object getAgname() {
        return agname;
    }

    public void setAgname(Object agname) {
        this.agname = agname;
    }

    public Object getLevelname() {
        return levelname;
    }

    public void setLevelname(Object levelname) {
        this.levelname = levelname;
    }

    public Object getRefundmoney() {
        return refundmoney;
    }

    public void setRefundmoney(Object refundmoney) {
        this.refundmoney = refundmoney;
    }

    public Object getDate() {
        return date;
    }

    public void setDate(Object date) {
        this.date = date;
    }

    public Object getBids() {
        return bids;
    }

    public void setBids(Object bids) {
        this.bids = bids;
    }

    /**
     * Under the JavaBeans decapitalization rule this getter and setter name the property
     * BBusiness, because its first two letters are capitals; a name-based binder that follows that
     * rule looks for the key BBusiness rather than bBusiness.
     */
    public Object getBBusiness() {
        return bBusiness;
    }

    public void setBBusiness(Object bBusiness) {
        this.bBusiness = bBusiness;
    }

    /**
     * Returns the stored list itself, or null if setBOrderDetail was never called; the same naming
     * rule makes its property name BOrderDetail.
     */
    public List<OrderBean.PageInfoBean.ListBean.BOrderDetailBean> getBOrderDetail() {
        return bOrderDetail;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show through this getter.
     */
    public void setBOrderDetail(List<OrderBean.PageInfoBean.ListBean.BOrderDetailBean> bOrderDetail) {
        this.bOrderDetail = bOrderDetail;
    }

}
