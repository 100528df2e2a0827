package com.quarania.kscecs.standard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.OrganizationEntity;
import com.quarania.kscecs.pub.User;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 版权质疑界面
 */
public class OppugnCopyrightActivity extends BaseActivity {

    /**
     * Intent extra key for the id of the standard being objected to. It is required.
     */
    public static final String EXTRA_STRING_STANDARD_ID = "standardId";

    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int REQUEST_SELECT_FILE = 77;
    private TextView fileTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oppugn_copyright);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        String standardId = getIntent().getStringExtra(EXTRA_STRING_STANDARD_ID);
        if (TextUtils.isEmpty(standardId)) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Marks the labels of the four required inputs. The reason is the only text input without
        // one.
        Tools.addRequiredLabel(
                findViewById(R.id.tv_person),
                findViewById(R.id.tv_label_file),
                findViewById(R.id.tv_phone),
                findViewById(R.id.tv_mail)
        );
        findViewById(R.id.btn_select_file).setOnClickListener(v -> {
            // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for an openable document; no MIME
            // type is set on the intent.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_SELECT_FILE);
        });
        fileTv = findViewById(R.id.tv_file);
        EditText personEt = findViewById(R.id.et_person);
        EditText phoneEt = findViewById(R.id.et_phone);
        EditText mailEt = findViewById(R.id.et_mail);
        EditText reasonEt = findViewById(R.id.et_reason);
        // Length caps: 20 for the name, 32 for the mail and 512 for the reason. The phone field
        // gets no filter here.
        personEt.setFilters(Tools.byte4TextAndLengthFilter(20));
        mailEt.setFilters(Tools.byte4TextAndLengthFilter(32));
        reasonEt.setFilters(Tools.byte4TextAndLengthFilter(512));
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            String person = personEt.getText().toString();
            if (person.length() == 0) {
                personEt.setError(getText(R.string.oppugn_prompt_0));
                personEt.requestFocus();
                return;
            }
            String path = fileTv.getText().toString();
            // The path must be non-empty and point at an existing file, because the upload reads
            // the file from that path.
            if (path.length() == 0 || !(new File(path).exists())) {
                Toast.makeText(this, getText(R.string.oppugn_prompt_1), Toast.LENGTH_SHORT).show();
                return;
            }
            File file = new File(path);
            // file.length() is in bytes, and 20971520 is 20 × 1024 × 1024. A file of exactly that
            // size passes, and one byte more is rejected.
            if (file.length() > 20971520) {
                Toast.makeText(this, getText(R.string.oppugn_prompt_1_1), Toast.LENGTH_SHORT).show();
                return;
            }
            String phone = phoneEt.getText().toString();
            if (phone.length() == 0) {
                phoneEt.setError(getText(R.string.oppugn_prompt_2));
                phoneEt.requestFocus();
                return;
            }
            String mail = mailEt.getText().toString();
            if (mail.length() == 0) {
                mailEt.setError(getText(R.string.oppugn_prompt_3));
                mailEt.requestFocus();
                return;
            }
            // Login is checked last, after all input is valid, so the user is sent to log in only
            // once the form is complete.
            if (!User.getInstance().isLoggedIn()) {
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            String encodePath;
            try {
                // The URL-encoded path becomes the multipart file name. If UTF-8 were unsupported,
                // the raw path would be used.
                encodePath = URLEncoder.encode(path, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                encodePath = path;
            }
            LoadingDialog loadingDialog = LoadingDialog.show(getFragmentManager());
            // The plain file name is also sent as originalFilename: everything after the last '/'.
            // So "/storage/docs/a.pdf" gives "a.pdf", and a path without '/' is sent whole,
            // because lastIndexOf returns -1.
            RequestHelper.app_request.request(
                    "standard/createOppugnApp",
                    MultipartBody.Part.createFormData("file", encodePath,
                            RequestBody.create(MediaType.parse("multipart/form-data"), file)),
                    new ParamHelper()
                            .put("userId", User.getInstance().getUserId())
                            .put("standardId", standardId)
                            .put("questionHandleMail", mail)
                            .put("questionHandlePhone", phone)
                            .put("questionUserName", person)
                            .put("app", "android")
                            .put("questionReason", reasonEt.getText().toString())
                            .put("originalFilename", path.substring(path.lastIndexOf("/") + 1))
                            .getMap(),
                    OrganizationEntity.class,
                    (code, msg, re) -> {
                        loadingDialog.dismiss();
                        // Only success closes the screen. On failure the form stays filled for
                        // another try.
                        if (code == 0) {
                            Toast.makeText(this, R.string.submit_succeeded, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
            );
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave the current file choice unchanged.
        if (requestCode == REQUEST_SELECT_FILE && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // A result without a URI keeps the previous path and shows a prompt.
            if (uri == null) {
                Toast.makeText(this, getText(R.string.oppugn_prompt_1_2), Toast.LENGTH_SHORT).show();
                return;
            }
            // The resolved path goes into fileTv, which the submit handler later reads back and
            // checks with File.exists.
            fileTv.setText(Tools.getPathFromUri(this, uri));
            fileTv.setTag(uri);
        }
    }
}
