/*
 * Stub backend server (see StubServer): the home page, parameters, the signed-in user's details and badges, the app
 * version, and the plain HTML pages (user agreement, privacy policy, contact us), uploaded files and the seeded images
 * (upload/<kind>/<name>: each kind one placeholder, data/images/<kind>.png). Not part of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Resource;

final class HomeApi implements StubServer.Module {
    static final int HOME_LIST_SIZE = 6;
    /** common/searchPlaybackAddressApp by its fileType: each module registers the kinds of file it serves. */
    static final Map<String, StubServer.Api> PLAYBACK = new HashMap<>();
    /** common/searchShareUrlApp by its shareType: {table, id field, title field, description field}. */
    static final Map<String, String[]> SHARES = new HashMap<>();

    @Override
    public void register(StubServer s, Db db) {
        s.post("homePage/firstPageApp", req -> {
            JsonObject home = new JsonObject();
            home.add("listStandard", latest(db.table("standards"), "standardReleaseDate"));
            home.add("listBook", latest(db.table("books"), "pubDate"));
            List<JsonObject> videos = new ArrayList<>();
            for (JsonObject m : db.table("media")) if ("2".equals(Db.str(m, "audioVideoType"))) videos.add(m);
            home.add("listVideo", latest(videos, "audioVideoId"));
            home.add("listStandardNotice", latest(db.table("notices"), "stdNoticeDate"));
            home.add("listCarousel", Db.array(db.table("carousel")));
            return Reply.ok(home);
        });
        s.post("parameter/searchParameterApp", req -> {
            JsonObject p = db.find("parameters", "parameterId", req.need("parameterId"));
            return p == null ? Reply.fail(-1, "参数不存在") : Reply.ok(Db.str(p, "value"));
        });
        s.post("homePage/searchUserDetailApp", req -> {
            JsonObject u = db.find("users", "userId", req.need("userId"));
            return u == null ? Reply.fail(-1, "用户不存在") : Reply.ok(publicUser(u));
        });
        s.post("homePage/searchUserNumApp", req -> {
            JsonObject u = db.user(req);
            if (u == null) return Reply.fail(-1, "用户不存在");
            String userId = Db.str(u, "userId"), specialistId = Db.str(u, "specialistId");
            int shopping = 0, asked = 0, toReply = 0;
            synchronized (db) {
                for (JsonObject c : db.cart) if (userId.equals(Db.str(c, "userId"))) shopping++;
                for (JsonObject q : db.questions) {
                    if (!PersonalApi.paid(db, q)) continue;
                    // answered questions of the asker; questions still waiting (not expired) for the expert
                    if (userId.equals(Db.str(q, "userId")) && "2".equals(PersonalApi.state(q))) asked++;
                    if (specialistId != null && specialistId.equals(Db.str(q, "specialistId"))
                            && "1".equals(PersonalApi.state(q))) toReply++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("shoppingNum", shopping);
            o.addProperty("askNum", asked);
            o.addProperty("replyNum", toReply);
            return Reply.ok(o);
        });
        s.post("app/searchAppVersionApp", req -> {
            JsonObject v = db.find("app_version", "appType", req.opt("appType", "1"));
            return v == null ? Reply.fail(-1, "没有版本信息") : Reply.ok(v);
        });
        s.post("common/searchPlaybackAddressApp", req -> {
            StubServer.Api kind = PLAYBACK.get(req.need("fileType"));
            return kind == null ? Reply.fail(-1, "不支持的文件类型") : kind.handle(req);
        });
        SHARES.put("0", new String[]{"standards", "standardId", "title", "standardNo"});
        SHARES.put("1", new String[]{"media", "audioVideoId", "audioVideoName", "audioVideoIntroduction"});
        s.post("common/searchShareUrlApp", req -> {
            String type = req.need("shareType"), id = req.need("objectId");
            String[] t = SHARES.get(type);
            JsonObject row = t == null ? null : db.find(t[0], t[1], id);
            if (row == null) return Reply.fail(-1, "分享内容不存在");
            JsonObject o = new JsonObject();
            o.addProperty("title", Db.str(row, t[2]));
            o.addProperty("description", Db.str(row, t[3]) == null ? "" : Db.str(row, t[3]));
            o.addProperty("url", s.baseUrl() + "share.action?type=" + type + "&id=" + id);
            return Reply.ok(o);
        });
        s.get("share.action", (path, q) -> {
            String[] t = SHARES.get(q.get("type"));
            JsonObject row = t == null ? null : db.find(t[0], t[1], q.get("id"));
            return row == null ? null : Resource.html(Db.str(row, t[2]), "<p>" + Db.str(row, t[3]) + "</p>");
        });
        s.get("userAgreement/searchUserAgreementDetail.action", (path, q) -> Resource.html("用户协议",
                "<p>欢迎使用建工标准。使用本应用即表示您同意遵守本协议。</p><p>您应妥善保管账号与密码，购买的内容仅限本人阅读使用。</p>"));
        s.get("userAgreement/searchPrivacyOptionsDetail.action", (path, q) -> Resource.html("隐私政策",
                "<p>我们仅收集提供服务所必需的信息：手机号、账号资料与购买记录。</p><p>未经您同意，我们不会向第三方提供您的个人信息。</p>"));
        s.get("userAgreement/contactUs.action", (path, q) -> Resource.html("联系我们",
                "<p>客服电话：400-000-0000</p><p>工作时间：周一至周五 9:00-17:00</p>"));
        // the app's update package (without a query: with one, it is a material or attachment)
        s.get("personalCenter/downloadInformationApp.action", (path, q) -> q.isEmpty()
                ? new Resource("application/vnd.android.package-archive", ("apk " + Db.str(
                        db.find("app_version", "appType", "1"), "appVersionNo")).getBytes(java.nio.charset.StandardCharsets.UTF_8))
                : null);
        s.get("files/", (path, q) -> {
            StubServer.Upload u;
            synchronized (db) {
                u = db.uploads.get(path.substring("files/".length()));
            }
            return u == null ? null : new Resource(u.type == null ? "application/octet-stream" : u.type, u.bytes);
        });
        s.get("upload/", (path, q) -> {
            Path image = Db.DATA.resolve("images/" + path.split("/")[1] + ".png");
            return Files.exists(image) && seeded(db, path) ? new Resource("image/png", Files.readAllBytes(image)) : null;
        });
    }

    /** The user as the app reads it (UserEntity): everything but the password. */
    static JsonObject publicUser(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        return o;
    }

    /** Whether a seed table gives this address. */
    private static boolean seeded(Db db, String path) throws IOException {
        try (Stream<Path> files = Files.list(Db.DATA)) {
            return files.map(f -> f.getFileName().toString()).filter(n -> n.endsWith(".json"))
                    .anyMatch(n -> db.table(n.substring(0, n.length() - 5)).toString().contains("\"" + path + "\""));
        }
    }

    /** The newest rows first by a field (dates as yyyy-MM-dd compare as text), at most HOME_LIST_SIZE. */
    private static JsonArray latest(List<JsonObject> rows, String field) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Db.str(o, field))).reversed());
        return Db.array(sorted.subList(0, Math.min(HOME_LIST_SIZE, sorted.size())));
    }
}
