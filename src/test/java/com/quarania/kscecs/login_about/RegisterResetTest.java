/*
 * Covers phone registration and password reset, both reached from the login screen's buttons,
 * checking each validation message in the order the forms raise them. A code is read from the stub
 * server with AccountApi.smsCode only after its send succeeds, and AccountSteps.wrong(code)
 * provides a rejected one. Each successful flow finishes its screen, and returnTo hands the phone
 * number and password back to the login form, which must show them before a real login is tried.
 * The last test leaves each screen while its request is still pending and checks that the server
 * applied the change anyway.
 */
package com.quarania.kscecs.login_about;

import static com.quarania.kscecs.login_about.AccountSteps.click;
import static com.quarania.kscecs.login_about.AccountSteps.error;
import static com.quarania.kscecs.login_about.AccountSteps.tap;
import static com.quarania.kscecs.login_about.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.TextView;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.pub.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.AccountApi;

/** Registering by phone and resetting the password by phone, both from the login screen and back into its form. */
@RunWith(AppTestRunner.class)
public class RegisterResetTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    /**
     * Reads a login form field, used to check what a finished register or reset screen handed
     * back.
     */
    private static String text(LoginActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void registerThenLogInWithWhatComesBack() {
        LoginActivity login = AccountSteps.openLogin();
        login.findViewById(R.id.btn_register).performClick();
        RegisterActivity reg = TestUtil.next(login, RegisterActivity.class);
        type(reg, R.id.et_phone, "13800000001");
        // 13800000001 is already registered in the seeded data, so the send is refused and no code
        // is issued.
        assertEquals("该手机号已注册", click(reg, R.id.btn_get_vf_code));
        type(reg, R.id.et_phone, "13800000021");
        assertEquals("发送成功", click(reg, R.id.btn_get_vf_code));
        // Read only after the send succeeded. The register flow passes "2" here, while the reset
        // flows below pass "3".
        String code = AccountApi.smsCode("13800000021", "2");

        // The agreement box is checked before any field, so with it unticked this toast appears
        // even though the name and passwords are still empty.
        assertEquals("请先阅读并同意协议", click(reg, R.id.btn_register));
        ((CheckBox) reg.findViewById(R.id.mAgreeCheckBox)).setChecked(true);
        // tap is used where the outcome is read back as a field error through error(), not as a
        // toast.
        tap(reg, R.id.btn_register);
        assertEquals("请输入用户名", error(reg, R.id.et_user_name));
        type(reg, R.id.et_user_name, "zhangsan");
        type(reg, R.id.et_password, "pw135790");
        // The confirmation differs by one character, and for register the mismatch error lands on
        // the first password field.
        type(reg, R.id.et_password_again, "pw13579");
        tap(reg, R.id.btn_register);
        assertEquals("两次输入的密码不一致", error(reg, R.id.et_password));
        type(reg, R.id.et_password_again, "pw135790");
        tap(reg, R.id.btn_register);
        assertEquals("请输入验证码", error(reg, R.id.et_vf_code));
        type(reg, R.id.et_vf_code, AccountSteps.wrong(code));
        // The code is wrong here, yet the duplicate name is reported, so the name is checked
        // before the code. Only after the name changes does the wrong code surface.
        assertEquals("用户名已存在", click(reg, R.id.btn_register));
        type(reg, R.id.et_user_name, "sunli");
        assertEquals("验证码错误", click(reg, R.id.btn_register));
        type(reg, R.id.et_vf_code, code);
        assertEquals("注册成功", click(reg, R.id.btn_register));
        assertTrue(reg.isFinishing());

        // Hands the finished register screen's result to login, which fills in the new account's
        // phone and password.
        AccountSteps.returnTo(login, reg);
        assertEquals("13800000021", text(login, R.id.et_account));
        assertEquals("pw135790", text(login, R.id.et_password));
        ((CheckBox) login.findViewById(R.id.mAgreeCheckBox)).setChecked(true);
        assertEquals("登录成功", click(login, R.id.btn_login));
        assertEquals("sunli", User.getInstance().getName());
        // The stored user id must match the new session, not just the name shown.
        assertEquals(User.getInstance().getUserId(), AccountSteps.storedUserId(login));
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneWorks() {
        LoginActivity login = AccountSteps.openLogin();
        login.findViewById(R.id.btn_forgot_password).performClick();
        RetrievePasswordActivity reset = TestUtil.next(login, RetrievePasswordActivity.class);
        type(reset, R.id.et_phone, "13900000009");
        // For reset an unknown number is refused, the reverse of the register check above.
        assertEquals("该手机号未注册", click(reset, R.id.btn_get_vf_code));
        type(reset, R.id.et_phone, "13800000005");
        assertEquals("发送成功", click(reset, R.id.btn_get_vf_code));
        // The send button stays disabled after a successful send.
        assertFalse(reset.findViewById(R.id.btn_get_vf_code).isEnabled());
        type(reset, R.id.et_vf_code, AccountApi.smsCode("13800000005", "3"));
        type(reset, R.id.et_password, "new24680");
        type(reset, R.id.et_password_again, "new2468");
        tap(reset, R.id.btn_confirm);
        // Unlike register, the reset form puts the mismatch error on the confirmation field.
        assertEquals("两次输入的密码不一致", error(reset, R.id.et_password_again));
        type(reset, R.id.et_password_again, "new24680");
        assertEquals("密码重置成功", click(reset, R.id.btn_confirm));
        assertTrue(reset.isFinishing());

        AccountSteps.returnTo(login, reset);
        assertEquals("13800000005", text(login, R.id.et_account));
        assertEquals("new24680", text(login, R.id.et_password));
        ((CheckBox) login.findViewById(R.id.mAgreeCheckBox)).setChecked(true);
        type(login, R.id.et_password, "old13579");
        // Any password other than the new one is now rejected for this phone number.
        assertEquals("账号或密码错误", click(login, R.id.btn_login));
        type(login, R.id.et_account, "chenjing");
        type(login, R.id.et_password, "new24680");
        assertEquals("登录成功", click(login, R.id.btn_login));
        // Signing in by user name with the new password reaches user 1005.
        assertEquals("1005", User.getInstance().getUserId());
    }

    @Test
    public void leavingBeforeTheRegisterOrResetReplyDoesNotCrash() {
        LoginActivity login = AccountSteps.openLogin();
        login.findViewById(R.id.btn_register).performClick();
        // Built through a controller rather than TestUtil.next, so the test can take the screen
        // through pause, stop and destroy itself.
        ActivityController<RegisterActivity> reg =
                Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        RegisterActivity r = reg.get();
        type(r, R.id.et_phone, "13800000021");
        assertEquals("发送成功", click(r, R.id.btn_get_vf_code));
        ((CheckBox) r.findViewById(R.id.mAgreeCheckBox)).setChecked(true);
        type(r, R.id.et_user_name, "sunli");
        type(r, R.id.et_password, "pw135790");
        type(r, R.id.et_password_again, "pw135790");
        type(r, R.id.et_vf_code, AccountApi.smsCode("13800000021", "2"));
        r.findViewById(R.id.btn_register).performClick();
        // Back is pressed right after submitting, before the register reply has been handled.
        r.findViewById(R.id.btn_back).performClick();
        reg.pause().stop().destroy(); // the reply waits on the main looper until the screen is gone
        TestUtil.settle();
        // The server stored the new user even though no screen was left to show the result.
        assertEquals("pw135790", TestUtil.server().db.find("users", "userName", "sunli").get("password").getAsString());

        login.findViewById(R.id.btn_forgot_password).performClick();
        ActivityController<RetrievePasswordActivity> reset =
                Robolectric.buildActivity(RetrievePasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        RetrievePasswordActivity p = reset.get();
        type(p, R.id.et_phone, "13800000005");
        assertEquals("发送成功", click(p, R.id.btn_get_vf_code));
        type(p, R.id.et_vf_code, AccountApi.smsCode("13800000005", "3"));
        type(p, R.id.et_password, "new24680");
        type(p, R.id.et_password_again, "new24680");
        p.findViewById(R.id.btn_confirm).performClick();
        p.findViewById(R.id.btn_back).performClick();
        // Same order as above: destroy first, then settle, so the reset reply arrives after the
        // screen is gone.
        reset.pause().stop().destroy();
        TestUtil.settle();
        // The password change reached the server despite the screen being destroyed.
        assertEquals("new24680", TestUtil.server().db.find("users", "userPhone", "13800000005").get("password").getAsString());
    }
}
