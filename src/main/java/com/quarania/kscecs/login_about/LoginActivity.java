/*
 * Runs the login screen, which offers account and password, phone and SMS code, WeChat and QQ
 * sign-in. Each of the four paths sends a request through RequestHelper and passes the reply to
 * parseLoginResponse. That method either opens FillUserInfoActivity for code 1, shows the server
 * message, or stores the user and closes the page. The selected tab is kept only as which flag
 * image is visible, and onClick reads that to choose account or phone login. onCreate first asks
 * for a visitor token when User has none. onActivityResult handles returns from registration,
 * password reset and the fill-info page, and passes every other result to the QQ SDK.
 */
package com.quarania.kscecs.login_about;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.MyApplication;
import com.quarania.kscecs.R;
import com.quarania.kscecs.databinding.ActivityLoginBinding;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.constants.EventType;
import com.quarania.kscecs.net.response_entity.InitVisitorTokenEntity;
import com.quarania.kscecs.net.response_entity.LoginResultEntity;
import com.quarania.kscecs.pub.SpNames;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.pub.WebActivity;
import com.quarania.kscecs.util.EasyToast;
import com.quarania.kscecs.util.MyVerifyCodeHelper;
import com.quarania.kscecs.wxapi.WXEntryActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code used for RegisterActivity and also for RetrievePasswordActivity, so results
     * from both pages reach the same branch of onActivityResult and can fill the account fields.
     */
    private final int REQUEST_REGISTER = 0;
    /**
     * Request code for FillUserInfoActivity; a RESULT_OK return from it closes this page through
     * closePage.
     */
    private final int REQUEST_FILL_INFO = 1;

    private ActivityLoginBinding mActivityLoginBinding;

    /**
     * Holds the countdown state of the get-code button; its timer is cleared in onDestroy.
     */
    private final MyVerifyCodeHelper myVerifyCodeHelper = new MyVerifyCodeHelper();

    /**
     * QQ登录UI回调监听
     */
    private final IUiListener mQQUiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (response instanceof JSONObject) {
                JSONObject result = (JSONObject) response;
                parseQQLoginResult(result);
            }
        }

        @Override
        public void onError(UiError uiError) {
            //登录回调错误
            EasyToast.getDEFAULT().show(uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            //登录取消
        }

        @Override
        public void onWarning(int i) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivityLoginBinding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(this.mActivityLoginBinding.getRoot());
        // A visitor token is fetched only when User holds a null or empty token. A null response
        // leaves the token unset, and nothing retries the request.
        if (TextUtils.isEmpty(User.getInstance().getToken())) {
            RequestHelper.login_request.request("login/initVisitorToken", InitVisitorTokenEntity.class, new RequestHelper.OnResponseListener<InitVisitorTokenEntity>() {
                @Override
                public void onResponse(int code, String message, InitVisitorTokenEntity response) {
                    if (response != null) {
                        User.getInstance().setToken(response.token);
                    }
                }
            });
        }
        mActivityLoginBinding.mAgreement1TextView.setOnClickListener(this);
        mActivityLoginBinding.mAgreement2TextView.setOnClickListener(this);
        mActivityLoginBinding.btnBack.setOnClickListener(this);

        mActivityLoginBinding.btnBack.setOnClickListener(this);
        mActivityLoginBinding.btnRegister.setOnClickListener(this);
        mActivityLoginBinding.btnLogin.setOnClickListener(this);
        mActivityLoginBinding.btnForgotPassword.setOnClickListener(this);
        mActivityLoginBinding.mTabLoginAccountTextView.setOnClickListener(this);
        mActivityLoginBinding.mTabLoginPhoneTextView.setOnClickListener(this);
        mActivityLoginBinding.btnGetVfCode.setOnClickListener(this);
        mActivityLoginBinding.mLoginByWxTextView.setOnClickListener(this);
        mActivityLoginBinding.mLoginByQQTextView.setOnClickListener(this);
    }

    /**
     * 处理其他Activity的返回值
     *
     * @param requestCode 发送请求时的标识符
     * @param resultCode  其他Activity返回的值
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful registration or password reset, the returned account and password are
        // copied into the account fields. The user still has to press login.
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_REGISTER && data != null) { //注册成功
            mActivityLoginBinding.etAccount.setText(data.getStringExtra(RegisterActivity.RESULT_STRING_ACCOUNT));
            mActivityLoginBinding.etPassword.setText(data.getStringExtra(RegisterActivity.RESULT_STRING_PASSWORD));
        } else if (Activity.RESULT_OK == resultCode && REQUEST_FILL_INFO == requestCode) {
            closePage();
        } else {
            //QQ回调
            Tencent.onActivityResultData(requestCode, resultCode, data, mQQUiListener);
        }
    }

    /**
     * 点击事件处理
     *
     * @param v 被点击的View
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // WeChat, QQ and the login button all require the agreement checkbox; if it is unchecked,
        // a toast is shown and no request is sent. The agreement links and tab switches work
        // either way.
        if (id == R.id.mLoginByWxTextView) {
            if (!mActivityLoginBinding.mAgreeCheckBox.isChecked()) {
                EasyToast.getDEFAULT().show(R.string.readAgreement);
                return;
            }
            loginByWx();
        } else if (id == R.id.mLoginByQQTextView) {
            if (!mActivityLoginBinding.mAgreeCheckBox.isChecked()) {
                EasyToast.getDEFAULT().show(R.string.readAgreement);
                return;
            }
            loginByQQ();
        } else if (id == R.id.mAgreement1TextView) {
            WebActivity.start(this, RequestHelper.getPrivacyAgreementUrl());
        } else if (id == R.id.mAgreement2TextView) {
            WebActivity.start(this, RequestHelper.getUserAgreementUrl());
        } else if (id == R.id.mTabLoginAccountTextView) {
            refreshTabViews(true);
        } else if (id == R.id.mTabLoginPhoneTextView) {
            refreshTabViews(false);
        } else if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_get_vf_code) {
            getVfCode();
        } else if (id == R.id.btn_register) {
            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
            startActivityForResult(intent, REQUEST_REGISTER);
        } else if (id == R.id.btn_forgot_password) {
            Intent intent = new Intent(LoginActivity.this, RetrievePasswordActivity.class);
            startActivityForResult(intent, REQUEST_REGISTER);
        } else if (id == R.id.btn_login) {
            if (!mActivityLoginBinding.mAgreeCheckBox.isChecked()) {
                EasyToast.getDEFAULT().show(R.string.readAgreement);
                return;
            }
            // The flag images decide the mode; refreshTabViews keeps exactly one of them visible.
            // If neither is visible, the click does nothing.
            if (mActivityLoginBinding.mTabAccountFlagImageView.getVisibility() == View.VISIBLE) {
                loginAccount();
            } else if (mActivityLoginBinding.mTabPhoneFlagImageView.getVisibility() == View.VISIBLE) {
                loginPhone();
            }
        }
    }

    //微信登录
    private void loginByWx() {
        // The callback receives the WeChat auth code, which is posted to the server; the reply
        // then goes through parseLoginResponse like any other login.
        WXEntryActivity.requestWxLogin(code -> {
            //登录请求成功
            ParamHelper paramHelper = new ParamHelper();
            paramHelper.put("code", code);
            RequestHelper.login_request.request("thirdLogin/vxAppLogin", paramHelper.getMap(), LoginResultEntity.class, (i, message, loginResultEntity) -> parseLoginResponse(i, message, loginResultEntity));
        });
    }

    //QQ登录
    private void loginByQQ() {
        // The result comes back to mQQUiListener, either directly or through the forwarding in
        // onActivityResult.
        MyApplication.getInstance().getTencent().login(this, "all", mQQUiListener);
    }

    //解析QQ登录结果
    private void parseQQLoginResult(JSONObject response) {
        if (null == response) {
            return;
        }
        ParamHelper paramHelper = new ParamHelper();
        // If either key is missing, getString throws and the catch only logs it. The request is
        // still sent with whatever was put, for example only accessToken when openid is absent.
        try {
            paramHelper.put("accessToken", response.getString("access_token"));
            paramHelper.put("openid", response.getString("openid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHelper.app_request.request("thirdLogin/qqAppLogin", paramHelper.getMap(), LoginResultEntity.class, (i, message, loginResultEntity) -> parseLoginResponse(i, message, loginResultEntity));
    }

    /**
     * 刷新Tab
     *
     * @param isAccountSelected true: 账号登录; false: 手机号登录
     */
    private void refreshTabViews(boolean isAccountSelected) {
        // The selected tab gets the blue text color and the other gets the gray one. The two
        // content roots and the two flag images are toggled so that exactly one of each pair is
        // visible.
        mActivityLoginBinding.mTabLoginAccountTextView.setTextColor(getResources().getColor(isAccountSelected ? R.color.text_blue3 : R.color.colorTextG3));
        mActivityLoginBinding.mTabLoginPhoneTextView.setTextColor(getResources().getColor(isAccountSelected ? R.color.colorTextG3 : R.color.text_blue3));
        mActivityLoginBinding.mLoginAccountContentRootView.setVisibility(isAccountSelected ? View.VISIBLE : View.GONE);
        mActivityLoginBinding.mLoginPhoneContentRootView.setVisibility(isAccountSelected ? View.GONE : View.VISIBLE);
        mActivityLoginBinding.mTabAccountFlagImageView.setVisibility(isAccountSelected ? View.VISIBLE : View.GONE);
        mActivityLoginBinding.mTabPhoneFlagImageView.setVisibility(isAccountSelected ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.myVerifyCodeHelper.clearTimer();
    }

    //获取验证码
    private void getVfCode() {
        String phone = mActivityLoginBinding.etPhone.getText().toString();
        // An empty field gets the input_phone error. Otherwise the text must be "1" followed by
        // ten digits, so "12345678901" passes and "1234567890" (ten digits) fails with
        // input_correct_phone.
        if (phone.length() == 0) {
            mActivityLoginBinding.etPhone.setError(getString(R.string.input_phone));
            mActivityLoginBinding.etPhone.requestFocus();
        } else if (!phone.matches("1\\d{10}")) {
            mActivityLoginBinding.etPhone.setError(getString(R.string.input_correct_phone));
            mActivityLoginBinding.etPhone.requestFocus();
        } else {
            ParamHelper paramHelper = new ParamHelper();
            paramHelper.put("eventType", EventType.login.getCode());
            paramHelper.put("phone", phone);
            // The reply is parsed as InitVisitorTokenEntity, but only the code and message are
            // used. A non-zero code shows the server message and starts no countdown.
            RequestHelper.login_request.request("login/sendSmsCodeAPP", paramHelper.getMap(), InitVisitorTokenEntity.class, (code, message, response) -> {
                if (code != 0) {
                    Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences sp = getSharedPreferences(SpNames.SP_NAME.getName(), android.content.Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // The send time is stored under L_VF_CODE_TIME before the button countdown
                    // starts with 60.
                    editor.putLong(SpNames.L_VF_CODE_TIME.getName(), System.currentTimeMillis());
                    editor.apply();
                    Toast.makeText(LoginActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    myVerifyCodeHelper.checkCodeCd(mActivityLoginBinding.btnGetVfCode, 60);
                }
            });
        }
    }

    //账号登录
    private void loginAccount() {
        String userName = mActivityLoginBinding.etAccount.getText().toString();
        // Only emptiness is checked. The first empty field gets the error and focus, and the
        // method returns before any request is built.
        if (userName.length() == 0) {
            mActivityLoginBinding.etAccount.setError(getString(R.string.input_account));
            mActivityLoginBinding.etAccount.requestFocus();
            return;
        }
        String password = mActivityLoginBinding.etPassword.getText().toString();
        if (password.length() == 0) {
            mActivityLoginBinding.etPassword.setError(getString(R.string.input_password));
            mActivityLoginBinding.etPassword.requestFocus();
            return;
        }
        ParamHelper paramHelper = new ParamHelper();
        paramHelper.put("userName", userName);
        paramHelper.put("password", password);
        RequestHelper.login_request.request("login/loginCompleteByUserNameAPP", paramHelper.getMap(), LoginResultEntity.class, (i, message, loginResultEntity) -> parseLoginResponse(i, message, loginResultEntity));

    }

    //手机号登录
    private void loginPhone() {
        String phone = mActivityLoginBinding.etPhone.getText().toString();
        // Unlike getVfCode, the phone here is only checked for being non-empty, not against the
        // eleven-digit pattern.
        if (phone.length() == 0) {
            mActivityLoginBinding.etPhone.setError(getString(R.string.input_phone));
            mActivityLoginBinding.etPhone.requestFocus();
            return;
        }
        String vfCode = mActivityLoginBinding.etVfCode.getText().toString();
        if (vfCode.length() == 0) {
            mActivityLoginBinding.etVfCode.setError(getString(R.string.input_vf_code));
            mActivityLoginBinding.etVfCode.requestFocus();
            return;
        }
        ParamHelper paramHelper = new ParamHelper();
        paramHelper.put("phone", phone);
        paramHelper.put("smsCode", vfCode);
        RequestHelper.login_request.request("login/loginCompleteByUserPhoneAPP", paramHelper.getMap(), LoginResultEntity.class, (i, message, loginResultEntity) -> parseLoginResponse(i, message, loginResultEntity));
    }

    /**
     * 解析登录结果
     *
     * @param code     resultCode
     * @param desc     desc
     * @param response response
     */
    private void parseLoginResponse(int code, String desc, LoginResultEntity response) {
        // Code 1 means the server needs more user info, code 0 is success, and any other code
        // shows desc. On code 0 a null response or null user info still shows success and closes
        // the page, leaving User unchanged.
        if (1 == code) {//需要前端填充用户信息
            fillUserInfo(response);
        } else if (code != 0) {
            Toast.makeText(LoginActivity.this, desc, Toast.LENGTH_SHORT).show();
        } else { //登录成功
            if (response != null && response.getUserInfo() != null) {
                User.getInstance().setFromUserEntity(response.getUserInfo());
            }
            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
            closePage();
        }

    }

    //填充用户信息
    private void fillUserInfo(LoginResultEntity response) {
        // With a null response or null user info nothing happens and no message is shown. The bind
        // flags are true only for the exact string "1"; null or any other value means false.
        if (response != null && response.getUserInfo() != null) {
            Intent intent = new Intent(this, FillUserInfoActivity.class);
            FillUserInfoRequest fillUserInfoRequest = new FillUserInfoRequest();
            fillUserInfoRequest.isNeedBindCode = "1".equals(response.getIsBindCode());
            fillUserInfoRequest.isNeedBindPhone = "1".equals(response.getIsBindPhone());
            fillUserInfoRequest.userName = response.getUserInfo().getUserName();
            fillUserInfoRequest.nickName = response.getUserInfo().getNickName();
            fillUserInfoRequest.userId = response.getUserInfo().getUserId();
            intent.putExtras(FillUserInfoActivity.getIntentBundle(fillUserInfoRequest));
            startActivityForResult(intent, REQUEST_FILL_INFO);
        }
    }

    //关闭页面
    private void closePage() {
        // finish only marks the activity to close, so the preference write below still runs. The
        // stored id is whatever User holds at that moment.
        setResult(Activity.RESULT_OK);
        finish();
        //存入用户ID
        SharedPreferences sp = getSharedPreferences(SpNames.SP_NAME.getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(SpNames.STRING_USER_ID.getName(), User.getInstance().getUserId());
        edit.apply();
    }
}
