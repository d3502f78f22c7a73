// Stand-in for the shop's HTTP API (http://api.shop.example, http://app.shop.example, https://app.shop.example): the in-memory store and every endpoint.
package shopstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The store is the seed file (shop-data.json) parsed into fastjson objects and changed in place. Order status:
 * 1 unpaid, 2 paid, 3 shipped, 4 received, 5 evaluated, 6 refund asked, 7 cancelled. Pages are 1-based, 10 rows.
 */
public class Shop {
    static final String APP = "http://app.shop.example";
    static final String[] STATUS = {"", "待付款", "待发货", "待收货", "待评价", "已完成", "退货中", "已取消"};
    private JSONObject db;
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Random random = new Random();
    private int seq;
    private Map<String, String> p;

    public Shop() {
        reset();
    }

    // ---------------------------------------------------------------- test-facing API

    /** Back to the seed data. */
    public synchronized void reset() {
        Scanner in = new Scanner(Shop.class.getResourceAsStream("shop-data.json"), "UTF-8");
        db = JSON.parseObject(in.useDelimiter("\\A").next());
        in.close();
        for (JSONObject pr : t("products")) {
            for (Object d : pr.getJSONArray("details")) {
                ((JSONObject) d).put("pid", pr.get("id"));
                t("details").add((JSONObject) d);
            }
        }
        codes.clear();
        files.clear();
        seq = 1000;
    }

    /** The last code sendValid issued to this phone (null if none or used up). */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The stored user (id, phone, password, psword, balance, nickname, headurl, tjphone, address) or null. */
    public synchronized JSONObject user(String phone) {
        return find("users", "phone", phone);
    }

    public synchronized List<JSONObject> orders(int cid) {
        return where("orders", "cid", cid);
    }

    public synchronized List<JSONObject> cart(int cid) {
        return where("carts", "cid", cid);
    }

    public synchronized List<JSONObject> opinions(int cid) {
        return where("opinions", "cid", cid);
    }

    /** What the shop's back office and the payment service do: e.g. 2 paid, 3 shipped. */
    public synchronized void setOrderStatus(String ordercode, int status) {
        status(find("orders", "ordercode", ordercode), status);
    }

    // ---------------------------------------------------------------- plumbing

    static class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static Reply json(boolean status, String desc, Object data) {
        String s = JSON.toJSONString(o("status", status, "desc", desc, "data", data),
                SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
        return new Reply(200, "application/json;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply ok(Object data) {
        return json(true, "操作成功", data);
    }

    private static Reply fail(String desc) {
        return json(false, desc, null);
    }

    static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<JSONObject> t(String table) {
        JSONArray a = db.getJSONArray(table);
        if (a == null) {
            db.put(table, a = new JSONArray());
        }
        return (List) a;
    }

    private List<JSONObject> where(String table, String key, Object value) {
        List<JSONObject> r = new ArrayList<JSONObject>();
        for (JSONObject row : t(table)) {
            if (String.valueOf(row.get(key)).equals(String.valueOf(value))) {
                r.add(row);
            }
        }
        return r;
    }

    private JSONObject find(String table, String key, Object value) {
        List<JSONObject> r = where(table, key, value);
        return r.isEmpty() ? null : r.get(0);
    }

    private String s(String key) {
        return p.containsKey(key) ? p.get(key).trim() : "";
    }

    private int i(String key) {
        try {
            return Integer.parseInt(s(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int next() {
        return ++seq;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Sorted by createtime, newest first (ids break ties). */
    private static List<JSONObject> newest(List<JSONObject> rows) {
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = Long.compare(b.getLongValue("createtime"), a.getLongValue("createtime"));
                return c != 0 ? c : Integer.compare(b.getIntValue("id"), a.getIntValue("id"));
            }
        });
        return rows;
    }

    private List<JSONObject> page(List<JSONObject> rows) {
        int from = Math.max(i("page"), 1) * 10 - 10;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + 10, rows.size()));
    }

    private static JSONObject prodView(JSONObject pr) {
        return o("id", pr.get("id"), "productname", pr.get("productname"), "price", pr.get("price"),
                "purl", pr.get("purl"), "saleqty", pr.get("saleqty"));
    }

    private static List<JSONObject> prodViews(List<JSONObject> products) {
        List<JSONObject> r = new ArrayList<JSONObject>();
        for (JSONObject pr : products) {
            r.add(prodView(pr));
        }
        return r;
    }

    private static JSONObject userView(JSONObject u) {
        return o("id", u.get("id"), "phone", u.get("phone"), "rytoken", u.get("rytoken"),
                "nickname", u.get("nickname"), "headurl", u.get("headurl"));
    }

    private boolean codeOk() {
        return !s("validcode").isEmpty() && s("validcode").equals(codes.get(s("phone")));
    }

    private static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            img.setRGB(x % 8, x / 8, name.hashCode() & 0xffffff);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void status(JSONObject order, int status) {
        order.put("orderstatus", status);
        order.put("orderStatusname", STATUS[status]);
        if (status == 2) {
            order.put("paytime", System.currentTimeMillis());
        }
    }

    private static JSONObject payResult(JSONObject order) {
        List<JSONObject> lines = (List) order.getJSONArray("bOrderDetail");
        return o("id", order.get("id"), "ordercode", order.get("ordercode"), "money", order.get("totalmoney"),
                "subject", lines.get(0).getString("productname") + (lines.size() > 1 ? "等" : ""));
    }

    /** Address block of an order summary: the user's kept address. */
    private static void address(JSONObject target, JSONObject u) {
        JSONObject a = u.getJSONObject("address");
        target.put("addrid", a == null ? 0 : a.getIntValue("addrid"));
        target.put("receiver", a == null ? null : a.get("receiver"));
        target.put("phone", a == null ? null : a.get("phone"));
        target.put("address", a == null ? null : a.get("address"));
    }

    /** Cart rows named by keys (comma-separated cart item ids), of this user when u is given; null if one is unknown. */
    private List<JSONObject> cartRows(JSONObject u) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (String k : s("keys").split(",")) {
            JSONObject row = find("carts", "id", k.trim());
            if (row == null || u != null && row.getIntValue("cid") != u.getIntValue("id")) return null;
            rows.add(row);
        }
        return rows;
    }

    /** Makes an unpaid order of items (pdetailid, qty, lettering) and takes the stock. */
    private Reply createOrder(JSONObject u, List<JSONObject> items, String remark) {
        JSONObject a = u.getJSONObject("address");
        if (i("pickstore") != 1 && (a == null || a.getIntValue("addrid") != i("addrid"))) return fail("请选择收货地址");
        JSONArray lines = new JSONArray();
        double total = 0;
        for (JSONObject it : items) {
            JSONObject d = find("details", "id", it.get("pdetailid"));
            int qty = it.getIntValue("qty");
            if (d == null) return fail("请选择商品规格");
            if (qty < 1 || qty > d.getIntValue("qty")) return fail("商品库存不足");
            JSONObject pr = find("products", "id", d.get("pid"));
            lines.add(o("id", next(), "pid", pr.get("id"), "pdetailid", d.get("id"), "productname", pr.get("productname"),
                    "purl", pr.get("purl"), "sname", d.get("sname"), "price", d.get("price"), "qty", qty,
                    "lettering", it.get("lettering"), "evaluated", false));
            total += d.getDoubleValue("price") * qty;
        }
        for (Object line : lines) {
            JSONObject d = find("details", "id", ((JSONObject) line).get("pdetailid"));
            d.put("qty", d.getIntValue("qty") - ((JSONObject) line).getIntValue("qty"));
        }
        int id = next();
        JSONObject shop = find("shops", "id", find("products", "id", lines.getJSONObject(0).get("pid")).get("bid"));
        JSONObject order = o("id", id, "ordercode", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id,
                "cid", u.get("id"), "totalmoney", round(total), "goodsmoney", round(total), "realmoney", round(total),
                "paytype", i("paytype"), "remark", remark, "createtime", System.currentTimeMillis(),
                "receiver", a == null ? null : a.get("receiver"), "receivedphone", a == null ? null : a.get("phone"),
                "addressdetail", a == null ? null : a.get("address"), "bid", shop.get("id"), "bname", shop.get("name"),
                "bOrderDetail", lines);
        status(order, 1);
        t("orders").add(order);
        return ok(payResult(order));
    }

    // ---------------------------------------------------------------- endpoints

    synchronized Reply handle(String host, String path, Map<String, String> params, Map<String, byte[]> upload) {
        try {
            p = params;
            if (path.startsWith("/img/")) return new Reply(200, "image/png", png(path));
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                return new Reply(200, "application/octet-stream", files.get(path.substring(7)));
            }
            Reply r = route((host.startsWith("api.") ? "api" : "app") + path, find("users", "id", i("cid")), upload);
            return r != null ? r : new Reply(404, "application/json;charset=UTF-8", fail("接口不存在").body);
        } catch (Exception e) {
            e.printStackTrace();
            return fail("服务器错误：" + e);
        }
    }

    private Reply route(String key, JSONObject u, Map<String, byte[]> upload) throws Exception {
        if (u == null && p.containsKey("cid") && key.startsWith("app/") && !key.endsWith("product_detail")) {
            return fail("请先登录");
        }
        JSONObject pr = find("products", "id", s("pid"));
        JSONObject order;
        List<JSONObject> rows;
        switch (key) {
            // ------------------------------------------------ account
            case "api/sendValid":
                if (!md5("SIGN_SALT_PLACEHOLDER" + s("date")).equals(s("key"))) return fail("签名校验失败");
                if (!s("phone").matches("1\\d{10}")) return fail("请输入正确的手机号");
                codes.put(s("phone"), String.valueOf(100000 + random.nextInt(900000)));
                return ok(null);
            case "api/validCode":
                p.put("validcode", s("code"));
                return codeOk() ? ok(null) : fail("验证码错误");
            case "app/register":
                if (!codeOk()) return fail("验证码错误");
                if (find("users", "phone", s("phone")) != null) return fail("该手机号已注册");
                if (s("password").isEmpty()) return fail("请输入密码");
                int id = next();
                t("users").add(o("id", id, "phone", s("phone"), "password", s("password"), "psword", s("psword"),
                        "tjphone", s("tjphone"), "nickname", s("phone"), "headurl", "", "rytoken", UUID.randomUUID().toString(),
                        "balance", 0.0));
                codes.remove(s("phone"));
                return ok(null);
            case "app/login":
                u = find("users", "phone", s("phone"));
                if (u == null || !u.getString("password").equals(s("password"))) return fail("用户名或密码错误");
                return ok(userView(u));
            case "app/forgetPwd":
                u = find("users", "phone", s("phone"));
                if (!codeOk()) return fail("验证码错误");
                if (u == null) return fail("该手机号未注册");
                u.put("password", s("password"));
                codes.remove(s("phone"));
                return ok(null);
            case "app/personalcenter":
                return ok(userView(u));
            case "app/editCustomerInfo":
                if (s("nickname").isEmpty()) return fail("请输入昵称");
                u.put("nickname", s("nickname"));
                return ok(null);
            case "app/editHeadurl":
                if (!upload.containsKey("headImg")) return fail("请选择头像");
                String name = "head" + u.get("id") + "-" + next() + ".jpg";
                files.put(name, upload.get("headImg"));
                u.put("headurl", APP + "/files/" + name);
                return ok(u.get("headurl"));
            case "app/editPsword":
                if (!s("psword").matches("\\d{6}")) return fail("支付密码只允许是6位数字");
                u.put("psword", s("psword"));
                return ok(null);
            case "app/validPsword":
                return s("password").equals(u.getString("psword")) && !s("password").isEmpty() ? ok(null) : fail("支付密码错误");
            case "app/mypartner":
                rows = new ArrayList<JSONObject>();
                for (JSONObject f : where("users", "tjphone", u.get("phone"))) {
                    rows.add(o("id", f.get("id"), "nickname", f.get("nickname"), "phone", f.get("phone")));
                }
                return ok(rows);
            // ------------------------------------------------ money and bank cards
            case "app/getMoneyInfo":
                return ok(u.getDoubleValue("balance"));
            case "app/customerMoneyDetail":
                rows = where("cashDetails", "cid", u.get("id"));
                if (p.containsKey("isout")) {
                    rows.retainAll(where("cashDetails", "isout", i("isout")));
                }
                return ok(page(newest(rows)));
            case "app/handleCash": {
                JSONObject card = find("banks", "id", i("bankid"));
                double money;
                try {
                    money = Double.parseDouble(s("money"));
                } catch (NumberFormatException e) {
                    money = 0;
                }
                if (card == null || card.getIntValue("cid") != u.getIntValue("id")) return fail("请选择银行卡");
                if (money <= 0 || money > u.getDoubleValue("balance")) return fail(money <= 0 ? "请输入正确的提现金额" : "余额不足");
                u.put("balance", round(u.getDoubleValue("balance") - money));
                t("cashDetails").add(o("id", next(), "cid", u.get("id"), "money", money, "isout", 0,
                        "remark", "提现到" + card.getString("bankname"), "createtime", System.currentTimeMillis()));
                return ok(null);
            }
            case "app/customer/BuyUser_bank":
                return ok(o("list", where("banks", "cid", u.get("id"))));
            case "app/customer/getDefaultBank":
                rows = where("banks", "cid", u.get("id"));
                rows.retainAll(where("banks", "isdefault", true));
                return ok(rows.isEmpty() ? null : rows.get(0));
            case "app/customer/addBank": {
                if (s("bankname").isEmpty() || s("realname").isEmpty() || !s("bankcode").matches("\\d{12,19}")) {
                    return fail("请填写正确的开户银行、卡号和持卡人");
                }
                JSONObject card = o("id", next(), "cid", u.get("id"), "bankname", s("bankname"), "bankcode", s("bankcode"),
                        "realname", s("realname"), "logo", APP + "/img/bank.png",
                        "isdefault", where("banks", "cid", u.get("id")).isEmpty());
                t("banks").add(card);
                return ok(card);
            }
            // ------------------------------------------------ products
            case "api/home":
                rows = sorted(new ArrayList<JSONObject>(t("products")), 1, -1);
                return ok(o("homeSysPcBannar", t("banners"), "bHomeProducts", t("categories"), "bProducts", prodViews(rows)));
            case "api/selectAllClassifyFirst":
                return ok(t("categories"));
            case "app/getClassifyFirsts":
                rows = new ArrayList<JSONObject>(t("categories"));
                if (i("typeId") > 0) rows = where("categories", "typeId", i("typeId"));
                return ok(page(rows));
            case "app/bhomeProduct":
                return ok(prodViews(page(where("products", "classify", i("bigclassify")))));
            case "api/getWhiteDiamondQuery":
                return ok(db.get("whiteDiamond"));
            case "app/selectWhiteDiamondsResult":
                rows = new ArrayList<JSONObject>();
                for (JSONObject w : where("products", "wid", i("wid"))) {
                    for (JSONObject d : where("details", "pid", w.get("id"))) {
                        if (!rows.contains(w) && (s("sdetailid").isEmpty()
                                || ("," + s("sdetailid").replace(" ", "") + ",").contains("," + d.get("id") + ","))) {
                            rows.add(w);
                        }
                    }
                }
                return ok(prodViews(page(rows)));
            case "app/showSearch": {
                rows = new ArrayList<JSONObject>();
                for (JSONObject x : t("products")) {
                    if (x.getString("productname").contains(s("keywords"))) {
                        rows.add(x);
                    }
                }
                sorted(rows, i("sorttype"), i("isup") == 1 ? 1 : -1);
                return ok(o("total", rows.size(), "list", prodViews(page(rows))));
            }
            case "app/product/product_detail": {
                if (pr == null) return fail("商品不存在");
                JSONObject shop = find("shops", "id", pr.get("bid"));
                if (u != null) {
                    t("footprints").removeAll(where("footprints", "key", u.get("id") + "-" + pr.get("id")));
                    t("footprints").add(o("key", u.get("id") + "-" + pr.get("id"), "cid", u.get("id"), "pid", pr.get("id"),
                            "createtime", System.currentTimeMillis(), "id", next()));
                }
                rows = new ArrayList<JSONObject>();
                for (Object f : pr.getJSONArray("files")) {
                    rows.add(o("servicename", APP, "path", "/img/", "filename", f));
                }
                List<JSONObject> evaluations = newest(where("evaluations", "pid", pr.get("id")));
                return ok(o("id", pr.get("id"), "productname", pr.get("productname"), "price", pr.get("price"),
                        "baddress", shop.get("address"), "bid", pr.get("bid"), "pcode", pr.get("pcode"),
                        "busphone", shop.get("phone"), "descval", pr.get("descval"), "spec", JSON.toJSONString(pr.get("spec")),
                        "collect", u != null && find("collects", "key", u.get("id") + "-" + pr.get("id")) != null,
                        "evaluate", evaluations.isEmpty() ? null : evaluations.get(0), "productFiles", rows));
            }
            case "app/customer/BuyUser_footprint":
                rows = new ArrayList<JSONObject>();
                for (JSONObject f : newest(where("footprints", "cid", u.get("id")))) {
                    JSONObject v = prodView(find("products", "id", f.get("pid")));
                    v.put("pid", f.get("pid"));
                    rows.add(v);
                }
                return ok(rows);
            case "app/pspace":
                for (JSONObject d : where("details", "pid", s("pid"))) {
                    if (d.getString("sname").equals(s("sname"))) return ok(d);
                }
                return fail("该规格暂无商品");
            case "app/customer/addcollectproduct": {
                if (pr == null) return fail("商品不存在");
                JSONObject c = find("collects", "key", u.get("id") + "-" + pr.get("id"));
                if (c != null) {
                    t("collects").remove(c);
                    return json(true, "取消收藏成功", null);
                }
                t("collects").add(o("key", u.get("id") + "-" + pr.get("id"), "cid", u.get("id"), "pid", pr.get("id"), "id", next()));
                return json(true, "收藏成功", null);
            }
            case "app/customer/BuyUser_Collection":
                rows = new ArrayList<JSONObject>();
                for (JSONObject c : where("collects", "cid", u.get("id"))) {
                    rows.add(find("products", "id", c.get("pid")));
                }
                Collections.reverse(rows);
                return ok(o("total", rows.size(), "list", prodViews(page(rows))));
            case "app/queryEvaluate":
                rows = s("pcode").isEmpty() ? new ArrayList<JSONObject>(t("evaluations")) : where("evaluations", "pcode", s("pcode"));
                return ok(o("list", page(newest(rows))));
            case "app/customService":
                return ok(db.getString("customService"));
            case "api/bussinessDetail":
                return find("shops", "id", i("id")) == null ? fail("商铺不存在") : ok(find("shops", "id", i("id")));
            case "api/tryitonUrl":
                rows = new ArrayList<JSONObject>();
                for (Object f : pr == null ? new JSONArray() : pr.getJSONArray("tryon")) {
                    rows.add(o("id", rows.size() + 1, "url", APP + "/img/" + f));
                }
                return ok(rows);
            case "app/views/share/goods_detail.html":
                return new Reply(pr == null ? 404 : 200, "text/html;charset=UTF-8", ("<html><body>" + (pr == null ? "商品不存在"
                        : "<h3>" + pr.get("productname") + "</h3><p>" + pr.get("descval") + "</p>") + "</body></html>")
                        .getBytes(StandardCharsets.UTF_8));
            // ------------------------------------------------ cart and orders
            case "app/addShoppingCat": {
                JSONObject d = null;
                for (JSONObject x : where("details", "pid", s("pid"))) {
                    d = x.getString("sname").equals(s("sname")) ? x : d;
                }
                if (d == null) return fail("请选择商品规格");
                JSONObject item = null;
                for (JSONObject c : where("carts", "cid", u.get("id"))) {
                    item = c.get("pdetailid").equals(d.get("id")) && c.getString("lettering").equals(s("lettering")) ? c : item;
                }
                int qty = i("qty") + (item == null ? 0 : item.getIntValue("qty"));
                if (i("qty") < 1 || qty > d.getIntValue("qty")) return fail(i("qty") < 1 ? "购买数量不能为0" : "商品库存不足");
                if (item == null) {
                    item = o("id", next(), "cid", u.get("id"), "pid", pr.get("id"), "pdetailid", d.get("id"),
                            "productname", pr.get("productname"), "price", d.get("price"), "sname", d.get("sname"),
                            "purl", pr.get("purl"), "lettering", s("lettering"));
                    t("carts").add(item);
                }
                item.put("qty", qty);
                return ok(null);
            }
            case "app/customer/BuyUser_shoppingcar":
                return ok(where("carts", "cid", u.get("id")));
            case "app/customer/addShoppingPay": {
                JSONObject d = find("details", "id", s("pdetailid"));
                if (d == null || pr == null || !d.get("pid").equals(pr.get("id"))) return fail("请选择商品规格");
                if (i("qty") < 1 || i("qty") > d.getIntValue("qty")) return fail(i("qty") < 1 ? "购买数量不能为0" : "商品库存不足");
                JSONObject sum = o("pid", pr.get("id"), "pdetailid", d.get("id"), "productname", pr.get("productname"),
                        "purl", pr.get("purl"), "sname", d.get("sname"), "price", d.get("price"), "qty", i("qty"),
                        "totalmoney", round(d.getDoubleValue("price") * i("qty")), "lettering", s("lettering"));
                address(sum, u);
                return ok(sum);
            }
            case "app/handleOrderPayOnce":
                return createOrder(u, Collections.singletonList(
                        o("pdetailid", i("pdetailid"), "qty", i("qty"), "lettering", s("lettering"))), s("remark"));
            case "app/order/getDeskey": {
                rows = cartRows(null);
                if (rows == null) return fail("购物车商品不存在");
                StringBuilder ids = new StringBuilder();
                for (JSONObject c : rows) {
                    ids.append(ids.length() == 0 ? "" : ",").append(c.get("id"));
                }
                return ok(ids.toString());
            }
            case "app/order/showPay": {
                rows = cartRows(u);
                if (rows == null) return fail("购物车商品不存在");
                double total = 0;
                for (JSONObject c : rows) {
                    total += c.getDoubleValue("price") * c.getIntValue("qty");
                }
                JSONObject sum = o("list", rows, "totalmoney", round(total));
                address(sum, u);
                return ok(sum);
            }
            case "app/order/handleOrderpay": {
                rows = cartRows(u);
                if (rows == null) return fail("购物车商品不存在");
                int before = t("orders").size();
                Reply r = createOrder(u, rows, s("remarkList"));
                if (t("orders").size() > before) t("carts").removeAll(rows);
                return r;
            }
            case "app/order/handlePay":
                order = find("orders", "ordercode", s("ordercode"));
                return order == null || order.getIntValue("orderstatus") != 1 ? fail("订单不存在或已支付") : ok(payResult(order));
            case "app/customer/BuyUser_order": {
                rows = where("orders", "cid", u.get("id"));
                if (p.containsKey("orderstatus")) {
                    rows.retainAll(where("orders", "orderstatus", i("orderstatus")));
                }
                newest(rows);
                return ok(o("pageInfo", o("total", rows.size(), "list", page(rows))));
            }
            case "app/customer/BuyUser_order_detail":
                order = find("orders", "id", i("orderId"));
                return order == null ? fail("订单不存在") : ok(order);
            case "app/order/cancelOrder":
                order = find("orders", "id", i("id"));
                if (order == null || order.getIntValue("cid") != u.getIntValue("id") || order.getIntValue("orderstatus") != 1) {
                    return fail("只能取消未付款的订单");
                }
                for (Object line : order.getJSONArray("bOrderDetail")) {
                    JSONObject d = find("details", "id", ((JSONObject) line).get("pdetailid"));
                    d.put("qty", d.getIntValue("qty") + ((JSONObject) line).getIntValue("qty"));
                }
                status(order, 7);
                return ok(null);
            case "app/order/handleReceived":
                order = find("orders", "id", i("id"));
                if (order == null || order.getIntValue("cid") != u.getIntValue("id") || order.getIntValue("orderstatus") != 3) {
                    return fail("订单尚未发货");
                }
                status(order, 4);
                return ok(null);
            case "app/addRefund":
                order = find("orders", "id", i("orderid"));
                if (order == null || order.getIntValue("orderstatus") < 2 || order.getIntValue("orderstatus") > 4 || s("refundremark").isEmpty()) {
                    return fail("该订单不能申请退货");
                }
                order.put("refundremark", s("refundremark"));
                status(order, 6);
                return ok(null);
            case "app/customer/deletecustomerOrder":
                order = find("orders", "id", i("orderId"));
                if (order == null || order.getIntValue("orderstatus") != 5 && order.getIntValue("orderstatus") != 7) {
                    return fail("只能删除已完成或已取消的订单");
                }
                t("orders").remove(order);
                return ok(null);
            case "app/customer/addEvaluate":
                for (JSONObject ord : where("orders", "cid", u.get("id"))) {
                    for (Object x : ord.getJSONArray("bOrderDetail")) {
                        JSONObject line = (JSONObject) x;
                        if (line.getIntValue("id") != i("odetailid")) continue;
                        if (ord.getIntValue("orderstatus") != 4 || line.getBooleanValue("evaluated") || s("contents").isEmpty()) {
                            return fail("该商品不能评价");
                        }
                        t("evaluations").add(o("id", next(), "pid", line.get("pid"), "pcode", find("products", "id", line.get("pid")).get("pcode"),
                                "cid", u.get("id"), "cname", u.get("nickname"), "nickname", u.get("nickname"), "headurl", u.get("headurl"),
                                "contents", s("contents"), "productgrade", i("productgrade"), "createtime", System.currentTimeMillis()));
                        line.put("evaluated", true);
                        boolean all = true;
                        for (Object y : ord.getJSONArray("bOrderDetail")) {
                            all &= ((JSONObject) y).getBooleanValue("evaluated");
                        }
                        if (all) {
                            status(ord, 5);
                        }
                        return ok(null);
                    }
                }
                return fail("订单商品不存在");
            case "app/getOrderNumByType": {
                int[] n = new int[8];
                for (JSONObject x : where("orders", "cid", u.get("id"))) {
                    n[x.getIntValue("orderstatus")]++;
                }
                return ok(o("unpaid", n[1], "paid", n[2], "shipped", n[3], "received", n[4], "refund", n[6]));
            }
            case "api/customer/BuyUser_logistics":
                order = find("orders", "ordercode", s("ordercode"));
                if (order == null || order.getIntValue("orderstatus") < 3 || order.getIntValue("orderstatus") > 5) {
                    return fail("订单尚未发货");
                }
                return ok(o("ordercode", order.get("ordercode"), "expname", "顺丰速运", "expcode", "SF" + order.get("ordercode")));
            // ------------------------------------------------ information
            case "api/getLastVersion":
                return ok(db.get("version"));
            case "api/getCompanyProfile":
                return ok(db.getString("companyProfile"));
            case "api/getHelpProblem":
                return ok(t("problems"));
            case "api/getHelpAnswerById":
                return find("problems", "id", i("id")) == null ? fail("问题不存在") : ok(find("problems", "id", i("id")));
            case "api/getOpinionType":
                return ok(t("opinionTypes"));
            case "api/addUserOpinion":
                if (find("opinionTypes", "id", i("type")) == null || s("content").isEmpty()) return fail("请选择吐槽类型并填写问题描述");
                t("opinions").add(o("id", next(), "type", i("type"), "content", s("content"), "phone", s("phone"), "cid", i("cid")));
                return ok(null);
            case "api/sysNews":
                return ok(page(newest(new ArrayList<JSONObject>(t("news")))));
            case "api/sysNewDetail":
                return find("news", "id", i("id")) == null ? fail("资讯不存在") : ok(find("news", "id", i("id")));
            case "api/sysNewsEvaluates":
                return ok(page(newest(where("newsRemarks", "newid", i("newid")))));
            case "api/addSysNewsEvaluates":
                if (u == null || find("news", "id", i("newid")) == null || s("content").isEmpty()) {
                    return fail(u == null ? "请先登录" : "请输入评论内容");
                }
                t("newsRemarks").add(o("id", next(), "newid", i("newid"), "cid", u.get("id"), "nickname", u.get("nickname"),
                        "content", s("content"), "createtime", System.currentTimeMillis()));
                return ok(null);
            case "api/cCustomization":
                return ok(t("customizations"));
            case "api/addcCustomization":
                if (s("name").isEmpty() || s("phone").isEmpty()) return fail("请填写姓名和手机号");
                id = next();
                t("customizations").add(o("id", id, "name", s("name"), "describes", s("describes"), "sex", i("sex"),
                        "phone", s("phone"), "budget", s("budget"), "cid", i("cid"), "sid", s("sid"),
                        "sdetailid", s("sdetailid"), "lettering", s("lettering"), "remark", s("remark")));
                return ok(id);
            default:
                return null;
        }
    }

    /** By sales (sort 1), price (2) or number of evaluations (3); up 1 ascending, -1 descending. */
    private List<JSONObject> sorted(List<JSONObject> rows, final int sort, final int up) {
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return up * Double.compare(rank(a), rank(b));
            }

            private double rank(JSONObject x) {
                return sort == 2 ? x.getDoubleValue("price")
                        : sort == 3 ? where("evaluations", "pid", x.get("id")).size() : x.getIntValue("saleqty");
            }
        });
        return rows;
    }
}
