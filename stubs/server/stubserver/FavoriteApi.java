/*
 * Stub backend server (see StubServer): favourites. Every favourite toggle of the app writes the one store in Db,
 * which the favourite lists read. Not part of the app.
 */
package stubserver;

import com.google.gson.JsonObject;

import stubserver.StubServer.Reply;

final class FavoriteApi implements StubServer.Module {
    @Override
    public void register(StubServer s, Db db) {
        s.post("personalCenter/createAndRemoveCollectApp", req -> {
            String userId = userId(db, req);
            if (userId == null) return Reply.fail(-1, "请先登录");
            String type = req.need("collectType"), id = req.need("collectId");
            boolean on = !db.isFavorite(userId, type, id);
            db.setFavorite(userId, type, id, on);
            return new Reply(0, on ? "收藏成功" : "取消收藏成功", null);
        });
        toggle(s, db, "personalCenter/createStdCollectApp", "standardId", "1", true);
        toggle(s, db, "personalCenter/removeStdCollectApp", "standardId", "1", false);
        toggle(s, db, "personalCenter/createBookCollectApp", "bookId", "2", true);
        toggle(s, db, "personalCenter/removeBookCollectApp", "bookId", "2", false);
        toggle(s, db, "personalCenter/createInformationCollectApp", "informationId", "3", true);
        toggle(s, db, "personalCenter/removeInformationCollectApp", "informationId", "3", false);
    }

    /** An endpoint that adds (or removes) one kind of favourite, its id in idField. */
    static void toggle(StubServer s, Db db, String path, String idField, String collectType, boolean on) {
        s.post(path, req -> {
            String userId = userId(db, req);
            if (userId == null) return Reply.fail(-1, "请先登录");
            String id = req.need(idField);
            if (!db.setFavorite(userId, collectType, id, on)) return Reply.fail(-1, on ? "已收藏" : "未收藏");
            return new Reply(0, on ? "收藏成功" : "取消收藏成功", null);
        });
    }

    static String userId(Db db, StubServer.Req req) {
        JsonObject u = db.user(req);
        return u == null ? null : Db.str(u, "userId");
    }
}
