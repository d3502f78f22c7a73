/*
 * Fetches home page data: home sends a parameterless GET through request, so the listener gets one
 * parsed HomeInfoBean, or on a network error the fixed failure text, which is also toasted.
 */
package com.cydefen.oupinhui.presenter;

import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.HomeInfoBean;
import com.cydefen.oupinhui.view.base.IView;

import org.xutils.http.RequestParams;

public class HomePresenter extends BasePresenter {

    public HomePresenter(IView iView) {
        super(iView);
    }

    public void home(OnRequestListener<HomeInfoBean> listener) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/home");
        request(requestParams, "查询首页数据失败，请检查您的网络连接", HomeInfoBean.class, listener);
    }
}
