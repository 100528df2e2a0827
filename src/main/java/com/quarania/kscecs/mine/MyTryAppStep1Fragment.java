/*
 * Shows the first step of a trial application: a form for organisation name, region, user name,
 * head count, phone and verification code. A GetTryAppResultInfo arrives as JSON in the fragment
 * arguments, and only its bottom text is shown. Two buttons are wired. One asks the server for a
 * code for the entered phone and then hands the button to myVerifyCodeHelper. The other validates
 * the form and posts the application, and a successful post is reported to the host through
 * OnSubmitListener if one has been set.
 */
package com.quarania.kscecs.mine;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarania.kscecs.R;
import com.quarania.kscecs.databinding.FragmentTryAppStep1Binding;
import com.quarania.kscecs.net.JsonUtils;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.GetTryAppResultInfo;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.util.EasyToast;
import com.quarania.kscecs.util.MyVerifyCodeHelper;

public class MyTryAppStep1Fragment extends Fragment {
    /**
     * Argument key written by newInstance and read by onViewCreated; if the two ever differ, the
     * info parses as null and the form stays inert.
     */
    private static final String KEY_TryAppResultInfoJson = "TryAppResultInfoJson";
    /**
     * One helper per fragment instance, reused for every successful code request.
     */
    private final MyVerifyCodeHelper myVerifyCodeHelper = new MyVerifyCodeHelper();
    FragmentTryAppStep1Binding binding;
    private OnSubmitListener onSubmitListener;

    /**
     * Serializes the info to a JSON string in the arguments bundle, which the framework keeps when
     * it re-creates the fragment.
     */
    public static MyTryAppStep1Fragment newInstance(GetTryAppResultInfo getTryAppResultInfo) {

        Bundle args = new Bundle();
        args.putString(KEY_TryAppResultInfoJson, JsonUtils.toJson(getTryAppResultInfo));
        MyTryAppStep1Fragment fragment = new MyTryAppStep1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so the call can be chained onto newInstance.
     */
    public MyTryAppStep1Fragment setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTryAppStep1Binding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        GetTryAppResultInfo tryAppResultInfo = JsonUtils.object(arguments != null ? arguments.getString(KEY_TryAppResultInfoJson) : null, GetTryAppResultInfo.class);
        // When the arguments are missing or do not parse, the method returns before the click
        // listeners are attached, so both buttons do nothing.
        if (tryAppResultInfo == null) { return; }

        binding.mBottomInfoTextView.setText(tryAppResultInfo.getBottomInfo());

        binding.mGetCodeTextView.setOnClickListener(this::getCode);
        binding.mSubmitTextView.setOnClickListener(this::submit);
    }

    private void getCode(View view) {
        String phone = binding.mPhoneEditText.getText().toString();
        // Requires exactly 11 digits starting with 1: "13912345678" passes, while "1391234567" (10
        // digits) or "23912345678" fails and only a toast is shown.
        if (!phone.matches("1\\d{10}")) {
            EasyToast.getDEFAULT().show(R.string.input_correct_phone);
            return;
        }

        ParamHelper ph = new ParamHelper();
        ph.put("phone", phone);
        RequestHelper.app_request.request("personalCenter/getTrialCodeForPhoneApp", ph.getMap(),
                Object.class, (code, msg, obj) -> {
            // Any non-zero code is an error, so the server message is shown and the helper is
            // never called.
            if (code != 0) {
                EasyToast.getDEFAULT().show(msg);
                return;
            }

            // Reached only for code 0; only then is the get-code view handed to the helper with
            // the value 60.
            EasyToast.getDEFAULT().show("发送成功");
            myVerifyCodeHelper.checkCodeCd(binding.mGetCodeTextView, 60);
        });
    }

    private void submit(View view) {
        // Fields are checked in the order company, user name, head count, phone, code, and the
        // first empty one stops the submit with its hint as the message. The region field is not
        // checked and is sent as typed, possibly empty. The phone is only checked for being
        // non-empty here, not against the get-code pattern.
        if (TextUtils.isEmpty(binding.mCompanyNameEditText.getText())) {
            EasyToast.getDEFAULT().show(binding.mCompanyNameEditText.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(binding.mUserNameEditText.getText())) {
            EasyToast.getDEFAULT().show(binding.mUserNameEditText.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(binding.mPersonNumberEditText.getText())) {
            EasyToast.getDEFAULT().show(binding.mPersonNumberEditText.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(binding.mPhoneEditText.getText())) {
            EasyToast.getDEFAULT().show(binding.mPhoneEditText.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(binding.mCodeEditText.getText())) {
            EasyToast.getDEFAULT().show(binding.mCodeEditText.getHint().toString());
            return;
        }

        ParamHelper ph = new ParamHelper();
        ph.put("orgName", binding.mCompanyNameEditText.getText().toString());
        ph.put("region", binding.mAreaEditText.getText().toString());
        ph.put("name", binding.mUserNameEditText.getText().toString());
        // The user id comes from the User singleton, not from the form.
        ph.put("userId", User.getInstance().getUserId());
        ph.put("phone", binding.mPhoneEditText.getText().toString());
        ph.put("numberUser", binding.mPersonNumberEditText.getText().toString());
        ph.put("phoneProving", binding.mCodeEditText.getText().toString());
        RequestHelper.app_request.request("personalCenter/submitApplyTrialApp", ph.getMap(),
                Object.class, (code, msg, obj) -> {
            if (code != 0) {
                EasyToast.getDEFAULT().show(msg);
                return;
            }

            EasyToast.getDEFAULT().show("提交成功");
            // The listener is optional; without one the success toast is the only effect.
            if (onSubmitListener != null) {
                onSubmitListener.onSubmitSuccess();
            }
        });
    }

    public interface OnSubmitListener {
        /**
         * 提交成功后回调
         */
        void onSubmitSuccess();
    }
}
