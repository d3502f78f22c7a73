/*
 * Robolectric tests that drive the product screens against the in-memory shop server and check
 * what the user sees. Each test starts from the reset seed store with user 1 signed in. The
 * helpers do the shared steps: open a product's detail screen and wait for it to load, open the
 * spec popup and pick options, and check and open the next started activity. The tests assert on
 * texts, toasts and started intents, and they wait because replies arrive asynchronously.
 */
package com.cydefen.oupinhui.view.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.ShopTestCase;
import com.cydefen.oupinhui.pojo.ProductDetail;
import com.cydefen.oupinhui.util.PopupUtil;
import com.cydefen.oupinhui.util.UserUtil;
import com.cydefen.oupinhui.view.index.activity.MainActivity;
import com.cydefen.oupinhui.view.order.activity.OrderBalanceActivity;
import com.cydefen.oupinhui.view.person.activity.LoginActivity;
import com.cydefen.oupinhui.view.person.activity.MyFootStrpActivity;
import com.cydefen.oupinhui.view.product.activity.ProductDetailActivity;
import com.cydefen.oupinhui.view.product.activity.ProductRemarkActivity;
import com.cydefen.oupinhui.view.product.activity.TryProdActivity;
import com.cydefen.oupinhui.view.shop.activity.ShopDetailActivity;
import com.cydefen.oupinhui.view.shoppingcar.activity.ShoppingcarActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shopstub.Shop;
import shopstub.ShopServer;

public class ProductDetailTest extends ShopTestCase {

    @Before
    public void setUp() {
        // Reset puts the seed data back, so cart items, collects, stock and footprints made by one
        // test cannot leak into the next.
        ShopServer.shop().reset();
        // Signs in as user 1 by default; specRefusals overrides this with 0 to test the signed-out
        // path.
        UserUtil.setUserId(RuntimeEnvironment.getApplication(), 1);
    }

    /**
     * Casts the found view to TextView, so an id that is missing or is not a TextView fails the
     * test with an exception instead of a wrong value.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static Activity detail(int id) {
        Activity a = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
        // Waits until the product name is filled in, so assertions never run against the empty
        // layout before the detail reply arrives.
        waitFor(() -> text(a, R.id.prodName).length() > 0);
        return a;
    }

    private static View spec(Activity a, String button, String... options) {
        click(a, button);
        View pop = PopupUtil.getCurrentPopup().getContentView();
        // Idles the main looper after the popup opens, so work posted while it was shown has run
        // before any option is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        for (String option : options) {
            click(pop, option);
        }
        // With no options the popup is returned untouched, so callers can confirm without a full
        // choice or pick options later, as the offline case does.
        if (options.length > 0) {
            // The stock line is filled only after a spec is looked up, so waiting on it makes sure
            // the chosen spec's price and stock are shown.
            waitFor(() -> text(pop, R.id.repertory).length() > 0);
        }
        return pop;
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the started intent off the queue; if nothing was started it is null and the next
        // line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Builds the target from the very intent that was started, so its extras reach the new
        // activity as the app sent them.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static int icon(Activity a) {
        // Index 1 of the compound drawables is the top one (left, top, right, bottom); the helper
        // returns the resource it was inflated from.
        return shadowOf(((TextView) a.findViewById(R.id.collect)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private static void pullUp(View v) {
        for (int i = 0; i <= 21; i++) {
            // Twenty-two events: DOWN at i=0, MOVE for 1 to 20, and UP at 21 at the same point as
            // i=20.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 21 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The y value rises 20 px per step and stops at step 20. With a height of 800, the
            // finger goes from 790 up to 390, a 400 px upward drag from near the bottom.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, v.getHeight() - 10 - 20 * Math.min(i, 20), 0));
        }
    }

    @Test
    public void detailAndShop() {
        Activity a = detail(1);
        assertEquals("18K金钻石戒指", text(a, R.id.prodName));
        assertEquals("做工精致，很漂亮", text(a, R.id.remarkContent));
        assertEquals(View.GONE, a.findViewById(R.id.noRemark).getVisibility());
        assertEquals(2, ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(R.mipmap.collect_normal, icon(a));
        // The loaded share URL carries the product id (pid=1) and the signed-in user (cid=1).
        assertEquals("http://app.shop.example/views/share/goods_detail.html?pid=1&cid=1", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        click(a, "进店看看");
        Activity shop = next(a, ShopDetailActivity.class);
        waitFor(() -> text(shop, R.id.shopName).equals("金饰旗舰店"));
        // Product 2 has no evaluation, so its placeholder is shown where product 1 hid it.
        assertEquals(View.VISIBLE, detail(2).findViewById(R.id.noRemark).getVisibility());
    }

    @Test
    public void tryOnAsksForTheCameraAndServiceOpensTheChat() {
        Activity a = detail(1);
        a.findViewById(R.id.toTry).performClick(); // initData hides the button; its listener is what is tested
        // The first click is made without camera permission and must only warn; the same click
        // after the grant below must start the try-on screen.
        waitForToast("请开启摄像头权限");
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.toTry).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(TryProdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("pid", 0));
        click(a, "客服");
        // The chat target is fetched before the intent starts, so this peeks without consuming and
        // then takes the intent.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void addToCart() {
        Activity a = detail(1);
        View pop = spec(a, "加入购物车", "18K金", "14号");
        // One plus raises the quantity to 2, which shows up as "x2" in the cart.
        click(pop, "+");
        click(pop, "确定");
        waitForToast("添加购物车成功");
        click(a, "购物车");
        ListView list = ((PullToRefreshListView) next(a, ShoppingcarActivity.class).findViewById(R.id.listView)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("18K金,14号 x2", text(list.getChildAt(1), R.id.saleNum));
    }

    @Test
    public void specChoiceAndBuyNow() {
        Activity a = detail(1);
        View pop = spec(a, "立即购买", "铂金", "12号");
        // This spec (platinum, size 12) has stock 2 and its own price, and confirming passes its
        // detail id, 13.
        assertEquals("库存：2", text(pop, R.id.repertory));
        assertEquals("￥4599.0", text(pop, R.id.prodPrice));
        click(pop, "确定");
        assertEquals(13, next(a, OrderBalanceActivity.class).getIntent().getIntExtra("detailId", 0));
    }

    @Test
    public void specRefusals() {
        // Signed out (id 0), confirming a full choice must open the login screen instead of adding
        // to the cart.
        UserUtil.setUserId(RuntimeEnvironment.getApplication(), 0);
        Activity a = detail(1);
        click(spec(a, "加入购物车", "18K金", "12号"), "确定");
        next(a, LoginActivity.class);
        UserUtil.setUserId(a, 1);
        // Confirming with no spec chosen is refused.
        click(spec(a, "加入购物车"), "确定");
        waitForToast("请选择商品规格");
        // This spec's stock is too low for the chosen count.
        click(spec(a, "加入购物车", "铂金", "14号"), "确定");
        waitForToast("商品库存不足");
        View pop = spec(a, "立即购买", "18K金", "12号");
        // One minus from the starting count leaves 0, which is refused.
        click(pop, "-");
        click(pop, "确定");
        waitForToast("购买数量不能为0");
        View offline = spec(a, "立即购买");
        // The popup is opened while online and the network is cut only before the options are
        // picked, so the spec lookup itself fails.
        networkDown("http");
        click(offline, "18K金");
        click(offline, "12号");
        waitForToast("查询商品规格失败，请检查您的网络连接");
    }

    @Test
    public void collectToggles() {
        Activity a = detail(1);
        click(a, "收藏");
        waitFor(() -> icon(a) == R.mipmap.collect_checked);
        // A newly built detail screen for the same product also shows the checked icon, so the
        // collect state is kept by the server and not only in the first screen's view.
        assertEquals(R.mipmap.collect_checked, icon(detail(1)));
        click(a, "收藏");
        waitFor(() -> icon(a) == R.mipmap.collect_normal);
    }

    @Test
    public void footprints() {
        // Opening product 3's detail while signed in records the footprint that the list below
        // must show first.
        detail(3);
        MainActivity main = mine();
        click(main, "我的足迹");
        GridView grid = ((PullToRefreshGridView) next(main, MyFootStrpActivity.class).findViewById(R.id.gridView)).getRefreshableView();
        waitFor(() -> grid.getCount() > 0);
        assertEquals("黄金心形项链", text(grid.getChildAt(0), R.id.prodName));
    }

    @Test
    public void remarksPage() throws Exception {
        // Reaches the server's private store through reflection to add 11 evaluations for product
        // code P0900, with createtime 1 to 11.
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
        // The server serves 10 rows per page with the newest createtime first, so the first load
        // shows 评论11 on top and leaves 评论1 for page 2.
        waitFor(() -> listView.getAdapter().getCount() == 12);
        assertEquals("评论11", text(listView.getChildAt(1), R.id.remarkContent));
        for (int i = 0; i < 3; i++) {
            pullUp(list);
        }
        // Also waits for the refresh to end, so the list is read after the second page has been
        // appended.
        waitFor(() -> listView.getAdapter().getCount() == 13 && !list.isRefreshing());
        assertEquals("评论1", ((ProductDetail.EvaluateBean) listView.getItemAtPosition(11)).getContents());
    }
}
