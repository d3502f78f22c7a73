package com.cydefen.oupinhui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydefen.oupinhui.util.PopupUtil;
import com.cydefen.oupinhui.view.index.activity.MainActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopstub.ShopServer;

/**
 * Runs a test against the stand-in shop server, which the app reaches through the JVM proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    /** A popup left open would outlive its activity. */
    @After
    public void closePopup() {
        PopupUtil.dismissPop();
    }

    @After
    public void restoreNetwork() {
        ShopServer.start();
    }

    /** Sends the scheme's requests ("http" or "https") to a closed port, as when that network is down. */
    protected static void networkDown(String scheme) {
        System.setProperty(scheme + ".proxyPort", "1");
    }

    /** Runs the main looper until the condition holds (xUtils answers on the main thread), at most 15 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Launches the app and opens its "我的" page. */
    protected static MainActivity mine() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, "我的");
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Clicks the shown view whose text is the given label, as a user taps a button. */
    protected static void click(View root, String label) {
        View view = find(root, label);
        assertTrue("no view labelled " + label, view != null && view.performClick());
    }

    protected static void click(Activity activity, String label) {
        click(activity.getWindow().getDecorView(), label);
    }

    /** Confirms the dialog that PopupUtil shows. */
    protected static void confirmPopup() {
        waitFor(() -> PopupUtil.getCurrentPopup() != null && PopupUtil.getCurrentPopup().isShowing());
        PopupUtil.getCurrentPopup().getContentView().findViewById(R.id.comfirm).performClick();
    }

    private static View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && view.hasOnClickListeners() && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
