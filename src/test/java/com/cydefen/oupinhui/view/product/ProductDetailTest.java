package com.cydefen.oupinhui.view.product;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.ShopTestCase;
import com.cydefen.oupinhui.pojo.ProductDetail;
import com.cydefen.oupinhui.view.product.activity.ProductRemarkActivity;
import com.cydefen.oupinhui.view.shop.activity.ShopDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shopstub.Shop;
import shopstub.ShopServer;

public class ProductDetailTest extends ShopTestCase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void drag(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 20, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, to, 0));
    }

    @Test
    public void remarksPage() throws Exception {
        Field db = Shop.class.getDeclaredField("db");
        db.setAccessible(true);
        JSONArray rows = ((JSONObject) db.get(ShopServer.shop())).getJSONArray("evaluations");
        for (int i = 1; i <= 11; i++) {
            rows.add(new JSONObject().fluentPut("id", 900 + i).fluentPut("pcode", "P0900").fluentPut("nickname", "小" + i)
                    .fluentPut("contents", "评论" + i).fluentPut("createtime", 1700000000000L + i));
        }
        ProductRemarkActivity activity = Robolectric.buildActivity(ProductRemarkActivity.class,
                ProductRemarkActivity.getStartIntent(RuntimeEnvironment.getApplication(), "P0900")).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.listView);
        ListView listView = list.getRefreshableView();
        waitFor(() -> listView.getAdapter().getCount() == 12);
        assertEquals("评论11", text(listView.getChildAt(1), R.id.remarkContent));
        for (int i = 0; i < 3; i++) {
            drag(list, list.getHeight() - 10, 10);
        }
        waitFor(() -> listView.getAdapter().getCount() == 13 && !list.isRefreshing());
        assertEquals("评论1", ((ProductDetail.EvaluateBean) listView.getItemAtPosition(11)).getContents());
    }

    @Test
    public void shopDetail() {
        ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtra("bid", 1)).setup().get();
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.shopName).equals("金饰旗舰店"));
        assertEquals("电话：0755-88886666", text(activity.getWindow().getDecorView(), R.id.shopPhone));
    }
}
