/*
 * Shows the user's profile fields from the User singleton and lets the user replace the avatar.
 * The change-avatar button calls selectPicture from the base class, which leads to
 * onPictureChecked with a local file path. That method uploads the file as multipart. On success
 * it stores the returned URL on User, reloads the image and sets RESULT_OK.
 */
package com.quarania.kscecs.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.BaseSelectPictureActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.pub.User;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人信息
 */
public class PersonalInfoActivity extends BaseSelectPictureActivity {

    private ImageView avatarIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        avatarIv = findViewById(R.id.iv_avatar);
        // The launcher icon is the placeholder while the avatar URL loads.
        Glide.with(this).setDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.ic_launcher))
                .load(User.getInstance().getAvatarUrl()).into(avatarIv);
        ((TextView)findViewById(R.id.tv_name)).setText(User.getInstance().getRealName());
        ((TextView)findViewById(R.id.tv_nick_name)).setText(User.getInstance().getName());
        ((TextView)findViewById(R.id.tv_sex)).setText(TextUtils.equals(User.getInstance().getSex(), "M") ?
                getString(R.string.male)
                : TextUtils.equals(User.getInstance().getSex(), "F")?getString(R.string.female) : "");
        ((TextView)findViewById(R.id.tv_phone)).setText(User.getInstance().getPhone());
        ((TextView)findViewById(R.id.tv_email)).setText(User.getInstance().getEmail());

        findViewById(R.id.btn_change_avatar).setOnClickListener(v -> selectPicture());
    }

    @Override
    protected void onPictureChecked(String path) {
        // The dialog stays up for the whole upload and is dismissed first in the callback.
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        new File(path));

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", System.currentTimeMillis() + ".jpg", requestFile);
        RequestHelper.app_request.request("personalBase/modifyPersonHeadApp",
                body,
                new ParamHelper().put("userId", User.getInstance().getUserId()).getMap(),
                String.class,
                (status, msg, response) -> {
                    dialog.dismiss();
                    // The server message is shown for both success and failure.
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    if(status == 0) {
                        // On success the response string is the new avatar URL. It is saved on
                        // User before reloading, so other screens reading User see the new image.
                        User.getInstance().setAvatarUrl(response);
                        Glide.with(this).setDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.ic_launcher))
                                .load(User.getInstance().getAvatarUrl()).into(avatarIv);
                        // RESULT_OK is set only after a successful upload, letting the caller know
                        // the profile changed.
                        setResult(RESULT_OK);
                    }
                });
    }

}
