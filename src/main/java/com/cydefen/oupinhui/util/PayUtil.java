package com.cydefen.oupinhui.util;

import android.app.Activity;

import com.cydefen.oupinhui.pojo.PayResultBean;

import paystub.PayService;

/**
 * Hands an order's payment to the payment service and reports its answer on the main thread.
 */
public class PayUtil {

    public interface OnPayResultListener {
        void onPayFinish(boolean isSuccess);
    }

    public static void pay(Activity activity, PayResultBean payResult, int paytype, final OnPayResultListener listener) {
        final boolean paid = PayService.pay(payResult.getOrdercode(), payResult.getMoney(), paytype);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onPayFinish(paid);
            }
        });
    }
}
