/*
 * Sends the bank card requests for the current customer, each tagged with cid from
 * UserUtil.getUserId. The two queries hand their parsed reply to the caller's OnRequestListener
 * through BasePresenter.request, while adding a card goes through getBaseRequest, which takes a
 * success text and a failure text instead of a listener.
 */
package com.cydefen.oupinhui.presenter;

import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.BankCardBean;
import com.cydefen.oupinhui.pojo.BankCardItem;
import com.cydefen.oupinhui.util.UserUtil;
import com.cydefen.oupinhui.view.base.IView;

import org.xutils.http.RequestParams;

public class BankCardPresenter extends BasePresenter {
    public BankCardPresenter(IView iView) {
        super(iView);
    }

    /**
     * The reply is parsed as BankCardBean, so the listener receives the wrapper and must call
     * getList() to reach the cards.
     */
    public void getBankList(OnRequestListener<BankCardBean> listener) {
        RequestParams params = new RequestParams("http://app.shop.example/customer/BuyUser_bank");
        params.addParameter("cid", UserUtil.getUserId(activity));
        request(params, "查询银行卡失败，请检查您的网络连接", BankCardBean.class, listener);
    }

    public void getDefaultBank(OnRequestListener<BankCardItem> listener) {
        RequestParams params = new RequestParams("http://app.shop.example/customer/getDefaultBank");
        params.addParameter("cid", UserUtil.getUserId(activity));
        request(params, "查询默认银行卡失败，请检查您的网络连接", BankCardItem.class, listener);
    }

    /**
     * Takes no listener, so the caller gets the outcome only through what getBaseRequest does with
     * the two texts.
     */
    public void addBankCard(String bankname, String bankcode, String realname) {
        RequestParams params = new RequestParams("http://app.shop.example/customer/addBank");
        params.addParameter("cid", UserUtil.getUserId(activity));
        params.addParameter("bankname", bankname);
        params.addParameter("bankcode", bankcode);
        params.addParameter("realname", realname);
        getBaseRequest(params, "添加银行卡成功", "添加银行卡失败，请检查您的网络连接");
    }
}
