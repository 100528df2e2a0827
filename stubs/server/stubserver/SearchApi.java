/*
 * Stub backend server (see StubServer): search, classification, announcements, new standards and the
 * knowledge community's sign-on. Not part of the app.
 *
 * Seeds: classification (the tree of the Classification tab and the advanced search: five roots "1".."5", children in
 * "list"), standards' classificationIds (the leaves a standard belongs to; books, clauses, media and Q&A belong where
 * their standard does), standard_chapters' compulsory ("1" = mandatory clause, as StandardInnerSearchActivity reads
 * it), notices, and qa (the public answered questions; answered questions of Db.questions count as public too).
 * Keyword hits are marked <font color> in the fields the app shows as HTML; names sort in pinyin order.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;
import stubserver.StubServer.Resource;

final class SearchApi implements StubServer.Module {
    static final int NEW_LIST_SIZE = 9;
    /** orderByAttribute -> the record field it sorts on, for the standard and clause lists. */
    private static final Map<String, String> STANDARD_ORDER = Map.of("numOrder", "standardNumer", "nameOrder", "standardtTitle",
            "releaseDateOrder", "resultReleaseDate", "materialDateOrder", "resultMaterialDate");

    @Override
    public void register(StubServer s, Db db) {
        s.post("common/searchClassificationApp", req -> {
            JsonObject node = node(db.table("classification"), req.need("searchClassificationId"));
            return node == null ? Reply.fail(-1, "分类不存在") : Reply.ok(node.getAsJsonArray("list").deepCopy());
        });
        s.post("common/searchListApp", req -> list(db, req));
        s.post("common/searchAdvancedResourcesListApp", req -> {
            String uid = uid(db, req);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject st : db.table("standards")) {
                if (has(Db.str(st, "title"), req.opt("standardTitle", "")) && has(Db.str(st, "standardNo"), req.opt("standardNo", ""))
                        && has(Db.str(st, "issuedDep"), req.opt("issuedDep", "")) && has(Db.str(st, "proposeDep"), req.opt("proposeDep", ""))
                        && has(Db.str(st, "chiefEditorDep"), req.opt("compileDep", "")) && has(Db.str(st, "draftPerson"), req.opt("draftPerson", ""))
                        && between(Db.str(st, "standardReleaseDate"), req.opt("standardReleaseStartDate", ""), req.opt("standardReleaseEndDate", ""))
                        && between(Db.str(st, "standardMaterialDate"), req.opt("standardMaterialStartDate", ""), req.opt("standardMaterialEndDate", ""))
                        && filter(db, req, st, "standardState", "proClassifySecond", "manageClassifySecond", "objectClassifySecond", "hotClassifySecond")) {
                    rows.add(standard(db, st, uid));
                }
            }
            sort(rows, STANDARD_ORDER.get(req.opt("orderByAttribute", "")), req.opt("order"));
            return Reply.ok(Db.page(rows, req));
        });
        s.post("common/searchstandardClauseListApp", req -> {
            JsonObject st = db.find("standards", "standardId", req.need("standardId"));
            if (st == null) return Reply.fail(-1, "标准不存在");
            String kw = req.opt("keyword", "").trim();
            List<JsonObject> rows = clauses(db, st, "mandatoryDtandard".equals(req.opt("menuType")), uid(db, req));
            rows.removeIf(r -> !has(Db.str(r, "resultContent"), kw));
            JsonObject page = Db.page(rows, req);
            for (JsonElement e : page.getAsJsonArray("records")) mark(e.getAsJsonObject(), kw, "resultContent");
            return Reply.ok(page);
        });
        s.post("expert/searchAskAnswerDetailApp", req -> {
            String id = req.need("askAnswerId");
            List<JsonObject> all = qas(db);
            JsonObject qa = null;
            for (JsonObject q : all) if (id.equals(Db.str(q, "askAnswerId"))) qa = q;
            if (qa == null) return Reply.fail(-1, "问答不存在");
            JsonObject o = qa.deepCopy();
            o.addProperty("title", Db.str(qa, "standardtTitle"));
            o.addProperty("standardNo", Db.str(qa, "standardNumer"));
            JsonArray related = new JsonArray();
            for (JsonObject q : all) {
                if (q != qa && Objects.equals(Db.str(qa, "standardId"), Db.str(q, "standardId"))) related.add(Db.pick(q, "askAnswerId", "askContent"));
            }
            o.add("askContents", related);
            return Reply.ok(o);
        });

        s.post("notice/searchStdNoticeListApp", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : db.table("notices")) {
                if (!has(Db.str(n, "stdNoticeHeadlines"), req.opt("searchHeadlines", "").trim())) continue;
                JsonObject o = Db.pick(n, "stdNoticeId", "stdNoticeHeadlines", "stdNoticeDate");
                o.addProperty("standardNo", Db.str(db.find("standards", "standardId", Db.str(n, "standardId")), "standardNo"));
                rows.add(o);
            }
            rows.sort(Comparator.comparing((JsonObject o) -> Db.str(o, "stdNoticeDate")).reversed());
            return Reply.ok(Db.page(rows, req));
        });
        s.post("notice/searchStdNoticeDetailApp", req -> {
            JsonObject n = db.find("notices", "stdNoticeId", req.need("stdNoticeId"));
            if (n == null) return Reply.fail(-1, "公告不存在");
            JsonObject o = n.deepCopy();
            JsonObject st = db.find("standards", "standardId", Db.str(n, "standardId"));
            if (st != null && "2".equals(Db.str(st, "stdState"))) o.remove("standardId"); // the detail call serves no third-party one
            o.addProperty("title", Db.str(st, "title"));
            o.addProperty("standardNo", Db.str(st, "standardNo"));
            return Reply.ok(o);
        });
        s.post("standard/searchStandardNewListApp", req -> {
            JsonObject o = new JsonObject();
            o.add("newList", newest(db, "1", "standardReleaseDate"));
            o.add("implList", newest(db, "1", "standardMaterialDate"));
            o.add("outList", newest(db, "2", "standardReleaseDate"));
            return Reply.ok(o);
        });

        // the knowledge community's sign-on (a GET on the forum host, answered as BaseResponse<String>) and its page
        s.get("common/loginCommunityIndexApp.action", (path, q) -> {
            JsonObject u = db.find("users", "userId", q.get("userId"));
            JsonObject o = new JsonObject();
            o.addProperty("code", u == null ? -1 : 0);
            o.addProperty("message", u == null ? "请先登录" : "成功");
            if (u != null) o.addProperty("data", s.baseUrl() + "community/index.action?userId=" + Db.str(u, "userId"));
            return new Resource("application/json;charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        });
        s.get("community/index.action", (path, q) -> {
            JsonObject u = db.find("users", "userId", q.get("userId"));
            return u == null ? null : Resource.html("知识社区", "<p>" + Db.str(u, "nickName") + "，欢迎来到知识社区。</p>");
        });
    }

    /** common/searchListApp: one kind of resource by menuType, matched, filtered, sorted and paged. */
    private static Reply list(Db db, Req req) {
        String type = req.opt("menuType", ""), uid = uid(db, req), kw = req.opt("keyword", "").trim();
        List<JsonObject> rows = new ArrayList<>();
        String[] match, marked;
        Map<String, String> order;
        switch (type) {
            case "standardNorm":
                for (JsonObject st : db.table("standards")) rows.add(standard(db, st, uid));
                match = marked = new String[]{"standardtTitle", "standardNumer"};
                order = STANDARD_ORDER;
                break;
            case "standardArticle":
            case "mandatoryDtandard":
                for (JsonObject st : db.table("standards")) rows.addAll(clauses(db, st, "mandatoryDtandard".equals(type), uid));
                match = marked = new String[]{"resultContent"};
                order = STANDARD_ORDER;
                break;
            case "avResources":
                rows = media(db, uid);
                match = new String[]{"title", "standardtTitle", "standardNumer", "expertName"};
                marked = new String[]{"title"};
                order = Map.of("nameOrder", "audioVideoName", "standardIdOrder", "standardNumer", "expertOrder", "expertName");
                break;
            case "bookResources":
                for (JsonObject b : db.table("books")) {
                    JsonObject o = Db.pick(b, "bookId", "fileAddress", "bookName", "bookAuthor", "standardId", "isState");
                    o.addProperty("standardtTitle", Db.str(b, "title"));
                    o.addProperty("standardNumer", Db.str(b, "standardNo"));
                    o.addProperty("resultPirce", Db.str(b, "bookPrice"));
                    o.addProperty("isCollection", fav(db, uid, BookApi.FAVORITE_TYPE, Db.str(b, "bookId")));
                    rows.add(o);
                }
                match = new String[]{"bookName", "bookAuthor", "standardtTitle", "standardNumer"};
                marked = new String[]{"bookName"};
                order = Map.of("nameOrder", "bookName", "standardIdOrder", "standardNumer", "authorOrder", "bookAuthor");
                break;
            case "answerResources":
                rows = qas(db);
                match = new String[]{"askContent", "answerContent", "standardtTitle", "standardNumer", "expertName"};
                marked = new String[]{"askContent", "answerContent"};
                order = Map.of("answerOrder", "answerDate", "standardIdOrder", "standardNumer", "expertOrder", "expertName");
                break;
            default:
                return Reply.fail(-1, "不支持的搜索类型");
        }
        rows.removeIf(r -> Arrays.stream(match).noneMatch(f -> has(Db.str(r, f), kw))
                || !filter(db, req, db.find("standards", "standardId", Db.str(r, "standardId")),
                "standardStatus", "classifyType", "classifySecond", "classifyThird"));
        sort(rows, order.get(req.opt("orderByAttribute", "")), req.opt("order"));
        JsonObject page = Db.page(rows, req);
        for (JsonElement e : page.getAsJsonArray("records")) mark(e.getAsJsonObject(), kw, marked);
        return Reply.ok(page);
    }

    /** A standard as SearchResult reads it for the standard lists. */
    private static JsonObject standard(Db db, JsonObject st, String uid) {
        JsonObject o = Db.pick(st, "standardId", "fileAddress", "stdState");
        o.addProperty("standardtTitle", Db.str(st, "title"));
        o.addProperty("standardNumer", Db.str(st, "standardNo"));
        o.addProperty("resultReleaseDate", Db.str(st, "standardReleaseDate"));
        o.addProperty("resultMaterialDate", Db.str(st, "standardMaterialDate"));
        o.addProperty("resultState", Db.str(st, "standardType"));
        o.addProperty("resultPirce", Db.str(st, "salePrice"));
        o.addProperty("resultContent", Db.str(st, "stdContentIntroduction") == null ? "" : Db.str(st, "stdContentIntroduction"));
        o.addProperty("isCollection", fav(db, uid, "2".equals(Db.str(st, "stdState")) ? "5" : "1", Db.str(st, "standardId")));
        return o;
    }

    /** The clauses of a standard (chapter rows with content), or only its mandatory ones; clauseTitle is the number the reader opens. */
    private static List<JsonObject> clauses(Db db, JsonObject st, boolean mandatory, String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : db.table("standard_chapters")) {
            boolean compulsory = "1".equals(Db.str(c, "compulsory"));
            if (!c.has("content") || !Db.str(st, "standardId").equals(Db.str(c, "standardId")) || mandatory && !compulsory) continue;
            JsonObject o = standard(db, st, uid);
            o.addProperty("clauseId", Db.str(c, "chapterId"));
            o.addProperty("clauseTitle", Db.str(c, "chapterId"));
            o.addProperty("resultContent", Db.str(c, "content"));
            o.addProperty("compulsory", compulsory ? "1" : "0");
            list.add(o);
        }
        return list;
    }

    /** Interpretation media, class videos, training and BIM videos and training audios, as MediaListFragment reads them. */
    private static List<JsonObject> media(Db db, String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : db.table("media")) {
            list.add(av(db, uid, m, "audioVideoId", "audioVideoName", Db.str(m, "audioVideoType"), Db.str(m, "collectType"),
                    "audioVideoPicture", "audioVideoPrice", "audioVideoIntroduction", "audioVideoFileId"));
        }
        for (JsonObject c : db.table("classes")) {
            list.add(av(db, uid, c, "classId", "className", "2", "7", "coverAddress", "classPrice", "classIntroduction", "fileId"));
        }
        for (JsonObject l : db.table("lessons")) {
            JsonObject o = av(db, uid, l, "topicVideoId", "topicVideoTitle", "2", Db.str(l, "collectType"), "coverAddress",
                    "salePrice", "topicVideoIntroduction", "fileId");
            o.addProperty("videoType", Db.str(l, "videoType"));
            list.add(o);
        }
        for (JsonObject a : db.table("train_audios")) {
            list.add(av(db, uid, a, "topicAudioId", "topicAudioTitle", "1", "8", null, "salePrice", null, "fileId"));
        }
        return list;
    }

    private static JsonObject av(Db db, String uid, JsonObject r, String idField, String nameField, String avType, String collectType,
                                 String coverField, String priceField, String introField, String fileField) {
        JsonObject st = db.find("standards", "standardId", Db.str(r, "standardId"));
        JsonObject o = Db.pick(r, "standardId", "expertName", "isState");
        o.addProperty("audioVideoId", Db.str(r, idField));
        o.addProperty("audioVideoName", Db.str(r, nameField));
        o.addProperty("title", Db.str(r, nameField));
        o.addProperty("audioVideoType", avType);
        o.addProperty("collectType", collectType);
        o.addProperty("fileAddress", Db.str(r, coverField));
        o.addProperty("standardtTitle", Db.str(st, "title"));
        o.addProperty("standardNumer", Db.str(st, "standardNo"));
        o.addProperty("resultPirce", Db.str(r, priceField));
        o.addProperty("introduction", Db.str(r, introField));
        o.addProperty("resultContent", Db.str(r, introField));
        o.addProperty("audioVideoFileId", Db.str(r, fileField));
        o.addProperty("isCollection", fav(db, uid, collectType, Db.str(r, idField)));
        return o;
    }

    /** The public Q&A as SearchResult / QA read it: the qa seeds and the answered questions put to specialists. */
    private static List<JsonObject> qas(Db db) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : db.table("qa")) list.add(qa(db, q.deepCopy(), Db.str(q, "expertId")));
        synchronized (db) {
            for (JsonObject q : db.questions) {
                if (!"1".equals(Db.str(q, "state"))) continue;
                JsonArray replies = q.has("list") ? q.getAsJsonArray("list") : new JsonArray();
                JsonObject o = Db.pick(q, "standardId");
                o.addProperty("askAnswerId", Db.str(q, "questionId"));
                o.addProperty("askContent", Db.str(q, "expertAskContent"));
                o.addProperty("answerContent", replies.size() == 0 ? "" : Db.str(replies.get(0).getAsJsonObject(), "expertAskReplyContent"));
                o.addProperty("answerDate", Db.str(q, "expertAskReplyDatetime"));
                list.add(qa(db, o, Db.str(q, "specialistId")));
            }
        }
        return list;
    }

    private static JsonObject qa(Db db, JsonObject o, String expertId) {
        JsonObject st = db.find("standards", "standardId", Db.str(o, "standardId"));
        o.addProperty("expertId", expertId);
        o.addProperty("expertName", Db.str(db.find("experts", "expertId", expertId), "expertName"));
        o.addProperty("standardtTitle", Db.str(st, "title"));
        o.addProperty("standardNumer", Db.str(st, "standardNo"));
        o.addProperty("resultState", "2");
        return o;
    }

    /** Own ("1") or third-party ("2") standards, the newest by a date first. */
    private static JsonArray newest(Db db, String stdState, String dateField) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject st : db.table("standards")) if (stdState.equals(Db.str(st, "stdState"))) list.add(st);
        list.sort(Comparator.comparing((JsonObject st) -> String.valueOf(Db.str(st, dateField))).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject st : list.subList(0, Math.min(NEW_LIST_SIZE, list.size()))) {
            a.add(Db.pick(st, "standardId", "title", "standardNo", "fileAddress", "stdState", "isState"));
        }
        return a;
    }

    /** The standard's state (the statusField value: "1,3" any of them) and the classifications asked for; no standard, no match. */
    private static boolean filter(Db db, Req req, JsonObject st, String statusField, String... classFields) {
        String status = req.opt(statusField, "");
        if (!status.isEmpty() && (st == null || !Arrays.asList(status.split(",")).contains(Db.str(st, "standardType")))) return false;
        for (String f : classFields) {
            String id = req.opt(f, "");
            if (!id.isEmpty() && !classified(st, node(db.table("classification"), id))) return false;
        }
        return true;
    }

    /** Whether one of the standard's classifications lies under the node. */
    private static boolean classified(JsonObject st, JsonObject node) {
        if (st == null || node == null || !st.has("classificationIds")) return false;
        for (JsonElement e : st.getAsJsonArray("classificationIds")) if (node(List.of(node), e.getAsString()) != null) return true;
        return false;
    }

    /** The classification node with the id, searched through the tree. */
    private static JsonObject node(Iterable<? extends JsonElement> nodes, String id) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            if (id.equals(Db.str(n, "classificationId"))) return n;
            JsonObject found = n.has("list") ? node(n.getAsJsonArray("list"), id) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** Whether the text without its tags holds the keyword (an empty keyword is in everything). */
    private static boolean has(String text, String kw) {
        return kw.isEmpty() || text != null && text.replaceAll("<[^>]*>", "").toLowerCase().contains(kw.toLowerCase());
    }

    private static boolean between(String date, String from, String to) {
        return (from.isEmpty() || date != null && date.compareTo(from) >= 0) && (to.isEmpty() || date != null && date.compareTo(to) <= 0);
    }

    private static void sort(List<JsonObject> rows, String field, String order) {
        if (field == null) return;
        Comparator<JsonObject> c = Comparator.comparing((JsonObject r) -> Db.str(r, field),
                Comparator.nullsLast(Collator.getInstance(Locale.CHINA)));
        rows.sort("desc".equals(order) ? c.reversed() : c);
    }

    /** Marks the keyword in the fields' text (not inside their tags) as the app highlights it. */
    private static void mark(JsonObject o, String kw, String... fields) {
        if (kw.isEmpty()) return;
        Pattern p = Pattern.compile(Pattern.quote(kw), Pattern.CASE_INSENSITIVE);
        for (String f : fields) {
            if (Db.str(o, f) == null) continue;
            StringBuilder b = new StringBuilder();
            Matcher m = Pattern.compile("<[^>]*>|[^<]+|<").matcher(Db.str(o, f));
            while (m.find()) b.append(m.group().startsWith("<") ? m.group() : p.matcher(m.group()).replaceAll("<font color=\"#E53935\">$0</font>"));
            o.addProperty(f, b.toString());
        }
    }

    /** The searching user: loginUserId, else the user of the token; null for a guest. */
    private static String uid(Db db, Req req) {
        JsonObject u = db.find("users", "userId", req.opt("loginUserId", ""));
        return Db.str(u == null ? db.user(req) : u, "userId");
    }

    private static String fav(Db db, String uid, String collectType, String id) {
        return uid != null && db.isFavorite(uid, collectType, id) ? "1" : "0";
    }
}
