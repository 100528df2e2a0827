/*
 * Password reset by phone: the user requests an SMS code, then submits phone, code and a new
 * password typed twice, and on success the phone and new password go back to the calling activity.
 * It follows the same countdown scheme as registration and reads and writes the same send-time
 * preference key. So a code sent from either screen locks the button on both for the rest of the
 * 60 s. Views are looked up once in onCreateView and kept in fields for the click handlers and
 * network callbacks.
 */
package com.quarania.kscecs.login_about;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quarania.kscecs.R;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.constants.EventType;
import com.quarania.kscecs.net.response_entity.InitVisitorTokenEntity;
import com.quarania.kscecs.net.response_entity.UserEntity;
import com.quarania.kscecs.pub.SpNames;
import com.quarania.kscecs.util.MyVerifyCodeHelper;

import java.math.BigDecimal;

/**
 * 通过手机找回密码
 */
public class RetrieveByPhoneFragment extends Fragment {
    /**
     * Kept as fields because getVfCode, register and their callbacks read them after onCreateView
     * returns.
     */
    private EditText phoneEt, vfCodeEt, passwordEt, pwdAgainEt;
    private Button getVfCodeBtn;

    // 验证码倒计时器
    private final MyVerifyCodeHelper myVerifyCodeHelper = new MyVerifyCodeHelper();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_retrieve_by_phone, container, false);
        phoneEt = (EditText) v.findViewById(R.id.et_phone);
        vfCodeEt = (EditText) v.findViewById(R.id.et_vf_code);
        getVfCodeBtn = (Button) v.findViewById(R.id.btn_get_vf_code);
        getVfCodeBtn.setOnClickListener(v12 -> getVfCode());
        passwordEt = (EditText) v.findViewById(R.id.et_password);
        pwdAgainEt = (EditText) v.findViewById(R.id.et_password_again);
        v.findViewById(R.id.btn_confirm).setOnClickListener(v13 -> register());

        // 开启指定时间的倒计时
        long lastSendTime = getActivity().getSharedPreferences(SpNames.SP_NAME.getName(), Context.MODE_PRIVATE)
                .getLong(SpNames.L_VF_CODE_TIME.getName(), 0);
        BigDecimal decimalMillis1 = BigDecimal.valueOf(System.currentTimeMillis());
        BigDecimal decimalLastSendTime = BigDecimal.valueOf(lastSendTime);
        // Elapsed milliseconds are divided by 1000 with rounding mode 1 (ROUND_DOWN) at scale 0:
        // 59,900 ms gives 59 s elapsed and 1 s left; with no stored time, the default 0 makes the
        // result far below zero.
        int remainTime = new BigDecimal(60).subtract(decimalMillis1.subtract(decimalLastSendTime).divide(BigDecimal.valueOf(1000), 1)).intValue();
        // Restores the lockout when the screen is reopened within 60 s of the last send.
        myVerifyCodeHelper.checkCodeCd(getVfCodeBtn, remainTime);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the fragment is destroyed.
        myVerifyCodeHelper.clearTimer();
    }

    // 获取验证码
    private void getVfCode() {
        String phone = phoneEt.getText().toString();
        // Unlike registration, only emptiness is checked before the code is requested; there is no
        // 11-digit pattern check.
        if (phone.length() == 0) {
            phoneEt.setError(getString(R.string.input_phone));
            phoneEt.requestFocus();
            return;
        }
        ParamHelper ph = new ParamHelper();
        // findpwd asks for a reset code from the same endpoint that registration calls with its
        // own event type.
        ph.put("eventType", EventType.findpwd.getCode());
        ph.put("phone", phone);
        RequestHelper.login_request.request("login/sendSmsCodeAPP", ph.getMap(), InitVisitorTokenEntity.class, new RequestHelper.OnResponseListener<InitVisitorTokenEntity>() {
            @Override
            public void onResponse(int code, String msg, InitVisitorTokenEntity responseResult) {
                // Errors are shown only while an activity is attached; success is handled only
                // while the fragment is visible.
                if (code != 0) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }

                // 处理相关业务
                if (isVisible()) {
                    // 记录该验证码的发送时间，避免重复发送
                    SharedPreferences sp = getActivity().getSharedPreferences(SpNames.SP_NAME.getName(), Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();

                    // If the fragment was not visible when the reply came, this stamp is skipped,
                    // so no cooldown is recorded for that code.
                    edit.putLong(SpNames.L_VF_CODE_TIME.getName(), System.currentTimeMillis());
                    edit.apply();

                    Toast.makeText(getActivity(), "发送成功", Toast.LENGTH_SHORT).show();

                    // Starts the full 60 s lockout that onCreateView later recomputes from the
                    // stored time.
                    myVerifyCodeHelper.checkCodeCd(getVfCodeBtn, 60);
                }
            }
        });
    }


    // 将重置密码信息请求到服务器
    private void register() {
        // Checks run top to bottom and stop at the first empty or mismatched field, focusing that
        // field.
        String phone = phoneEt.getText().toString();
        if (phone.length() == 0) {
            phoneEt.setError(getString(R.string.input_phone));
            phoneEt.requestFocus();
            return;
        }

        String code = vfCodeEt.getText().toString();
        if (code.length() == 0) {
            vfCodeEt.setError(getString(R.string.input_vf_code));
            vfCodeEt.requestFocus();
            return;
        }

        String newPwd = passwordEt.getText().toString();
        if (newPwd.length() == 0) {
            passwordEt.setError(getString(R.string.input_password));
            passwordEt.requestFocus();
            return;
        }

        String confirmPwd = pwdAgainEt.getText().toString();
        if (confirmPwd.length() == 0){
            pwdAgainEt.setError(getString(R.string.input_password_again));
            pwdAgainEt.requestFocus();
            return;
        }

        // TextUtils.equals compares content; both strings are non-empty here, so a mismatch means
        // different text.
        if (!TextUtils.equals(newPwd, confirmPwd)){
            pwdAgainEt.setError(getString(R.string.password_confirm_failed));
            pwdAgainEt.requestFocus();
            return;
        }

        // 构造body
        ParamHelper ph = new ParamHelper();
        ph.put("phone", phone);
        ph.put("smsCode", code);
        // Only one copy of the password is sent; the confirmation is checked only on the device,
        // above.
        ph.put("password", newPwd);
        RequestHelper.login_request.request("login/forgetPasswordAPP", ph.getMap(), UserEntity.class, (code1, msg, responseResult) -> {
            if (code1 != 0) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // The success toast depends on visibility, but the result below is set whenever an
            // activity is still attached.
            if (isVisible()) {
                Toast.makeText(getActivity(), "密码重置成功", Toast.LENGTH_SHORT).show();
            }

            // 将账号和新密码回传给调用方
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            Intent intent = new Intent();
            // The phone is returned as the account together with the new password, for the
            // activity that started this screen.
            intent.putExtra("account", phone);
            intent.putExtra("password", newPwd);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        });
    }
}
