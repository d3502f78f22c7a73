package com.cydefen.oupinhui.view.product;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.ShopTestCase;
import com.cydefen.oupinhui.pojo.ProductDetail;
import com.cydefen.oupinhui.util.PopupUtil;
import com.cydefen.oupinhui.view.product.activity.ProductRemarkActivity;
import com.cydefen.oupinhui.view.shop.activity.ShopDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shopstub.Shop;
import shopstub.ShopServer;

public class ProductDetailTest extends ShopTestCase {

    @Before
    public void setUp() {
        ShopServer.shop().reset();
    }

    @After
    public void closePopup() {
        PopupUtil.dismissPop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void pullUp(View v) {
        for (int i = 0; i <= 21; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 21 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, v.getHeight() - 10 - 20 * Math.min(i, 20), 0));
        }
    }

    @Test
    public void shopDetail() {
        Activity shop = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("bid", 1)).setup().get();
        waitFor(() -> text(shop.getWindow().getDecorView(), R.id.shopName).equals("金饰旗舰店"));
    }

    @Test
    public void remarksPage() throws Exception {
        Field db = Shop.class.getDeclaredField("db");
        db.setAccessible(true);
        JSONArray rows = ((JSONObject) db.get(ShopServer.shop())).getJSONArray("evaluations");
        for (int i = 1; i <= 11; i++) {
            rows.add(new JSONObject().fluentPut("pcode", "P0900")
                    .fluentPut("contents", "评论" + i).fluentPut("createtime", i));
        }
        Activity a = Robolectric.buildActivity(ProductRemarkActivity.class,
                ProductRemarkActivity.getStartIntent(RuntimeEnvironment.getApplication(), "P0900")).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.listView);
        ListView listView = list.getRefreshableView();
        waitFor(() -> listView.getAdapter().getCount() == 12);
        assertEquals("评论11", text(listView.getChildAt(1), R.id.remarkContent));
        for (int i = 0; i < 3; i++) {
            pullUp(list);
        }
        waitFor(() -> listView.getAdapter().getCount() == 13 && !list.isRefreshing());
        assertEquals("评论1", ((ProductDetail.EvaluateBean) listView.getItemAtPosition(11)).getContents());
    }
}
