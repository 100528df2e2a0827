/*
 * Screen for completing a user's profile, driven by a FillUserInfoRequest passed in the intent.
 * onCreate shows the phone, code and user-name sections according to the request and pre-fills the
 * nickname. getVfCode validates the phone number, asks the server for an SMS code, records the
 * send time and starts a countdown. submitInfo reads the visible fields, sends them with the user
 * ID, and on success updates the shared User and finishes. The view visibilities set in onCreate
 * are the state that decides what submitInfo validates and sends.
 */
package com.quarania.kscecs.login_about;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.databinding.ActivityFillUserInfoBinding;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.constants.EventType;
import com.quarania.kscecs.net.response_entity.InitVisitorTokenEntity;
import com.quarania.kscecs.net.response_entity.LoginResultEntity;
import com.quarania.kscecs.pub.SpNames;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.util.MyVerifyCodeHelper;

public class FillUserInfoActivity extends BaseActivity {
    ActivityFillUserInfoBinding mActivityFillUserInfoBinding;

    /**
     * Stores the request under the private key. onCreate finds it only if this bundle's entries
     * end up in the launching intent's extras.
     */
    public static Bundle getIntentBundle(FillUserInfoRequest request) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_FILL_USER_INFO_REQUEST, request);
        return bundle;
    }

    private static final String KEY_FILL_USER_INFO_REQUEST = "key_fill_user_info_request";
    private final MyVerifyCodeHelper myVerifyCodeHelper = new MyVerifyCodeHelper();
    private FillUserInfoRequest mFillUserInfoRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityFillUserInfoBinding = ActivityFillUserInfoBinding.inflate(getLayoutInflater());
        setContentView(mActivityFillUserInfoBinding.getRoot());
        Intent intent = getIntent();
        Object obj = intent.getSerializableExtra(KEY_FILL_USER_INFO_REQUEST);
        // instanceof also rejects a null extra, leaving mFillUserInfoRequest null.
        if (obj instanceof FillUserInfoRequest) {
            mFillUserInfoRequest = (FillUserInfoRequest) obj;
        }
        // Without a request, the activity shows a toast and closes. The return keeps the lines
        // below from dereferencing the null request.
        if (mFillUserInfoRequest == null) {
            Toast.makeText(this, "缺少请求参数", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Sections are shown or hidden once here. submitInfo later reads these visibilities, so a
        // hidden phone section means no phone or SMS code is required or sent. The user-name field
        // appears only when the request's userName is null or empty.
        mActivityFillUserInfoBinding.mCodeRootView.setVisibility(mFillUserInfoRequest.isNeedBindCode ? View.VISIBLE : View.GONE);
        mActivityFillUserInfoBinding.mPhoneRootView.setVisibility(mFillUserInfoRequest.isNeedBindPhone ? View.VISIBLE : View.GONE);
        mActivityFillUserInfoBinding.mUserNameRootView.setVisibility(TextUtils.isEmpty(mFillUserInfoRequest.userName) ? View.VISIBLE : View.GONE);
        mActivityFillUserInfoBinding.etNickName.setText(mFillUserInfoRequest.nickName);
        mActivityFillUserInfoBinding.mGetCodeTextView.setOnClickListener(v -> getVfCode());
        mActivityFillUserInfoBinding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mActivityFillUserInfoBinding.mSubmitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitInfo();
                    }
                }
        );
    }

    private void getVfCode() {
        String phoneNumber = mActivityFillUserInfoBinding.etPhone.getText().toString();
        if (phoneNumber.length() == 0) {
            mActivityFillUserInfoBinding.etPhone.setError(getString(R.string.input_phone));
            mActivityFillUserInfoBinding.etPhone.requestFocus();
            return;
        }
        // Accepts exactly eleven digits starting with 1. For example, 13800000000 passes, while
        // 2380000000 and a ten-digit 1380000000 fail.
        if (!phoneNumber.matches("1\\d{10}")) {
            mActivityFillUserInfoBinding.etPhone.setError(getString(R.string.input_correct_phone));
            mActivityFillUserInfoBinding.etPhone.requestFocus();
            return;
        }
        //call the interface and get vf code
        ParamHelper paramHelper = new ParamHelper();
        paramHelper.put("eventType", EventType.register.getCode());
        paramHelper.put("phone", phoneNumber);
        // Any code other than 0 is treated as failure and shows the server's message. The
        // countdown then does not start, and the send time is not stored.
        RequestHelper.login_request.request("login/sendSmsCodeAPP", paramHelper.getMap(), InitVisitorTokenEntity.class, (code, message, entity) -> {
            if (code != 0) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                return;
            }
            // The send time is stored in milliseconds under L_VF_CODE_TIME in private shared
            // preferences, applied asynchronously.
            SharedPreferences spf = getSharedPreferences(SpNames.SP_NAME.getName(), MODE_PRIVATE);
            SharedPreferences.Editor editor = spf.edit();
            editor.putLong(SpNames.L_VF_CODE_TIME.getName(), System.currentTimeMillis());
            editor.apply();
            Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
            // Hands the get-code view and a count of 60 to the helper.
            myVerifyCodeHelper.checkCodeCd(mActivityFillUserInfoBinding.mGetCodeTextView, 60);
        });
    }

    private void submitInfo() {
        String nickName = mActivityFillUserInfoBinding.etNickName.getText().toString();
        // A hidden user-name section yields null, and the isEmpty check below then omits userName
        // from the request.
        String userName = mActivityFillUserInfoBinding.mUserNameRootView.getVisibility() == View.VISIBLE ? mActivityFillUserInfoBinding.etUserName.getText().toString() : null;
        String phoneParam = null;
        String smsCode = null;
        // Phone and SMS code are required only when the phone section is visible. The phone is
        // checked first, and each failure returns before any request is made.
        if (mActivityFillUserInfoBinding.mPhoneRootView.getVisibility() == View.VISIBLE) {
            phoneParam = mActivityFillUserInfoBinding.etPhone.getText().toString();
            smsCode = mActivityFillUserInfoBinding.etVfCode.getText().toString();
            if (phoneParam.length() == 0) {
                mActivityFillUserInfoBinding.etPhone.setError(getString(R.string.input_phone));
                mActivityFillUserInfoBinding.etPhone.requestFocus();
                return;
            }
            if (smsCode.length() == 0) {
                mActivityFillUserInfoBinding.etVfCode.setError(getString(R.string.input_vf_code));
                mActivityFillUserInfoBinding.etVfCode.requestFocus();
                return;
            }
        }
        ParamHelper paramHelper = new ParamHelper();
        paramHelper.put("userId", mFillUserInfoRequest.userId);
        // Empty or null optional values are left out entirely rather than sent as empty strings.
        // userId is always sent.
        if (!TextUtils.isEmpty(userName))
            paramHelper.put("userName", userName);
        if (!TextUtils.isEmpty(nickName))
            paramHelper.put("nickName", nickName);
        if (!TextUtils.isEmpty(phoneParam))
            paramHelper.put("userPhone", phoneParam);
        if (!TextUtils.isEmpty(smsCode))
            paramHelper.put("smsCode", smsCode);
        String unhandledCode = null;
        if (!TextUtils.isEmpty(unhandledCode)) {
            paramHelper.put("code", unhandledCode);
            paramHelper.put("codeType", "institution");
        }
        if (!TextUtils.isEmpty(unhandledCode)) {
            paramHelper.put("code", unhandledCode);
            paramHelper.put("codeType", "invitation");
        }
        // phoneParam is reassigned above, so the lambda needs this effectively final copy.
        String finalPhoneParam = phoneParam;
        RequestHelper.login_request.request("login/completeUserInfoAPP", paramHelper.getMap(), LoginResultEntity.class, (code, message, entity) -> {
            if (code != 0) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            // The shared User is updated only when a response entity came back, but success is
            // reported either way.
            if (entity != null) {
                User.getInstance().setFromUserEntity(entity.getUserInfo());
            }
            Intent intent = new Intent();
            // account carries the submitted phone number, or null when the phone section was
            // hidden.
            intent.putExtra("account", finalPhoneParam);
            setResult(RESULT_OK, intent);
            finish();
        });
    }
}
