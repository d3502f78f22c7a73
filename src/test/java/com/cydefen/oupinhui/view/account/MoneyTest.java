/*
 * Drives the account screens of the shop app with Robolectric and checks the results on the
 * ShopServer. Each test starts from a reset server with user 1 logged in through UserUtil on the
 * application context. Screens are chained by taking the intent one activity started and building
 * the next from it, and results are fed back by hand with receiveResult. The helpers wait for
 * asynchronous loads before reading views: withdraw, for example, waits for both the balance and
 * the bank card lookup.
 */
package com.cydefen.oupinhui.view.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.ShopTestCase;
import com.cydefen.oupinhui.pojo.CashDetail;
import com.cydefen.oupinhui.util.PopupUtil;
import com.cydefen.oupinhui.util.UserUtil;
import com.cydefen.oupinhui.view.account.activity.AccountManagerActivity;
import com.cydefen.oupinhui.view.account.activity.ModifyPayPwdActivity;
import com.cydefen.oupinhui.view.account.activity.WithdrawActivity;
import com.cydefen.oupinhui.view.base.InitializedBaseAdapter;
import com.cydefen.oupinhui.view.index.activity.MainActivity;
import com.cydefen.oupinhui.view.person.activity.AddBankCardActivity;
import com.cydefen.oupinhui.view.person.activity.MineBankCardActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopstub.ShopServer;

public class MoneyTest extends ShopTestCase {

    @Before
    public void seedUser() {
        // Reset first so balance, cards and passwords start from the server's seed values, such as
        // a balance of 1000.0.
        ShopServer.shop().reset();
        logIn(1, "13800138000");
    }

    private static void logIn(int id, String phone) {
        // Written to the application context, so every activity built later sees the same login.
        UserUtil.setUserId(RuntimeEnvironment.getApplication(), id);
        UserUtil.setPhone(RuntimeEnvironment.getApplication(), phone);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static <T extends Activity> T start(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the recorded intent, so each start call consumes the
        // latest launch of from.
        return Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JSONObject user() {
        return ShopServer.shop().user("13800138000");
    }

    private static List<CashDetail> rows(Fragment tab) {
        // PullToRefreshListView wraps a plain ListView whose adapter is a HeaderViewListAdapter;
        // the app's InitializedBaseAdapter sits inside it and holds the rows.
        ListView list = ((PullToRefreshListView) tab.getView().findViewById(R.id.listView)).getRefreshableView();
        return ((InitializedBaseAdapter<CashDetail>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getData();
    }

    private static WithdrawActivity withdraw(Intent intent) {
        WithdrawActivity w = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        // Ready once the balance text is set and exactly one of bankName and noBankCard is shown,
        // meaning the card lookup has finished either way.
        waitFor(() -> text(w, R.id.restMoney).length() > 0
                && w.findViewById(R.id.bankName).isShown() != w.findViewById(R.id.noBankCard).isShown());
        return w;
    }

    private static void pay(WithdrawActivity w, String pwd) {
        // Submitting opens the pay password popup, so the password can only be typed after the
        // click.
        click(w, "提交");
        ((EditText) PopupUtil.getCurrentPopup().getContentView().findViewById(R.id.payPassword)).setText(pwd);
    }

    @Test
    public void showsBalanceAndDetailsThenWithdraws() {
        MainActivity main = mine();
        click(main, "我的账户");
        AccountManagerActivity account = start(main, AccountManagerActivity.class);
        // The account screen must show the seeded balance before the tabs are checked.
        waitFor(() -> text(account, R.id.restMoney).equals("1000.0"));
        for (Fragment tab : account.getSupportFragmentManager().getFragments()) {
            int isout = tab.getArguments().getInt("isout");
            // The tab with isout -1 lists both seeded details; every other tab lists one row whose
            // isout equals the tab's own.
            waitFor(() -> rows(tab).size() == (isout == -1 ? 2 : 1) && (isout == -1 || rows(tab).get(0).getIsout() == isout));
        }
        click(account, "支出");
        // Clicking the expense tab label moves the ViewPager to item 2.
        assertEquals(2, ((android.support.v4.view.ViewPager) account.findViewById(R.id.viewPager)).getCurrentItem());

        click(account, "提现");
        Intent started = shadowOf(account).getNextStartedActivityForResult().intent;
        WithdrawActivity screen = withdraw(started);
        type(screen, R.id.withdrawMoney, "100");
        pay(screen, "123456");
        confirmPopup();
        // The withdraw screen reports RESULT_OK, and the server balance drops from 1000.0 to
        // 900.0.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(900.0, user().getDoubleValue("balance"), 0);
        // Robolectric does not pass results back on its own, so the result is handed to the
        // account screen, which then reloads the balance.
        shadowOf(account).receiveResult(started, Activity.RESULT_OK, null);
        waitFor(() -> text(account, R.id.restMoney).equals("900.0"));
    }

    @Test
    public void addsACardAndChoosesItForAWithdrawal() {
        WithdrawActivity screen = withdraw(null);
        ((View) screen.findViewById(R.id.bankCode).getParent()).performClick();
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        ActivityController<MineBankCardActivity> cards = Robolectric.buildActivity(MineBankCardActivity.class, started).setup();
        ListAdapter adapter = ((ListView) cards.get().findViewById(R.id.listView)).getAdapter();
        waitFor(() -> adapter.getCount() == 1);

        click(cards.get(), "添加银行卡");
        AddBankCardActivity add = start(cards.get(), AddBankCardActivity.class);
        type(add, R.id.bankName, "招商银行");
        type(add, R.id.bankCode, "6225880011112222");
        type(add, R.id.realName, "张三");
        click(add, "提交");
        waitFor(add::isFinishing);
        // The card list reloads only when the activity comes back through its lifecycle, so this
        // lets the new card appear as row 1.
        cards.pause().stop().restart().start().resume();
        waitFor(() -> adapter.getCount() == 2);

        // Clicking the added card sets the card screen's result, which is then passed to the
        // withdraw screen by hand.
        adapter.getView(1, null, null).performClick();
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, shadowOf(cards.get()).getResultIntent());
        assertEquals("6225880011112222", text(screen, R.id.bankCode));
    }

    @Test
    public void changesThePayPassword() {
        MainActivity main = mine();
        click(main, "修改支付密码");
        ModifyPayPwdActivity screen = start(main, ModifyPayPwdActivity.class);
        click(screen, "获取验证码");
        waitForToast("验证码已发送至您的手机");
        type(screen, R.id.validCode, ShopServer.shop().lastCode("13800138000"));
        // A 5-digit password is refused with a toast before the 6-digit one is sent.
        type(screen, R.id.payPwd, "12345");
        click(screen, "提交");
        waitForToast("支付密码只允许是6位数字");
        type(screen, R.id.payPwd, "654321");
        click(screen, "提交");
        confirmPopup();
        assertEquals("654321", user().getString("psword"));
    }

    @Test
    public void withdrawalRefusals() {
        WithdrawActivity screen = withdraw(null);
        click(screen, "提交");
        waitForToast("请输入提现金额");
        type(screen, R.id.withdrawMoney, "100");
        pay(screen, "000000");
        waitForToast("支付密码错误");
        // A wrong pay password leaves the balance at 1000.0.
        assertEquals(1000.0, user().getDoubleValue("balance"), 0);

        // User 2 has no bank card, so submitting is refused before the amount is checked.
        logIn(2, "13900139000");
        click(withdraw(null), "提交");
        waitForToast("请先选择提现银行卡");
    }
}
