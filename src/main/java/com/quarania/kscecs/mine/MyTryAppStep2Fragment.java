/*
 * Shows the second step of the trial application, which only displays the bottom text of a
 * GetTryAppResultInfo passed in as JSON through the fragment arguments.
 */
package com.quarania.kscecs.mine;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarania.kscecs.databinding.FragmentTryAppStep2Binding;
import com.quarania.kscecs.net.JsonUtils;
import com.quarania.kscecs.net.response_entity.GetTryAppResultInfo;

public class MyTryAppStep2Fragment extends Fragment {
    /**
     * Same key string as the other step fragments; newInstance and onViewCreated in this class
     * must agree on it.
     */
    private static final String KEY_TryAppResultInfoJson = "TryAppResultInfoJson";
    FragmentTryAppStep2Binding binding;

    public static MyTryAppStep2Fragment newInstance(GetTryAppResultInfo getTryAppResultInfo) {

        Bundle args = new Bundle();
        // The info is stored as JSON in the arguments bundle, which survives re-creation of the
        // fragment.
        args.putString(KEY_TryAppResultInfoJson, JsonUtils.toJson(getTryAppResultInfo));
        MyTryAppStep2Fragment fragment = new MyTryAppStep2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTryAppStep2Binding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        GetTryAppResultInfo tryAppResultInfo = JsonUtils.object(arguments != null ? arguments.getString(KEY_TryAppResultInfoJson) : null, GetTryAppResultInfo.class);
        // Missing arguments or JSON that does not parse leave the text view unchanged.
        if (tryAppResultInfo == null) { return; }

        binding.mBottomInfoTextView.setText(tryAppResultInfo.getBottomInfo());
    }
}
