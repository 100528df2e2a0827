/*
 * Robolectric tests of LoginActivity against the stub server, covering account and password, phone
 * and SMS code, and a profile completed on the way. Each test opens the login screen and waits for
 * the visitor token, types into fields, then clicks. A click either returns the toast text or
 * leaves a field error, which is read from the EditText. Outcomes are checked in the User
 * singleton, the stored preference user id, and the stub database's tokens map, which pairs each
 * token with a user id. setUp calls resetApp(true) with no sign-in, and the first test asserts the
 * Mine tab shows no user.
 */
package com.quarania.kscecs.login_about;

import static com.quarania.kscecs.login_about.AccountSteps.click;
import static com.quarania.kscecs.login_about.AccountSteps.error;
import static com.quarania.kscecs.login_about.AccountSteps.tap;
import static com.quarania.kscecs.login_about.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.main.MainActivity;
import com.quarania.kscecs.pub.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.AccountApi;
import stubserver.Db;

/** LoginActivity: account and password, phone and SMS code, and an incomplete profile completed on the way. */
@RunWith(AppTestRunner.class)
public class LoginTest {
    /**
     * Stub server database; tests read its tokens map and users table.
     */
    private final Db db = TestUtil.server().db;

    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    @Test
    public void accountLoginFromMineSignsIn() {
        ActivityController<MainActivity> main = AccountSteps.mineTab();
        assertEquals("点击登录", AccountSteps.mineName(main));
        main.get().findViewById(R.id.btn_login_or_personal_info).performClick();
        LoginActivity login = AccountSteps.withToken(TestUtil.next(main.get(), LoginActivity.class));
        String token = User.getInstance().getToken();
        // Before login, the visitor token maps to an empty user id.
        assertEquals("", db.tokens.get(token));

        ((android.widget.CheckBox) login.findViewById(R.id.mAgreeCheckBox)).setChecked(true);
        type(login, R.id.et_account, "zhangsan");
        type(login, R.id.et_password, "abc12345");
        assertEquals("登录成功", click(login, R.id.btn_login));
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1001", User.getInstance().getUserId());
        assertEquals("1001", AccountSteps.storedUserId(login));
        // Login binds the same visitor token to user 1001 rather than issuing a new token.
        assertEquals(token, User.getInstance().getToken());
        assertEquals("1001", db.tokens.get(token));
        // mineName pauses and resumes the main screen so its header reloads the signed-in name.
        assertEquals("zhangsan", AccountSteps.mineName(main));
    }

    @Test
    public void accountLoginRefusals() {
        LoginActivity login = AccountSteps.openLogin();
        type(login, R.id.et_account, "zhangsan");
        type(login, R.id.et_password, "abc12345");
        // The agreement check comes first and refuses even with valid fields.
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", click(login, R.id.btn_login));
        ((android.widget.CheckBox) login.findViewById(R.id.mAgreeCheckBox)).setChecked(true);
        type(login, R.id.et_account, "");
        // Empty fields give a field error and no toast, so tap is used instead of click.
        tap(login, R.id.btn_login);
        assertEquals("请输入账号", error(login, R.id.et_account));
        type(login, R.id.et_account, "zhangsan");
        type(login, R.id.et_password, "");
        tap(login, R.id.btn_login);
        assertEquals("请输入密码", error(login, R.id.et_password));
        // A password one character short and an unknown account get the same message.
        type(login, R.id.et_password, "abc1234");
        assertEquals("账号或密码错误", click(login, R.id.btn_login));
        type(login, R.id.et_account, "nobody");
        type(login, R.id.et_password, "abc12345");
        assertEquals("账号或密码错误", click(login, R.id.btn_login));
        assertFalse(login.isFinishing());
        assertFalse(User.getInstance().isLoggedIn());
        assertNull(AccountSteps.storedUserId(login));
    }

    @Test
    public void phoneLoginWithTheServersCode() {
        LoginActivity login = AccountSteps.openLogin();
        login.findViewById(R.id.mTabLoginPhoneTextView).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.mLoginPhoneContentRootView).getVisibility());
        // A ten-digit number fails the local check, and no code is recorded for it on the server.
        type(login, R.id.et_phone, "1380000000");
        tap(login, R.id.btn_get_vf_code);
        assertEquals("请输入正确的手机号", error(login, R.id.et_phone));
        assertNull(AccountApi.smsCode("1380000000", "1"));
        type(login, R.id.et_phone, "13900000000");
        assertEquals("该手机号未注册", click(login, R.id.btn_get_vf_code));
        // An unregistered number leaves the button enabled, so no countdown starts.
        assertTrue(login.findViewById(R.id.btn_get_vf_code).isEnabled());

        type(login, R.id.et_phone, "13800000003");
        assertEquals("发送成功", click(login, R.id.btn_get_vf_code));
        TextView send = login.findViewById(R.id.btn_get_vf_code);
        assertFalse(send.isEnabled());
        assertEquals("60秒", send.getText().toString());
        // The countdown starts at 60 seconds and loses one per second of idled main looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", send.getText().toString());

        String code = AccountApi.smsCode("13800000003", "1");
        ((android.widget.CheckBox) login.findViewById(R.id.mAgreeCheckBox)).setChecked(true);
        tap(login, R.id.btn_login);
        assertEquals("请输入验证码", error(login, R.id.et_vf_code));
        // wrong() always returns a six-digit code other than the one sent.
        type(login, R.id.et_vf_code, AccountSteps.wrong(code));
        assertEquals("验证码错误", click(login, R.id.btn_login));
        assertFalse(login.isFinishing());
        type(login, R.id.et_vf_code, code);
        assertEquals("登录成功", click(login, R.id.btn_login));
        assertTrue(login.isFinishing());
        assertEquals("1003", User.getInstance().getUserId());
        assertEquals("1003", AccountSteps.storedUserId(login));
        // A successful login uses up the code, so none is left for the number.
        assertNull(AccountApi.smsCode("13800000003", "1"));
    }

    @Test
    public void incompleteProfileIsFilledThenSignedIn() {
        LoginActivity login = AccountSteps.openLogin();
        ((android.widget.CheckBox) login.findViewById(R.id.mAgreeCheckBox)).setChecked(true);
        type(login, R.id.et_account, "zhaolei");
        type(login, R.id.et_password, "fill2468");
        tap(login, R.id.btn_login);
        // This account lacks a phone, so login starts FillUserInfoActivity instead of finishing.
        // The wait ends once that start is recorded.
        TestUtil.waitFor("the profile screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertFalse(login.isFinishing());
        assertFalse(User.getInstance().isLoggedIn());
        FillUserInfoActivity fill = TestUtil.next(login, FillUserInfoActivity.class);
        // The profile screen asks only for the phone, and it fills the nickname from the account.
        assertEquals(View.VISIBLE, fill.findViewById(R.id.mPhoneRootView).getVisibility());
        assertEquals(View.GONE, fill.findViewById(R.id.mUserNameRootView).getVisibility());
        assertEquals("赵磊", ((TextView) fill.findViewById(R.id.et_nickName)).getText().toString());

        tap(fill, R.id.mSubmitButton);
        assertEquals("请输入手机号", error(fill, R.id.et_phone));
        type(fill, R.id.et_phone, "13800000001");
        // A phone already registered is refused before any code is sent.
        assertEquals("该手机号已注册", click(fill, R.id.mGetCodeTextView));
        type(fill, R.id.et_phone, "13800000014");
        assertEquals("发送成功", click(fill, R.id.mGetCodeTextView));
        // Codes for this screen are read under type "2", not the "1" of phone login.
        type(fill, R.id.et_vf_code, AccountSteps.wrong(AccountApi.smsCode("13800000014", "2")));
        assertEquals("验证码错误", click(fill, R.id.mSubmitButton));
        type(fill, R.id.et_vf_code, AccountApi.smsCode("13800000014", "2"));
        assertEquals("提交成功", click(fill, R.id.mSubmitButton));
        assertTrue(fill.isFinishing());
        // Handing the profile screen's OK result back lets login finish signed in as user 1004
        // with the new phone saved.
        AccountSteps.returnTo(login, fill);

        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1004", User.getInstance().getUserId());
        assertEquals("13800000014", User.getInstance().getPhone());
        assertEquals("1004", AccountSteps.storedUserId(login));
        assertEquals("1004", db.tokens.get(User.getInstance().getToken()));
        assertTrue(String.valueOf(db.table("users")).contains("\"userPhone\":\"13800000014\""));
    }
}
