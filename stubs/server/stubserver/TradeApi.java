/*
 * Stub backend server (see StubServer): the cart, orders and payment. Nothing priced is bought until an order is
 * paid, and an order is paid only by a test's own call (pay); the payment SDKs cannot complete here. Not part of the app.
 *
 * An order's items and total come from the user's cart and the catalogue's prices, not from what the app sends.
 * The Alipay and WeChat payment parameters are built as a payment backend shapes them; their signatures are digests
 * made here (no merchant key exists), so no real payment can follow from them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import stubserver.StubServer.Reply;

public final class TradeApi implements StubServer.Module {
    static final int MONTHLY = 7, YEARLY = 8;
    static final String ALIPAY_APP_ID = "2021003118634512", WX_APP_ID = "wx5e8a1c4f27b3d960", WX_MCH_ID = "1612345678";

    @Override
    public void register(StubServer s, Db db) {
        // the membership: its cart id is the parameter holding its price (6 monthly, 7 yearly)
        db.item(MONTHLY, "parameters", "parameterId", "name", "value");
        db.item(YEARLY, "parameters", "parameterId", "name", "value");
        s.post("trade/addShoppingcartApp", req -> {
            String userId = FavoriteApi.userId(db, req);
            if (userId == null) return Reply.fail(-1, "请先登录");
            int type = req.intOpt("shoppingCartType", 0);
            String id = req.need("shoppingCartTypeId");
            if (db.itemRow(type, id) == null) return Reply.fail(-1, "商品不存在");
            if (db.isBought(userId, type, id)) return Reply.fail(-1, "您已购买过该商品");
            synchronized (db) {
                if (cartRow(db, userId, type, id) != null) return Reply.fail(-1, "购物车中已有该商品");
                JsonObject c = new JsonObject();
                c.addProperty("shoppingCartId", db.newId());
                c.addProperty("userId", userId);
                c.addProperty("shoppingCartType", type);
                c.addProperty("shoppingCartTypeId", id);
                c.addProperty("num", 1);
                db.cart.add(c);
            }
            return Reply.ok("加入购物车成功");
        });
        s.post("trade/shoppingcartApp", req -> {
            String userId = FavoriteApi.userId(db, req);
            if (userId == null) return Reply.fail(-1, "请先登录");
            JsonArray a = new JsonArray();
            synchronized (db) {
                for (JsonObject c : db.cart) {
                    if (!userId.equals(Db.str(c, "userId"))) continue;
                    JsonObject o = new JsonObject();
                    o.add("shoppingCartId", c.get("shoppingCartId"));
                    o.add("shoppingCartTypeId", c.get("shoppingCartTypeId"));
                    o.add("shoppingCartType", c.get("shoppingCartType"));
                    o.addProperty("shoppingCartNum", num(c));
                    o.add("ware", ware(db, c.get("shoppingCartType").getAsInt(), Db.str(c, "shoppingCartTypeId")));
                    a.add(o); // newest last, as added
                }
            }
            return Reply.ok(a);
        });
        s.post("trade/modifyshoppingCartNumApp", req -> {
            int n = req.intOpt("shoppingCartNum", 0);
            synchronized (db) {
                JsonObject c = byId(db.cart, "shoppingCartId", req.need("shoppingCartId"));
                if (c == null) return Reply.fail(-1, "购物车中没有该商品");
                int type = c.get("shoppingCartType").getAsInt();
                if (type != MONTHLY && type != YEARLY) return Reply.fail(-1, "该商品不能修改数量");
                if (n < 1 || n > 99) return Reply.fail(-1, "数量应在1到99之间");
                c.addProperty("num", n);
            }
            return Reply.ok("修改成功");
        });
        s.post("trade/removeShoppingcartApp", req -> {
            synchronized (db) {
                JsonObject c = byId(db.cart, "shoppingCartId", req.need("shoppingCartId"));
                if (c == null) return Reply.fail(-1, "购物车中没有该商品");
                db.cart.remove(c);
            }
            return Reply.ok("删除成功");
        });
        s.post("trade/createOrderApp", req -> {
            String userId = FavoriteApi.userId(db, req);
            if (userId == null) return Reply.fail(-1, "请先登录");
            JsonElement asked = req.json == null ? null : req.json.get("childOrderEntities");
            if (asked == null || !asked.isJsonArray() || asked.getAsJsonArray().size() == 0) return Reply.fail(-1, "请选择要结算的商品");
            JsonArray children = new JsonArray();
            float total = 0;
            synchronized (db) {
                for (JsonElement e : asked.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    int type = o.get("orderChildType").getAsInt();
                    String id = Db.str(o, "orderChildTypeId");
                    JsonObject c = cartRow(db, userId, type, id);
                    JsonObject item = db.itemRow(type, id);
                    if (c == null || item == null) return Reply.fail(-1, "购物车中没有该商品");
                    if (!onSale(item)) return Reply.fail(-1, "商品已下架：" + Db.str(item, "name"));
                    if (db.isBought(userId, type, id)) return Reply.fail(-1, "您已购买过该商品：" + Db.str(item, "name"));
                    JsonObject child = new JsonObject();
                    child.addProperty("orderChildId", db.newId());
                    child.addProperty("orderChildTypeId", id);
                    child.addProperty("orderChildType", type);
                    child.addProperty("orderChildState", "1");
                    child.addProperty("orderChildMoney", price(item));
                    child.addProperty("orderChildNum", num(c));
                    child.add("ware", ware(db, type, id));
                    children.add(child);
                    total += price(item) * num(c);
                }
                JsonObject order = new JsonObject();
                order.addProperty("orderId", db.newId());
                order.addProperty("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + db.newId());
                order.addProperty("userId", userId);
                order.addProperty("orderState", 1);
                order.addProperty("orderDatetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                order.addProperty("orderMoney", Math.round(total * 100) / 100f);
                order.add("childOrderEntities", children);
                db.orders.add(order);
                return Reply.ok(order);
            }
        });
        s.post("trade/searchOrderDetailApp", req -> {
            JsonObject o = order(db, req.need("orderId"));
            return o == null ? Reply.fail(-1, "订单不存在") : Reply.ok(o);
        });
        s.post("trade/assembleOrderApp", req -> {
            JsonObject o = order(db, req.need("orderId"));
            if (o == null) return Reply.fail(-1, "订单不存在");
            if (o.get("orderState").getAsInt() != 1) return Reply.fail(-1, "该订单已支付");
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", Db.str(o, "orderNo"));
            biz.addProperty("total_amount", String.format("%.2f", o.get("orderMoney").getAsFloat()));
            biz.addProperty("subject", "订单" + Db.str(o, "orderNo"));
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            String[][] p = {{"app_id", ALIPAY_APP_ID}, {"biz_content", biz.toString()}, {"charset", "utf-8"},
                    {"format", "json"}, {"method", "alipay.trade.app.pay"}, {"notify_url", "https://www.server.example/trade/aliNotify.action"},
                    {"sign_type", "RSA2"}, {"timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())}, {"version", "1.0"}};
            StringBuilder plain = new StringBuilder(), encoded = new StringBuilder();
            for (String[] kv : p) {
                plain.append(plain.length() == 0 ? "" : "&").append(kv[0]).append('=').append(kv[1]);
                encoded.append(kv[0]).append('=').append(URLEncoder.encode(kv[1], StandardCharsets.UTF_8)).append('&');
            }
            // sign_type above announces RSA2, which Alipay defines as an RSA signature over
            // SHA-256 made with the merchant's private key; this stub only Base64-encodes an
            // unkeyed SHA-256 digest of the unencoded pairs, so the value cannot verify against
            // any Alipay public key.
            String sign = Base64.getEncoder().encodeToString(digest("SHA-256", plain.toString()));
            return Reply.ok(encoded.append("sign=").append(URLEncoder.encode(sign, StandardCharsets.UTF_8)).toString());
        });
        s.post("trade/assembleOrderWXApp", req -> {
            JsonObject o = order(db, req.need("orderId"));
            if (o == null) return Reply.fail(-1, "订单不存在");
            if (o.get("orderState").getAsInt() != 1) return Reply.fail(-1, "该订单已支付");
            JsonObject w = new JsonObject();
            w.addProperty("appId", WX_APP_ID);
            w.addProperty("partnerId", WX_MCH_ID);
            w.addProperty("prepayId", "wx" + Db.str(o, "orderNo"));
            w.addProperty("packageValue", "Sign=WXPay");
            w.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            w.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            String plain = "appid=" + WX_APP_ID + "&noncestr=" + Db.str(w, "nonceStr") + "&package=Sign=WXPay&partnerid="
                    + WX_MCH_ID + "&prepayid=" + Db.str(w, "prepayId") + "&timestamp=" + Db.str(w, "timeStamp");
            StringBuilder sign = new StringBuilder();
            // WeChat Pay's MD5 app signature is taken over the sorted pairs with "&key=" and the
            // merchant API key appended; this stub hashes the pairs alone, so the uppercase hex it
            // yields matches no merchant key.
            for (byte b : digest("MD5", plain)) sign.append(String.format("%02X", b));
            w.addProperty("sign", sign.toString());
            return Reply.ok(w);
        });
        s.post("trade/myOrderApp", req -> {
            String userId = FavoriteApi.userId(db, req);
            if (userId == null) return Reply.fail(-1, "请先登录");
            List<JsonObject> mine = new ArrayList<>();
            synchronized (db) {
                for (JsonObject o : db.orders) if (userId.equals(Db.str(o, "userId"))) mine.add(0, o); // newest first
                return Reply.ok(Db.page(mine, req));
            }
        });
    }

    /**
     * A test's own call: the payment of the order went through. It is marked paid, its items are bought and leave
     * the user's cart.
     */
    public static void pay(String orderId) {
        Db db = StubServer.get().db;
        synchronized (db) {
            JsonObject o = byId(db.orders, "orderId", orderId);
            o.addProperty("orderState", 2);
            String userId = Db.str(o, "userId");
            for (JsonElement e : o.getAsJsonArray("childOrderEntities")) {
                int type = e.getAsJsonObject().get("orderChildType").getAsInt();
                String id = Db.str(e.getAsJsonObject(), "orderChildTypeId");
                if (type == MONTHLY || type == YEARLY) {
                    addMembership(db, userId, type, e.getAsJsonObject().get("orderChildNum").getAsInt());
                } else {
                    db.markBought(userId, type, id);
                }
                db.cart.remove(cartRow(db, userId, type, id));
            }
        }
    }

    /** A paid membership: its months or years are added from today or from the end of the current one. */
    private static void addMembership(Db db, String userId, int type, int num) {
        JsonObject m = db.find("memberships", "userId", userId);
        java.time.LocalDate from = java.time.LocalDate.now();
        if (m == null) {
            m = new JsonObject();
            m.addProperty("userId", userId);
            m.addProperty("orderStartTime", from.toString());
            db.table("memberships").add(m);
        } else if (java.time.LocalDate.parse(Db.str(m, "orderEndTime")).isAfter(from)) {
            from = java.time.LocalDate.parse(Db.str(m, "orderEndTime"));
        }
        m.addProperty("vipId", type == YEARLY ? "7" : "6");
        m.addProperty("vipName", type == YEARLY ? "年度会员" : "月度会员");
        m.addProperty("orderType", type == YEARLY ? "3" : "2");
        m.addProperty("orderEndTime", (type == YEARLY ? from.plusYears(num) : from.plusMonths(num)).toString());
        db.find("users", "userId", userId).addProperty("isVip", "true");
    }

    private static JsonObject order(Db db, String orderId) {
        synchronized (db) {
            return byId(db.orders, "orderId", orderId);
        }
    }

    private static JsonObject byId(List<JsonObject> rows, String field, String id) {
        for (JsonObject r : rows) if (id.equals(Db.str(r, field))) return r;
        return null;
    }

    private static JsonObject cartRow(Db db, String userId, int type, String id) {
        for (JsonObject c : db.cart) {
            if (userId.equals(Db.str(c, "userId")) && type == c.get("shoppingCartType").getAsInt()
                    && id.equals(Db.str(c, "shoppingCartTypeId"))) return c;
        }
        return null;
    }

    /** The quantity: memberships count theirs, every other item is one. */
    private static int num(JsonObject c) {
        int type = c.get("shoppingCartType").getAsInt();
        return type == MONTHLY || type == YEARLY ? c.get("num").getAsInt() : 1;
    }

    private static float price(JsonObject item) {
        try {
            return Float.parseFloat(Db.str(item, "price"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** On sale: the row's isState (packages: state, lesson packages: packstate) is "2"; memberships always. */
    private static boolean onSale(JsonObject item) {
        String s = Db.str(item, "isState");
        if (s == null) s = Db.str(item, "state");
        if (s == null) s = Db.str(item, "packstate");
        return s == null || "2".equals(s);
    }

    /** The item as the app's model of its type reads it (ShoppingItem/OrderItem ware): the catalogue row under its names. */
    private static JsonObject ware(Db db, int type, String id) {
        JsonObject w = db.itemRow(type, id);
        if (w == null) return null;
        String name = Db.str(w, "name"), price = Db.str(w, "price");
        JsonObject std = db.find("standards", "standardId", Db.str(w, "standardId"));
        if (std != null && !w.has("title")) w.addProperty("title", Db.str(std, "title"));
        if (std != null && !w.has("standardNo")) w.addProperty("standardNo", Db.str(std, "standardNo"));
        if (!w.has("isState")) w.addProperty("isState", onSale(w) ? "2" : "1");
        switch (type) {
            case 1: case 9:
                w.addProperty("standardPrice", price);
                w.addProperty("standardIntroduction", Db.str(w, "stdContentIntroduction"));
                break;
            case MONTHLY: case YEARLY:
                w.addProperty("vipName", type == MONTHLY ? "月度会员" : "年度会员");
                w.addProperty("vipRemark", (type == MONTHLY ? "1个月" : "12个月") + "内免费阅读全部标准");
                w.addProperty("vipMoney", price);
                break;
            case 10:
                w.addProperty("audioVideoName", name);
                w.addProperty("audioVideoIntroduction", Db.str(w, "topicVideoIntroduction"));
                w.addProperty("audioVideoPrice", price);
                break;
            case 13:
                JsonObject topic = db.find("topics", "trainingTopicId", Db.str(w, "topicId"));
                w.addProperty("trainingTopicTitle", Db.str(topic, "trainingTopicTitle"));
                w.addProperty("audioVideoName", name);
                w.addProperty("audioVideoIntroduction", Db.str(topic, "trainingTopicTitle"));
                w.addProperty("audioVideoPrice", price);
                break;
            case 14:
                w.addProperty("packageName", name);
                w.addProperty("packageIntroduction", Db.str(w, "topicPackageIntroduction"));
                w.addProperty("packagePrice", price);
                break;
            case 15:
                w.addProperty("packName", name);
                w.addProperty("packIntroduction", Db.str(w, "remark"));
                w.addProperty("packPrice", price);
                break;
            default:
        }
        return w;
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
