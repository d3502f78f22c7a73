/*
 * Tests ordering through the order confirmation screen and OrderPresenter calls against the
 * ShopServer. Each test resets the server and logs in user 1, and most start with buyNow, which
 * drives the confirmation screen to place an order and returns that order's JSON from the server.
 * Later steps change the order through presenter calls or ShopServer.setOrderStatus and check its
 * status, the server lists, or the data handed to listeners through answer. The order JSON
 * returned by the server is read again after each call without being fetched anew, so the tests
 * rely on the server updating that same object.
 */
package com.cydefen.oupinhui.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.ShopTestCase;
import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.BalanceDetail;
import com.cydefen.oupinhui.pojo.LogisticBean;
import com.cydefen.oupinhui.pojo.OrderBean;
import com.cydefen.oupinhui.pojo.OrderDetail;
import com.cydefen.oupinhui.pojo.OrderPresenter;
import com.cydefen.oupinhui.presenter.IndexPresenter;
import com.cydefen.oupinhui.presenter.ProductPresenter;
import com.cydefen.oupinhui.util.UserUtil;
import com.cydefen.oupinhui.view.order.activity.OrderBalanceActivity;

import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shopstub.ShopServer;

public class OrderTest extends ShopTestCase {

    private OrderBalanceActivity activity;
    private OrderPresenter presenter;

    @Before
    public void logIn() {
        // Reset so the order and cart lists for user 1 hold only what this test creates.
        ShopServer.shop().reset();
        UserUtil.setUserId(RuntimeEnvironment.getApplication(), 1);
        UserUtil.setPhone(RuntimeEnvironment.getApplication(), "13800138000");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Buys product 1 in spec "18K金,12号" (detail 11) as "buy now" does; returns the new order. */
    private JSONObject buyNow(int count) {
        activity = Robolectric.buildActivity(OrderBalanceActivity.class, OrderBalanceActivity.getStartIntent(
                RuntimeEnvironment.getApplication(), 1, "18K金,12号", "", count, 11)).setup().get();
        presenter = new OrderPresenter(activity);
        // The receiver text fills once the address has loaded, and paying before that would fail.
        waitFor(() -> !text(R.id.receiver).isEmpty());
        click(activity, "立即支付");
        // The screen finishes once payment succeeds; only then is the new order on the server.
        waitFor(activity::isFinishing);
        List<JSONObject> orders = ShopServer.shop().orders(1);
        // The newest order is the last one in the list.
        return orders.get(orders.size() - 1);
    }

    /** Makes a presenter call and waits for the data it hands its listener. */
    @SuppressWarnings("unchecked")
    private static <T> T answer(Consumer<OnRequestListener<T>> call) {
        Object[] got = new Object[1];
        call.accept(new OnRequestListener<T>() {
            @Override
            public void onRequestSuccess(T object) {
                got[0] = object;
            }
        });
        // Unlike a sentinel check, only a non-null payload ends this wait.
        waitFor(() -> got[0] != null);
        return (T) got[0];
    }

    private OrderBean list(int orderstatus) {
        // Always asks for page 1 of the given status.
        return answer(listener -> presenter.customerOrder(orderstatus, 1, listener));
    }

    @Test
    public void buysNowAndListsTheUnpaidOrderByStatus() {
        JSONObject order = buyNow(2);
        assertEquals("18K金钻石戒指 18K金,12号", text(R.id.goodsName));
        assertEquals("x2", text(R.id.goodsCount));
        // Two of product 1 at 3999 each give the total 7998.0.
        assertEquals("合计：¥7998.0", text(R.id.totalMoney));
        assertEquals("张三", text(R.id.receiver).split(" ")[0]);
        assertFalse(text(R.id.address).isEmpty());
        // A freshly bought order has status 1, which customerOrder(1) lists as unpaid.
        assertEquals(1, order.getIntValue("orderstatus"));
        assertEquals(7998.0, order.getDoubleValue("totalmoney"), 0);

        OrderBean unpaid = list(1);
        assertEquals(1, unpaid.getPageInfo().getTotal());
        assertEquals(order.getString("ordercode"), unpaid.getPageInfo().getList().get(0).getOrdercode());
        assertEquals(2, unpaid.getPageInfo().getList().get(0).getBOrderDetail().get(0).getQty());
        // Status 7 lists nothing yet, while status 0 also returns this order.
        assertEquals(0, list(7).getPageInfo().getTotal());
        assertEquals(1, list(0).getPageInfo().getTotal());
    }

    @Test
    public void paysTheCartThenShowsTheOrderAndItsLogistics() {
        JSONObject bought = buyNow(1);
        new ProductPresenter(activity).addToShoppingCar("铂金,12号", 1, 2, "");
        waitForToast("添加购物车成功");
        // The cart row id is the key passed to getDeskey, showPay and handleOrderPay.
        String keys = ShopServer.shop().cart(1).get(0).getString("id");
        // getDeskey is expected to hand back the same key it was given.
        assertEquals(keys, OrderTest.<String>answer(listener -> presenter.getDeskey(keys, listener)));
        assertEquals(2, OrderTest.<BalanceDetail>answer(listener -> presenter.showPay(keys, listener)).getList().get(0).getQty());
        presenter.handleOrderPay(keys, 1, 1, "", 0);
        // Paying the cart empties it, which marks the request as done.
        waitFor(() -> ShopServer.shop().cart(1).isEmpty());
        JSONObject order = ShopServer.shop().orders(1).get(ShopServer.shop().orders(1).size() - 1);
        assertEquals(order.getString("ordercode"),
                OrderTest.<OrderDetail>answer(listener -> presenter.getOrderDetail(order.getIntValue("id"), listener)).getOrdercode());
        // The logistics lookup is made only after the bought order has been moved to status 3.
        ShopServer.shop().setOrderStatus(bought.getString("ordercode"), 3);
        IndexPresenter index = new IndexPresenter(activity);
        assertEquals(bought.getString("ordercode"), OrderTest.<LogisticBean>answer(
                listener -> index.getLogistic(bought.getString("ordercode"), listener)).getOrdercode());
    }

    @Test
    public void cancelsAndDeletesAnUnpaidOrder() {
        JSONObject order = buyNow(1);
        presenter.cancelOrder(order.getIntValue("id"));
        waitForToast("取消订单成功");
        // Read from the same JSON object, with no new fetch: cancelling sets its status to 7.
        assertEquals(7, order.getIntValue("orderstatus"));
        presenter.deleteOrder(order.getIntValue("id"));
        waitForToast("删除订单成功");
        // Deleting removes the cancelled order, leaving user 1 with no orders.
        assertEquals(0, ShopServer.shop().orders(1).size());
    }

    @Test
    public void receivesAndEvaluatesOrRefunds() {
        JSONObject order = buyNow(1);
        // Receiving is tried from status 3 and moves the order to 4.
        ShopServer.shop().setOrderStatus(order.getString("ordercode"), 3);
        presenter.handleReceived(order.getIntValue("id"));
        waitForToast("确认收货成功");
        assertEquals(4, order.getIntValue("orderstatus"));
        // Evaluations refer to the id of the order's first detail line, not to the order id.
        int line = order.getJSONArray("bOrderDetail").getJSONObject(0).getIntValue("id");
        // Listener that ignores the result; success is read from the order status instead.
        OnRequestListener<Object> none = new OnRequestListener<Object>() {
            @Override
            public void onRequestSuccess(Object object) {
            }
        };
        presenter.addEvaluate("", 5, line, none);
        waitForToast("请输入评价内容");
        presenter.addEvaluate("很漂亮", 5, line, none);
        // A non-empty evaluation moves the order from 4 to 5.
        waitFor(() -> order.getIntValue("orderstatus") == 5);

        JSONObject paid = buyNow(1);
        ShopServer.shop().setOrderStatus(paid.getString("ordercode"), 2);
        // The refund is tried from status 2; empty remarks are refused and the status stays 2.
        presenter.addRefund(paid.getIntValue("id"), "");
        waitForToast("请填写退货说明");
        assertEquals(2, paid.getIntValue("orderstatus"));
        presenter.addRefund(paid.getIntValue("id"), "尺寸不合适");
        // A refund with remarks moves the order to 6.
        waitFor(() -> paid.getIntValue("orderstatus") == 6);
    }
}
