/*
 * Stub backend server (see StubServer): login, registration, password reset, profile completion, third-party sign-in and logout. Not part of the app.
 * Users are the rows of users.json (passwords as the app sends them: plain text). SMS codes stand in for the text
 * messages: the server makes each code, keeps it per phone and event type (EventType: 1 login, 2 register, 3 reset)
 * and prints it to its log; a test reads it with smsCode(). WeChat and QQ stand in as tests' own calls too:
 * wxAuthCode() / qqAccessToken() issue what those apps would hand the app for an openid.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import stubserver.StubServer.Reply;

public final class AccountApi implements StubServer.Module {
    /** "eventType|phone" -> the code last sent. */
    private static final Map<String, String> SMS = new HashMap<>();
    /** WeChat auth codes (single use) and QQ access tokens -> the openid they stand for. */
    private static final Map<String, String> WX_CODES = new HashMap<>();
    private static final Map<String, String> QQ_TOKENS = new HashMap<>();
    private static final Random RANDOM = new Random();

    /** The SMS code the server last sent to a phone for an event type (null if none is pending). */
    public static synchronized String smsCode(String phone, String eventType) {
        return SMS.get(eventType + "|" + phone);
    }

    /** What WeChat would hand the app after the user with this openid agreed: a one-time auth code. */
    public static synchronized String wxAuthCode(String openid) {
        String code = "wx" + Long.toHexString(RANDOM.nextLong());
        WX_CODES.put(code, openid);
        return code;
    }

    /** What QQ would hand the app for the user with this openid: an access token. */
    public static synchronized String qqAccessToken(String openid) {
        String token = "qq" + Long.toHexString(RANDOM.nextLong());
        QQ_TOKENS.put(token, openid);
        return token;
    }

    @Override
    public void register(StubServer s, Db db) {
        s.post("login/initVisitorToken", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("token", db.newToken(null));
            return Reply.ok(o);
        });
        s.post("login/sendSmsCodeAPP", req -> {
            String type = req.need("eventType"), phone = req.need("phone");
            if (!type.matches("[123]")) return Reply.fail(-1, "事件类型错误");
            if (!phone.matches("1\\d{10}")) return Reply.fail(-1, "手机号格式不正确");
            boolean known = db.find("users", "userPhone", phone) != null;
            if ("2".equals(type) && known) return Reply.fail(-1, "该手机号已注册");
            if (("1".equals(type) || "3".equals(type)) && !known) return Reply.fail(-1, "该手机号未注册");
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            synchronized (AccountApi.class) {
                SMS.put(type + "|" + phone, code);
            }
            StubServer.log("SMS to " + phone + " (event " + type + "): " + code);
            return new Reply(0, "发送成功", null);
        });
        s.post("login/loginCompleteByUserNameAPP", req -> {
            String account = req.need("userName"), password = req.need("password");
            JsonObject u = db.find("users", "userName", account);
            if (u == null) u = db.find("users", "userPhone", account);
            if (u == null || !password.equals(Db.str(u, "password"))) return Reply.fail(-1, "账号或密码错误");
            return signIn(db, req, u);
        });
        s.post("login/loginCompleteByUserPhoneAPP", req -> {
            String phone = req.need("phone");
            if (!useCode("1", phone, req.need("smsCode"))) return Reply.fail(-1, "验证码错误");
            return signIn(db, req, db.find("users", "userPhone", phone));
        });
        s.post("login/registrationCompleteAPP", req -> {
            String userName = req.need("userName"), phone = req.need("userPhone"), password = req.need("password");
            if (!password.equals(req.opt("passwordConfirm"))) return Reply.fail(-1, "两次输入的密码不一致");
            if (db.find("users", "userName", userName) != null) return Reply.fail(-1, "用户名已存在");
            if (db.find("users", "userPhone", phone) != null) return Reply.fail(-1, "该手机号已注册");
            if (!useCode("2", phone, req.need("smsCode"))) return Reply.fail(-1, "验证码错误");
            JsonObject u = newUser(db, userName, req.opt("nickName", userName));
            u.addProperty("userPhone", phone);
            u.addProperty("password", password);
            if ("institution".equals(req.opt("codeType"))) u.addProperty("institutionCode", req.opt("code"));
            if ("invitation".equals(req.opt("codeType"))) u.addProperty("invitationCode", req.opt("code"));
            return new Reply(0, "注册成功", HomeApi.publicUser(u));
        });
        s.post("login/forgetPasswordAPP", req -> {
            String phone = req.need("phone"), password = req.need("password");
            if (!useCode("3", phone, req.need("smsCode"))) return Reply.fail(-1, "验证码错误");
            JsonObject u = db.find("users", "userPhone", phone);
            synchronized (db) {
                u.addProperty("password", password);
            }
            return new Reply(0, "密码重置成功", HomeApi.publicUser(u));
        });
        s.post("login/completeUserInfoAPP", req -> {
            JsonObject u = db.find("users", "userId", req.need("userId"));
            if (u == null) return Reply.fail(-1, "用户不存在");
            String userName = req.opt("userName"), phone = req.opt("userPhone");
            if (empty(Db.str(u, "userName")) && empty(userName)) return Reply.fail(-1, "请输入用户名");
            if (!empty(userName) && db.find("users", "userName", userName) != null) return Reply.fail(-1, "用户名已存在");
            if (empty(Db.str(u, "userPhone")) && empty(phone)) return Reply.fail(-1, "请绑定手机号");
            if (!empty(phone)) {
                if (db.find("users", "userPhone", phone) != null) return Reply.fail(-1, "该手机号已注册");
                if (!useCode("2", phone, req.opt("smsCode", ""))) return Reply.fail(-1, "验证码错误");
            }
            synchronized (db) {
                if (!empty(userName)) u.addProperty("userName", userName);
                if (!empty(phone)) u.addProperty("userPhone", phone);
                if (!empty(req.opt("nickName"))) u.addProperty("nickName", req.opt("nickName"));
            }
            return new Reply(0, "提交成功", result(u, bindToken(db, req, u)));
        });
        s.post("thirdLogin/vxAppLogin", req -> {
            String openid;
            synchronized (AccountApi.class) {
                openid = WX_CODES.remove(req.need("code"));
            }
            if (openid == null) return Reply.fail(-1, "微信授权失败，请重试");
            return thirdSignIn(db, req, "wxOpenid", openid, "微信用户");
        });
        s.post("thirdLogin/qqAppLogin", req -> {
            String openid;
            synchronized (AccountApi.class) {
                openid = QQ_TOKENS.get(req.need("accessToken"));
            }
            if (openid == null || !openid.equals(req.opt("openid"))) return Reply.fail(-1, "QQ授权失败，请重试");
            return thirdSignIn(db, req, "qqOpenid", openid, "QQ用户");
        });
        s.post("login/logout", req -> {
            String userId = req.need("userId");
            synchronized (db) {
                db.tokens.replaceAll((token, id) -> userId.equals(id) ? "" : id);
            }
            return new Reply(0, "已退出登录", null);
        });
    }

    /** Checks a code sent for an event type to a phone; a right code is used up. */
    private static synchronized boolean useCode(String eventType, String phone, String code) {
        return code.equals(SMS.get(eventType + "|" + phone)) && SMS.remove(eventType + "|" + phone) != null;
    }

    /** A user found by a sign-in: code 1 while the profile lacks a user name or phone, else signed in. */
    private static Reply signIn(Db db, StubServer.Req req, JsonObject u) {
        if (empty(Db.str(u, "userName")) || empty(Db.str(u, "userPhone"))) {
            return new Reply(1, "请完善用户信息", result(u, null));
        }
        return new Reply(0, "登录成功", result(u, bindToken(db, req, u)));
    }

    /** A WeChat/QQ sign-in: the user bound to the openid, or a new one (without user name and phone) for it. */
    private static Reply thirdSignIn(Db db, StubServer.Req req, String field, String openid, String nickName) {
        JsonObject u = db.find("users", field, openid);
        if (u == null) {
            u = newUser(db, "", nickName);
            synchronized (db) {
                u.addProperty(field, openid);
            }
        }
        return signIn(db, req, u);
    }

    /** The request's token now stands for the user (a new token when it brought none the server knows). */
    private static String bindToken(Db db, StubServer.Req req, JsonObject u) {
        synchronized (db) {
            if (req.token != null && db.tokens.containsKey(req.token)) {
                db.tokens.put(req.token, Db.str(u, "userId"));
                return req.token;
            }
        }
        return db.newToken(Db.str(u, "userId"));
    }

    /** LoginResultEntity: {isBindCode, isBindPhone, userInfo}; the stub asks for no institution/invitation code. */
    private static JsonObject result(JsonObject u, String token) {
        JsonObject info = HomeApi.publicUser(u);
        if (token != null) info.addProperty("token", token);
        JsonObject o = new JsonObject();
        o.addProperty("isBindCode", "0");
        o.addProperty("isBindPhone", empty(Db.str(u, "userPhone")) ? "1" : "0");
        o.add("userInfo", info);
        return o;
    }

    private static JsonObject newUser(Db db, String userName, String nickName) {
        JsonObject u = new JsonObject();
        synchronized (db) {
            String id;
            do {
                id = db.newId();
            } while (db.find("users", "userId", id) != null);
            u.addProperty("userId", id);
            u.addProperty("userName", userName);
            u.addProperty("password", "");
            u.addProperty("userPhone", "");
            u.addProperty("realName", "");
            u.addProperty("sex", "");
            u.addProperty("nickName", nickName);
            u.addProperty("email", "");
            u.addProperty("userHead", "");
            u.addProperty("isVip", "false");
            u.addProperty("specialistId", "");
            u.addProperty("organizationId", "");
            u.addProperty("organizationName", "");
            u.addProperty("organizationAuthority", "");
            u.addProperty("releaseId", "");
            u.addProperty("userState", "1");
            db.table("users").add(u);
        }
        return u;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
