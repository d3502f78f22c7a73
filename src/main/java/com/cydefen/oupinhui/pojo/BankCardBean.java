/*
 * Wraps the list of bank cards that BankCardPresenter.getBankList parses its reply into.
 */
package com.cydefen.oupinhui.pojo;

import java.util.List;

public class BankCardBean {
    private List<BankCardItem> list;
    public List<BankCardItem> getList() { return list; }
    public void setList(List<BankCardItem> list) { this.list = list; }
}
