/*
 * Fetches an order summary from the server as soon as the screen opens, using the extras set by
 * getStartIntent, and fills the fields from the reply. The reply is kept, and pay sends its
 * address, detail and quantity to the order presenter together with the lettering from the intent.
 */
package com.cydefen.oupinhui.view.order.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.OrderBalanceBean;
import com.cydefen.oupinhui.pojo.OrderPresenter;
import com.cydefen.oupinhui.presenter.ProductPresenter;
import com.cydefen.oupinhui.view.base.BaseTitleActivity;

/**
 * Confirms a "buy now" order: shows the summary and pays it.
 */
public class OrderBalanceActivity extends BaseTitleActivity {

    /** The payment service of PayUtil (the only pay type the app offers). */
    private static final int PAYTYPE = 1;

    /**
     * Null until the summary arrives; pay checks it.
     */
    private OrderBalanceBean balance;

    public static Intent getStartIntent(Context context, int pid, String specId, String lettering, int count, int detailId) {
        return new Intent(context, OrderBalanceActivity.class).putExtra("pid", pid).putExtra("lettering", lettering)
               .putExtra("count", count).putExtra("detailId", detailId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_balance;
    }

    /**
     * Missing extras fall back to pid 0, detailId 0 and count 1; detailId is sent as its decimal
     * string.
     */
    @Override
    protected void initData() {
        setTitle("确认订单");
        Intent intent = getIntent();
        new ProductPresenter(this).bProductPay(intent.getIntExtra("pid", 0), String.valueOf(intent.getIntExtra("detailId", 0)),
                intent.getStringExtra("lettering"), intent.getIntExtra("count", 1), new OnRequestListener<OrderBalanceBean>() {
                    @Override
                    public void onRequestSuccess(OrderBalanceBean bean) {
                        balance = bean;
                        // Each field joins values into one text: a quantity of 2 shows "x2" and a
                        // total of 99 shows "合计：¥99".
                        show(R.id.goodsName, bean.getProductname() + " " + bean.getSname());
                        show(R.id.goodsCount, "x" + bean.getQty());
                        show(R.id.totalMoney, "合计：¥" + bean.getTotalmoney());
                        show(R.id.receiver, bean.getReceiver() + " " + bean.getPhone());
                        show(R.id.address, bean.getAddress());
                    }
                });
    }

    /**
     * Each id must be a TextView in activity_order_balance, or the cast fails.
     */
    private void show(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void pay(View view) {
        // Taps before the summary arrives, or after a failed fetch, do nothing.
        if (balance != null) {
            new OrderPresenter(this).handleOrderPayOnce(balance.getAddrid(), PAYTYPE, "", balance.getPdetailid(),
                    balance.getQty(), 0, getIntent().getStringExtra("lettering"));
        }
    }
}
