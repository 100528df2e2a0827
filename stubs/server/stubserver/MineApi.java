/*
 * Stub backend server (see StubServer): activation and redeem codes, trial application, profile, service and organisation. Not part of the app.
 *
 * Seeds: activation_codes and redeem_codes (the codes users hold), trial_applications, trial_sms_codes (the SMS codes
 * sent for a trial application), trial_contact (whom the trial screens name) and memberships (orderType "2" monthly,
 * "3" yearly, until orderEndTime). Binding a code is a licence server's business: every code is refused. A user holds
 * a code only when a test's own call gives it (giveActivationCode, giveRedeemCode); an application stays under
 * review until a test's own call decides it (approveTrial, rejectTrial).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.StubServer.Reply;

public final class MineApi implements StubServer.Module {
    @Override
    public void register(StubServer s, Db db) {
        s.post("login/bindActivationCodeApp", req -> {
            req.need("code");
            return db.user(req) == null ? Reply.fail(-1, "请先登录") : Reply.fail(-1, "激活码无效，请核对后重新输入");
        });
        s.post("login/searchActivationCodeApp", req -> {
            String userId = FavoriteApi.userId(db, req);
            if (userId == null) return Reply.fail(-1, "请先登录");
            JsonObject info = new JsonObject();
            info.addProperty("code", "");
            synchronized (db) {
                for (JsonObject c : db.table("activation_codes")) {
                    long left = daysLeft(Db.str(c, "endDate"));
                    if (userId.equals(Db.str(c, "bindUser")) && left >= 0) {
                        info = Db.pick(c, "code", "codeId", "bindDatetime", "bindUser");
                        info.addProperty("isUse", "1");
                        info.addProperty("period", String.valueOf(left));
                    }
                }
            }
            return Reply.ok(info);
        });
        s.post("login/bindRedeemCodeApp", req -> {
            req.need("code");
            return db.user(req) == null ? Reply.fail(-1, "请先登录") : Reply.fail(-1, "兑换码无效，请核对后重新输入");
        });
        s.post("login/queryRedeemCodeApp", req -> {
            String userId = FavoriteApi.userId(db, req);
            if (userId == null) return Reply.fail(-1, "请先登录");
            List<JsonObject> rows = new ArrayList<>();
            synchronized (db) {
                for (JsonObject c : db.table("redeem_codes")) {
                    if (!userId.equals(Db.str(c, "userId"))) continue;
                    JsonObject o = Db.pick(c, "sourceName", "redeemCodeType", "redeemCode", "bindTime", "expirationTime", "coverAddress");
                    String end = Db.str(c, "expirationTime");
                    o.addProperty("redeemCodeStatus", end.isEmpty() || daysLeft(end) >= 0 ? "1" : "2");
                    rows.add(o);
                }
            }
            rows.sort(Comparator.comparing((JsonObject o) -> Db.str(o, "bindTime")).reversed());
            return Reply.ok(Db.page(rows, req));
        });

        s.post("personalCenter/getTrialCodeForPhoneApp", req -> {
            String phone = req.need("phone");
            if (!phone.matches("1\\d{10}")) return Reply.fail(-1, "手机号格式不正确");
            synchronized (db) {
                db.table("trial_sms_codes").removeIf(c -> phone.equals(Db.str(c, "phone")));
                JsonObject c = new JsonObject();
                c.addProperty("phone", phone);
                c.addProperty("code", db.newId());
                db.table("trial_sms_codes").add(c);
            }
            return new Reply(0, "验证码已发送", null);
        });
        s.post("personalCenter/submitApplyTrialApp", req -> {
            String userId = FavoriteApi.userId(db, req);
            if (userId == null) return Reply.fail(-1, "请先登录");
            String orgName = req.need("orgName"), name = req.need("name"), numberUser = req.need("numberUser");
            String phone = req.need("phone"), proving = req.need("phoneProving");
            synchronized (db) {
                JsonObject sms = db.find("trial_sms_codes", "phone", phone);
                if (sms == null || !proving.equals(Db.str(sms, "code"))) return Reply.fail(-1, "验证码错误");
                if (db.find("trial_applications", "userId", userId) != null) return Reply.fail(-1, "您已提交过试用申请");
                db.table("trial_sms_codes").remove(sms);
                JsonObject a = new JsonObject();
                a.addProperty("applyTrialId", db.newId());
                a.addProperty("userId", userId);
                a.addProperty("orgName", orgName);
                a.addProperty("region", req.opt("region", ""));
                a.addProperty("name", name);
                a.addProperty("numberUser", numberUser);
                a.addProperty("phone", phone);
                a.addProperty("createTime", LocalDate.now().toString());
                a.addProperty("currentTrialProgress", 1);
                db.table("trial_applications").add(a);
            }
            return new Reply(0, "提交成功，请等待审核", null);
        });
        s.post("personalCenter/applyTrialDetailApp", req -> {
            String userId = FavoriteApi.userId(db, req);
            if (userId == null) return Reply.fail(-1, "请先登录");
            JsonObject o = new JsonObject();
            synchronized (db) {
                JsonObject a = db.find("trial_applications", "userId", userId);
                JsonObject apply = a == null ? new JsonObject() : a.deepCopy();
                if (a == null) apply.addProperty("currentTrialProgress", 0);
                String end = Db.str(a, "expirationTime");
                if (end != null) {
                    String expired = daysLeft(end) < 0 ? "1" : "0";
                    apply.addProperty("expiredStatus", expired);
                    o.addProperty("approvedTime", Db.str(a, "approvedTime"));
                    o.addProperty("expirationTime", end);
                    o.addProperty("expirationTimeDay", String.valueOf(Math.max(0, daysLeft(end))));
                    o.addProperty("expiredStatus", expired);
                }
                o.add("applyTrial", apply);
                o.add("contactInfo", db.table("trial_contact").get(0));
            }
            return Reply.ok(o);
        });

        s.post("personalBase/modifyPersonHeadApp", req -> {
            JsonObject u = db.user(req);
            if (u == null) return Reply.fail(-1, "请先登录");
            StubServer.Upload file = req.files.get("file");
            if (file == null || file.bytes.length == 0) return Reply.fail(-1, "请选择图片");
            String name;
            synchronized (db) {
                name = "head_" + Db.str(u, "userId") + "_" + db.newId() + ".jpg";
                db.uploads.put(name, file);
                u.addProperty("userHead", s.baseUrl() + "files/" + name);
            }
            return new Reply(0, "头像修改成功", Db.str(u, "userHead"));
        });

        s.post("personalCenter/myServiceApp", req -> {
            String userId = FavoriteApi.userId(db, req);
            if (userId == null) return Reply.fail(-1, "用户不存在");
            JsonObject vip = new JsonObject();
            vip.addProperty("orderType", "1");
            synchronized (db) {
                for (JsonObject m : db.table("memberships")) {
                    long left = daysLeft(Db.str(m, "orderEndTime"));
                    if (userId.equals(Db.str(m, "userId")) && left >= 0) {
                        vip = Db.pick(m, "vipId", "vipName", "orderType", "orderEndTime");
                        vip.addProperty("surplusTime", String.valueOf(left));
                    }
                }
            }
            return Reply.ok(vip);
        });
    }

    /** Days from today to a yyyy-MM-dd date (negative once it has passed). */
    static long daysLeft(String date) {
        return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date.substring(0, 10)));
    }

    /** A test's own call: the licence server bound an activation code to the user, valid for some days from today. */
    public static void giveActivationCode(Db db, String userId, String code, int days) {
        synchronized (db) {
            JsonObject c = new JsonObject();
            c.addProperty("codeId", db.newId());
            c.addProperty("code", code);
            c.addProperty("bindUser", userId);
            c.addProperty("bindDatetime", LocalDate.now().toString());
            c.addProperty("endDate", LocalDate.now().plusDays(days).toString());
            db.table("activation_codes").add(c);
        }
    }

    /** A test's own call: the user redeemed a code for a lesson package, bound on a day, until a day (null: for ever). */
    public static void giveRedeemCode(Db db, String userId, String code, String packageId, LocalDate bound, LocalDate until) {
        synchronized (db) {
            JsonObject p = db.find("lesson_packages", "id", packageId);
            JsonObject c = new JsonObject();
            c.addProperty("userId", userId);
            c.addProperty("redeemCode", code);
            c.addProperty("redeemCodeType", "1");
            c.addProperty("sourceName", p == null ? "" : Db.str(p, "title"));
            c.addProperty("coverAddress", p == null ? "" : Db.str(p, "image"));
            c.addProperty("bindTime", bound.toString());
            c.addProperty("expirationTime", until == null ? "" : until.toString());
            db.table("redeem_codes").add(c);
        }
    }

    /** A test's own call: the user's trial application is approved on a day, for some days. */
    public static void approveTrial(Db db, String userId, LocalDate approved, int days) {
        synchronized (db) {
            JsonObject a = db.find("trial_applications", "userId", userId);
            a.addProperty("currentTrialProgress", 2);
            a.addProperty("approvedTime", approved.toString());
            a.addProperty("expirationTime", approved.plusDays(days).toString());
        }
    }

    /** A test's own call: the user's trial application is rejected. */
    public static void rejectTrial(Db db, String userId) {
        synchronized (db) {
            db.find("trial_applications", "userId", userId).addProperty("currentTrialProgress", 3);
        }
    }
}
