/*
 * Edits a note in a rich text view, saves or deletes it through RequestHelper, and returns the
 * outcome to the activity that started it. startForResult passes an optional ReadStandardNoteInfo;
 * onCreate loads its HTML into the editor and shows the delete button only when the note has a
 * noteId. A picked image is uploaded first and then inserted by its server address, so the saved
 * HTML points to uploaded copies. On success, saveNote returns the HTML under Key_H5Info and
 * deleteNote returns Key_IsDeleted as true, both with RESULT_OK.
 */
package com.quarania.kscecs.read;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quarania.kscecs.BaseSelectPictureActivity;
import com.quarania.kscecs.databinding.ActivityReadStandardCreateNoteBinding;
import com.quarania.kscecs.model.ReadStandardNoteInfo;
import com.quarania.kscecs.model.UploadNoteImageResponse;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.ChapterDetailEntity;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.util.EasyToast;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReadStandardCreateNoteActivity extends BaseSelectPictureActivity {

    public final static String Key_H5Info = "H5Info";
    /**
     * Private, so only startForResult can fill this extra.
     */
    private static final String Key_ReadStandardNoteInfo = "ReadStandardNoteInfo";

    public final static String Key_IsDeleted = "IsDeleted";
    private ReadStandardNoteInfo mReadStandardNoteInfo;
    private ActivityReadStandardCreateNoteBinding binding;

    /**
     * A null note opens an empty editor, while a null activity throws at once.
     */
    public static void startForResult(final Activity activity, final ReadStandardNoteInfo readStandardNoteInfo, final int requestCode) {
        if (activity == null) {
            throw new RuntimeException("上下文环境必填");
        }

        final Intent intent = new Intent(activity, ReadStandardCreateNoteActivity.class);
        intent.putExtra(Key_ReadStandardNoteInfo, readStandardNoteInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityReadStandardCreateNoteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Gives the editor the same server base that onPictureChecked joins to uploaded image
        // addresses.
        binding.mRichText.setImageHostUrl(RequestHelper.server("http://www.standards-reader.example/"));

        final Intent intent = getIntent();
        final Serializable serializableExtra = intent.getSerializableExtra(Key_ReadStandardNoteInfo);
        // A missing extra, or one of another type, leaves mReadStandardNoteInfo null, and saveNote
        // then sends a fresh ReadStandardNoteInfo.
        if (serializableExtra instanceof ReadStandardNoteInfo) {
            mReadStandardNoteInfo = (ReadStandardNoteInfo) serializableExtra;
            if (!TextUtils.isEmpty(mReadStandardNoteInfo.content)) {
                binding.mRichText.fromHtml(mReadStandardNoteInfo.content);
            }
        }

        binding.mBackImageButton.setOnClickListener(v -> finish());

        if (mReadStandardNoteInfo != null && !TextUtils.isEmpty(mReadStandardNoteInfo.noteId)) {
            binding.mDeleteImageButton.setVisibility(View.VISIBLE);
        } else {
            binding.mDeleteImageButton.setVisibility(View.GONE);
        }
    }

    // 设置 加粗
    public void setBold(final View v) {
        // Each format handler passes the negation of the editor's contains check for its style, so
        // a press turns the style off when contains reports it and on otherwise.
        binding.mRichText.bold(!binding.mRichText.contains(1));
    }

    // 设置 斜体
    public void setItalic(final View v) {
        binding.mRichText.italic(!binding.mRichText.contains(2));
    }

    // 设置 下划线
    public void setUnderline(final View v) {
        binding.mRichText.underline(!binding.mRichText.contains(3));
    }

    // 设置 删除线
    public void setStrikethrough(final View v) {
        binding.mRichText.strikethrough(!binding.mRichText.contains(4));
    }

    // 设置 列表
    public void setBullet(final View v) {
        binding.mRichText.bullet(!binding.mRichText.contains(5));
    }

    // 设置 引用
    public void setQuote(final View v) {
        binding.mRichText.quote(!binding.mRichText.contains(6));
    }

    // 插入图片
    public void insertImg(final View v) {
        selectPicture();
    }

    @Override
    protected void onPictureChecked(final String imgFilePath) {
        // An empty path means no picture was chosen, so nothing is uploaded and no dialog is
        // shown.
        if (TextUtils.isEmpty(imgFilePath)) {
            return;
        }

        final LoadingDialog loadingDialog = LoadingDialog.show(getFragmentManager());

        String encodedName;
        try {
            // The encoded path serves only as the multipart file name; the file body is still read
            // from the raw path.
            encodedName = URLEncoder.encode(imgFilePath, "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedName = imgFilePath;
        }

        RequestHelper.app_request.request(
                "common/noteImage/upload",
                MultipartBody.Part.createFormData("upload", encodedName, RequestBody.create(MediaType.parse("multipart/form-data"), new File(imgFilePath))),
                new ParamHelper().put("userId", User.getInstance().getUserId()).getMap(),
                UploadNoteImageResponse.class,
                (code, msg, s) -> {
                    // The dialog closes and the server message shows on every reply; only code 0
                    // with a response body inserts the image.
                    loadingDialog.dismiss();
                    EasyToast.getDEFAULT().show(msg);

                    if (code == 0 && s != null) {
                        binding.mRichText.image(Uri.parse(RequestHelper.server("http://www.standards-reader.example/") + s.url));
                    }
                });
    }

    // 保存
    public void saveNote(final View v) {
        if (mReadStandardNoteInfo == null) {
            mReadStandardNoteInfo = new ReadStandardNoteInfo();
        }
        // userId is always set from the current user, even on a note passed in by the caller.
        mReadStandardNoteInfo.userId = User.getInstance().getUserId();

        // The editor's current HTML replaces the content, and this same string is returned to the
        // caller on success.
        mReadStandardNoteInfo.content = binding.mRichText.toHtml();

        RequestHelper.app_request.request("personalCenter/createNote",
                mReadStandardNoteInfo,
                ChapterDetailEntity.class, (code, msg, chapterDetailEntity) -> {
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

                    // Any other code leaves the activity open so the user can retry after reading
                    // the message.
                    if (code == 0) {
                        final Intent data = new Intent();
                        data.putExtra(Key_H5Info, mReadStandardNoteInfo.content);
                        setResult(Activity.RESULT_OK, data);

                        finish();
                    }
                });
    }

    // 删除笔记
    public void deleteNote(final View v) {
        // Only a note with a noteId can be deleted; for a new note the press does nothing.
        if (mReadStandardNoteInfo != null && !TextUtils.isEmpty(mReadStandardNoteInfo.noteId)) {
            final LoadingDialog loadingDialog = LoadingDialog.show(getFragmentManager());

            RequestHelper.app_request.request("personalCenter/removeNoteApp",
                    new ParamHelper()
                            .put("userId", User.getInstance().getUserId())
                            .put("type", 2)
                            .put("noteId", mReadStandardNoteInfo.noteId)
                            .getMap(),
                    Object.class,
                    (code, msg, o) -> {
                        loadingDialog.dismiss();
                        EasyToast.getDEFAULT().show(msg);

                        // Key_IsDeleted lets the caller tell a deletion apart from a save, which
                        // also returns RESULT_OK.
                        if (code == 0) {
                            final Intent intent = new Intent();
                            intent.putExtra(Key_IsDeleted, true);

                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    });
        }
    }
}
