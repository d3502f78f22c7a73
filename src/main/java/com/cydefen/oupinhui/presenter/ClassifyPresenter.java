/*
 * Fetches the first-level goods categories: selectAllClassifyFirst sends a parameterless GET
 * through requestList, so the listener gets a parsed list of Classify, or the fixed
 * network-failure text, which is also toasted.
 */
package com.cydefen.oupinhui.presenter;

import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.Classify;
import com.cydefen.oupinhui.view.base.IView;

import java.util.List;

import org.xutils.http.RequestParams;

public class ClassifyPresenter extends BasePresenter {

    public ClassifyPresenter(IView iView) {
        super(iView);
    }

    /**
     *获取商品分类一级数据
     */
    public void selectAllClassifyFirst(OnRequestListener<List<Classify>> listener) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/selectAllClassifyFirst");
        requestList(requestParams, "查询商品分类失败，请检查您的网络连接", Classify.class, listener);
    }

}
