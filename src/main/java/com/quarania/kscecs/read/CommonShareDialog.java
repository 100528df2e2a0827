/*
 * Shows a full-width dialog pinned to the bottom of the screen that shares one ShareResultInfo to
 * four targets. The caller builds it with an Activity, passes the share data through the chained
 * setShareResultInfo, then calls show. Each button reads the field only when it is tapped, so the
 * info has to be set before the dialog is used. The Activity is kept because both QQ targets take
 * it, while both WeChat targets take the dialog's context.
 */
package com.quarania.kscecs.read;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.quarania.kscecs.databinding.DialogCommonShareBinding;
import com.quarania.kscecs.net.response_entity.ShareResultInfo;
import com.quarania.kscecs.util.MyShareUtil;

public class CommonShareDialog extends Dialog {

    private final DialogCommonShareBinding binding;
    private Activity activity;
    private ShareResultInfo shareResultInfo;

    public CommonShareDialog(@NonNull Activity context) {
        super(context);
        this.activity = context;
        // Window layout is applied once here and again after every show, so width, gravity,
        // padding and background are set both when the dialog is built and each time it appears.
        showContentMatchWidth();
        binding = DialogCommonShareBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
    }

    public CommonShareDialog setShareResultInfo(ShareResultInfo shareResultInfo) {
        this.shareResultInfo = shareResultInfo;
        return this;
    }

    @Override
    public void show() {
        super.show();
        showContentMatchWidth();
    }

    private void showContentMatchWidth() {
        Window window = this.getWindow();
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        view.setBackgroundColor(Color.TRANSPARENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listeners are attached in onCreate, which runs when the dialog is first shown, after
        // the constructor has inflated the binding. The two WeChat buttons differ only in the
        // integer they pass as the third argument.
        binding.mShare2WxTextView.setOnClickListener(v -> MyShareUtil.shareUrl2Wx(getContext(), shareResultInfo, 0));
        binding.mShare2WxCircleTextView.setOnClickListener(v -> MyShareUtil.shareUrl2Wx(getContext(), shareResultInfo, 1));
        binding.mShare2QQTextView.setOnClickListener(v -> MyShareUtil.shareUrl2QQ(activity, shareResultInfo));
        binding.mShare2QQZoomTextView.setOnClickListener(v -> MyShareUtil.shareUrl2QQZoom(activity, shareResultInfo));
    }
}
