/*
 * Shows a spinner dialog that is not cancelable by default. The static show methods create the
 * fragment, apply the cancelable flag and add it under the tag loadingDialog, then return the
 * instance so the caller can dismiss it later. onCreateView removes the title, clears the window
 * background and returns a FrameLayout holding one ProgressBar.
 */
package com.quarania.kscecs.mylibrary;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LoadingDialog extends DialogFragment {

    public static LoadingDialog show(FragmentManager fm) {
        return show(fm, false);
    }

    public static LoadingDialog show(FragmentManager fm, boolean cancelable) {
        LoadingDialog dlg = new LoadingDialog();
        dlg.setCancelable(cancelable);
        dlg.show(fm, "loadingDialog");
        return dlg;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the dialog receives its content view, which
        // DialogFragment sets from the view this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        FrameLayout rootView = new FrameLayout(getActivity());
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        ProgressBar progressBar = new ProgressBar(getActivity());
        progressBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.addView(progressBar);
        return rootView;
    }
}
