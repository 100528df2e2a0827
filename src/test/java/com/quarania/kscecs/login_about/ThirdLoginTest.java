/*
 * Tests third-party sign-in in three parts. The first covers the login screen's WeChat and QQ
 * buttons when neither app is installed. The second covers the WeChat entry screen receiving a
 * denied authorisation. The third calls the stub server's two login endpoints directly over HTTP.
 * In the server test, post() builds each form and returns the JSON reply, whose code is 0 for an
 * existing account, 1 for a newly created one and -1 for a rejected code or token.
 */
package com.quarania.kscecs.login_about;

import static com.quarania.kscecs.login_about.AccountSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.MyApplication;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.AccountApi;

/** WeChat (the real SDK, no WeChat app here) and QQ (the stand-in, no QQ app) sign-in, and the server's side of both. */
@RunWith(AppTestRunner.class)
public class ThirdLoginTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    @Test
    public void wechatAndQqWithoutTheirApps() {
        LoginActivity login = AccountSteps.openLogin();
        // Until the agreement is ticked, the WeChat button only shows this toast.
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", click(login, R.id.mLoginByWxTextView));
        ((CheckBox) login.findViewById(R.id.mAgreeCheckBox)).setChecked(true);
        // Establishes that no WeChat app is present, so the following tap is expected to have no
        // visible effect.
        assertFalse(MyApplication.getInstance().getWxApi().isWXAppInstalled());
        AccountSteps.tap(login, R.id.mLoginByWxTextView);
        assertNull(ShadowToast.getTextOfLatestToast());
        // No toast and no started screen: the WeChat tap ends silently.
        assertNull(shadowOf(login).getNextStartedActivity());
        // QQ, unlike WeChat, reports its missing app with a toast and leaves the login screen
        // open.
        assertEquals("未安装QQ，无法使用QQ登录", click(login, R.id.mLoginByQQTextView));
        assertFalse(login.isFinishing());
        assertFalse(User.getInstance().isLoggedIn());
    }

    @Test
    public void wechatAnswersEndTheEntryScreen() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        ShadowToast.reset();
        // onResp is called directly with a denied response, without going through the SDK.
        entry.onResp(resp);
        assertEquals("授权被拒绝", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertFalse(User.getInstance().isLoggedIn());
    }

    @Test
    public void serverSignsInByWechatCodeAndQqToken() throws Exception {
        JsonObject r = post("thirdLogin/vxAppLogin", "code", AccountApi.wxAuthCode("o6_wx_wangjian"));
        assertEquals(0, r.get("code").getAsInt());
        assertEquals("1002", r.getAsJsonObject("data").getAsJsonObject("userInfo").get("userId").getAsString());
        String used = AccountApi.wxAuthCode("o6_wx_wangjian");
        post("thirdLogin/vxAppLogin", "code", used);
        // A code is good for one login only: the first post of used consumes it and the second
        // gets -1.
        assertEquals(-1, post("thirdLogin/vxAppLogin", "code", used).get("code").getAsInt());
        assertEquals(-1, post("thirdLogin/vxAppLogin", "code", "made-up").get("code").getAsInt());

        JsonObject fresh = post("thirdLogin/vxAppLogin", "code", AccountApi.wxAuthCode("o6_wx_newcomer"));
        assertEquals(1, fresh.get("code").getAsInt());
        // An unknown openid creates a user and returns code 1 with isBindPhone "1".
        assertEquals("1", fresh.getAsJsonObject("data").get("isBindPhone").getAsString());
        String newId = fresh.getAsJsonObject("data").getAsJsonObject("userInfo").get("userId").getAsString();
        JsonObject again = post("thirdLogin/vxAppLogin", "code", AccountApi.wxAuthCode("o6_wx_newcomer"));
        // A fresh code for the same openid returns the same userId, so no second user is created.
        assertEquals(newId, again.getAsJsonObject("data").getAsJsonObject("userInfo").get("userId").getAsString());

        String token = AccountApi.qqAccessToken("QQ0000LINA");
        JsonObject qq = post("thirdLogin/qqAppLogin", "accessToken", token, "openid", "QQ0000LINA");
        assertEquals(0, qq.get("code").getAsInt());
        assertEquals("1003", qq.getAsJsonObject("data").getAsJsonObject("userInfo").get("userId").getAsString());
        // The QQ token is tied to the openid it was issued for, so reusing it with another openid
        // fails.
        assertEquals(-1, post("thirdLogin/qqAppLogin", "accessToken", token, "openid", "QQ0000OTHER").get("code").getAsInt());
        assertEquals(-1, post("thirdLogin/qqAppLogin", "accessToken", "made-up", "openid", "QQ0000LINA").get("code").getAsInt());
    }

    /** A form POST straight to the stub server, as the app sends it. */
    private static JsonObject post(String path, String... form) throws Exception {
        // form holds name/value pairs, so its length must be even. Only the values are
        // URL-encoded: post(p, "code", "a b") sends code=a+b.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        // Each endpoint is baseUrl + path + ".action", for example thirdLogin/vxAppLogin.action.
        HttpURLConnection c = (HttpURLConnection) new URL(TestUtil.server().baseUrl() + path + ".action").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Closing the body stream before reading the reply completes the request body.
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection.getInputStream throws on an HTTP error status, so the -1 replies above
        // must come back with a success status.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
