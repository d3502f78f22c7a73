/*
 * Collects the requests behind several screens: try-on images, version check, shop and help
 * details, white-diamond data, custom jewellery, logistics, news and comments, feedback, SMS
 * verification, company profile and opinion types. Most methods only build RequestParams and
 * delegate to requestList, request or getBaseRequest, choosing list or single-object parsing and a
 * failure toast. Where a method validates input, the check runs first and stops with a toast
 * before any request is built. getLastVersion and getCompanyProfile run their own xUtils callbacks
 * because their replies need handling the shared helpers lack: a version threshold, and a string
 * payload parsed into BaseStringBean.
 */
package com.cydefen.oupinhui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.BaseStringBean;
import com.cydefen.oupinhui.pojo.CustomizationBean;
import com.cydefen.oupinhui.pojo.LogisticBean;
import com.cydefen.oupinhui.pojo.Problem;
import com.cydefen.oupinhui.pojo.Response;
import com.cydefen.oupinhui.pojo.ShopDetail;
import com.cydefen.oupinhui.pojo.SuggestBean;
import com.cydefen.oupinhui.pojo.SysNews;
import com.cydefen.oupinhui.pojo.SysRemark;
import com.cydefen.oupinhui.pojo.TryBean;
import com.cydefen.oupinhui.pojo.Version;
import com.cydefen.oupinhui.pojo.WhiteDiamondBean;
import com.cydefen.oupinhui.util.Encode;
import com.cydefen.oupinhui.util.FastJsonTools;
import com.cydefen.oupinhui.util.UserUtil;
import com.cydefen.oupinhui.util.ValidationUtil;
import com.cydefen.oupinhui.view.base.IView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Built with the view it reports to; the base constructor derives activity from it, which
 * showLoading and the UserUtil.getUserId calls below take.
 */
public class IndexPresenter extends BasePresenter {


    public IndexPresenter(IView iView) {
        super(iView);
    }

    /**
     * 试戴图片
     * @param pid      pid
     * @param listener 返回结果监听
     */
    public void tryitonUrl(int pid, OnRequestListener<List<TryBean>> listener) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/tryitonUrl");
        requestParams.addParameter("pid", pid);
        requestList(requestParams, "查询试戴图片失败，请检查您的网络连接", TryBean.class, listener);
    }

    /**
     * 获取最新版本，仅当版本号大于16时回调
     */
    public void getLastVersion(final OnRequestListener<Version> listener) {
        // Handles the reply itself instead of through request: a failed status only toasts desc,
        // and the listener never receives onRequestFailed on any path.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams requestParams = new RequestParams("http://api.shop.example/getLastVersion");
                x.http().get(requestParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Response<Version> resp = FastJsonTools.getResponse(result, Version.class);
                        if (!resp.isStatus()) {
                            iView.showToast(resp.getDesc());
                        } else {
                            // Worked case: a server version of 17 reaches onRequestSuccess, while
                            // 16 or lower produces nothing at all, no toast and no callback.
                            // getData must be non-null whenever status is true.
                            if (resp.getData().getVersion() > 16) {
                                listener.onRequestSuccess(resp.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ex.printStackTrace();
                        // A transport error only toasts; the listener is not told.
                        iView.showToast("检查更新失败，请检查您的网络连");

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }).start();
    }

    /**
     * 查询商铺详情
     * @param id       商铺id
     * @param listener 返回结果监听
     */
    public void bussinessDetail(int id, OnRequestListener<ShopDetail> listener) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/bussinessDetail");
        requestParams.addParameter("id", id);
        request(requestParams, "查询商铺详情失败，请检查您的网络连接", ShopDetail.class, listener);
    }

    /**
     * 根据id查询帮助问题的答案
     * @param id       问题的id
     * @param listener 请求结果监听
     */
    public void getHelpAnswerById(int id, OnRequestListener<Problem> listener) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/getHelpAnswerById");
        requestParams.addParameter("id", id);
        request(requestParams, "查询问题详情失败，请检查您的网络连接", Problem.class, listener);
    }

    /**
     * 白钻数据查询
     * @param listener 返回结果监听
     */
    public void getWhiteDiamondQuery(OnRequestListener<WhiteDiamondBean> listener) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/getWhiteDiamondQuery");
        // showLoading comes before request because request's success and error callbacks close the
        // popup.
        showLoading();
        request(requestParams, "查询数据失败，请检查您的网络连接", WhiteDiamondBean.class, listener);
    }

    /**
     * 查询所有定制珠宝
     * @param listener 查询结果返回监听
     */
    public void cCustomization(OnRequestListener<List<CustomizationBean>> listener) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/cCustomization");
        requestList(requestParams, "查询信息失败，请检查您的网络连接", CustomizationBean.class, listener);
    }

    /**
     * 物流信息
     * @param ordercode 订单编号
     * @param listener  返回结果监听
     */
    public void getLogistic(String ordercode, OnRequestListener<LogisticBean> listener) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/customer/BuyUser_logistics");
        // ordercode is sent as given, with no emptiness check.
        requestParams.addParameter("ordercode", ordercode);
        request(requestParams, "查询物流详情失败，请检查您的网络连接", LogisticBean.class, listener);
    }


    /**
     * Posts a comment on a news item: empty content stops with a toast, otherwise the request goes
     * through the listener-less getBaseRequest, so success toasts and then calls
     * iView.onFinish(null).
     */
    public void addSysNewsEvaluates(int newid, String content) {
        if (TextUtils.isEmpty(content)) {
            iView.showToast("请输入评论内容");
        } else {
            RequestParams requestParams = new RequestParams("http://api.shop.example/addSysNewsEvaluates");
            requestParams.addParameter("cid", UserUtil.getUserId(activity));
            // Only content goes into the body through addBodyParameter; cid and newid are added
            // with addParameter.
            requestParams.addBodyParameter("content", content);
            requestParams.addParameter("newid", newid);
            getBaseRequest(requestParams, "评论发表成功", "评论发表失败，请检查您的网络连接");
        }
    }

    /**
     * 评论列表
     * @param page     页码
     * @param listener 返回结果监听
     */
    public void sysNewsEvaluates(int page, int id, OnRequestListener<List<SysRemark>> listener) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/sysNewsEvaluates");
        // id is sent under newid, the same key addSysNewsEvaluates uses for the news item.
        requestParams.addParameter("newid", id);
        requestParams.addParameter("page", page);
        Log.i("sysNewsEvaluates", requestParams.toString());
        requestList(requestParams, "查询评论列表失败，请检查您的网络连接", SysRemark.class, listener);
    }

    /**
     * 资讯详情
     * @param id       资讯表id
     * @param listener 返回结果监听
     */
    public void sysNewDetail(int id, OnRequestListener<SysNews> listener) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/sysNewDetail");
        requestParams.addParameter("id", id);
        // Same loading pattern as getWhiteDiamondQuery: the popup opens here and request closes
        // it.
        showLoading();
        request(requestParams, "查询资讯详情失败，请检查您的网络连接", SysNews.class, listener);
    }

    /**
     * 系统资讯列表
     * @param page     页码
     * @param listener 查询结果返回监听
     */

    public void sysNews(int page, OnRequestListener<List<SysNews>> listener) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/sysNews");
        requestParams.addParameter("page", page);

        requestList(requestParams, "查询资讯失败，请检查您的网络连接", SysNews.class, listener);
    }

    /**
     * 添加珠宝定制
     * @param sex      性别
     * @param name     姓名
     * @param phone    手机
     * @param budget   预算
     * @param describes 定制说明
     * @param listener 添加结果返回监听
     */
    public void addcCustomization(String sid, String sdetailid, String name, int sex, String phone, String budget,
                                  String describes, String lettering, String remark, OnRequestListener listener) {

        // sex 0 means no sex was chosen and stops with a toast; no other field is checked before
        // sending.
        if (sex == 0) {
            iView.showToast("请先选择性别");
        } else {
            showLoading();
            RequestParams requestParams = new RequestParams("http://api.shop.example/addcCustomization");
            requestParams.addParameter("sid", sid);
            requestParams.addParameter("sdetailid", sdetailid);
            requestParams.addParameter("name", name);
            requestParams.addParameter("sex", sex);
            requestParams.addParameter("phone", phone);
            requestParams.addParameter("budget", budget);
            requestParams.addParameter("describes", describes);
            requestParams.addParameter("cid", UserUtil.getUserId(activity));
            requestParams.addParameter("lettering", lettering);
            requestParams.addParameter("remark", remark);
            // Parsing as Object.class leaves data untyped; the raw listener receives it on success
            // or the desc or failure text otherwise.
            request(requestParams, "定制珠宝失败，请检查您的网络连接", Object.class, listener);
        }
    }

    /**
     * Checks run in order and stop at the first failure: type 0, then empty content, then a phone
     * ValidationUtil rejects. For example type 2 with empty content toasts the description prompt
     * and sends nothing, even if the phone is also invalid.
     */
    public void addUserOpinion(int type, String content, String phone) {
        if (type == 0) {
            iView.showToast("请选择吐槽类型");
        } else if (TextUtils.isEmpty(content)) {
            iView.showToast("请输入问题描述");
        } else if (!ValidationUtil.isPhone(phone)) {
            iView.showToast("请输入正确的手机号码");
        } else {
            showLoading();
            RequestParams requestParams = new RequestParams("http://api.shop.example/addUserOpinion");
            requestParams.addParameter("type", type);
            requestParams.addParameter("content", content);
            requestParams.addParameter("phone", phone);
            requestParams.addParameter("cid", UserUtil.getUserId(activity));
            // Empty successDesc means success shows no toast and only calls iView.onFinish(null).
            getBaseRequest(requestParams, "", "提交意见反馈失败，请检查您的网络连接");
        }
    }

    /**
     *         获取帮助中心列表
     * @param listener 获取结果返回监听
     */
    public void getHelpProblem(OnRequestListener<List<Problem>> listener) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/getHelpProblem");
        requestList(requestParams, "获取问题列表失败，请检查您的网络连接", Problem.class, listener);
    }

    /**
     * An invalid phone stops with a toast; otherwise the request carries the phone, the current
     * time in milliseconds as date, and a key computed from that same time.
     */
    public void sendValid(String phone, OnRequestListener listener) {
        if (!ValidationUtil.isPhone(phone)) {
            iView.showToast("请输入正确的手机号");
        } else {
            RequestParams requestParams = new RequestParams("http://api.shop.example/sendValid");
            requestParams.addParameter("phone", phone);
            // timeValue is read once and reused for both date and key so they always agree; two
            // separate reads of the clock could differ.
            long timeValue = System.currentTimeMillis();
            requestParams.addParameter("date", timeValue);
            // request signature: md5 of the salt followed by the timestamp
            requestParams.addParameter("key", Encode.md5Encode("SIGN_SALT_PLACEHOLDER" + timeValue));
            getBaseRequest(requestParams, "验证码已发送至您的手机", "验证码发送失败，请检查您的网络连接",listener);
        }
    }

    /**
     * Unlike sendValid, phone and code are sent without local checks; success shows no toast and
     * the listener receives the whole Response object.
     */
    public void validCode(String phone, String code, OnRequestListener listener) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/validCode");
        requestParams.addParameter("phone", phone);
        requestParams.addParameter("code", code);
        getBaseRequest(requestParams, "", "校验验证码失败，请检查您的网络连接", listener);
    }

    /**
     * 公司介绍
     * @param listener 获取结果返回监听
     */
    public void getCompanyProfile(final OnRequestListener<String> listener) {
        // Runs its own callback because the payload is a plain string: the reply is parsed into
        // BaseStringBean and on success only its data string reaches the listener, while a failed
        // status passes desc to the listener and toasts it.
        final RequestParams requestParams = new RequestParams("http://api.shop.example/getCompanyProfile");
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                x.http().get(requestParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The popup is closed before parsing, as in request, so it goes away
                        // regardless of status.
                        dismissLoading();
                        BaseStringBean bean = FastJsonTools.get(result, BaseStringBean.class);
                        if (bean.isStatus()) {
                            listener.onRequestSuccess(bean.getData());
                        } else {
                            listener.onRequestFailed(bean.getDesc());
                            iView.showToast(bean.getDesc());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ex.printStackTrace();
                        // The same fixed message goes to both the listener and the toast.
                        listener.onRequestFailed("查询公司简介失败，请检查您的网络连接");
                        iView.showToast("查询公司简介失败，请检查您的网络连接");
                        dismissLoading();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }).start();
    }

    /**
     * 意见类型列表
     *
     * @param listener 获取结果返回监听
     */
    public void getOpinionType(OnRequestListener<List<SuggestBean>> listener) {
        RequestParams requestParam = new RequestParams("http://api.shop.example/getOpinionType");
        // Same pattern as getHelpProblem: list parsing with SuggestBean elements and no loading
        // popup.
        requestList(requestParam, "查询意见列表失败，请检查您的网络连接", SuggestBean.class, listener);
    }


}
