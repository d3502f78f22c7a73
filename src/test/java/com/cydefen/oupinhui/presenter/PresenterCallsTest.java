/*
 * Tests presenter calls against the ShopServer without driving any screen. Each test issues a
 * request through IndexPresenter, ProductPresenter, PersonPresenter or ClassifyPresenter and
 * checks either the data handed to the listener or the server state via ShopServer.shop(). The
 * generic result helper turns a listener-based call into a returned value, so the test methods
 * read as plain sequences of calls. The logIn setup runs before every test and stores user 1 and a
 * phone through UserUtil, so each request runs as that user unless a test switches ids.
 */
package com.cydefen.oupinhui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydefen.oupinhui.ShopTestCase;
import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.Classify;
import com.cydefen.oupinhui.pojo.ClassifyProduct;
import com.cydefen.oupinhui.pojo.CollectBean;
import com.cydefen.oupinhui.pojo.CustomizationBean;
import com.cydefen.oupinhui.pojo.OrderCountBean;
import com.cydefen.oupinhui.pojo.Partner;
import com.cydefen.oupinhui.pojo.Problem;
import com.cydefen.oupinhui.pojo.Product;
import com.cydefen.oupinhui.pojo.SuggestBean;
import com.cydefen.oupinhui.pojo.SysNews;
import com.cydefen.oupinhui.pojo.SysRemark;
import com.cydefen.oupinhui.pojo.Version;
import com.cydefen.oupinhui.pojo.WhiteDiamondBean;
import com.cydefen.oupinhui.util.UserUtil;
import com.cydefen.oupinhui.view.person.activity.LoginActivity;

import java.net.URL;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import shopstub.ShopServer;

public class PresenterCallsTest extends ShopTestCase {
    /**
     * Sentinel for "no answer yet", kept apart from null so that a listener called with null still
     * ends the wait in result.
     */
    private static final Object NONE = new Object();
    private LoginActivity a;
    private IndexPresenter index;

    @Before
    public void logIn() {
        // The LoginActivity only serves as the Context the presenters and UserUtil need; no login
        // screen is driven.
        a = Robolectric.setupActivity(LoginActivity.class);
        UserUtil.setUserId(a, 1);
        UserUtil.setPhone(a, "13800138000");
        index = new IndexPresenter(a);
    }

    @SuppressWarnings("unchecked")
    private <T> T result(Consumer<OnRequestListener<T>> call) {
        // One-element array because the anonymous listener cannot assign a captured local
        // variable.
        Object[] got = {NONE};
        call.accept(new OnRequestListener<T>() {
            @Override
            public void onRequestSuccess(T data) {
                got[0] = data;
            }
        });
        waitFor(() -> got[0] != NONE);
        // Unchecked cast: T is fixed by the caller, for example this.<String>result(...) or the
        // type of the assigned variable.
        return (T) got[0];
    }

    @Test
    public void version() {
        Version v = result(index::getLastVersion);
        assertEquals(17, v.getVersion());
        assertTrue(v.getUrl().endsWith(".apk"));
    }

    @Test
    public void companyAndHelp() {
        assertTrue(this.<String>result(index::getCompanyProfile).contains("珠宝"));
        Problem first = this.<List<Problem>>result(index::getHelpProblem).get(0);
        // The answer is looked up by the id of the first listed problem, so both requests must
        // agree on the title.
        Problem answer = result(l -> index.getHelpAnswerById(first.getId(), l));
        assertEquals(first.getTitle(), answer.getTitle());
        assertTrue(answer.getAnswer().contains("退货"));
    }

    @Test
    public void feedback() {
        // Index 1 is the second opinion type; its id is what addUserOpinion is sent.
        SuggestBean type = this.<List<SuggestBean>>result(index::getOpinionType).get(1);
        assertEquals("商品问题", type.getName());
        // addUserOpinion takes no listener, so success is checked on the server's opinions(1) list
        // instead.
        index.addUserOpinion(type.getId(), "戒指有划痕", "13800138000");
        waitFor(() -> !ShopServer.shop().opinions(1).isEmpty());
        assertEquals("戒指有划痕", ShopServer.shop().opinions(1).get(0).getString("content"));
    }

    @Test
    public void newsAndRemarks() {
        SysNews latest = this.<List<SysNews>>result(l -> index.sysNews(1, l)).get(0);
        assertEquals("黄金保养小知识", latest.getTitle());
        SysNews news = result(l -> index.sysNewDetail(latest.getId(), l));
        assertEquals(latest.getContent(), news.getContent());
        // Kept as a Consumer so the same remark query can be issued again; each result(remarks) is
        // a fresh request.
        Consumer<OnRequestListener<List<SysRemark>>> remarks = l -> index.sysNewsEvaluates(1, news.getId(), l);
        int before = result(remarks).size();
        index.addSysNewsEvaluates(news.getId(), "学到了");
        // The condition re-queries the remarks each time it is checked, until the count passes the
        // one taken before posting.
        waitFor(() -> result(remarks).size() > before);
        // The new remark is expected at index 0, so remarks come back newest first.
        assertEquals("学到了", result(remarks).get(0).getContent());
    }

    @Test
    public void customization() {
        assertEquals("情侣对戒定制", this.<List<CustomizationBean>>result(index::cCustomization).get(0).getName());
        // result is used only to wait for the listener, so the list read next already holds the
        // new entry at its end.
        result(l -> index.addcCustomization("1", "11", "李四", 1, "13800138000", "5000", "刻名字的对戒", "LS", "", l));
        List<CustomizationBean> all = result(index::cCustomization);
        assertEquals("刻名字的对戒", all.get(all.size() - 1).getDescribes());
    }

    @Test
    public void whiteDiamond() {
        WhiteDiamondBean w = result(index::getWhiteDiamondQuery);
        assertEquals("铂金", w.getList().get(0).getList().get(1));
        // An empty first argument returns both white-diamond products; "41" narrows the list to
        // one.
        List<Product> all = result(l -> new ProductPresenter(a).selectWhiteDiamondsResult("", w.getId(), 1, l));
        assertEquals(2, all.size());
        List<Product> one = result(l -> new ProductPresenter(a).selectWhiteDiamondsResult("41", w.getId(), 1, l));
        assertEquals("钻石锁骨项链", one.get(0).getProductname());
    }

    @Test
    public void classify() {
        assertEquals("项链", this.<List<Classify>>result(new ClassifyPresenter(a)::selectAllClassifyFirst).get(1).getName());
        ClassifyProduct c = this.<List<ClassifyProduct>>result(l -> new ProductPresenter(a).getClassifyFirsts(1, 1, l)).get(0);
        assertEquals("戒指", c.getName());
        assertTrue(c.getUrl().endsWith(".png"));
    }

    @Test
    public void collections() {
        // Reset so collections from earlier tests do not change the total of 2.
        ShopServer.shop().reset();
        ProductPresenter p = new ProductPresenter(a);
        result(l -> p.addToCollect(3, l));
        result(l -> p.addToCollect(1, l));
        // Product 3 was collected first and product 1 second, yet product 1's name is at index 0
        // and product 3's price 2999 at index 1, so the newest collection comes first.
        CollectBean c = result(l -> p.queryCollectProduct(1, l));
        assertEquals(2, c.getTotal());
        assertEquals("18K金钻石戒指", c.getList().get(0).getProductname());
        assertEquals(2999, c.getList().get(1).getPrice(), 0);
    }

    @Test
    public void teamAndOrderCounts() throws Exception {
        String phone = "13600136001";
        result(l -> index.sendValid(phone, l));
        // The verification code is read from the server rather than guessed.
        String code = ShopServer.shop().lastCode(phone);
        // The fourth argument is user 1's phone, which is what makes the new user show up at the
        // end of user 1's mypartner list.
        result(l -> new PersonPresenter(a).register(phone, "abc123", code, "13800138000", "", "abc123", l));
        List<Partner> team = result(new PersonPresenter(a)::mypartner);
        assertEquals(phone, team.get(team.size() - 1).getPhone());

        int cid = ShopServer.shop().user(phone).getIntValue("id");
        for (int i = 0; i < 3; i++) {
            // Places three orders for the new user straight through the server URL; opening and
            // closing the stream is enough to send the request.
            new URL("http://app.shop.example/handleOrderPayOnce?pickstore=1&qty=1&pdetailid=21&cid=" + cid).openStream().close();
        }
        // Only the first order is moved to status 3, so the counts expected are 2 unpaid, 1
        // shipped and 0 paid.
        ShopServer.shop().setOrderStatus(ShopServer.shop().orders(cid).get(0).getString("ordercode"), 3);
        // Switched so that getOrderNumByType counts the new user's orders instead of user 1's.
        UserUtil.setUserId(a, cid);
        OrderCountBean n = result(new PersonPresenter(a)::getOrderNumByType);
        assertEquals(2, n.getUnpaid());
        assertEquals(1, n.getShipped());
        assertEquals(0, n.getPaid());
    }

    @Test
    public void refusalsBeforeAnyRequest() {
        // Each row holds opinion type, content, phone and the toast expected: type 0, empty
        // content and a 10-digit phone are each refused.
        String[][] cases = {{"0", "x", "13800138000", "请选择吐槽类型"}, {"1", "", "13800138000", "请输入问题描述"},
                {"1", "x", "1380013800", "请输入正确的手机号码"}};
        for (String[] c : cases) {
            index.addUserOpinion(Integer.parseInt(c[0]), c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        index.addSysNewsEvaluates(1, "");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // Sex 0 is refused before any request, so a null listener is never reached.
        index.addcCustomization("1", "11", "李四", 0, "13800138000", "5000", "x", "", "", null);
        assertEquals("请先选择性别", ShadowToast.getTextOfLatestToast());
    }
}
