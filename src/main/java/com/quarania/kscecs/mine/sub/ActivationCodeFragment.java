/*
 * Lets the signed-in user bind an activation code and shows the code already bound. On start,
 * getBindInfo queries the server. When a code comes back, the input is filled and locked, the
 * activate control and its hint are hidden, and the remaining period appears. Tapping activate
 * posts the typed code and, on success, reruns getBindInfo so the same locking path updates the
 * screen.
 */
package com.quarania.kscecs.mine.sub;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarania.kscecs.databinding.FragmentActivationCodeBinding;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.ActivationInfo;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.util.EasyToast;

import java.text.MessageFormat;

public class ActivationCodeFragment extends Fragment {
    FragmentActivationCodeBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because both the click handler and the getBindInfo
        // callback reach the views through it.
        this.binding = FragmentActivationCodeBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        User user = User.getInstance();
        binding.mPhoneTextView.setText(user.getPhone());
        binding.mActiveTextView.setOnClickListener(v -> {
            if (TextUtils.isEmpty(binding.mCodeEditText.getText())) {
                // An empty code is refused before any request, and the field's hint text is shown
                // as the prompt.
                EasyToast.getDEFAULT().show(binding.mCodeEditText.getHint().toString());
                return;
            }

            RequestHelper.app_request.request("login/bindActivationCodeApp", new ParamHelper()
                    .put("userId", user.getUserId())
                    .put("code", binding.mCodeEditText.getText().toString())
                    .getMap(), Object.class, (code, report1, result) -> {
                EasyToast.getDEFAULT().show(report1);
                if (code == 0) {
                    getBindInfo();
                }
            });
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so returning to the screen refreshes the bound state.
        getBindInfo();
    }

    private void getBindInfo() {
        RequestHelper.app_request.request("login/searchActivationCodeApp", new ParamHelper()
                .put("userId", User.getInstance().getUserId())
                .getMap(), ActivationInfo.class, (code, report, result) -> {
            if (code != 0 || result == null) {
                EasyToast.getDEFAULT().show(report);
                return;
            }

            // An empty code in a successful reply leaves the input editable. Nothing here resets
            // the views, so once locked they stay locked.
            if (!TextUtils.isEmpty(result.code)) {
                binding.mCodeEditText.setText(result.code);
                binding.mCodeEditText.setEnabled(false);
                binding.mCodeInfoTextView.setVisibility(View.GONE);
                binding.mActiveTextView.setVisibility(View.GONE);
                binding.mBottomInfoTextView.setVisibility(View.VISIBLE);
                binding.mBottomInfoTextView.setText(MessageFormat.format("有效期还剩：{0}天", result.period));
            }
        });
    }
}
