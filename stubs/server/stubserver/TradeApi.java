/*
 * Stub backend server (see StubServer): the cart, orders and payment. Nothing priced is bought until an order is
 * paid, and an order is paid only by a test's own call (pay); the payment SDKs cannot complete here. Not part of the app.
 */
package stubserver;

import com.google.gson.JsonObject;

import stubserver.StubServer.Reply;

final class TradeApi implements StubServer.Module {
    static final int MONTHLY = 7, YEARLY = 8;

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
                for (JsonObject c : db.cart) {
                    if (userId.equals(Db.str(c, "userId")) && type == c.get("shoppingCartType").getAsInt()
                            && id.equals(Db.str(c, "shoppingCartTypeId"))) {
                        return Reply.fail(-1, "购物车中已有该商品");
                    }
                }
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
    }
}
