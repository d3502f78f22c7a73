/*
 * Tests the personal data screen reached from the "mine" page of MainActivity. The open helper
 * first shows that a logged-out user is sent to login, then logs in user 1 and builds the data
 * screen from the intent the main screen started, waiting until the server's phone number shows.
 * The tests then click rows to check which screens open, feed activity results back by hand, and
 * compare the screen and the ShopServer user record.
 */
package com.cydefen.oupinhui.view.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.ShopTestCase;
import com.cydefen.oupinhui.util.PopupUtil;
import com.cydefen.oupinhui.util.UserUtil;
import com.cydefen.oupinhui.view.index.activity.MainActivity;
import com.cydefen.oupinhui.view.person.activity.LoginActivity;
import com.cydefen.oupinhui.view.person.activity.MineBankCardActivity;
import com.cydefen.oupinhui.view.person.activity.PersonDataActivity;
import com.cydefen.oupinhui.view.person.activity.ResetPhoneActivity;
import com.cydefen.oupinhui.view.person.activity.ResetNicknameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import shopstub.ShopServer;

public class ProfileTest extends ShopTestCase {

    private static PersonDataActivity open() {
        MainActivity main = mine();
        click(main, "个人资料");
        // Without a user id, the profile entry opens the login screen instead.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        UserUtil.setUserId(main, 1);
        click(main, "个人资料");
        // The second click, made after logging in, starts the data screen, which is built from
        // that intent.
        PersonDataActivity activity = Robolectric.buildActivity(PersonDataActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The phone number arrives asynchronously; it is the sign that the profile has loaded.
        waitFor(() -> "13800138000".contentEquals(((TextView) activity.findViewById(R.id.phoneNumber)).getText()));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServersDataAndUploadsAPickedHead() {
        PersonDataActivity activity = open();
        assertEquals(ShopServer.shop().user("13800138000").getString("nickname"), text(activity, R.id.nickName));
        ((View) activity.findViewById(R.id.phoneNumber).getParent()).performClick();
        assertEquals(ResetPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((View) activity.findViewById(R.id.bankCardNum).getParent()).performClick();
        assertEquals(MineBankCardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Saved before the upload so a changed headurl shows the server received a new image.
        String before = ShopServer.shop().user("13800138000").getString("headurl");
        ImageView head = (ImageView) activity.findViewById(R.id.userHead);
        ((View) head.getParent()).performClick();
        click(PopupUtil.getCurrentPopup().getContentView(), "拍照");
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The camera result carries a 20x30 bitmap in the "data" extra, standing for a photo
        // taken.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888)));
        waitFor(() -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 20);
        assertNotEquals(before, ShopServer.shop().user("13800138000").getString("headurl"));
    }

    @Test
    public void savesANewNicknameAndRefusesAnEmptyOne() {
        PersonDataActivity profile = open();
        ((View) profile.findViewById(R.id.nickName).getParent()).performClick();
        Intent started = shadowOf(profile).getNextStartedActivityForResult().intent;
        ResetNicknameActivity activity = Robolectric.buildActivity(ResetNicknameActivity.class, started).setup().get();
        click(activity, "保存");
        waitForToast("请输入新昵称");
        // Adds nanoTime % 1000 so the name usually differs from the one already saved on the
        // server.
        String name = "昵称" + System.nanoTime() % 1000;
        ((EditText) activity.findViewById(R.id.newNickname)).setText(name);
        click(activity, "保存");
        // Saving asks for confirmation in a popup before the request is sent.
        confirmPopup();
        // The nickname screen's result intent is passed back to the profile, which shows the new
        // name from it.
        shadowOf(profile).receiveResult(started, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals(name, text(profile, R.id.nickName));
        assertEquals(name, ShopServer.shop().user("13800138000").getString("nickname"));
    }
}
