/*
 * Builds xUtils RequestParams for the shop's order endpoints and passes them to request or
 * getBaseRequest, which come from BasePresenter along with the activity and iView fields. Queries
 * such as the order list, order detail and showPay hand the parsed bean straight to the caller's
 * listener. handleOrderPay, handleOrderPayOnce and handlePay parse a PayResultBean and pass it,
 * with the same pay type, to PayUtil.pay. getDeskey is the one method that calls x.http().get
 * itself and parses the reply with FastJsonTools.
 */
package com.cydefen.oupinhui.pojo;

import android.text.TextUtils;
import android.util.Log;

import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.presenter.BasePresenter;
import com.cydefen.oupinhui.util.FastJsonTools;
import com.cydefen.oupinhui.util.PayUtil;
import com.cydefen.oupinhui.util.UserUtil;
import com.cydefen.oupinhui.view.base.IView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrderPresenter extends BasePresenter {
    public OrderPresenter(IView view) {
        super(view);
    }
    public void addRefund(int orderid,String refundremark){
        // TextUtils.isEmpty is true for null as well as for an empty string, so in either case
        // only a toast is shown and no request is sent.
        if (TextUtils.isEmpty(refundremark)) {
            iView.showToast("请填写退货说明");
        } else {
            RequestParams requestParams = new RequestParams("https://app.shop.example/addRefund");
            requestParams.addParameter("orderid", orderid);
            requestParams.addParameter("refundremark", refundremark);
            getBaseRequest(requestParams, "", "退货申请失败，请检查您的网络连接");
        }
    }
    /**
     * paytype is final because the anonymous listener captures it; the same value goes to the
     * server and to PayUtil.pay, so the payment is started with the type that was ordered.
     */
    public void handleOrderPay(String keys,int addrid,final int paytype,String remarkList,int pickstore){
        final RequestParams requestParams = new RequestParams("https://app.shop.example/order/handleOrderpay");
        requestParams.addParameter("cid", UserUtil.getUserId(activity));
        requestParams.addParameter("keys", keys);
        requestParams.addParameter("addrid", addrid);
        requestParams.addParameter("pickstore", pickstore);
        requestParams.addParameter("paytype", paytype);
        requestParams.addParameter("remarkList", remarkList);
        request(requestParams, "订单支付失败，请检查您的网络连接", PayResultBean.class, new OnRequestListener<PayResultBean>() {
            @Override
            public void onRequestSuccess(PayResultBean object) {
                Log.i("handleOrderpay",object.toString());
           // The onPayFinish callback ignores its result, so after payment this method does
           // nothing more on its own.
           PayUtil.pay(activity, object, paytype, new PayUtil.OnPayResultListener() {
               @Override
               public void onPayFinish(boolean isSuccess) {
               }
           });
            }
        });
    }
    public void handleOrderPayOnce(int addrid,final int paytype, String remark, int pdetailid,int qty,int pickstore,String lettering){
        final RequestParams requestParams=new RequestParams("https://app.shop.example/handleOrderPayOnce");
        requestParams.addParameter("cid", UserUtil.getUserId(activity));
        requestParams.addParameter("addrid", addrid);
        requestParams.addParameter("paytype", paytype);
        requestParams.addParameter("remark", remark);
        requestParams.addParameter("pdetailid", pdetailid);
        requestParams.addParameter("pickstore", pickstore);
        requestParams.addParameter("qty", qty);
        requestParams.addParameter("lettering", lettering);
        request(requestParams, "获取支付信息失败，请检查您的网络连接", PayResultBean.class, new OnRequestListener<PayResultBean>() {
            @Override
            public void onRequestSuccess(PayResultBean object) {
                PayUtil.pay(activity, object, paytype, new PayUtil.OnPayResultListener() {
                    @Override
                    public void onPayFinish(boolean isSuccess) {
                     // Finishes the activity whether the payment succeeded or failed, because
                     // isSuccess is not checked.
                     activity.finish();
                    }
                });
            }
        });
    }
    public void getOrderDetail(int orderId, OnRequestListener<OrderDetail> listener){
        // Sends only orderId and no cid, unlike most requests here; the parsed OrderDetail goes
        // directly to the caller's listener.
        final RequestParams requestParams=new RequestParams("https://app.shop.example/customer/BuyUser_order_detail");
        requestParams.addParameter("orderId",orderId);
        request(requestParams,"查询订单详情失败，请检查您的网络连接", OrderDetail.class,listener);
    }

    public void showPay(String keys,OnRequestListener<BalanceDetail> listener){
        RequestParams requestParams=new RequestParams("https://app.shop.example/order/showPay");
        requestParams.addParameter("cid", UserUtil.getUserId(activity));
        requestParams.addParameter("keys", keys);
        request(requestParams, "获取订单详情失败，请检查您的网络连接", BalanceDetail.class, listener);
    }

    /**
     * 获取购物车类数据解密keys
     * @param keys
     */
    public void getDeskey(String keys, final OnRequestListener<String> listener) {

        final RequestParams requestParams = new RequestParams("https://app.shop.example/order/getDeskey");
        requestParams.addParameter("keys", keys);

        // The request is built outside the thread and declared final so the Runnable can capture
        // it; the new thread only starts the xUtils GET call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                x.http().get(requestParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        BaseStringBean baseBean=FastJsonTools.get(result, BaseStringBean.class);
                        // The server's status flag picks the branch: true passes the data string
                        // to the listener, and false passes the server's desc text both to the
                        // listener and to a toast.
                        if(baseBean.isStatus()){
                            listener.onRequestSuccess(baseBean.getData());
                        }else{
                            listener.onRequestFailed(baseBean.getDesc());
                            iView.showToast(baseBean.getDesc());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Network errors send a fixed message to the listener and to a toast;
                        // onCancelled and onFinished do nothing, so a cancelled call never reaches
                        // the listener.
                        listener.onRequestFailed("购物车数据加密失败，请检查您的网络连接");
                        iView.showToast("购物车数据加密失败，请检查您的网络连接");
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
     * 获取我的订单列表
     * @param page
     * @param listener
     */
    public void customerOrder(int orderstatus,int page, OnRequestListener<OrderBean> listener){
        RequestParams requestParams=new RequestParams("https://app.shop.example/customer/BuyUser_order");
        // An orderstatus of 0 leaves the parameter out; for example customerOrder(0, 1, l) sends
        // only page=1 and cid, while customerOrder(3, 1, l) also sends orderstatus=3.
        if(orderstatus!=0){
            requestParams.addParameter("orderstatus",orderstatus);
        }
        requestParams.addParameter("page", page);
        requestParams.addParameter("cid",UserUtil.getUserId(activity));

        request(requestParams, "查询订单失败，请检查您的网络连接", OrderBean.class, listener);
    }


    /**
     * 删除(作废)订单
     * @param id
     */
    public void deleteOrder(int id){
        RequestParams requestParams=new RequestParams("https://app.shop.example/customer/deletecustomerOrder");
        // Uses the key orderId, whereas cancelOrder and handleReceived send the order under id
        // together with cid.
        requestParams.addParameter("orderId", id);
        getBaseRequest(requestParams, "删除订单成功", "删除订单失败，请检查您的网络连接");
    }


    /**
     * 订单支付
     * @param ordercode
     * @param payType 支付类型
     */
    public void handlePay(String ordercode,final int payType){
        final RequestParams requestParams = new RequestParams("https://app.shop.example/order/handlePay");
        // Uses addBodyParameter, unlike the other requests here, which use addParameter.
        requestParams.addBodyParameter("ordercode", ordercode);
        request(requestParams, "订单支付失败，请检查您的网络连接", PayResultBean.class, new OnRequestListener<PayResultBean>() {
            @Override
            public void onRequestSuccess(final PayResultBean object) {
                PayUtil.pay(activity, object, payType, new PayUtil.OnPayResultListener() {
                    @Override
                    public void onPayFinish(boolean isSuccess) {
                    }
                });
            }
        });
    }

    public void cancelOrder(int id){
        RequestParams requestParams=new RequestParams("https://app.shop.example/order/cancelOrder");
        requestParams.addParameter("id",id);
        requestParams.addParameter("cid",UserUtil.getUserId(activity));
        getBaseRequest(requestParams, "取消订单成功", "取消订单失败，请检查您的网络连接");
    }

    /**
     * 订单评论
     * @param contents
     * @param levelstar
     * @param odid
     */
    public void addEvaluate(String contents, int levelstar, int odid, OnRequestListener listener){
        if (TextUtils.isEmpty(contents)) {
            iView.showToast("请输入评价内容");
        } else {
            // showLoading is called only on this path, after the empty-content check, so an empty
            // review shows a toast without a loading indicator.
            showLoading();
            RequestParams requestParams=new RequestParams("https://app.shop.example/customer/addEvaluate");
            requestParams.addParameter("cid",UserUtil.getUserId(activity));
            requestParams.addParameter("contents",contents);
            // levelstar is sent under the key productgrade and odid under odetailid; the reply is
            // parsed as Object.class and goes to the raw-typed listener.
            requestParams.addParameter("productgrade", levelstar);
            requestParams.addParameter("odetailid",odid);
            request(requestParams, "添加评论失败，请检查您的网络连接", Object.class,listener );
        }
    }

    /**
     * 确认收货
     * @param id 订单id
     */
    public void handleReceived(int id){
        RequestParams requestParams=new RequestParams("https://app.shop.example/order/handleReceived");
        requestParams.addParameter("id",id);
        // Sends the order id and the user's cid; the success and failure toasts are left to
        // getBaseRequest.
        requestParams.addParameter("cid",UserUtil.getUserId(activity));
        getBaseRequest(requestParams, "确认收货成功", "确认收货失败，请检查您的网络连接");
    }
}
