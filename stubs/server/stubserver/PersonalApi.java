/*
 * Stub backend server (see StubServer): what a user bought, notes, questions and answers, copyright objections. Not part of the app.
 *
 * What a user bought: the catalogue rows (standards, books, materials, attachments, media, lessons, classes) the user
 * has bought (Db.isBought; only payment, a test's own call, buys), in catalogue order, with the time of the paid order
 * that bought them and the user's favourite. Notes: StandardApi's store "notes" (written by the reader).
 * Questions: Db.questions (put by StandardApi's read/buildOrderApp, state "0" waiting, "1" answered). A question counts
 * once its order is paid (the question is then bought, item type 2); the specialist it was put to has ANSWER_HOURS
 * from the time it was put to answer it, after that it has expired. The app reads the state as expertAskState
 * 1 waiting, 2 answered, 3 expired. Copyright objections: StandardApi's store "oppugns" (questionState "1" not yet
 * replied, "2" replied: the reply is the backend's, set by a test).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.ToIntFunction;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

final class PersonalApi implements StubServer.Module {
    /** The rules of asking (question_rules): a specialist answers within 48 hours. */
    static final int ANSWER_HOURS = 48;

    @Override
    public void register(StubServer s, Db db) {
        s.post("personalCenter/searchMyStandardsListApp", req -> bought(db, req, "standards", "standardId",
                r -> "2".equals(Db.str(r, "stdState")) ? StandardApi.THIRD_PARTY : StandardApi.STANDARD, (r, uid) -> {
                    JsonObject o = Db.pick(r, "standardId", "title", "standardNo", "fileAddress", "stdState", "standardType", "isState");
                    o.addProperty("standardPrice", Db.str(r, "salePrice"));
                    o.addProperty("isCollection", fav(db, uid, "2".equals(Db.str(r, "stdState")) ? "5" : "1", Db.str(r, "standardId")));
                    return o;
                }));
        s.post("personalCenter/searchMyBooksListApp", req -> bought(db, req, "books", "bookId", r -> 5, (r, uid) -> {
            JsonObject o = Db.pick(r, "bookId", "bookName", "title", "standardNo", "fileAddress", "bookPrice", "isState");
            o.addProperty("isCollection", fav(db, uid, "2", Db.str(r, "bookId")));
            return o;
        }));
        s.post("personalCenter/searchMyInformationListApp", req -> bought(db, req, "materials", "informationId",
                r -> StandardApi.MATERIAL, (r, uid) -> {
                    JsonObject o = standardOf(db, r, Db.pick(r, "informationId", "informationName", "informationPrice", "isState"));
                    o.addProperty("isCollection", fav(db, uid, "3", Db.str(r, "informationId")));
                    return o;
                }));
        s.post("personalCenter/searchStandardFileListApp", req -> bought(db, req, "attachments", "standardFileId",
                r -> StandardApi.ATTACHMENT, (r, uid) -> r.deepCopy()));
        s.post("personalCenter/searchMyAudioVideoListApp", req -> {
            String type = req.need("audioVideoType");
            return bought(db, req, "media", "audioVideoId", r -> !type.equals(Db.str(r, "audioVideoType")) ? 0
                    : "1".equals(type) ? MediaApi.AUDIO : MediaApi.VIDEO, (r, uid) -> {
                JsonObject o = standardOf(db, r, r.deepCopy());
                o.addProperty("coverfileAddress", Db.str(r, "audioVideoPicture"));
                o.addProperty("isCollection", fav(db, uid, Db.str(r, "collectType"), Db.str(r, "audioVideoId")));
                return o;
            });
        });
        s.post("personalCenter/searchTopicVideoListApp", req -> bought(db, req, "lessons", "topicVideoId",
                r -> MediaApi.LESSON_VIDEO, (r, uid) -> {
                    JsonObject o = r.deepCopy();
                    o.addProperty("topicVideoName", Db.str(r, "topicVideoTitle"));
                    o.addProperty("topicTitle", Db.str(db.find("topics", "trainingTopicId", Db.str(r, "topicId")), "trainingTopicTitle"));
                    o.addProperty("state", Db.str(r, "isState"));
                    o.addProperty("isCollection", fav(db, uid, Db.str(r, "collectType"), Db.str(r, "topicVideoId")));
                    return o;
                }));
        s.post("personalCenter/searchMyClassVideoListApp", req -> bought(db, req, "classes", "classId",
                r -> MediaApi.CLASS_VIDEO, (r, uid) -> {
                    JsonObject o = standardOf(db, r, r.deepCopy());
                    o.addProperty("isCollection", fav(db, uid, "7", Db.str(r, "classId")));
                    return o;
                }));

        s.post("personalCenter/searchNotesListApp", req -> {
            String uid = FavoriteApi.userId(db, req);
            if (uid == null) return Reply.fail(-1, "请先登录");
            String type = req.opt("type", "2");
            List<JsonObject> list = new ArrayList<>();
            synchronized (db) {
                for (JsonObject n : db.table("notes")) {
                    if (uid.equals(Db.str(n, "userId")) && type.equals(Db.str(n, "type"))) list.add(0, n.deepCopy()); // newest first
                }
            }
            return Reply.ok(Db.page(list, req));
        });

        s.post("personalCenter/myQuestionApp", req -> {
            String uid = FavoriteApi.userId(db, req);
            if (uid == null) return Reply.fail(-1, "请先登录");
            List<JsonObject> list = new ArrayList<>();
            synchronized (db) {
                for (JsonObject q : db.questions) if (uid.equals(Db.str(q, "userId")) && paid(db, q)) list.add(0, question(q));
            }
            return Reply.ok(Db.page(list, req));
        });
        s.post("personalCenter/myQuestionDetailApp", req -> {
            String uid = FavoriteApi.userId(db, req);
            synchronized (db) {
                JsonObject q = paidQuestion(db, req.need("expertAskId"));
                if (q == null || !Db.str(q, "userId").equals(uid)) return Reply.fail(-1, "问题不存在");
                q.addProperty("submitState", "2"); // the asker has seen the answers
                return Reply.ok(question(q));
            }
        });
        s.post("personalCenter/expertAnswerApp", req -> {
            String specialist = specialist(db, req);
            if (specialist == null) return Reply.fail(-1, "您不是答疑专家");
            List<JsonObject> list = new ArrayList<>();
            synchronized (db) {
                for (JsonObject q : db.questions) {
                    if (specialist.equals(Db.str(q, "specialistId")) && paid(db, q) && "1".equals(state(q))) list.add(question(q));
                }
            }
            return Reply.ok(Db.page(list, req));
        });
        s.post("personalCenter/myAnswerApp", req -> {
            String specialist = specialist(db, req);
            if (specialist == null) return Reply.fail(-1, "您不是答疑专家");
            List<JsonObject> list = new ArrayList<>();
            synchronized (db) {
                for (JsonObject q : db.questions) {
                    if (specialist.equals(Db.str(q, "specialistId")) && paid(db, q) && !"1".equals(state(q))) list.add(0, question(q));
                }
            }
            return Reply.ok(Db.page(list, req));
        });
        StubServer.Api expertDetail = req -> {
            String specialist = specialist(db, req);
            synchronized (db) {
                JsonObject q = paidQuestion(db, req.need("expertAskId"));
                if (q == null || specialist == null || !specialist.equals(Db.str(q, "specialistId"))) return Reply.fail(-1, "问题不存在");
                return Reply.ok(question(q));
            }
        };
        s.post("personalCenter/expertAnsweDetailApp", expertDetail);
        s.post("personalCenter/myAnswerDetailApp", expertDetail);
        s.post("personalCenter/submitMyAnswerApp", req -> {
            String specialist = specialist(db, req);
            String text = req.opt("expertAskReplyContent", ""), audio = req.opt("expertAskReplyAudio", "");
            synchronized (db) {
                JsonObject q = paidQuestion(db, req.need("expertAskId"));
                if (q == null || specialist == null || !specialist.equals(Db.str(q, "specialistId"))) return Reply.fail(-1, "问题不存在");
                if ("3".equals(state(q))) return Reply.fail(-1, "该问题已超过回答期限");
                if (text.trim().isEmpty() && audio.isEmpty()) return Reply.fail(-1, "请输入回答内容");
                JsonObject a = new JsonObject();
                a.addProperty("expertAskReplyContent", text);
                a.addProperty("expertAskReplyAudio", audio);
                a.addProperty("expertAskReplyAudioLength", audio.isEmpty() ? "" : req.opt("expertAskReplyAudioLength", "0"));
                a.addProperty("expertAskReplyDatetime", now());
                q.getAsJsonArray("list").add(a);
                if (!"1".equals(Db.str(q, "state"))) q.addProperty("expertAskReplyDatetime", Db.str(a, "expertAskReplyDatetime"));
                q.addProperty("state", "1");
                q.addProperty("submitState", "1"); // new to the asker
            }
            return new Reply(0, "回答成功", null);
        });

        s.post("personalCenter/searchMyOppugnListApp", req -> {
            String uid = req.opt("loginUserId", FavoriteApi.userId(db, req));
            if (uid == null) return Reply.fail(-1, "请先登录");
            List<JsonObject> list = new ArrayList<>();
            synchronized (db) {
                for (JsonObject o : db.table("oppugns")) if (uid.equals(Db.str(o, "userId"))) list.add(0, o.deepCopy()); // newest first
            }
            return Reply.ok(Db.page(list, req));
        });
        s.post("personalCenter/searchMyOppugnDetailApp", req -> {
            String uid = FavoriteApi.userId(db, req), id = req.need("questionId");
            synchronized (db) {
                for (JsonObject o : db.table("oppugns")) {
                    if (id.equals(Db.str(o, "questionId")) && Db.str(o, "userId").equals(uid)) return Reply.ok(o.deepCopy());
                }
            }
            return Reply.fail(-1, "质疑不存在");
        });
    }

    /** One page of the catalogue rows of a table the user bought (itemType gives a row's item type, 0 for none). */
    private static Reply bought(Db db, Req req, String table, String idField, ToIntFunction<JsonObject> itemType,
                                BiFunction<JsonObject, String, JsonObject> row) {
        String uid = FavoriteApi.userId(db, req);
        if (uid == null) return Reply.fail(-1, "请先登录");
        List<JsonObject> list = new ArrayList<>();
        synchronized (db) {
            for (JsonObject r : db.table(table)) {
                int type = itemType.applyAsInt(r);
                if (type == 0 || !db.isBought(uid, type, Db.str(r, idField))) continue;
                JsonObject o = row.apply(r, uid);
                o.addProperty("orderPayDatetime", paidAt(db, uid, type, Db.str(r, idField)));
                list.add(o);
            }
        }
        return Reply.ok(Db.page(list, req));
    }

    /** The time of the user's paid order holding the item ("" when it was bought otherwise). */
    private static String paidAt(Db db, String uid, int type, String id) {
        for (JsonObject o : db.orders) {
            if (!uid.equals(Db.str(o, "userId")) || o.get("orderState").getAsInt() != 2) continue;
            for (JsonElement e : o.getAsJsonArray("childOrderEntities")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("orderChildType").getAsInt() == type && id.equals(Db.str(c, "orderChildTypeId"))) return Db.str(o, "orderDatetime");
            }
        }
        return "";
    }

    /** The row with the title and number of its standard. */
    private static JsonObject standardOf(Db db, JsonObject r, JsonObject o) {
        JsonObject st = db.find("standards", "standardId", Db.str(r, "standardId"));
        o.addProperty("title", Db.str(st, "title"));
        o.addProperty("standardNo", Db.str(st, "standardNo"));
        return o;
    }

    private static String fav(Db db, String uid, String collectType, String id) {
        return collectType != null && db.isFavorite(uid, collectType, id) ? "1" : "0";
    }

    /** The specialist id of the requesting user, or null when the user is none. */
    private static String specialist(Db db, Req req) {
        String id = Db.str(db.user(req), "specialistId");
        return id == null || id.isEmpty() ? null : id;
    }

    static boolean paid(Db db, JsonObject q) {
        return db.isBought(Db.str(q, "userId"), StandardApi.QUESTION, Db.str(q, "questionId"));
    }

    private static JsonObject paidQuestion(Db db, String id) {
        for (JsonObject q : db.questions) if (id.equals(Db.str(q, "questionId")) && paid(db, q)) return q;
        return null;
    }

    /** expertAskState: "2" answered, "3" expired (not answered in time), "1" waiting. */
    static String state(JsonObject q) {
        if ("1".equals(Db.str(q, "state"))) return "2";
        return minutesLeft(q) <= 0 ? "3" : "1";
    }

    private static long minutesLeft(JsonObject q) {
        try {
            long put = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Db.str(q, "expertAskCreateDatetime")).getTime();
            return (put + ANSWER_HOURS * 3600000L - System.currentTimeMillis()) / 60000;
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A question as the app reads it (model Question): its state, the time left to answer, whether the asker saw it. */
    private static JsonObject question(JsonObject q) {
        JsonObject o = q.deepCopy();
        String state = state(q);
        long left = "1".equals(state) ? minutesLeft(q) : 0;
        o.addProperty("expertAskState", state);
        o.addProperty("expertAskPayState", "2");
        o.addProperty("surplusTimeHour", String.valueOf(left / 60));
        o.addProperty("surplusTimeMin", String.valueOf(left % 60));
        if (!o.has("submitState")) o.addProperty("submitState", "2");
        if (!o.has("list")) o.add("list", new JsonArray());
        return o;
    }

    /**
     * The length of an uploaded file as FileUploadEntity gives it: for an MP3 its duration in whole seconds (from
     * its frame headers), else its size in bytes.
     */
    static String fileLength(StubServer.Upload f) {
        if (!String.valueOf(f.fileName).toLowerCase().endsWith(".mp3")) return String.valueOf(f.bytes.length);
        int[][] rates = {{11025, 12000, 8000}, null, {22050, 24000, 16000}, {44100, 48000, 32000}};
        int[] kbps1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
        int[] kbps2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
        byte[] b = f.bytes;
        double seconds = 0;
        for (int i = 0; i + 4 <= b.length; ) {
            int h = (b[i] & 0xff) << 24 | (b[i + 1] & 0xff) << 16 | (b[i + 2] & 0xff) << 8 | (b[i + 3] & 0xff);
            int version = h >>> 19 & 3, layer = h >>> 17 & 3, bitrate = h >>> 12 & 15, rate = h >>> 10 & 3;
            if (h >>> 21 != 0x7ff || version == 1 || layer != 1 || bitrate == 0 || bitrate == 15 || rate == 3) {
                i++; // not a Layer III frame header
                continue;
            }
            int samples = version == 3 ? 1152 : 576, hz = rates[version][rate];
            seconds += (double) samples / hz;
            i += samples / 8 * (version == 3 ? kbps1 : kbps2)[bitrate] * 1000 / hz + (h >>> 9 & 1);
        }
        return String.valueOf(Math.round(seconds));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
