/*
 * Sends the account-related requests for a screen and reports the results back through
 * OnRequestListener callbacks and the view's toasts. Most methods fill xUtils RequestParams,
 * usually adding the current user id from UserUtil as "cid". They then hand the params, with a
 * failure message, to the inherited getBaseRequest, request or requestList helpers. The balance
 * and avatar calls instead issue the HTTP call themselves from a new thread and drive the listener
 * and toasts directly. Where a method checks its input, the checks run before anything is built,
 * and the first failure shows a toast and stops the request.
 */
package com.cydefen.oupinhui.presenter;

import android.text.TextUtils;

import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.BaseDoubleBean;
import com.cydefen.oupinhui.pojo.CashDetail;
import com.cydefen.oupinhui.pojo.FootStep;
import com.cydefen.oupinhui.pojo.OrderCountBean;
import com.cydefen.oupinhui.pojo.Partner;
import com.cydefen.oupinhui.pojo.Response;
import com.cydefen.oupinhui.pojo.User;
import com.cydefen.oupinhui.util.FastJsonTools;
import com.cydefen.oupinhui.util.UserUtil;
import com.cydefen.oupinhui.util.ValidationUtil;
import com.cydefen.oupinhui.view.base.IView;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PersonPresenter extends BasePresenter{
    public PersonPresenter(IView iView) {
        super(iView);
    }

    /**
     * Sends the bank id and the amount string exactly as given, with no amount check here. The
     * empty second argument sits where editCustomerInfo passes its success text, so no success
     * message is supplied.
     */
    public void handleCash(int bankid, String money){
        RequestParams params = new RequestParams("http://app.shop.example/handleCash");
        params.addParameter("bankid",bankid);
        params.addParameter("money",money);
        params.addParameter("cid", UserUtil.getUserId(activity));
        getBaseRequest(params,"","提现失败，请检查您的网络连接");
    }

    /**
     * 查询用户足迹
     * @param listener
     */
    public void queryMyFootPrint(final OnRequestListener<List<FootStep>> listener){
        RequestParams params = new RequestParams("http://app.shop.example/customer/BuyUser_footprint");
        params.addParameter("cid", UserUtil.getUserId(activity));
        // FootStep.class lets requestList turn the response data into the FootStep list handed to
        // the listener.
        requestList(params,"查询足迹失败，请检查您的网络连接",FootStep.class,listener);
    }


    public void editPsword(final String psword){
        // Only the length is tested. Any input of 5 or 7 characters shows the toast and sends
        // nothing.
        if(psword.length()!=6){
            iView.showToast("支付密码只允许是6位数字");
        }else{
            RequestParams params = new RequestParams("https://app.shop.example/editPsword");
            params.addParameter("psword",psword);
            params.addParameter("cid", UserUtil.getUserId(activity));
            getBaseRequest(params,"","修改支付密码失败，请检查您的网络连接");
        }
    }

    /**
     * Unlike editPsword, this passes the listener on to getBaseRequest so the caller hears the
     * verification result. The password itself is sent unchecked.
     */
    public void validPsword(String password,final OnRequestListener listener){
        RequestParams params = new RequestParams("https://app.shop.example/validPsword");
        params.addParameter("cid", UserUtil.getUserId(activity));
        params.addParameter("password",password);
        getBaseRequest(params,"","验证支付密码失败，请检查您的网络连接",listener);
    }

    /**
     * 获取用户资金明细
     * @param page
     * @param isout
     * @param listener
     */
    public void customerMoneyDetail(int page, int isout,final OnRequestListener<List<CashDetail>> listener){
        RequestParams params = new RequestParams("http://app.shop.example/customerMoneyDetail");
        params.addParameter("page",page);
        // -1 means no filter: isout is then left out entirely. For example, page=2 and isout=-1
        // send only page and cid, while any other value, including 0, is sent as is.
        if(isout!=-1)
            params.addParameter("isout",isout);
        params.addParameter("cid", UserUtil.getUserId(activity));
        requestList(params,"查询明细失败，请检查您的网络连接",CashDetail.class,listener);
    }

    /**
     * 获取用户资金信息
     * @param listener
     */
    public void getMoneyInfo(final OnRequestListener<Double> listener){
        final RequestParams params = new RequestParams("http://app.shop.example/getMoneyInfo");
        params.addParameter("cid", UserUtil.getUserId(activity));

        // Handled here rather than by the inherited helpers. The body is parsed as BaseDoubleBean,
        // and its data is delivered to the listener as the Double result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Dismissed before parsing, so the loading indicator is already cleared if
                        // parsing or the listener throws.
                        dismissLoading();
                        BaseDoubleBean resp = FastJsonTools.get(result,BaseDoubleBean.class);
                        // A false status sends the server's desc to the listener and also shows it
                        // as a toast.
                        if(resp.isStatus()){
                            listener.onRequestSuccess(resp.getData());
                        }else{
                            listener.onRequestFailed(resp.getDesc());
                            iView.showToast(resp.getDesc());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                        throwable.printStackTrace();
                        String msg = "查询用户资金失败，请检查您的网络连接";
                        listener.onRequestFailed(msg);
                        // msg is a non-empty literal, so this test passes and the toast is shown.
                        if(!TextUtils.isEmpty(msg))
                            iView.showToast(msg);
                        dismissLoading();
                    }

                    // Cancellation and finish are ignored, so a cancelled request reaches neither
                    // listener method.
                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }).start();
    }

    /**
     * 忘记密码 重置密码
     * @param phone
     * @param password
     * @param validcode
     * @param listener
     */
    public void forgetPwd(String phone,String password,String validcode,OnRequestListener listener){
        // The checks run in order: phone, then password length, then code. The first failure
        // toasts and returns, so at most one message appears and nothing is sent.
        if(!ValidationUtil.isPhone(phone)){
            iView.showToast("请输入正确的手机号");
            return;
        }

        // The bounds are inclusive: 6 and 18 characters pass, while 5 or 19 are rejected. Only the
        // length is checked.
        if(password.length()>18||password.length()<6){
            iView.showToast("密码为6~18位字母、数字、下划线");
            return;
        }

        if(TextUtils.isEmpty(validcode)){
            iView.showToast("请输入验证码");
            return;
        }

        RequestParams params = new RequestParams("https://app.shop.example/forgetPwd");
        params.addParameter("phone",phone);
        params.addParameter("password",password);
        params.addParameter("validcode",validcode);
        getBaseRequest(params,"","密码重置失败，请检查您的网络连接",listener);
    }

    /**
     * 用户注册
     * @param phone
     * @param password
     * @param validcode
     * @param tjphone
     * @param psword
     * @param comfirmPwd
     * @param listener
     */
    public void register(String phone, String password, String validcode, String tjphone, String psword,String comfirmPwd,OnRequestListener listener){
        if(!ValidationUtil.isPhone(phone)){
            iView.showToast("请输入正确的手机号码");
            return;
        }
        if(TextUtils.isEmpty(password)){
            iView.showToast("请输入密码");
            return;
        }
        if(TextUtils.isEmpty(validcode)){
            iView.showToast("请输入验证码");
            return;
        }
        // The inviter phone is optional: an empty value passes, and a non-empty value must be a
        // valid phone. It is still added to the request when empty.
        if(!ValidationUtil.isPhone(tjphone)&&!TextUtils.isEmpty(tjphone)){
            iView.showToast("请输入正确的邀请人手机号");
            return;
        }

        // comfirmPwd is only compared with password and is never sent, while psword is sent
        // without any check.
        if(!password.equals(comfirmPwd)){
            iView.showToast("两次输入密码不相等");
            return;
        }

        RequestParams params = new RequestParams("https://app.shop.example/register");
        params.addParameter("phone",phone);
        params.addParameter("password",password);
        params.addParameter("validcode",validcode);
        params.addParameter("tjphone",tjphone);
        params.addParameter("psword",psword);
        getBaseRequest(params,"","注册失败，请检查您的网络连接",listener);
    }

    public void login(String phone, String password, OnRequestListener<User> listener){
        // The password is checked before the phone, so if both are wrong only the password toast
        // shows.
        if(TextUtils.isEmpty(password)){
            iView.showToast("请输入密码");
            return;
        }
        if(!ValidationUtil.isPhone(phone)){
            iView.showToast("请输入正确的手机号码");
            return;
        }
        RequestParams params = new RequestParams("https://app.shop.example/login");
        params.addParameter("password",password);
        params.addParameter("phone",phone);
        // request with User.class yields a single User object for the listener, where requestList
        // would yield a list.
        request(params,"登录失败，请检查您的网络连接",User.class,listener);
    }

    public void mypartner(final OnRequestListener<List<Partner>> listener){
        RequestParams params = new RequestParams("http://app.shop.example/mypartner");
        params.addParameter("cid", UserUtil.getUserId(activity));
        // type is fixed at 1 on every call.
        params.addParameter("type",1);
        requestList(params,"查询我的团队失败，请检查您的网络连接",Partner.class,listener);
    }

    /**
     * 修改用户昵称
     * @param nickname
     */
    public void editCustomerInfo(String nickname){
        RequestParams params = new RequestParams("http://app.shop.example/editCustomerInfo");
        params.addParameter("nickname",nickname);
        params.addParameter("cid", UserUtil.getUserId(activity));
        // This is the only call in the class that passes a success text. No listener is involved,
        // so the caller gets no callback.
        getBaseRequest(params,"修改昵称成功","修改昵称失败，请检查您的网络连接");
    }

    /**
     * 修改用户头像
     * @param headImg
     * @param listener
     */
    public void editHeadurl(File headImg,final OnRequestListener listener){
        // Loading is shown before the thread starts and is dismissed in both onSuccess and
        // onError.
        showLoading();
        final RequestParams params = new RequestParams("http://app.shop.example/editHeadurl");
        params.addParameter("cid",UserUtil.getUserId(activity));
        // The file goes in as a body part, and setMultipart(true) makes the POST multipart, while
        // cid is added as an ordinary parameter.
        params.addBodyParameter("headImg",headImg);
        params.setMultipart(true);

        new Thread(new Runnable() {
            @Override
            public void run() {

                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Response resp = FastJsonTools.get(result,Response.class);
                        // The parsed Response goes to the inherited getResult, which reports to
                        // the listener. Loading is cleared only after that.
                        getResult(resp,listener);
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                        throwable.printStackTrace();
                        String msg = "上传头像失败，请检查您的网络连接";
                        listener.onRequestFailed(msg);
                        iView.showToast(msg);
                        dismissLoading();
                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }).start();
    }


    public void personalcenter(OnRequestListener<User> listener){
        RequestParams params = new RequestParams("http://app.shop.example/personalcenter");
        params.addParameter("cid", UserUtil.getUserId(activity));
        // Loads the same single User shape as login, but looks it up by cid instead of
        // credentials.
        request(params,"获取用户个人数据失败，请检查您的网络连接",User.class,listener);
    }

    /**
     * 查询订单数量
     * @param listener
     */
    public void getOrderNumByType(OnRequestListener<OrderCountBean> listener){
        RequestParams params = new RequestParams("http://app.shop.example/getOrderNumByType");
        params.addParameter("cid", UserUtil.getUserId(activity));
        // The counts come back as one OrderCountBean rather than a list.
        request(params, "获取订单数量失败，请检查您的网络连接", OrderCountBean.class, listener);
    }
}
