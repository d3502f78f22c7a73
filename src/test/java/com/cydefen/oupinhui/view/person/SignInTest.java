/*
 * Tests login, logout, registration and password reset with Robolectric screens and the
 * ShopServer. The login helper builds a fresh login screen, types phone and password and clicks
 * the login button without waiting, so each test waits for a toast or for the screen to finish.
 * Verification codes are read back from the server with lastCode, and activity results are fed
 * back by hand with receiveResult. Login state is checked through UserUtil and the RongIM
 * connection.
 */
package com.cydefen.oupinhui.view.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.ShopTestCase;
import com.cydefen.oupinhui.util.UserUtil;
import com.cydefen.oupinhui.view.index.activity.MainActivity;
import com.cydefen.oupinhui.view.person.activity.ForgetPasswordActivity;
import com.cydefen.oupinhui.view.person.activity.LoginActivity;
import com.cydefen.oupinhui.view.person.activity.RegistActivity;

import io.rong.imkit.RongIM;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import shopstub.ShopServer;

public class SignInTest extends ShopTestCase {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static LoginActivity login(String phone, String password) {
        // A new login screen each time, so earlier typed text and toasts do not carry over.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        type(activity, R.id.userPhone, phone);
        type(activity, R.id.password, password);
        click(activity, "登录");
        return activity;
    }

    @Test
    public void logsInFromTheLauncherAndLogsOut() {
        MainActivity main = mine();
        click(main, "登录/注册");
        // Logged out, the login/register entry starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        LoginActivity activity = login("13800138000", "123456");
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, UserUtil.getUserId(activity));
        // A successful login also connects RongIM.
        assertTrue(RongIM.isConnected());

        main = mine();
        click(main, "退出登录");
        confirmPopup();
        // Logging out clears the login state, disconnects RongIM and leaves an empty stored phone.
        assertFalse(UserUtil.isUserLogin(main));
        assertFalse(RongIM.isConnected());
        assertEquals("", UserUtil.getPhone(main));
    }

    @Test
    public void logsInWithPlainHttpDown() {
        // With networkDown("http") in effect, login must still finish and store user id 1.
        networkDown("http");
        LoginActivity activity = login("13800138000", "123456");
        waitFor(activity::isFinishing);
        assertEquals(1, UserUtil.getUserId(activity));
    }

    @Test
    public void loginRefusals() {
        login("13800138000", "");
        waitForToast("请输入密码");
        // A 10-digit phone number is refused before any request.
        login("1380013800", "123456");
        waitForToast("请输入正确的手机号码");
        LoginActivity activity = login("13800138000", "wrong1");
        waitForToast("用户名或密码错误");
        // A wrong password leaves the login screen open and no user logged in.
        assertFalse(activity.isFinishing());
        assertFalse(UserUtil.isUserLogin(activity));
    }

    @Test
    public void registersWithTheSentCodeAndReturnsPhoneAndPassword() {
        RegistActivity activity = Robolectric.setupActivity(RegistActivity.class);
        type(activity, R.id.userPhone, "13700137001");
        click(activity, "获取验证码");
        waitForToast("验证码已发送至您的手机");
        // After a code is sent, the send button stays disabled.
        assertFalse(activity.findViewById(R.id.sendVerifyCode).isEnabled());
        type(activity, R.id.inputPwd, "abc123");
        type(activity, R.id.comfirmPwd, "abc123");
        // Chooses a code that cannot match: if the server sent "000000" the test types "111111",
        // otherwise "000000".
        type(activity, R.id.validCode, "000000".equals(ShopServer.shop().lastCode("13700137001")) ? "111111" : "000000");
        click(activity, "注册");
        waitForToast("验证码错误");

        // With the confirmation changed to abc124, the mismatch toast must show.
        type(activity, R.id.comfirmPwd, "abc124");
        click(activity, "注册");
        waitForToast("两次输入密码不相等");

        type(activity, R.id.comfirmPwd, "abc123");
        type(activity, R.id.validCode, ShopServer.shop().lastCode("13700137001"));
        click(activity, "注册");
        // Registration asks for confirmation in a popup before finishing.
        confirmPopup();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The phone and password come back in the result intent, ready to fill the login screen.
        assertEquals("13700137001", shadow.getResultIntent().getStringExtra("phone"));
        assertEquals("abc123", shadow.getResultIntent().getStringExtra("password"));
        login("13700137001", "abc123");
        // The new account can log in, so its user id is no longer 0.
        waitFor(() -> UserUtil.getUserId(activity) != 0);
    }

    @Test
    public void resetsAForgottenPassword() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, "忘记密码");
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, started).setup().get();
        type(activity, R.id.userPhone, "13900139000");
        click(activity, "获取验证码");
        waitForToast("验证码已发送至您的手机");
        type(activity, R.id.password, "newpass1");
        click(activity, "重置密码");
        // Without a code, resetting is refused even though phone and new password are filled in.
        waitForToast("请输入验证码");
        type(activity, R.id.validCode, ShopServer.shop().lastCode("13900139000"));
        click(activity, "重置密码");
        waitFor(activity::isFinishing);

        // The reset screen's result is handed to the login screen, which fills in the phone from
        // it.
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals("13900139000", ((EditText) login.findViewById(R.id.userPhone)).getText().toString());
        // No password is typed here, so logging in as user 2 depends on what the returned result
        // fills in.
        click(login, "登录");
        waitFor(login::isFinishing);
        assertEquals(2, UserUtil.getUserId(login));
    }
}
