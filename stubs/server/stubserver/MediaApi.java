/*
 * Stub backend server (see StubServer): interpretation, specialists, standard classes, special topics, packages, audios and videos. Not part of the app.
 *
 * Seeds: experts (specialists, with the standards they interpret), media (interpretation audios "1" and videos "2"),
 * classes (class videos of a standard), topics (special topics: type 1 standards, 2 law, 3 BIM), lessons (training
 * videos, videoType "1", and BIM videos, "2"), train_audios, packages (training packages), lesson_packages,
 * package_files (materials and attachments of lesson packages), media_files (what each item plays) and
 * play_records (what /statistic/record received). An item plays when it is free, or when the user bought it or a
 * package holding it; only payment (a test's own call) buys.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;
import stubserver.StubServer.Resource;

final class MediaApi implements StubServer.Module {
    static final int AUDIO = 3, VIDEO = 4, LESSON_VIDEO = 10, CLASS_VIDEO = 12, TRAIN_AUDIO = 13, TRAIN_PACKAGE = 14,
            LESSON_PACKAGE = 15;
    static final int HOME_LIST_SIZE = 4;

    @Override
    public void register(StubServer s, Db db) {
        db.item(AUDIO, "media", "audioVideoId", "audioVideoName", "audioVideoPrice");
        db.item(VIDEO, "media", "audioVideoId", "audioVideoName", "audioVideoPrice");
        db.item(LESSON_VIDEO, "lessons", "topicVideoId", "topicVideoTitle", "salePrice");
        db.item(CLASS_VIDEO, "classes", "classId", "className", "classPrice");
        db.item(TRAIN_AUDIO, "train_audios", "topicAudioId", "topicAudioTitle", "salePrice");
        db.item(TRAIN_PACKAGE, "packages", "topicPackageId", "topicPackageTitle", "salePrice");
        db.item(LESSON_PACKAGE, "lesson_packages", "id", "title", "price");

        // playback: 4 interpretation audio/video (by avId, or by file id or item id) and training audio (by file id),
        // 6 training video, 8 class video, 10 BIM video
        HomeApi.PLAYBACK.put("4", req -> {
            String avId = req.opt("avId"), fileId = req.opt("fileId");
            JsonObject m = avId != null ? db.find("media", "audioVideoId", avId) : db.find("media", "audioVideoFileId", fileId);
            if (m == null && avId == null) m = db.find("media", "audioVideoId", fileId);
            if (m != null) {
                boolean audio = "1".equals(Db.str(m, "audioVideoType"));
                return play(db, req, m, audio ? AUDIO : VIDEO, "audioVideoId", "audioVideoPrice", "audioVideoFileId",
                        null, audio ? "audioIds" : "videoIds");
            }
            JsonObject a = avId != null ? db.find("train_audios", "topicAudioId", avId) : db.find("train_audios", "fileId", fileId);
            return play(db, req, a, TRAIN_AUDIO, "topicAudioId", "salePrice", "fileId", "audioIds", "trainAudioIds");
        });
        HomeApi.PLAYBACK.put("6", req -> play(db, req, lesson(db, req.need("fileId"), "1"), LESSON_VIDEO, "topicVideoId",
                "salePrice", "fileId", "videoIds", "trainVideoIds"));
        HomeApi.PLAYBACK.put("10", req -> play(db, req, lesson(db, req.need("fileId"), "2"), LESSON_VIDEO, "topicVideoId",
                "salePrice", "fileId", "videoIds", "bimVideoIds"));
        HomeApi.PLAYBACK.put("8", req -> play(db, req, db.find("classes", "classId", req.need("fileId")), CLASS_VIDEO,
                "classId", "classPrice", "fileId", null, "classIds"));
        HomeApi.SHARES.put("2", new String[]{"lessons", "topicVideoId", "topicVideoTitle", "topicVideoIntroduction"});
        HomeApi.SHARES.put("5", new String[]{"classes", "classId", "className", "classIntroduction"});

        s.post("expert/expertInterpretationApp", req -> {
            String uid = FavoriteApi.userId(db, req);
            JsonObject o = new JsonObject();
            List<JsonObject> experts = new ArrayList<>(db.table("experts"));
            experts.sort(Comparator.comparing((JsonObject e) -> String.valueOf(Db.str(e, "createDate"))).reversed());
            o.add("expertNewList", Db.array(experts.subList(0, Math.min(2 * HOME_LIST_SIZE, experts.size()))));
            o.add("audioVideoNewList", newest(db, uid, "2"));
            o.add("avNewList", newest(db, uid, "1"));
            Set<String> ids = new LinkedHashSet<>();
            for (JsonObject m : db.table("media")) ids.add(Db.str(m, "standardId"));
            JsonArray standards = new JsonArray();
            for (String id : ids) if (standard(db, id) != null) standards.add(standard(db, id));
            o.add("standardList", standards);
            o.add("topic2Standard", topics(db, "1", 3));
            o.add("topic2Law", topics(db, "2", 3));
            o.add("topic2Bim", topics(db, "3", 3));
            List<JsonObject> classes = standardClasses(db);
            o.add("classList", Db.array(classes.subList(0, Math.min(3, classes.size()))));
            // answered questions, as QA reads them
            JsonArray answers = new JsonArray();
            synchronized (db) {
                for (JsonObject q : db.questions) {
                    if (!"1".equals(Db.str(q, "state")) || answers.size() == HOME_LIST_SIZE) continue;
                    JsonObject a = Db.pick(q, "expertName", "standardId", "standardName", "standardNo", "title");
                    a.addProperty("askAnswerId", Db.str(q, "questionId"));
                    a.addProperty("expertId", Db.str(q, "specialistId"));
                    a.addProperty("askContent", Db.str(q, "expertAskContent"));
                    JsonArray replies = q.has("list") ? q.getAsJsonArray("list") : new JsonArray();
                    a.addProperty("answerContent", replies.size() == 0 ? "" : Db.str(replies.get(0).getAsJsonObject(), "expertAskReplyContent"));
                    answers.add(a);
                }
            }
            o.add("expertAnswerList", answers);
            return Reply.ok(o);
        });
        s.post("expert/searchExpertAllListApp", req -> Reply.ok(Db.page(db.table("experts"), req)));
        s.post("expert/searchExpertHomePageApp", req -> {
            String uid = FavoriteApi.userId(db, req);
            JsonObject e = db.find("experts", "expertId", req.need("expertId"));
            if (e == null) return Reply.fail(-1, "专家不存在");
            Set<String> ids = new LinkedHashSet<>(Db.strings(e, "standardIds"));
            for (JsonObject m : db.table("media")) if (e.get("expertId").equals(m.get("expertId"))) ids.add(Db.str(m, "standardId"));
            JsonArray list = new JsonArray();
            for (String id : ids) {
                JsonObject st = standard(db, id);
                if (st == null) continue;
                JsonArray av = new JsonArray();
                for (JsonObject m : db.table("media")) {
                    if (e.get("expertId").equals(m.get("expertId")) && id.equals(Db.str(m, "standardId"))) av.add(media(db, m, uid));
                }
                st.add("avList", av);
                list.add(st);
            }
            JsonObject o = e.deepCopy();
            o.add("standardList", list);
            return Reply.ok(o);
        });
        s.post("read/searchAudioVideoDetailApp", req -> {
            String uid = FavoriteApi.userId(db, req);
            JsonObject m = db.find("media", "audioVideoId", req.need("audioVideoId"));
            if (m == null) return Reply.fail(-1, "音视频不存在");
            // other videos on the same standard, else by the same expert
            JsonArray relevant = new JsonArray();
            for (String field : new String[]{"standardId", "expertId"}) {
                if (relevant.size() > 0) break;
                for (JsonObject r : db.table("media")) {
                    if (r != m && "2".equals(Db.str(r, "audioVideoType")) && m.get(field).equals(r.get(field))) {
                        relevant.add(media(db, r, uid));
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.add("detail", media(db, m, uid));
            o.add("relevant", relevant);
            return Reply.ok(o);
        });

        s.post("expert/searchClassListApp", req -> Reply.ok(Db.page(standardClasses(db), req)));
        s.post("expert/searchClassVideoListApp", req -> {
            String uid = FavoriteApi.userId(db, req);
            JsonObject o = standard(db, req.need("standardId"));
            if (o == null) return Reply.fail(-1, "标准不存在");
            List<JsonObject> videos = new ArrayList<>();
            for (JsonObject c : db.rows("classes", "standardId", Db.str(o, "standardId"))) videos.add(classVideo(db, c, uid));
            o.add("pageView", Db.page(videos, req));
            return Reply.ok(o);
        });
        s.post("expert/searchClassDetailApp", req -> {
            JsonObject c = db.find("classes", "classId", req.need("classId"));
            if (c == null) return Reply.fail(-1, "课程不存在");
            JsonObject o = classVideo(db, c, FavoriteApi.userId(db, req));
            JsonArray related = new JsonArray();
            for (JsonObject r : db.rows("classes", "standardId", Db.str(c, "standardId"))) {
                if (r != c) related.add(Db.pick(r, "classId", "className", "coverAddress"));
            }
            o.add("list", related);
            return Reply.ok(o);
        });

        s.post("expert/searchStandardTrainAllApp", req -> Reply.ok(topics(db, req.opt("trainingTopicType"), Integer.MAX_VALUE)));
        s.post("expert/searchTrainingTopicDetailApp", req -> {
            String uid = FavoriteApi.userId(db, req);
            JsonObject t = db.find("topics", "trainingTopicId", req.need("topicId"));
            if (t == null) return Reply.fail(-1, "专题不存在");
            String id = Db.str(t, "trainingTopicId");
            List<JsonObject> lessons = new ArrayList<>();
            for (JsonObject l : db.rows("lessons", "topicId", id)) lessons.add(lesson(db, l, uid));
            JsonObject page = Db.page(lessons, req);
            page.addProperty("pageNow", Math.max(1, req.intOpt("page", 1)));
            page.addProperty("pageSize", 20);
            page.addProperty("pageCount", (lessons.size() + 19) / 20);
            JsonObject videos = new JsonObject();
            videos.addProperty("topicId", id);
            videos.addProperty("topicTitle", Db.str(t, "trainingTopicTitle"));
            videos.addProperty("introduction", Db.str(t, "trainingTopicIntroduction"));
            videos.addProperty("fileAddress", Db.str(t, "fileAddress"));
            videos.add("pageView", page);
            JsonObject o = new JsonObject();
            o.add("videoList", videos);
            JsonArray audios = new JsonArray(), packages = new JsonArray(), packs = new JsonArray();
            for (JsonObject a : db.rows("train_audios", "topicId", id)) audios.add(trainAudio(db, a, uid));
            for (JsonObject p : db.rows("packages", "topicId", id)) {
                packages.add(Db.pick(p, "topicPackageId", "topicPackageTitle", "coverAddress"));
            }
            for (JsonObject p : db.rows("lesson_packages", "topicId", id)) {
                JsonObject b = new JsonObject();
                b.add("topicPackageId", p.get("id"));
                b.add("topicPackageTitle", p.get("title"));
                b.add("coverAddress", p.get("image"));
                packs.add(b);
            }
            o.add("audioList", audios);
            o.add("packageList", packages);
            o.add("packList", packs);
            return Reply.ok(o);
        });
        s.post("expert/searchTtopicVideoDetailApp", req -> {
            String uid = FavoriteApi.userId(db, req);
            JsonObject l = db.find("lessons", "topicVideoId", req.need("topicVideoId"));
            if (l == null) return Reply.fail(-1, "视频不存在");
            JsonObject o = lesson(db, l, uid);
            JsonArray related = new JsonArray();
            for (JsonObject r : db.rows("lessons", "topicId", Db.str(l, "topicId"))) if (r != l) related.add(lesson(db, r, uid));
            o.add("list", related);
            return Reply.ok(o);
        });
        s.post("expert/searchTopicPackageDetailAPP", req -> {
            String uid = FavoriteApi.userId(db, req);
            JsonObject p = db.find("packages", "topicPackageId", req.need("topicPackageId"));
            if (p == null) return Reply.fail(-1, "套餐不存在");
            String id = Db.str(p, "topicPackageId");
            JsonObject o = p.deepCopy();
            o.remove("videoIds");
            o.remove("audioIds");
            o.addProperty("topicTitle", topicTitle(db, p));
            o.addProperty("isCollect", fav(db, uid, "9", id) ? "2" : "1");
            o.addProperty("isBuy", db.isBought(uid, TRAIN_PACKAGE, id) ? "2" : "1");
            JsonArray videos = new JsonArray(), audios = new JsonArray();
            for (String v : Db.strings(p, "videoIds")) videos.add(lesson(db, db.find("lessons", "topicVideoId", v), uid));
            for (String a : Db.strings(p, "audioIds")) audios.add(trainAudio(db, db.find("train_audios", "topicAudioId", a), uid));
            o.add("videoList", videos);
            o.add("audioList", audios);
            return Reply.ok(o);
        });
        s.post("expert/searchTtopicPackDetailAPP", req -> {
            String uid = FavoriteApi.userId(db, req);
            JsonObject p = db.find("lesson_packages", "id", req.need("topicPackId"));
            if (p == null) return Reply.fail(-1, "课程包不存在");
            String id = Db.str(p, "id");
            JsonObject data = Db.pick(p, "id", "title", "price", "image", "remark", "packstate", "introduction");
            data.addProperty("topicTitle", topicTitle(db, p));
            data.addProperty("collectType", "11");
            data.addProperty("isCollect", fav(db, uid, "11", id) ? "2" : "1");
            data.addProperty("isBuy", db.isBought(uid, LESSON_PACKAGE, id) ? "2" : "1");
            JsonObject o = new JsonObject();
            o.add("packData", data);
            o.add("searchStandardListForPack", cells(db, p, "standardIds", "standards", "standardId", "title", "fileAddress", null));
            o.add("searchBookListForPack", cells(db, p, "bookIds", "books", "bookId", "bookName", "fileAddress", null));
            o.add("searchCompanionListForPack", cells(db, p, "materialIds", "package_files", "id", "title", null, "fileId"));
            o.add("searchEnclosureListForPack", cells(db, p, "attachmentIds", "package_files", "id", "title", null, "fileId"));
            o.add("searchClassListForPack", cells(db, p, "classIds", "classes", "classId", "className", "coverAddress", "fileId"));
            o.add("searchVideoListForPack", cells(db, p, "videoIds", "media", "audioVideoId", "audioVideoName", "audioVideoPicture", "audioVideoFileId"));
            o.add("searchAudioListForPack", cells(db, p, "audioIds", "media", "audioVideoId", "audioVideoName", "audioVideoPicture", "audioVideoFileId"));
            o.add("searchCultivateListForPack", cells(db, p, "trainVideoIds", "lessons", "topicVideoId", "topicVideoTitle", "coverAddress", "fileId"));
            o.add("searchTrainAudioListForPack", cells(db, p, "trainAudioIds", "train_audios", "topicAudioId", "topicAudioTitle", null, "fileId"));
            o.add("searchBimVideoListForPack", cells(db, p, "bimVideoIds", "lessons", "topicVideoId", "topicVideoTitle", "coverAddress", "fileId"));
            return Reply.ok(o);
        });

        s.post("statistic/record", req -> {
            JsonObject r = new JsonObject();
            r.addProperty("userId", req.opt("userId", ""));
            r.addProperty("identify", req.intOpt("identify", 0));
            r.addProperty("sourceId", req.opt("sourceId"));
            r.addProperty("dataStr", req.opt("dataStr"));
            r.addProperty("duration", Long.parseLong(req.opt("duration", "0")));
            synchronized (db) {
                db.table("play_records").add(r);
            }
            return Reply.ok(new JsonObject());
        });
        s.get("media/", (path, q) -> {
            JsonObject f = db.find("media_files", "fileAddress", path);
            if (f == null) return null;
            String type = path.endsWith(".mp3") ? "audio/mpeg" : "video/mp4";
            return new Resource(type, ("kscecs " + type + " " + Db.str(f, "fileId")).getBytes(StandardCharsets.UTF_8));
        });
        // materials (?informationId=) and standard attachments (?fileId=) of lesson packages; other downloads of the same
        // path (without these) are left to whoever serves them
        s.get("personalCenter/downloadInformationApp", (path, q) -> {
            JsonObject f = q.containsKey("informationId") ? db.find("package_files", "id", q.get("informationId"))
                    : db.find("package_files", "fileId", q.get("fileId"));
            if (f == null) return null;
            return new Resource("application/octet-stream", ("建工标准资料：" + Db.str(f, "title")).getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The playback answer: the item's file when it is free or bought (alone or in a package), else -2. */
    private static Reply play(Db db, Req req, JsonObject item, int itemType, String idField, String priceField,
                              String fileField, String trainPackField, String lessonPackField) {
        String uid = FavoriteApi.userId(db, req);
        if (uid == null) return Reply.fail(-1, "请先登录");
        if (item == null) return Reply.fail(-1, "文件不存在");
        String id = Db.str(item, idField);
        boolean may = free(Db.str(item, priceField)) || db.isBought(uid, itemType, id)
                || inBoughtPackage(db, uid, "packages", "topicPackageId", TRAIN_PACKAGE, trainPackField, id)
                || inBoughtPackage(db, uid, "lesson_packages", "id", LESSON_PACKAGE, lessonPackField, id);
        if (!may) return Reply.fail(-2, "您尚未购买该内容");
        JsonObject f = db.find("media_files", "fileId", Db.str(item, fileField));
        if (f == null) return Reply.fail(-1, "文件不存在");
        return Reply.ok(Db.pick(f, "fileAddress", "source", "appld", "fileld"));
    }

    private static boolean inBoughtPackage(Db db, String uid, String table, String idField, int type, String field, String id) {
        if (field == null) return false;
        for (JsonObject p : db.table(table)) {
            if (Db.strings(p, field).contains(id) && db.isBought(uid, type, Db.str(p, idField))) return true;
        }
        return false;
    }

    static boolean free(String price) {
        try {
            return price == null || price.isEmpty() || Double.parseDouble(price) <= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean fav(Db db, String uid, String collectType, String id) {
        return uid != null && db.isFavorite(uid, collectType, id);
    }

    /** A training ("1") or BIM ("2") video by id. */
    private static JsonObject lesson(Db db, String id, String videoType) {
        JsonObject l = db.find("lessons", "topicVideoId", id);
        return l != null && videoType.equals(Db.str(l, "videoType")) ? l : null;
    }

    /** A media row as Media reads it: its standard, cover and the user's favourite. */
    private static JsonObject media(Db db, JsonObject m, String uid) {
        JsonObject o = m.deepCopy();
        JsonObject st = db.find("standards", "standardId", Db.str(m, "standardId"));
        o.addProperty("title", Db.str(st, "title"));
        o.addProperty("standardNo", Db.str(st, "standardNo"));
        o.addProperty("videoCoverPath", Db.str(m, "audioVideoPicture"));
        o.addProperty("isCollect", fav(db, uid, Db.str(m, "collectType"), Db.str(m, "audioVideoId")) ? "1" : "2");
        return o;
    }

    private static JsonObject classVideo(Db db, JsonObject c, String uid) {
        JsonObject o = c.deepCopy();
        JsonObject st = db.find("standards", "standardId", Db.str(c, "standardId"));
        o.addProperty("title", Db.str(st, "title"));
        o.addProperty("standardNo", Db.str(st, "standardNo"));
        o.addProperty("isCollection", fav(db, uid, "7", Db.str(c, "classId")) ? "1" : "2");
        return o;
    }

    private static JsonObject lesson(Db db, JsonObject l, String uid) {
        JsonObject o = l.deepCopy();
        o.addProperty("topicTitle", topicTitle(db, l));
        o.addProperty("state", Db.str(l, "isState"));
        o.addProperty("isCollection", fav(db, uid, Db.str(l, "collectType"), Db.str(l, "topicVideoId")) ? "1" : "2");
        return o;
    }

    private static JsonObject trainAudio(Db db, JsonObject a, String uid) {
        JsonObject o = a.deepCopy();
        o.addProperty("topicTitle", topicTitle(db, a));
        if (fav(db, uid, "8", Db.str(a, "topicAudioId"))) o.addProperty("collect", "1");
        return o;
    }

    private static String topicTitle(Db db, JsonObject row) {
        return Db.str(db.find("topics", "trainingTopicId", Db.str(row, "topicId")), "trainingTopicTitle");
    }

    /** A standard as the lists read it (Standard / StandardClass), or null. */
    private static JsonObject standard(Db db, String id) {
        JsonObject st = db.find("standards", "standardId", id);
        return st == null ? null : Db.pick(st, "standardId", "title", "standardNo", "fileAddress", "standardReleaseDate",
                "standardMaterialDate", "stdState", "isState", "organizationId", "organizationName");
    }

    /** The standards that have class videos, each with its videos' ids and names. */
    private static List<JsonObject> standardClasses(Db db) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject st : db.table("standards")) {
            JsonArray videos = new JsonArray();
            for (JsonObject c : db.rows("classes", "standardId", Db.str(st, "standardId"))) {
                videos.add(Db.pick(c, "classId", "className"));
            }
            if (videos.size() == 0) continue;
            JsonObject o = standard(db, Db.str(st, "standardId"));
            o.add("list", videos);
            list.add(o);
        }
        return list;
    }

    private static JsonArray newest(Db db, String uid, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : db.table("media")) if (type.equals(Db.str(m, "audioVideoType"))) list.add(m);
        list.sort(Comparator.comparing((JsonObject m) -> String.valueOf(Db.str(m, "createDate"))).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject m : list.subList(0, Math.min(HOME_LIST_SIZE, list.size()))) a.add(media(db, m, uid));
        return a;
    }

    private static JsonArray topics(Db db, String type, int max) {
        JsonArray a = new JsonArray();
        for (JsonObject t : db.table("topics")) {
            if ((type == null || type.equals(Db.str(t, "trainingTopicType"))) && a.size() < max) a.add(t);
        }
        return a;
    }

    /** The contents of a lesson package of one kind, as LessonPackageDetailCellInfo reads them. */
    private static JsonArray cells(Db db, JsonObject pack, String idsField, String table, String idField, String titleField,
                                   String coverField, String fileField) {
        JsonArray a = new JsonArray();
        for (String id : Db.strings(pack, idsField)) {
            JsonObject r = db.find(table, idField, id);
            if (r == null) continue;
            JsonObject c = new JsonObject();
            c.addProperty("id", id);
            c.addProperty("title", Db.str(r, titleField));
            if (coverField != null) c.addProperty("coverAddress", Db.str(r, coverField));
            if (fileField != null) c.addProperty("fileId", Db.str(r, fileField));
            c.addProperty("fileAddress", Db.str(r, "fileAddress"));
            if ("standards".equals(table)) c.addProperty("collectType", "2".equals(Db.str(r, "stdState")) ? "2" : "1");
            a.add(c);
        }
        return a;
    }
}
