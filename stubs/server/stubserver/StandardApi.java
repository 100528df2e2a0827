/*
 * Stub backend server (see StubServer): standards: detail, access, editions, specialists, materials, reading, notes, sharing. Not part of the app.
 *
 * Seeds: standards (own standards have stdState "1", third-party ones "2"; editionGroup joins the editions of one
 * standard, relatedBooks / relatedStandards list the related items, trialPages how many page images a third-party
 * standard shows before it is bought), standard_chapters (chapters "3", sections "3.1" and clauses "3.1.1" or "1.0.1"
 * as HTML, a clause's interpretation, mediaIds and classIds), standard_pages (page images of third-party standards),
 * organizations, materials, attachments and question_rules (the rules of asking a specialist and the prices offered).
 * Stores: notes, oppugns (copyright objections) and standard_questions (the questions put to specialists, the same
 * rows as Db.questions, so that the item registry finds them as item type 2). Experts, media and classes are MediaApi's
 * seeds, read here. A standard may be read when it is free or bought, or, for own standards, by a member (isVip);
 * otherwise the reader gets the first chapter only with its interpretations locked, and the first trialPages pages.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;
import stubserver.StubServer.Resource;
import stubserver.StubServer.Upload;

final class StandardApi implements StubServer.Module {
    static final int STANDARD = 1, QUESTION = 2, MATERIAL = 6, THIRD_PARTY = 9, ATTACHMENT = 11;
    /** Fields of a standard row that only the server reads. */
    private static final String[] INTERNAL = {"editionGroup", "relatedBooks", "relatedStandards", "trialPages"};
    private static byte[] image;

    @Override
    public void register(StubServer s, Db db) {
        db.item(STANDARD, "standards", "standardId", "title", "salePrice");
        db.item(THIRD_PARTY, "standards", "standardId", "title", "salePrice");
        db.item(MATERIAL, "materials", "informationId", "informationName", "informationPrice");
        db.item(ATTACHMENT, "attachments", "standardFileId", "standardFileName", "salePrice");
        db.item(QUESTION, "standard_questions", "questionId", "expertAskContent", "expertAskCost");
        // the access check of the detail screen: 1 own standard, 5 third-party standard
        HomeApi.PLAYBACK.put("1", req -> access(db, req, false));
        HomeApi.PLAYBACK.put("5", req -> access(db, req, true));

        s.post("standard/searchStandardDetailApp", req -> detail(db, req, false));
        s.post("standard/searchOutStandardApp", req -> detail(db, req, true));
        s.post("standard/searchStandardRightApp", req -> {
            JsonObject st = standard(db, req.need("standardId"), false);
            if (st == null) return Reply.fail(-1, "标准不存在");
            String id = Db.str(st, "standardId");
            JsonArray editions = new JsonArray();
            for (JsonObject r : db.table("standards")) {
                if (r != st && Db.str(st, "editionGroup") != null && Db.str(st, "editionGroup").equals(Db.str(r, "editionGroup"))) {
                    JsonObject e = new JsonObject();
                    e.addProperty("listEdition", Db.str(r, "standardNo") + " " + Db.str(r, "title"));
                    e.addProperty("listEditionId", Db.str(r, "standardId"));
                    editions.add(e);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("isExpert", experts(db, id, false).isEmpty() ? "0" : "1");
            o.addProperty("isAnswer", experts(db, id, true).isEmpty() ? "0" : "1");
            o.addProperty("isEdition", editions.size() == 0 ? "0" : "1");
            o.addProperty("isData", db.rows("materials", "standardId", id).isEmpty() ? "0" : "1");
            o.addProperty("isCommunity", "0");
            o.add("listEdition", editions);
            return Reply.ok(o);
        });
        s.post("standard/searchExpertNotesApp", req -> Reply.ok(Db.str(db.table("question_rules").get(0), "rules")));
        s.post("standard/searchFamousExpertApp", req -> {
            String uid = FavoriteApi.userId(db, req), id = req.need("standardId");
            if (db.find("standards", "standardId", id) == null) return Reply.fail(-1, "标准不存在");
            JsonArray list = new JsonArray();
            for (JsonObject e : experts(db, id, false)) {
                JsonObject o = e.deepCopy();
                JsonArray av = new JsonArray();
                for (JsonObject m : db.rows("media", "standardId", id)) {
                    if (e.get("expertId").equals(m.get("expertId"))) av.add(media(db, m, uid));
                }
                o.add("avList", av);
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return Reply.ok(o);
        });
        s.post("read/askExpertApp", req -> {
            String id = req.need("standardId");
            if (db.find("standards", "standardId", id) == null) return Reply.fail(-1, "标准不存在");
            JsonArray money = new JsonArray();
            for (JsonElement p : db.table("question_rules").get(0).getAsJsonArray("prices")) {
                JsonObject m = new JsonObject();
                m.add("money", p);
                money.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("expert", Db.array(experts(db, id, true)));
            o.add("money", money);
            return Reply.ok(o);
        });
        s.post("read/buildOrderApp", req -> buildOrder(db, req));
        s.post("read/searchRelevantDataApp", req -> {
            String uid = FavoriteApi.userId(db, req), id = req.need("standardId");
            JsonObject st = db.find("standards", "standardId", id);
            if (st == null) return Reply.fail(-1, "标准不存在");
            Map<String, JsonObject> byExpert = new LinkedHashMap<>();
            for (JsonObject m : db.rows("materials", "standardId", id)) {
                JsonObject g = byExpert.get(Db.str(m, "expertId"));
                if (g == null) {
                    JsonObject e = db.find("experts", "expertId", Db.str(m, "expertId"));
                    g = Db.pick(e, "expertId", "expertName", "expertIntroduce");
                    g.addProperty("expertHeadPath", Db.str(e, "expertHead"));
                    g.add("relevantData", new JsonArray());
                    byExpert.put(Db.str(m, "expertId"), g);
                }
                JsonObject o = m.deepCopy();
                o.addProperty("title", Db.str(st, "title"));
                o.addProperty("standardNo", Db.str(st, "standardNo"));
                o.addProperty("isCollection", fav(db, uid, "3", Db.str(m, "informationId")) ? "1" : "0");
                g.getAsJsonArray("relevantData").add(o);
            }
            return Reply.ok(Db.array(new ArrayList<>(byExpert.values())));
        });
        s.post("standard/searchOutStandardInstitutionApp", req -> {
            JsonObject org = db.find("organizations", "organizationId", req.need("organizationId"));
            if (org == null) return Reply.fail(-1, "机构不存在");
            JsonObject o = org.deepCopy();
            JsonArray list = new JsonArray();
            for (JsonObject r : db.rows("standards", "organizationId", Db.str(org, "organizationId"))) list.add(brief(r));
            o.add("relevantStdMechanismList", list);
            return Reply.ok(o);
        });
        s.post("standard/searchOutStandardReadApp", req -> {
            JsonObject st = standard(db, req.need("standardId"), true);
            if (st == null) return Reply.fail(-1, "标准不存在");
            List<JsonObject> pages = db.rows("standard_pages", "standardId", Db.str(st, "standardId"));
            int readable = mayRead(db, db.user(req), st) ? pages.size() : st.get("trialPages").getAsInt();
            JsonArray list = new JsonArray();
            for (int i = 0; i < pages.size(); i++) {
                JsonObject p = pages.get(i).deepCopy();
                p.addProperty("picIsRead", i < readable ? "1" : "0");
                list.add(p);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return Reply.ok(o);
        });
        s.post("standard/createOppugnApp", req -> {
            JsonObject u = db.user(req);
            if (u == null) return Reply.fail(-1, "请先登录");
            JsonObject st = standard(db, req.need("standardId"), true);
            if (st == null) return Reply.fail(-1, "标准不存在");
            Upload f = req.files.get("file");
            if (f == null || f.bytes.length == 0) return Reply.fail(-1, "请上传证明文件");
            String person = req.opt("questionUserName", ""), phone = req.opt("questionHandlePhone", ""),
                    mail = req.opt("questionHandleMail", "");
            if (person.isEmpty() || phone.isEmpty() || mail.isEmpty()) return Reply.fail(-1, "请填写姓名、电话和邮箱");
            JsonObject o = new JsonObject();
            o.addProperty("questionId", db.newId());
            o.addProperty("userId", Db.str(u, "userId"));
            o.addProperty("standardId", Db.str(st, "standardId"));
            o.addProperty("title", Db.str(st, "title"));
            o.addProperty("standardNo", Db.str(st, "standardNo"));
            o.addProperty("questionUserName", person);
            o.addProperty("questionHandlePhone", phone);
            o.addProperty("questionHandleMail", mail);
            o.addProperty("questionReason", req.opt("questionReason", ""));
            o.addProperty("fileName", req.opt("originalFilename", fileName(f)));
            o.addProperty("filePath", "files/" + store(db, f));
            o.addProperty("questionState", "1");
            o.addProperty("questionHandleOpinion", "");
            o.addProperty("createDatetime", now());
            synchronized (db) {
                db.table("oppugns").add(o);
            }
            return Reply.ok(new JsonObject());
        });

        s.post("stdRead/searchTocInfoApp", req -> {
            JsonObject st = standard(db, req.need("standardId"), false);
            if (st == null) return Reply.fail(-1, "标准不存在");
            JsonArray toc = new JsonArray();
            List<JsonObject> chapters = db.rows("standard_chapters", "standardId", Db.str(st, "standardId"));
            for (JsonObject c : chapters) {
                if (parts(c) != 1) continue;
                JsonObject o = Db.pick(c, "chapterId", "title");
                JsonArray children = new JsonArray();
                for (JsonObject c2 : chapters) {
                    if (parts(c2) == 2 && parent(c2).equals(Db.str(c, "chapterId"))) children.add(Db.pick(c2, "chapterId", "title"));
                }
                if (children.size() > 0) o.add("twoChapter", children);
                toc.add(o);
            }
            return Reply.ok(toc);
        });
        s.post("stdRead/searchStdReadDetailApp", req -> chapter(db, req));
        s.post("stdRead/searchOtherRelationAVListApp", req -> {
            String id = req.need("standardId");
            if (db.find("standards", "standardId", id) == null) return Reply.fail(-1, "标准不存在");
            List<String> ids = new ArrayList<>();
            for (JsonObject m : db.rows("media", "standardId", id)) ids.add(Db.str(m, "audioVideoId"));
            JsonObject o = new JsonObject();
            addMedia(db, o, ids);
            o.add("classList", classes(db, db.rows("classes", "standardId", id)));
            return Reply.ok(o);
        });

        s.post("personalCenter/createNote", req -> {
            JsonObject u = db.user(req);
            if (u == null) return Reply.fail(-1, "请先登录");
            String content = req.opt("content", "");
            if (content.replaceAll("<[^>]*>", "").trim().isEmpty() && !content.contains("<img")) {
                return Reply.fail(-1, "笔记内容不能为空");
            }
            String noteId = req.opt("noteId");
            synchronized (db) {
                if (noteId != null && !noteId.isEmpty()) {
                    JsonObject n = note(db, Db.str(u, "userId"), noteId);
                    if (n == null) return Reply.fail(-1, "笔记不存在");
                    n.addProperty("content", content);
                    return Reply.ok(n.deepCopy());
                }
                JsonObject st = db.find("standards", "standardId", req.need("standardId"));
                JsonObject c = st == null ? null : chapterRow(db, Db.str(st, "standardId"), req.need("chapterId"));
                if (c == null) return Reply.fail(-1, "条文不存在");
                JsonObject n = new JsonObject();
                n.addProperty("noteId", db.newId());
                n.addProperty("userId", Db.str(u, "userId"));
                n.addProperty("standardId", Db.str(st, "standardId"));
                n.addProperty("standardName", Db.str(st, "title"));
                n.addProperty("standardNo", Db.str(st, "standardNo"));
                n.addProperty("chapterId", Db.str(c, "chapterId"));
                n.addProperty("chapterIdLike", Db.str(c, "title"));
                n.addProperty("clause", String.valueOf(Db.str(c, "content")).replaceAll("<[^>]*>", ""));
                n.addProperty("content", content);
                n.addProperty("type", req.opt("type", "2"));
                n.addProperty("createDatetime", now());
                db.table("notes").add(n);
                return Reply.ok(n.deepCopy());
            }
        });
        s.post("personalCenter/removeNoteApp", req -> {
            JsonObject u = db.user(req);
            if (u == null) return Reply.fail(-1, "请先登录");
            synchronized (db) {
                JsonObject n = note(db, Db.str(u, "userId"), req.need("noteId"));
                if (n == null) return Reply.fail(-1, "笔记不存在");
                db.table("notes").remove(n);
            }
            return Reply.ok("删除成功");
        });
        s.post("common/noteImage/upload", req -> {
            if (db.user(req) == null) return Reply.fail(-1, "请先登录");
            Upload f = req.files.get("upload");
            if (f == null || f.bytes.length == 0) return Reply.fail(-1, "请选择图片");
            JsonObject o = new JsonObject();
            o.addProperty("url", "files/" + store(db, f));
            return Reply.ok(o);
        });
        s.post("personalCenter/fileUploadApp", req -> {
            if (db.user(req) == null) return Reply.fail(-1, "请先登录");
            Upload f = req.files.get("file");
            if (f == null || f.bytes.length == 0) return Reply.fail(-1, "请选择文件");
            JsonObject o = new JsonObject();
            o.addProperty("filePath", "files/" + store(db, f));
            o.addProperty("fileLength", PersonalApi.fileLength(f));
            JsonArray a = new JsonArray();
            a.add(o);
            return Reply.ok(a);
        });
        // the images of chapters, clauses and third-party pages
        s.get("stdimg/", (path, q) -> referenced(db, path) ? new Resource("image/png", image()) : null);
    }

    /** The access check: 0 when the user may read the standard, -2 when it is not bought. */
    private static Reply access(Db db, Req req, boolean third) {
        JsonObject st = standard(db, req.need("fileId"), third);
        if (st == null) return Reply.fail(-1, "标准不存在");
        return mayRead(db, db.user(req), st) ? Reply.ok(new JsonObject()) : Reply.fail(-2, "您尚未购买该标准");
    }

    private static Reply detail(Db db, Req req, boolean third) {
        String uid = FavoriteApi.userId(db, req);
        JsonObject st = standard(db, req.need("standardId"), third);
        if (st == null) return Reply.fail(-1, "标准不存在");
        String id = Db.str(st, "standardId");
        JsonObject o = st.deepCopy();
        for (String f : INTERNAL) o.remove(f);
        o.addProperty("isCollection", fav(db, uid, third ? "5" : "1", id) ? "1" : "0");
        JsonArray list = new JsonArray();
        for (String b : Db.strings(st, "relatedBooks")) {
            JsonObject r = db.find("books", "bookId", b);
            if (r != null) list.add(bookOrStandard(b, Db.str(r, "bookName"), Db.str(r, "bookAuthor"), Db.str(r, "fileAddress"), "1"));
        }
        for (String r2 : Db.strings(st, "relatedStandards")) {
            JsonObject r = db.find("standards", "standardId", r2);
            if (r != null) list.add(bookOrStandard(r2, Db.str(r, "title"), Db.str(r, "standardNo"), Db.str(r, "fileAddress"), "2"));
        }
        o.add("list", list);
        JsonArray listOut = new JsonArray();
        if (third) {
            for (JsonObject r : db.rows("standards", "organizationId", Db.str(st, "organizationId"))) if (r != st) listOut.add(brief(r));
        }
        o.add("listOut", listOut);
        JsonArray videos = new JsonArray();
        for (JsonObject m : db.rows("media", "standardId", id)) if ("2".equals(Db.str(m, "audioVideoType"))) videos.add(media(db, m, uid));
        o.add("mapList", videos);
        o.add("classList", classes(db, db.rows("classes", "standardId", id)));
        return Reply.ok(o);
    }

    /** A question put to a specialist: stored as waiting ("0") with its order, unpaid (1). */
    private static Reply buildOrder(Db db, Req req) {
        JsonObject u = db.user(req);
        if (u == null) return Reply.fail(-1, "请先登录");
        JsonObject st = db.find("standards", "standardId", req.need("standardId"));
        if (st == null) return Reply.fail(-1, "标准不存在");
        JsonObject expert = null;
        for (JsonObject e : experts(db, Db.str(st, "standardId"), true)) if (e.get("expertId").getAsString().equals(req.opt("expertId"))) expert = e;
        if (expert == null) return Reply.fail(-1, "该专家不解答此标准的问题");
        String desc = req.opt("questionDesc", "").trim();
        if (desc.isEmpty()) return Reply.fail(-1, "请输入问题内容");
        double price;
        try {
            price = Double.parseDouble(req.opt("questionPrice", ""));
        } catch (NumberFormatException e) {
            price = 0;
        }
        if (price < 10) return Reply.fail(-1, "提问价格不能低于10元");
        String questionId = db.newId(), orderId = db.newId(), now = now();
        JsonObject q = new JsonObject();
        q.addProperty("questionId", questionId);
        q.addProperty("expertAskId", questionId);
        q.addProperty("userId", Db.str(u, "userId"));
        q.addProperty("userName", Db.str(u, "nickName"));
        q.addProperty("specialistId", Db.str(expert, "expertId"));
        q.addProperty("expertName", Db.str(expert, "expertName"));
        q.addProperty("state", "0");
        q.addProperty("expertAskState", "1");
        q.addProperty("expertAskPayState", "1");
        q.addProperty("standardId", Db.str(st, "standardId"));
        q.addProperty("standardName", Db.str(st, "title"));
        q.addProperty("title", Db.str(st, "title"));
        q.addProperty("standardNo", Db.str(st, "standardNo"));
        q.addProperty("expertAskContent", desc);
        q.addProperty("expertAskCost", req.opt("questionPrice"));
        q.addProperty("expertConsultDirection", req.opt("questionDirection", "1"));
        q.addProperty("expertAskCreateDatetime", now);
        q.addProperty("orderId", orderId);
        q.add("list", new JsonArray());
        JsonObject item = new JsonObject();
        item.addProperty("orderChildId", db.newId());
        item.addProperty("orderChildTypeId", questionId);
        item.addProperty("orderChildType", QUESTION);
        item.addProperty("orderChildState", "1");
        item.addProperty("orderChildMoney", price);
        item.addProperty("orderChildNum", 1);
        item.add("ware", q.deepCopy());
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("orderNo", "Q" + now.replaceAll("\\D", "") + questionId);
        order.addProperty("userId", Db.str(u, "userId"));
        order.addProperty("orderState", 1);
        order.addProperty("orderDatetime", now);
        order.addProperty("orderMoney", price);
        order.add("childOrderEntities", items);
        synchronized (db) {
            db.questions.add(q);
            db.table("standard_questions").add(q);
            db.orders.add(order);
        }
        return Reply.ok(orderId);
    }

    /**
     * One part of a standard for the reader: the chapter with the section asked for (a compiled id "3,3.1", a
     * chapter, a section, or a clause to locate) and its clauses. Without access only the first chapter is given.
     */
    private static Reply chapter(Db db, Req req) {
        JsonObject u = db.user(req);
        String uid = u == null ? null : Db.str(u, "userId");
        JsonObject st = standard(db, req.need("standardId"), false);
        if (st == null) return Reply.fail(-1, "标准不存在");
        String id = Db.str(st, "standardId"), cid = req.need("chapterId");
        cid = cid.substring(cid.lastIndexOf(',') + 1);
        JsonObject row = chapterRow(db, id, cid);
        if (row == null) return Reply.fail(-1, "章节不存在");
        List<JsonObject> chapters = db.rows("standard_chapters", "standardId", id);
        String section = parts(row) == 3 ? parent(row) : cid, top = cid.split("\\.")[0];
        if (section.equals(top)) {
            for (JsonObject c : chapters) if (parts(c) == 2 && parent(c).equals(top)) {
                section = Db.str(c, "chapterId");
                break;
            }
        }
        boolean may = mayRead(db, u, st);
        if (!may && !top.equals(Db.str(chapters.get(0), "chapterId"))) return Reply.fail(-2, "试读已结束，购买后可阅读全文");
        JsonObject root = clause(db, chapterRow(db, id, top), may, uid);
        JsonArray clauses = new JsonArray();
        for (JsonObject c : chapters) if (parts(c) == 3 && parent(c).equals(section)) clauses.add(clause(db, c, may, uid));
        if (section.equals(top)) {
            root.add("threeChapter", clauses);
        } else {
            JsonObject two = clause(db, chapterRow(db, id, section), may, uid);
            two.add("threeChapter", clauses);
            JsonArray twos = new JsonArray();
            twos.add(two);
            root.add("twoChapter", twos);
        }
        return Reply.ok(root);
    }

    /** A chapter row as ChapterDetailEntity reads it: the interpretation locked ("") without access, media, note, favourite. */
    private static JsonObject clause(Db db, JsonObject c, boolean may, String uid) {
        JsonObject o = Db.pick(c, "chapterId", "title", "content");
        if (c.has("interpretation")) o.addProperty("clause", may ? Db.str(c, "interpretation") : "");
        addMedia(db, o, Db.strings(c, "mediaIds"));
        List<JsonObject> cls = new ArrayList<>();
        for (String classId : Db.strings(c, "classIds")) if (db.find("classes", "classId", classId) != null) cls.add(db.find("classes", "classId", classId));
        o.add("classList", classes(db, cls));
        o.addProperty("isCollection", uid != null && db.isFavorite(uid, "10", Db.str(c, "chapterId"), Db.str(c, "standardId")));
        synchronized (db) {
            for (JsonObject n : db.table("notes")) {
                if (n.get("userId").getAsString().equals(uid) && n.get("standardId").equals(c.get("standardId"))
                        && n.get("chapterId").equals(c.get("chapterId"))) {
                    o.addProperty("noteId", Db.str(n, "noteId"));
                    o.addProperty("note", Db.str(n, "content"));
                    o.addProperty("isNote", true);
                }
            }
        }
        return o;
    }

    /** audioList and videoList (ChapterMedia) of the given media. */
    private static void addMedia(Db db, JsonObject o, List<String> ids) {
        JsonArray audios = new JsonArray(), videos = new JsonArray();
        for (String mid : ids) {
            JsonObject m = db.find("media", "audioVideoId", mid);
            if (m == null) continue;
            JsonObject c = Db.pick(m, "audioVideoId", "audioVideoType", "expertName");
            c.addProperty("audioName", Db.str(m, "audioVideoName"));
            c.addProperty("fileId", Db.str(m, "audioVideoFileId"));
            c.addProperty("coverFileAddress", Db.str(m, "audioVideoPicture"));
            ("1".equals(Db.str(m, "audioVideoType")) ? audios : videos).add(c);
        }
        o.add("audioList", audios);
        o.add("videoList", videos);
    }

    private static JsonArray classes(Db db, List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject c : rows) a.add(Db.pick(c, "classId", "className", "coverAddress", "classPrice", "isState"));
        return a;
    }

    /** A media row as Media reads it, with the user's favourite. */
    private static JsonObject media(Db db, JsonObject m, String uid) {
        JsonObject o = m.deepCopy();
        o.addProperty("videoCoverPath", Db.str(m, "audioVideoPicture"));
        o.addProperty("isCollection", fav(db, uid, Db.str(m, "collectType"), Db.str(m, "audioVideoId")) ? "1" : "0");
        return o;
    }

    /** The specialists of a standard: those interpreting it, or (answering) those answering questions on it. */
    private static List<JsonObject> experts(Db db, String standardId, boolean answering) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : db.table("experts")) {
            if (Db.strings(e, "standardIds").contains(standardId) && e.get(answering ? "isAnswerExpert" : "isInterpretExpert").getAsInt() == 1) {
                list.add(e);
            }
        }
        return list;
    }

    /** An own (third false) or third-party (true) standard by id, or null. */
    private static JsonObject standard(Db db, String id, boolean third) {
        JsonObject st = db.find("standards", "standardId", id);
        return st != null && third == "2".equals(Db.str(st, "stdState")) ? st : null;
    }

    static boolean mayRead(Db db, JsonObject user, JsonObject st) {
        if (free(Db.str(st, "salePrice"))) return true;
        if (user == null) return false;
        boolean third = "2".equals(Db.str(st, "stdState"));
        return db.isBought(Db.str(user, "userId"), third ? THIRD_PARTY : STANDARD, Db.str(st, "standardId"))
                || !third && "true".equalsIgnoreCase(Db.str(user, "isVip"));
    }

    private static boolean free(String price) {
        try {
            return price == null || price.isEmpty() || Double.parseDouble(price) <= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean fav(Db db, String uid, String collectType, String id) {
        return uid != null && collectType != null && db.isFavorite(uid, collectType, id);
    }

    private static JsonObject brief(JsonObject st) {
        return Db.pick(st, "standardId", "title", "standardNo", "fileAddress", "stdState", "isState");
    }

    private static JsonObject bookOrStandard(String id, String name, String no, String cover, String isBook) {
        JsonObject o = new JsonObject();
        o.addProperty("bookOrStandardId", id);
        o.addProperty("bookOrStandardName", name);
        o.addProperty("authorOrStandardNo", no);
        o.addProperty("fileAddress", cover);
        o.addProperty("isBook", isBook);
        return o;
    }

    private static JsonObject chapterRow(Db db, String standardId, String chapterId) {
        for (JsonObject c : db.rows("standard_chapters", "standardId", standardId)) if (chapterId.equals(Db.str(c, "chapterId"))) return c;
        return null;
    }

    private static int parts(JsonObject c) {
        return Db.str(c, "chapterId").split("\\.").length;
    }

    /** The chapter or section a section or clause belongs to: "3.1" of "3.1.2", "1" of "1.0.1", "3" of "3.1". */
    private static String parent(JsonObject c) {
        String[] p = Db.str(c, "chapterId").split("\\.");
        return p.length == 2 || "0".equals(p[1]) ? p[0] : p[0] + "." + p[1];
    }

    private static JsonObject note(Db db, String userId, String noteId) {
        for (JsonObject n : db.table("notes")) {
            if (noteId.equals(Db.str(n, "noteId")) && userId.equals(Db.str(n, "userId"))) return n;
        }
        return null;
    }

    /** Keeps an uploaded file in Db.uploads under a new name (served at files/<name>) and answers the name. */
    static String store(Db db, Upload f) {
        String original = fileName(f);
        String name = db.newId() + (original.contains(".") ? original.substring(original.lastIndexOf('.')) : "");
        synchronized (db) {
            db.uploads.put(name, new Upload(name, original, URLConnection.guessContentTypeFromName(original), f.bytes));
        }
        return name;
    }

    private static String fileName(Upload f) {
        String n = f.fileName == null ? "" : URLDecoder.decode(f.fileName, StandardCharsets.UTF_8);
        return n.substring(n.lastIndexOf('/') + 1);
    }

    private static boolean referenced(Db db, String path) {
        if (db.find("standard_pages", "picAddress", path) != null) return true;
        for (String t : new String[]{"standard_chapters", "standards"}) {
            for (JsonObject o : db.table(t)) if (o.toString().contains(path)) return true;
        }
        return false;
    }

    private static synchronized byte[] image() throws IOException {
        if (image == null) {
            BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 240; x++) for (int y = 0; y < 160; y++) img.setRGB(x, y, (x / 20 + y / 20) % 2 == 0 ? 0xE0E0E0 : 0x1E6FD9);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            image = out.toByteArray();
        }
        return image;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
