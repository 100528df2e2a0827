/*
 * Shows a rejected trial application; its only dynamic content is the bottom text of the
 * GetTryAppResultInfo that newInstance stores as JSON in the arguments.
 */
package com.quarania.kscecs.mine;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarania.kscecs.databinding.FragmentTryAppStep3rejectBinding;
import com.quarania.kscecs.net.JsonUtils;
import com.quarania.kscecs.net.response_entity.GetTryAppResultInfo;

public class MyTryAppStep3RejectFragment extends Fragment {
    /**
     * Repeated in each step fragment; the writer and the reader in this class must use the same
     * value.
     */
    private static final String KEY_TryAppResultInfoJson = "TryAppResultInfoJson";
    FragmentTryAppStep3rejectBinding binding;

    public static MyTryAppStep3RejectFragment newInstance(GetTryAppResultInfo getTryAppResultInfo) {

        Bundle args = new Bundle();
        args.putString(KEY_TryAppResultInfoJson, JsonUtils.toJson(getTryAppResultInfo));
        MyTryAppStep3RejectFragment fragment = new MyTryAppStep3RejectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the binding's root becomes the fragment's view.
        binding = FragmentTryAppStep3rejectBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        GetTryAppResultInfo tryAppResultInfo = JsonUtils.object(arguments != null ? arguments.getString(KEY_TryAppResultInfoJson) : null, GetTryAppResultInfo.class);
        // Returns early on null info, leaving the bottom text view unchanged.
        if (tryAppResultInfo == null) { return; }

        binding.mBottomInfoTextView.setText(tryAppResultInfo.getBottomInfo());
    }
}
