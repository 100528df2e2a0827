package com.quarania.kscecs.login_about;

import static com.quarania.kscecs.login_about.AccountSteps.click;
import static com.quarania.kscecs.login_about.AccountSteps.error;
import static com.quarania.kscecs.login_about.AccountSteps.tap;
import static com.quarania.kscecs.login_about.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.pub.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.AccountApi;

/** Registering by phone and resetting the password by phone, both from the login screen and back into its form. */
@RunWith(AppTestRunner.class)
public class RegisterResetTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    private static String text(LoginActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void registerThenLogInWithWhatComesBack() {
        LoginActivity login = AccountSteps.openLogin();
        login.findViewById(R.id.btn_register).performClick();
        RegisterActivity reg = TestUtil.next(login, RegisterActivity.class);
        type(reg, R.id.et_phone, "13800000001");
        assertEquals("该手机号已注册", click(reg, R.id.btn_get_vf_code));
        type(reg, R.id.et_phone, "13800000021");
        assertEquals("发送成功", click(reg, R.id.btn_get_vf_code));
        String code = AccountApi.smsCode("13800000021", "2");

        assertEquals("请先阅读并同意协议", click(reg, R.id.btn_register));
        ((CheckBox) reg.findViewById(R.id.mAgreeCheckBox)).setChecked(true);
        tap(reg, R.id.btn_register);
        assertEquals("请输入用户名", error(reg, R.id.et_user_name));
        type(reg, R.id.et_user_name, "zhangsan");
        type(reg, R.id.et_password, "pw135790");
        type(reg, R.id.et_password_again, "pw13579");
        tap(reg, R.id.btn_register);
        assertEquals("两次输入的密码不一致", error(reg, R.id.et_password));
        type(reg, R.id.et_password_again, "pw135790");
        tap(reg, R.id.btn_register);
        assertEquals("请输入验证码", error(reg, R.id.et_vf_code));
        type(reg, R.id.et_vf_code, AccountSteps.wrong(code));
        assertEquals("用户名已存在", click(reg, R.id.btn_register));
        type(reg, R.id.et_user_name, "sunli");
        assertEquals("验证码错误", click(reg, R.id.btn_register));
        type(reg, R.id.et_vf_code, code);
        assertEquals("注册成功", click(reg, R.id.btn_register));
        assertTrue(reg.isFinishing());

        AccountSteps.returnTo(login, reg);
        assertEquals("13800000021", text(login, R.id.et_account));
        assertEquals("pw135790", text(login, R.id.et_password));
        ((CheckBox) login.findViewById(R.id.mAgreeCheckBox)).setChecked(true);
        assertEquals("登录成功", click(login, R.id.btn_login));
        assertEquals("sunli", User.getInstance().getName());
        assertEquals(User.getInstance().getUserId(), AccountSteps.storedUserId(login));
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneWorks() {
        LoginActivity login = AccountSteps.openLogin();
        login.findViewById(R.id.btn_forgot_password).performClick();
        RetrievePasswordActivity reset = TestUtil.next(login, RetrievePasswordActivity.class);
        type(reset, R.id.et_phone, "13900000009");
        assertEquals("该手机号未注册", click(reset, R.id.btn_get_vf_code));
        type(reset, R.id.et_phone, "13800000005");
        assertEquals("发送成功", click(reset, R.id.btn_get_vf_code));
        assertFalse(reset.findViewById(R.id.btn_get_vf_code).isEnabled());
        type(reset, R.id.et_vf_code, AccountApi.smsCode("13800000005", "3"));
        type(reset, R.id.et_password, "new24680");
        type(reset, R.id.et_password_again, "new2468");
        tap(reset, R.id.btn_confirm);
        assertEquals("两次输入的密码不一致", error(reset, R.id.et_password_again));
        type(reset, R.id.et_password_again, "new24680");
        assertEquals("密码重置成功", click(reset, R.id.btn_confirm));
        assertTrue(reset.isFinishing());

        AccountSteps.returnTo(login, reset);
        assertEquals("13800000005", text(login, R.id.et_account));
        assertEquals("new24680", text(login, R.id.et_password));
        ((CheckBox) login.findViewById(R.id.mAgreeCheckBox)).setChecked(true);
        type(login, R.id.et_password, "old13579");
        assertEquals("账号或密码错误", click(login, R.id.btn_login));
        type(login, R.id.et_account, "chenjing");
        type(login, R.id.et_password, "new24680");
        assertEquals("登录成功", click(login, R.id.btn_login));
        assertEquals("1005", User.getInstance().getUserId());
    }
}
