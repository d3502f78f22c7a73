/*
 * Tests the home, search, category and QR scan screens with Robolectric. Each test builds a
 * screen, clicks views or feeds input, and checks which activity was started next and with which
 * extras, so the order of clicks and intent reads matters. Product lists are compared through
 * names, which turns the grid adapter's data into a string in display order. The scan helper
 * builds a camera preview frame holding a generated QR code and hands it to the scan screen, so
 * decoding runs on real image data.
 */
package com.cydefen.oupinhui.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.ShopTestCase;
import com.cydefen.oupinhui.pojo.Product;
import com.cydefen.oupinhui.view.base.InitializedBaseAdapter;
import com.cydefen.oupinhui.view.index.activity.MainActivity;
import com.cydefen.oupinhui.view.index.activity.ScaneQrCodeActivity;
import com.cydefen.oupinhui.view.index.activity.SearchActivity;
import com.cydefen.oupinhui.view.product.activity.ProductActivity;
import com.cydefen.oupinhui.view.product.activity.ProductDetailActivity;
import com.cydefen.oupinhui.view.product.activity.SearchProdActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class HomeTest extends ShopTestCase {

    private static GridView grid(View root) {
        // The grid lives inside a PullToRefreshGridView; its refreshable view is the GridView
        // itself.
        return ((PullToRefreshGridView) root.findViewById(R.id.gridView)).getRefreshableView();
    }

    private static String names(View root) {
        GridView grid = grid(root);
        List<String> names = new ArrayList<>();
        // Reads the adapter's data in order, so the string reflects the order shown, for example
        // "[黄金心形项链, 钻石锁骨项链]".
        for (Product p : ((InitializedBaseAdapter<Product>) grid.getAdapter()).getData()) {
            names.add(p.getProductname());
        }
        return names.toString();
    }

    private static void assertOpensProduct(Activity from, int id) {
        // getNextStartedActivity consumes the intent, so each call checks only the most recent
        // launch from that activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra("id", 0));
    }

    @Test
    public void launcherShowsTheHotProductsAndOpensOne() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView hot = (RecyclerView) main.findViewById(R.id.hotSaleList);
        // The hot list fills after an asynchronous load; four child views mean every hot item is
        // bound.
        waitFor(() -> hot.getChildCount() == 4);
        View first = hot.getChildAt(0);
        assertEquals("黄金心形项链", ((TextView) first.findViewById(R.id.prodName)).getText().toString());
        first.performClick();
        // The first hot product, 黄金心形项链, opens product id 3.
        assertOpensProduct(main, 3);
        ((ViewPager) main.findViewById(R.id.banner)).getChildAt(0).performClick(); // banner 0 links product 1
        assertOpensProduct(main, 1);
        ((RecyclerView) main.findViewById(R.id.homeGuide)).getChildAt(1).performClick();
        // Child 1 of the home guide opens the product list screen.
        assertEquals(ProductActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.searchView).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.toScaneCode).performClick();
        assertEquals(ScaneQrCodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.showMsg).performClick();
        // peekNextStartedActivity does not consume the intent, so it can be polled before the
        // intent is read for its data.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(main.getApplication()).checkActivities(true); // no installed app opens the chat link
        main.findViewById(R.id.showMsg).performClick();
        // With unresolvable intents refused, the same click ends in a toast instead of a started
        // activity.
        waitForToast("没有可以打开客服会话的应用");
    }

    @Test
    public void searchShowsMatchesInTheTabsOrder() {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        ((EditText) search.findViewById(R.id.keyword)).setText("戒指");
        click(search, "搜索");
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("戒指", next.getStringExtra("key"));
        SearchProdActivity result = Robolectric.buildActivity(SearchProdActivity.class, next).setup().get();
        List<Fragment> tabs = result.getSupportFragmentManager().getFragments(); // 销量, 价格, 评论数量
        // The size is checked before get(1), because the tabs may not all be attached yet; tab 1
        // lists the two rings in the reverse of tab 0's order.
        waitFor(() -> tabs.size() == 3 && names(tabs.get(1).getView()).equals("[铂金素圈戒指, 18K金钻石戒指]"));
        waitFor(() -> names(tabs.get(0).getView()).equals("[18K金钻石戒指, 铂金素圈戒指]"));
    }

    @Test
    public void searchRefusesAnEmptyKeyword() {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        click(search, "搜索");
        waitForToast("请输入搜索内容");
        // An empty keyword starts nothing.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void categoryShowsItsProducts() {
        ProductActivity activity = Robolectric.buildActivity(ProductActivity.class,
                ProductActivity.getStartIntent(RuntimeEnvironment.getApplication(), 2, "项链")).setup().get();
        assertEquals("项链", ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
        View root = activity.findViewById(R.id.parentView);
        waitFor(() -> names(root).equals("[黄金心形项链, 钻石锁骨项链]"));
        // Position 1 is the second necklace, which opens product id 4.
        grid(root).performItemClick(null, 1, 1);
        assertOpensProduct(activity, 4);
    }

    /** Shows the scan screen's camera a preview frame (NV21: luminance plane, then chroma) holding a QR code of text. */
    private static ScaneQrCodeActivity scan(String text) throws Exception {
        ScaneQrCodeActivity activity = Robolectric.setupActivity(ScaneQrCodeActivity.class);
        // The camera is read from the scan view's private field by reflection, so the frame can be
        // pushed through Robolectric's shadow camera.
        Camera camera = ReflectionHelpers.getField(activity.findViewById(R.id.scaneView), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Encoded at the preview size, so the QR matrix maps one to one onto frame pixels.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 holds width*height luminance bytes followed by half as many chroma bytes; a 640x480
        // preview, for example, needs 460800 bytes, of which 307200 are luminance.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only luminance is written: dark modules become 0 and light ones 255, and the
                // chroma half stays 0.
                frame[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        return activity;
    }

    @Test
    public void scannedProductLinkOpensTheProduct() throws Exception {
        ScaneQrCodeActivity activity = scan("http://app.shop.example/views/share/goods_detail.html?pid=3&cid=1");
        // The pid=3 parameter of the shop link selects product 3, and the scan screen finishes
        // after opening it.
        assertOpensProduct(activity, 3);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void foreignQrCodeIsRefused() throws Exception {
        ScaneQrCodeActivity activity = scan("http://example.com/pay?id=3");
        // A link from another host is refused with a toast, and the scan screen stays open for
        // another try.
        waitForToast("无法识别的二维码");
        assertFalse(activity.isFinishing());
    }
}
