/*
 * Shows an approved trial application: the bottom text plus start, end and pass times, taken from
 * a GetTryAppResultInfo that arrives as JSON in the fragment arguments and is parsed in
 * onViewCreated.
 */
package com.quarania.kscecs.mine;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarania.kscecs.databinding.FragmentTryAppStep3passBinding;
import com.quarania.kscecs.net.JsonUtils;
import com.quarania.kscecs.net.response_entity.GetTryAppResultInfo;

public class MyTryAppStep3PassFragment extends Fragment {
    private static final String KEY_TryAppResultInfoJson = "TryAppResultInfoJson";
    FragmentTryAppStep3passBinding binding;

    public static MyTryAppStep3PassFragment newInstance(GetTryAppResultInfo getTryAppResultInfo) {

        Bundle args = new Bundle();
        // Serialized here and parsed back in onViewCreated under the same key.
        args.putString(KEY_TryAppResultInfoJson, JsonUtils.toJson(getTryAppResultInfo));
        MyTryAppStep3PassFragment fragment = new MyTryAppStep3PassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTryAppStep3passBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        GetTryAppResultInfo tryAppResultInfo = JsonUtils.object(arguments != null ? arguments.getString(KEY_TryAppResultInfoJson) : null, GetTryAppResultInfo.class);
        // If parsing yields null, none of the four text views is filled.
        if (tryAppResultInfo == null) { return; }

        binding.mBottomInfoTextView.setText(tryAppResultInfo.getBottomInfo());

        // The three time values are shown exactly as the info object returns them; this class does
        // no formatting.
        binding.mTime2StartTextView.setText(tryAppResultInfo.getStartTime());
        binding.mTime2EndTextView.setText(tryAppResultInfo.getEndTime());
        binding.mTime2PassTextView.setText(tryAppResultInfo.getPassTime());
    }
}
