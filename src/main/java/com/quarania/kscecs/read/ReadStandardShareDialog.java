/*
 * Shows a full-width dialog pinned to the bottom of the screen with three actions for one chapter
 * of a standard: collect or uncollect, note, and share. The caller chains setStandardId,
 * setChapterContent and setOnReadStandardDialogListener before show(). The chapter entity is state
 * shared by the methods: onStart reads its collection flag to pick the collect icon, and
 * collectItem sends a toggle request. On success collectItem flips that flag on the same entity,
 * updates the icon and notifies the listener. The note and share buttons only pass the current
 * entity to the listener, if one is set.
 */
package com.quarania.kscecs.read;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.quarania.kscecs.R;
import com.quarania.kscecs.databinding.DialogReadStandardShareBinding;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.ChapterDetailEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.util.EasyToast;

public class ReadStandardShareDialog extends Dialog {
    private Activity activity;
    private ChapterDetailEntity chapterContent;
    private String standardId;

    private final DialogReadStandardShareBinding binding;

    private OnReadStandardDialogListener onReadStandardDialogListener;

    public ReadStandardShareDialog(Activity activity) {
        super(activity);

        this.activity = activity;
        // Window layout is applied here and again after super.show(), so the window is full width
        // and bottom-anchored both before and after the dialog is shown.
        showContentMatchWidth();
        binding = DialogReadStandardShareBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
    }

    public ReadStandardShareDialog setStandardId(String standardId) {
        this.standardId = standardId;
        return this;
    }

    @Override
    public void show() {
        super.show();
        showContentMatchWidth();
    }

    public ReadStandardShareDialog setOnReadStandardDialogListener(OnReadStandardDialogListener onReadStandardDialogListener) {
        this.onReadStandardDialogListener = onReadStandardDialogListener;
        return this;
    }

    /**
     * 如果要显示正确, 必须传递
     */
    public ReadStandardShareDialog setChapterContent(ChapterDetailEntity chapterContent) {
        this.chapterContent = chapterContent;
        return this;
    }

    /**
     * The decor view's padding is cleared so that the MATCH_PARENT width reaches the screen edges,
     * and its background is made transparent so only the inflated layout is visible.
     */
    private void showContentMatchWidth() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);

        decorView.setBackgroundColor(Color.TRANSPARENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.mCollectTextView.setOnClickListener(v -> collectItem());

        binding.mNoteTextView.setOnClickListener(view -> {
            if (onReadStandardDialogListener != null) {
                onReadStandardDialogListener.onDialogNoteClick(chapterContent);
            }
        });

        binding.mShareTextView.setOnClickListener(view -> {
            if (onReadStandardDialogListener != null) {
                onReadStandardDialogListener.onShareButtonClicked(chapterContent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A null chapter counts as not collected, so the uncollected icon is shown.
        boolean isCollected = chapterContent != null && chapterContent.isCollection();
        binding.mCollectTextView.setCompoundDrawablesWithIntrinsicBounds(0, isCollected ? R.mipmap.ic_dialog_collected : R.mipmap.ic_dialog_cancel_collect, 0, 0);
    }

    /**
     * 收藏或取消收藏
     */
    private void collectItem() {
        if (chapterContent == null) {
            EasyToast.getDEFAULT().show("数据异常，请稍后重试");
            return;
        }

        // The flag is captured when the user clicks, and the callback works from that value. For
        // example, if it is true, a success shows the "removed" toast, sets the flag to false and
        // switches to the uncollected icon.
        final boolean isCollection = chapterContent.isCollection();
        // The same endpoint both adds and removes a favourite. The chapter id is sent as both
        // collectId and chapterId.
        RequestHelper.app_request.request("personalCenter/createAndRemoveCollectApp",
                new ParamHelper()
                .put("userId", User.getInstance().getUserId())
                .put("collectType", Constants.FavoriteType.STANDARD_TEXT.getValue())
                .put("collectId", chapterContent.getChapterId())
                .put("chapterId", chapterContent.getChapterId())
                .put("standardId", standardId)
                .getMap(),
                Object.class, (code, msg, entity) -> {
                    // On a non-zero code the server message is shown, and the flag and icon are
                    // left unchanged.
                    if (code != 0) {
                        EasyToast.getDEFAULT().show(msg);
                        return;
                    }

                    EasyToast.getDEFAULT().show(isCollection ? R.string.remove_from_favorite_succeeded : R.string.add_to_favorite_succeeded);
                    chapterContent.setCollection(!isCollection);
                    binding.mCollectTextView.setCompoundDrawablesWithIntrinsicBounds(0, !isCollection ? R.mipmap.ic_dialog_collected : R.mipmap.ic_dialog_cancel_collect, 0, 0);

                    if (onReadStandardDialogListener != null) {
                        onReadStandardDialogListener.onDialogCollectSuccess(chapterContent);
                    }
                });
    }

    /**
     * Each callback receives the dialog's current chapter entity. The note and share callbacks are
     * called even when that entity is null.
     */
    public interface OnReadStandardDialogListener {
        /**
         * 点击分享按钮后的响应
         */
        void onShareButtonClicked(ChapterDetailEntity chapterInfo);

        /**
         * 收藏成功
         */
        void onDialogCollectSuccess(ChapterDetailEntity chapterInfo);

        /**
         * 点击笔记按钮
         */
        void onDialogNoteClick(ChapterDetailEntity chapterInfo);
    }
}
