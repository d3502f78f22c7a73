/*
 * Wraps xUtils GET requests for presenters: each helper starts the request off the calling thread,
 * parses the JSON reply through FastJsonTools into a Response, and reports the outcome to an
 * OnRequestListener and to the view as a toast. The constructor keeps the view and, when it is an
 * Activity or support Fragment, its host activity, which showLoading, the UI-thread posting in
 * getBaseRequest and subclasses' user-id lookups depend on. showLoading opens a loading popup that
 * request and both getBaseRequest overloads close with dismissLoading once a reply or error
 * arrives, so callers open it before starting one of those helpers.
 */
package com.cydefen.oupinhui.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.Response;
import com.cydefen.oupinhui.util.FastJsonTools;
import com.cydefen.oupinhui.util.PopupUtil;
import com.cydefen.oupinhui.view.base.IView;

import java.util.List;
import java.util.concurrent.Executors;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BasePresenter {

    public IView iView;
    /**
     * Stays null when the view is neither an Activity nor a support Fragment; for a Fragment it is
     * whatever getActivity returns at construction time.
     */
    public Activity activity;

    public BasePresenter(IView iView) {
        this.iView = iView;
        if (iView instanceof Activity) {
            activity = (Activity) iView;
        }
        // This is the support-library Fragment type, so a framework Fragment does not match and
        // leaves activity unset.
        if (iView instanceof Fragment) {
            activity = ((Fragment) iView).getActivity();
        }
    }


    /**
     * 请求结果List类型的封装
     * @param requestParams 请求参数
     * @param failToast     请求失败后的提示
     * @param clazz         实体类的字节码
     * @param listener      请求结果回调
     */
    protected <T> void requestList(final RequestParams requestParams, final String failToast, final Class<T> clazz, final OnRequestListener<List<T>> listener) {

        // The request is started from a task on a newly created cached thread pool rather than
        // from the caller's thread.
        Executors.newCachedThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                x.http().get(requestParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i("requestResult", result);
                        // The data field is parsed as a list of clazz elements, so the listener
                        // receives List<T>; the status check is left to getResult.
                        Response<List<T>> resp = FastJsonTools.getResponseList(result, clazz);
                        getResult(resp, listener);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // On a transport error the listener gets failToast first and the same text
                        // is then toasted; unlike request, there is no emptiness check before the
                        // toast.
                        ex.printStackTrace();
                        listener.onRequestFailed(failToast);
                        iView.showToast(failToast);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });
    }


    /**
     * Single-object counterpart of requestList: data is parsed as one clazz instance, and the
     * loading popup is closed on both success and error, so callers may call showLoading
     * beforehand.
     */
    protected <T> void request(final RequestParams requestParams, final String failToast, final Class<T> clazz, final OnRequestListener<T> listener) {

        Executors.newCachedThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                x.http().get(requestParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The popup is closed before parsing, so it goes away whether the reply
                        // reports success or a failed status.
                        dismissLoading();
                        Response<T> resp = FastJsonTools.getResponse(result, clazz);
                        getResult(resp, listener);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ex.printStackTrace();
                        listener.onRequestFailed(failToast);
                        // An empty or null failToast suppresses only the toast; the listener still
                        // receives it.
                        if (!TextUtils.isEmpty(failToast)) {
                            iView.showToast(failToast);
                        }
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
        });
    }


    /**
     * Routes a parsed response by its status flag: true passes just the data to onRequestSuccess,
     * false passes desc to onRequestFailed and toasts it. resp is dereferenced without a check, so
     * it must be non-null.
     */
    protected <T> void getResult(Response<T> resp, OnRequestListener<T> listener) {
        if (resp.isStatus()) {
            listener.onRequestSuccess(resp.getData());
        } else {
            listener.onRequestFailed(resp.getDesc());
            iView.showToast(resp.getDesc());
        }
    }

    public void showLoading() {
        try {
            // Anchors the loading layout at the view with id parentView in the stored activity;
            // any exception, such as a null activity, is caught and only printed, so a failed
            // popup does not stop the caller from going on to send the request.
            PopupUtil.showInCenter(activity, R.layout.layout_loading, activity.findViewById(R.id.parentView));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void dismissLoading() {
        // Uses only PopupUtil and not the stored activity.
        PopupUtil.dismissPop();
    }


    /**
     * 通用请求的封装，结束后关闭loading
     * @param successDesc 成功后提示
     * @param failDesc    失败后提示
     * @param listener    监听
     */
    protected void getBaseRequest(final RequestParams requestParams, final String successDesc, final String failDesc, final OnRequestListener listener) {
        // Starts the request from a new plain thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                x.http().get(requestParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(final String result) {
                        // Success handling is posted to the activity's UI thread, so
                        // dismissLoading, toasts and listener calls on this path run there;
                        // activity must be non-null here.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                // Parsing with the raw Response class leaves data untyped, and on
                                // success the listener receives the whole Response object rather
                                // than its data.
                                Response<Object> baseBean = FastJsonTools.get(result, Response.class);
                                if (baseBean.isStatus()) {
                                    // successDesc is toasted only when non-empty; validCode passes
                                    // an empty string to get a silent success.
                                    if (!TextUtils.isEmpty(successDesc)) {
                                        iView.showToast(successDesc);
                                    }
                                    listener.onRequestSuccess(baseBean);
                                } else {
                                    listener.onRequestFailed(baseBean.getDesc());
                                    if (!TextUtils.isEmpty(baseBean.getDesc())) {
                                        iView.showToast(baseBean.getDesc());
                                    }
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // failDesc goes to the listener and to showToast without an emptiness
                        // check, then the popup is closed.
                        listener.onRequestFailed(failDesc);
                        iView.showToast(failDesc);
                        dismissLoading();
                        ex.printStackTrace();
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
     * 通用请求的封装，结束后关闭loading，成功后通知界面结束
     * @param successDesc 成功后提示
     * @param failDesc    失败后提示
     */
    protected void getBaseRequest(final RequestParams requestParams, final String successDesc, final String failDesc) {
        // Listener-less variant: a successful status toasts a non-empty successDesc and calls
        // iView.onFinish(null); a failed status only toasts a non-empty desc, and a transport
        // error toasts failDesc and closes the popup.
        new Thread(new Runnable() {
            @Override
            public void run() {
                x.http().get(requestParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(final String result) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                Response<Object> baseBean = FastJsonTools.get(result, Response.class);
                                if (baseBean.isStatus()) {
                                    if (!TextUtils.isEmpty(successDesc)) {
                                        iView.showToast(successDesc);
                                    }
                                    iView.onFinish(null);
                                } else {
                                    if (!TextUtils.isEmpty(baseBean.getDesc())) {
                                        iView.showToast(baseBean.getDesc());
                                    }
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        iView.showToast(failDesc);
                        dismissLoading();
                        ex.printStackTrace();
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

}
