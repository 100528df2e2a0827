/*
 * Phone registration screen: the user asks for an SMS code, then submits name, passwords, phone,
 * code and optional codes to the login service, and on success the phone and password go back to
 * the calling activity. onCreateView wires the buttons and restarts the resend countdown from the
 * last send time kept in shared preferences. getVfCode requests a code and stamps that time.
 * register checks the fields in order and posts the form. The send time is stored under the same
 * preference key the phone password-reset screen reads, so a code sent on either screen holds back
 * the button on both.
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
import android.widget.Toast;

import com.quarania.kscecs.R;
import com.quarania.kscecs.databinding.FragmentRegisterByPhoneBinding;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.constants.EventType;
import com.quarania.kscecs.net.response_entity.InitVisitorTokenEntity;
import com.quarania.kscecs.net.response_entity.UserEntity;
import com.quarania.kscecs.pub.SpNames;
import com.quarania.kscecs.pub.WebActivity;
import com.quarania.kscecs.util.MyVerifyCodeHelper;

import java.math.BigDecimal;

/**
 * 通过手机注册
 */
public class RegisterByPhoneFragment extends Fragment implements View.OnClickListener {
    /**
     * View binding created in onCreateView; the click handlers and network callbacks below all
     * reach the views through it.
     */
    FragmentRegisterByPhoneBinding fragmentRegisterByPhoneBinding;

    // 验证码倒计时器
    private final MyVerifyCodeHelper myVerifyCodeHelper = new MyVerifyCodeHelper();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentRegisterByPhoneBinding = FragmentRegisterByPhoneBinding.inflate(inflater);

        fragmentRegisterByPhoneBinding.btnGetVfCode.setOnClickListener(v -> getVfCode());
        fragmentRegisterByPhoneBinding.btnRegister.setOnClickListener(v -> register());
        fragmentRegisterByPhoneBinding.mAgreement1TextView.setOnClickListener(this);
        fragmentRegisterByPhoneBinding.mAgreement2TextView.setOnClickListener(this);

        // 开启指定时间的倒计时
        long lastSendTime = getActivity().getSharedPreferences(SpNames.SP_NAME.getName(), Context.MODE_PRIVATE).getLong(SpNames.L_VF_CODE_TIME.getName(), 0);
        // The stored time defaults to 0 when no code was ever sent, which makes the interval the
        // whole epoch time and the remaining time far below zero.
        BigDecimal now = BigDecimal.valueOf(System.currentTimeMillis());
        BigDecimal decimalLastSendTime = BigDecimal.valueOf(lastSendTime);
        // 计算间隔时间
        BigDecimal interval = now.subtract(decimalLastSendTime);
        // divide with rounding mode 1 (ROUND_DOWN) keeps the scale 0 of the operands, so elapsed
        // seconds are truncated: a send 25,400 ms ago gives 25 s elapsed and 35 s left; at 60 s or
        // more elapsed the result is zero or negative.
        int remainTime = new BigDecimal(60).subtract(interval.divide(BigDecimal.valueOf(1000), 1)).intValue();
        // Run on every view creation so that leaving and re-entering the screen within the 60 s
        // window keeps the button locked.
        myVerifyCodeHelper.checkCodeCd(fragmentRegisterByPhoneBinding.btnGetVfCode, remainTime);

        return fragmentRegisterByPhoneBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown started by checkCodeCd when the fragment is destroyed.
        myVerifyCodeHelper.clearTimer();
    }

    @Override
    public void onClick(View v) {
        // Only the two agreement labels use this fragment as their listener; each opens its own
        // web page, and any other id does nothing.
        switch (v.getId()) {
            case R.id.mAgreement1TextView:
                WebActivity.start(getActivity(), RequestHelper.getPrivacyAgreementUrl());
                break;
            case R.id.mAgreement2TextView:
                WebActivity.start(getActivity(), RequestHelper.getUserAgreementUrl());
                break;
            default:
                break;
        }
    }

    // 获取验证码
    private void getVfCode() {
        String phone = fragmentRegisterByPhoneBinding.etPhone.getText().toString();
        if (phone.length() == 0) {
            fragmentRegisterByPhoneBinding.etPhone.setError(getString(R.string.input_phone));
            fragmentRegisterByPhoneBinding.etPhone.requestFocus();
            return;
        }
        // The number must be exactly 11 digits starting with 1; the empty case is caught first so
        // the user sees the plainer prompt.
        if (!phone.matches("1\\d{10}")) {
            fragmentRegisterByPhoneBinding.etPhone.setError(getString(R.string.input_correct_phone));
            fragmentRegisterByPhoneBinding.etPhone.requestFocus();
            return;
        }
        ParamHelper ph = new ParamHelper();
        ph.put("eventType", EventType.register.getCode());
        ph.put("phone", phone);
        // The eventType marks this as a registration code; the password-reset screen calls the
        // same endpoint with a different event type.
        RequestHelper.login_request.request("login/sendSmsCodeAPP", ph.getMap(), InitVisitorTokenEntity.class,
                new RequestHelper.OnResponseListener<InitVisitorTokenEntity>() {
                    @Override
                    public void onResponse(int code, String msg, InitVisitorTokenEntity responseResult) {
                        // The reply may arrive after the fragment has been detached, so everything
                        // that needs the activity is skipped in that case.
                        if (getActivity() == null) {
                            return;
                        }

                        if (code != 0) {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // 处理相关业务
                        if (isVisible()) {
                            // 记录该验证码的发送时间，避免重复发送
                            SharedPreferences sp = getActivity().getSharedPreferences(SpNames.SP_NAME.getName(), Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();

                            // The time is stamped only while the fragment is visible; if the user
                            // has left, no time is stored and no countdown starts, so the next
                            // visit allows an immediate resend.
                            edit.putLong(SpNames.L_VF_CODE_TIME.getName(), System.currentTimeMillis());
                            edit.apply();

                            Toast.makeText(getActivity(), "发送成功", Toast.LENGTH_SHORT).show();

                            // Starts the full 60 s lockout, the same window onCreateView
                            // recomputes from the stored time.
                            myVerifyCodeHelper.checkCodeCd(fragmentRegisterByPhoneBinding.btnGetVfCode, 60);
                        }
                    }
                });
    }

    // 将注册信息请求到服务器
    private void register() {
        // Checks run in a fixed order and stop at the first failure, so only one field shows an
        // error at a time; the agreement box comes first.
        if (!fragmentRegisterByPhoneBinding.mAgreeCheckBox.isChecked()) {
            Toast.makeText(getActivity(), "请先阅读并同意协议", Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty user name shows the field's own hint as the error text.
        if (TextUtils.isEmpty(fragmentRegisterByPhoneBinding.etUserName.getText())) {
            fragmentRegisterByPhoneBinding.etUserName.setError(fragmentRegisterByPhoneBinding.etUserName.getHint());
            return;
        }

        String userName = fragmentRegisterByPhoneBinding.etUserName.getText().toString();

        String password = fragmentRegisterByPhoneBinding.etPassword.getText().toString();
        String secondPwd = fragmentRegisterByPhoneBinding.etPasswordAgain.getText().toString();
        if (password.length() == 0) {
            fragmentRegisterByPhoneBinding.etPassword.setError(getString(R.string.input_password));
            fragmentRegisterByPhoneBinding.etPassword.requestFocus();
            return;
        }

        // A mismatch is flagged on the first password field, not on the confirmation; both values
        // are still sent in the request below.
        if (!password.equals(secondPwd)) {
            fragmentRegisterByPhoneBinding.etPassword.setError(getString(R.string.password_confirm_failed));
            fragmentRegisterByPhoneBinding.etPassword.requestFocus();
            return;
        }

        // Here the phone is only checked for being empty; the 11-digit pattern is checked in
        // getVfCode, not here.
        String phone = fragmentRegisterByPhoneBinding.etPhone.getText().toString();
        if (phone.length() == 0) {
            fragmentRegisterByPhoneBinding.etPhone.setError(getString(R.string.input_phone));
            fragmentRegisterByPhoneBinding.etPhone.requestFocus();
            return;
        }

        String code = fragmentRegisterByPhoneBinding.etVfCode.getText().toString();
        if (code.length() == 0) {
            fragmentRegisterByPhoneBinding.etVfCode.setError(getString(R.string.input_vf_code));
            fragmentRegisterByPhoneBinding.etVfCode.requestFocus();
            return;
        }

        // The two optional codes and the nickname are not validated; an empty code is simply left
        // out of the request.
        String agentCode = fragmentRegisterByPhoneBinding.etCode1.getText().toString();
        String recommendCode = fragmentRegisterByPhoneBinding.etCode2.getText().toString();
        String mNickNameEditText = fragmentRegisterByPhoneBinding.etNickName.getText().toString();

        ParamHelper ph = new ParamHelper();
        ph.put("userName", userName);
        ph.put("nickName", mNickNameEditText);
        ph.put("userPhone", phone);
        ph.put("smsCode", code);
        if (!TextUtils.isEmpty(agentCode)) {
            ph.put("code", agentCode);
            ph.put("codeType", "institution");
        }
        // When both codes are filled, both pairs are put under the same keys, with the invitation
        // pair written after the institution pair.
        if (!TextUtils.isEmpty(recommendCode)) {
            ph.put("code", recommendCode);
            ph.put("codeType", "invitation");
        }
        ph.put("password", password);
        ph.put("passwordConfirm", secondPwd);

        // The lambda parameter is code1 because code already holds the SMS code captured by this
        // callback.
        RequestHelper.login_request.request("login/registrationCompleteAPP", ph.getMap(), UserEntity.class, (code1, msg, responseResult) -> {
            if (getActivity() == null) {
                return;
            }
            if (code1 != 0) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                return;
            }

            if (isVisible()) {
                Toast.makeText(getActivity(), "注册成功", Toast.LENGTH_SHORT).show();
            }

            // 将注册数据回传给调用方
            Intent intent = new Intent();
            // The phone number, not the user name, is returned as the account, together with the
            // plain password.
            intent.putExtra("account", phone);
            intent.putExtra("password", password);
            // RESULT_OK with this intent is what the starting activity receives when this screen
            // closes.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        });
    }
}
