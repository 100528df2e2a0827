/*
 * Stub backend server (see StubServer): favourites. Every favourite toggle of the app writes the one store in Db,
 * which the favourite lists read. Not part of the app.
 *
 * The lists (mine/MyFavoritesActivity's twelve tabs) join the store's rows of the collectType codes the app writes
 * (Constants.FavoriteType: 1 standard and 5 third-party standard, 2 book, 3 material, 4 interpretation audio and
 * 6 interpretation video, 7 class video, 8 training audio, 9 training package, 10 standard clause, 11 lesson package,
 * 12 BIM video, 13 training video) with the catalogue tables, newest favourite first. A clause favourite is kept
 * per standard: the app sends the chapterId as its collectId, and the standardId beside it.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer.Reply;

final class FavoriteApi implements StubServer.Module {
    @Override
    public void register(StubServer s, Db db) {
        s.post("personalCenter/createAndRemoveCollectApp", req -> {
            String userId = userId(db, req);
            if (userId == null) return Reply.fail(-1, "请先登录");
            String type = req.need("collectType"), id = req.need("collectId");
            if (!Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13").contains(type)) {
                return Reply.fail(-1, "收藏类型错误");
            }
            String standardId = "10".equals(type) ? req.opt("standardId") : null; // a clause is kept per standard
            boolean on;
            synchronized (db) {
                on = !db.isFavorite(userId, type, id, standardId);
                db.setFavorite(userId, type, id, standardId, on);
            }
            return new Reply(0, on ? "收藏成功" : "取消收藏成功", null);
        });
        s.post("personalCenter/createStdCollectApp", req -> {
            String userId = userId(db, req);
            if (userId == null) return Reply.fail(-1, "请先登录");
            String id = req.need("standardId");
            JsonObject st = db.find("standards", "standardId", id);
            if (st == null) return Reply.fail(-1, "标准不存在");
            // a third-party standard is kept under its own kind, as its detail screen favourites it
            if (!db.setFavorite(userId, "2".equals(Db.str(st, "stdState")) ? "5" : "1", id, true)) return Reply.fail(-1, "已收藏");
            return new Reply(0, "收藏成功", null);
        });
        s.post("personalCenter/removeStdCollectApp", req -> {
            String userId = userId(db, req);
            if (userId == null) return Reply.fail(-1, "请先登录");
            String id = req.need("standardId");
            if (!db.setFavorite(userId, "1", id, false) && !db.setFavorite(userId, "5", id, false)) {
                return Reply.fail(-1, "未收藏");
            }
            return new Reply(0, "取消收藏成功", null);
        });
        toggle(s, db, "personalCenter/createBookCollectApp", "bookId", "2", true);
        toggle(s, db, "personalCenter/removeBookCollectApp", "bookId", "2", false);
        toggle(s, db, "personalCenter/createInformationCollectApp", "informationId", "3", true);
        toggle(s, db, "personalCenter/removeInformationCollectApp", "informationId", "3", false);
        toggle(s, db, "personalCenter/removeTopicAudioCollectApp", "audioVideoId", "8", false);
        toggle(s, db, "personalCenter/removePackageCollectApp", "packageId", "9", false);
        toggle(s, db, "personalCenter/removePackCollectApp", "collectId", "11", false);

        list(s, db, "personalCenter/searchStdCollectListApp", (f, req) -> {
            JsonObject st = db.find("standards", "standardId", Db.str(f, "collectId"));
            if (st == null) return null;
            JsonObject o = Db.pick(st, "standardId", "title", "standardNo", "fileAddress", "standardReleaseDate",
                    "standardMaterialDate", "stdState", "standardType", "salePrice", "isState");
            o.addProperty("standardIntroduction", Db.str(st, "stdContentIntroduction"));
            o.addProperty("isCollection", "1");
            return o;
        }, "1", "5");
        list(s, db, "personalCenter/searchMyCollectionBooksListApp", (f, req) -> {
            JsonObject b = db.find("books", "bookId", Db.str(f, "collectId"));
            if (b == null) return null;
            JsonObject o = standardOf(db, b, Db.pick(b, "bookId", "bookName", "bookPrice", "fileAddress", "isState"));
            o.addProperty("isCollection", "1");
            return o;
        }, "2");
        list(s, db, "personalCenter/searchAVcollectListApp", (f, req) -> {
            JsonObject m = db.find("media", "audioVideoId", Db.str(f, "collectId"));
            if (m == null || !req.need("audioVideoType").equals(Db.str(m, "audioVideoType"))) return null;
            JsonObject o = standardOf(db, m, m.deepCopy());
            o.addProperty("coverfileAddress", Db.str(m, "audioVideoPicture"));
            o.addProperty("isCollect", "1");
            o.addProperty("collectType", Db.str(f, "collectType"));
            return o;
        }, "4", "6");
        list(s, db, "personalCenter/searchMyCollectionInformationListApp", (f, req) -> {
            JsonObject m = db.find("materials", "informationId", Db.str(f, "collectId"));
            if (m == null) return null;
            JsonObject o = standardOf(db, m, Db.pick(m, "informationId", "informationName", "informationPrice", "isState"));
            o.addProperty("isCollection", "1");
            return o;
        }, "3");
        list(s, db, "personalCenter/searchTopicVideoCollectListApp", (f, req) -> lesson(db, f), "13");
        list(s, db, "personalCenter/searchBimVideoCollectListApp", (f, req) -> lesson(db, f), "12");
        list(s, db, "personalCenter/searchTopicAudioCollectListApp", (f, req) -> {
            JsonObject a = db.find("train_audios", "topicAudioId", Db.str(f, "collectId"));
            if (a == null) return null;
            JsonObject o = Db.pick(a, "topicAudioId", "topicAudioTitle", "topicId", "salePrice", "fileId", "isState");
            o.addProperty("topicAudioName", Db.str(a, "topicAudioTitle"));
            o.addProperty("topicTitle", topicTitle(db, a));
            o.addProperty("collect", "1");
            o.addProperty("collectType", "8");
            return o;
        }, "8");
        list(s, db, "personalCenter/searchClassCollectListApp", (f, req) -> {
            JsonObject c = db.find("classes", "classId", Db.str(f, "collectId"));
            if (c == null) return null;
            JsonObject o = standardOf(db, c, c.deepCopy());
            o.addProperty("isCollection", "1");
            return o;
        }, "7");
        list(s, db, "personalCenter/searchPackageCollectListApp", (f, req) -> {
            JsonObject p = db.find("packages", "topicPackageId", Db.str(f, "collectId"));
            if (p == null) return null;
            JsonObject o = Db.pick(p, "coverAddress", "salePrice");
            o.add("packageId", p.get("topicPackageId"));
            o.add("packageName", p.get("topicPackageTitle"));
            o.add("packageIntroduction", p.get("topicPackageIntroduction"));
            o.add("isState", p.get("state"));
            o.addProperty("collectType", "9");
            return o;
        }, "9");
        list(s, db, "personalCenter/searchClauseCollectListApp", (f, req) -> {
            JsonObject c = null;
            for (JsonObject r : db.table("standard_chapters")) {
                if (r.get("chapterId").equals(f.get("collectId")) && (!f.has("standardId") || r.get("standardId").equals(f.get("standardId")))) {
                    c = r;
                    break;
                }
            }
            if (c == null) return null;
            JsonObject st = db.find("standards", "standardId", Db.str(c, "standardId"));
            JsonObject o = Db.pick(c, "standardId", "chapterId");
            o.addProperty("userId", Db.str(f, "userId"));
            o.addProperty("title", Db.str(st, "title"));
            o.addProperty("standardName", Db.str(st, "title"));
            o.addProperty("standardNo", Db.str(st, "standardNo"));
            o.addProperty("clause", Db.str(c, "title"));
            o.addProperty("content", String.valueOf(Db.str(c, "content")).replaceAll("<[^>]*>", ""));
            return o;
        }, "10");
        list(s, db, "personalCenter/searchPackListCollectListApp", (f, req) -> {
            JsonObject p = db.find("lesson_packages", "id", Db.str(f, "collectId"));
            if (p == null) return null;
            JsonObject o = Db.pick(p, "id", "title", "image", "price", "introduction", "remark");
            o.add("packState", p.get("packstate"));
            return o;
        }, "11");
    }

    /** A list row made from one favourite {userId, collectType, collectId}; null when its item is gone. */
    private interface Row {
        JsonObject of(JsonObject favorite, StubServer.Req req) throws Exception;
    }

    /** A favourites list: the user's favourites of these types that still exist, newest first, one page of them. */
    private static void list(StubServer s, Db db, String path, Row row, String... collectTypes) {
        s.post(path, req -> {
            String userId = userId(db, req);
            if (userId == null) return Reply.fail(-1, "请先登录");
            List<JsonObject> favorites = new ArrayList<>();
            synchronized (db) {
                for (JsonObject f : db.favorites) {
                    if (userId.equals(Db.str(f, "userId")) && Arrays.asList(collectTypes).contains(Db.str(f, "collectType"))) {
                        favorites.add(0, f.deepCopy());
                    }
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : favorites) {
                JsonObject o = row.of(f, req);
                if (o != null) rows.add(o);
            }
            return Reply.ok(Db.page(rows, req));
        });
    }

    /** The row with the title and number of its standard (its own, else those of its standardId). */
    private static JsonObject standardOf(Db db, JsonObject item, JsonObject o) {
        JsonObject st = db.find("standards", "standardId", Db.str(item, "standardId"));
        o.addProperty("title", item.has("title") ? Db.str(item, "title") : Db.str(st, "title"));
        o.addProperty("standardNo", item.has("standardNo") ? Db.str(item, "standardNo") : Db.str(st, "standardNo"));
        return o;
    }

    /** A training or BIM video as Lesson reads it. */
    private static JsonObject lesson(Db db, JsonObject f) {
        JsonObject l = db.find("lessons", "topicVideoId", Db.str(f, "collectId"));
        if (l == null) return null;
        JsonObject o = l.deepCopy();
        o.addProperty("topicVideoName", Db.str(l, "topicVideoTitle"));
        o.addProperty("topicTitle", topicTitle(db, l));
        o.addProperty("state", Db.str(l, "isState"));
        o.addProperty("isCollection", "1");
        o.addProperty("collectType", Db.str(f, "collectType"));
        return o;
    }

    private static String topicTitle(Db db, JsonObject row) {
        return Db.str(db.find("topics", "trainingTopicId", Db.str(row, "topicId")), "trainingTopicTitle");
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
