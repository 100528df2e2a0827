/*
 * Settings screen covering cache size display and clearing, an update check, links to agreement
 * and contact pages, and logout. The update check stores the update info, then asks for storage
 * permissions through EasyPermissions, and the install step starts only in onPermissionsGranted.
 * Logout sends the stored user id to the server, but clears local login state whatever the server
 * answers, and returns RESULT_LOGOUT.
 */
package com.quarania.kscecs.mine;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.mylibrary.DownloadManager;
import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.pub.DBHelper;
import com.quarania.kscecs.pub.SpNames;
import com.quarania.kscecs.pub.Update;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.pub.WebActivity;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 设置
 */

public class SettingsActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * This code ties the EasyPermissions grant callback to the update request.
     */
    private static final int PERMISSION_WRITE_REQUEST = 100;
    /**
     * Set in the update-check callback and read in onPermissionsGranted, so the permission request
     * must follow checkUpdate for this field to hold data.
     */
    private Update.UpdateInfo mUpdateInfo;
    private TextView cacheSizeTv;
    /**
     * A distinct result code that lets the caller tell a logout apart from a normal close.
     */
    public static final int RESULT_LOGOUT = 77;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_clear_cache).setOnClickListener(this);
        cacheSizeTv = findViewById(R.id.tv_cache_size);
        // An empty string here means there is no cache, and the clear-cache branch relies on that.
        cacheSizeTv.setText(getCacheSize());

        findViewById(R.id.btn_check_update).setOnClickListener(this);

        findViewById(R.id.mUserAgreementTextView).setOnClickListener(this);
        findViewById(R.id.mPrivacyAgreementTextView).setOnClickListener(this);
        findViewById(R.id.mCallUsTextView).setOnClickListener(this);

        ((TextView)findViewById(R.id.tv_version)).setText(Update.getLocalVersionName(this));

        // The logout button is shown and wired only for a logged-in user; otherwise it keeps its
        // layout visibility and has no listener.
        if(User.getInstance().isLoggedIn()) {
            View logoutBtn = findViewById(R.id.btn_logout);
            logoutBtn.setVisibility(View.VISIBLE);
            logoutBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_clear_cache:
                // Empty text means getCacheSize found zero bytes in both folders.
                if(cacheSizeTv.getText().length() == 0) {
                    Toast.makeText(this, R.string.no_cache_to_clear, Toast.LENGTH_SHORT).show();
                }
                else {
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.confirm_to_clear_cache_q))
                            .setNegativeButton(getString(R.string.cancel), null)
                            .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                                // Clearing runs on a background thread because Glide's
                                // clearDiskCache must not be called on the main thread. The size
                                // label is refreshed on the UI thread afterwards.
                                new Thread(() -> {
                                    Glide.get(this).clearDiskCache();
                                    Tools.deleteFiles(new File(Tools.getCachePath(this)));
                                    DownloadManager.clearDownloadLengthRecord(this);
                                    // The database is closed straight after its chapter cache is
                                    // cleared, in the same chain.
                                    new DBHelper(this).clearChapterCache().closeDb();

                                    runOnUiThread(() -> {
                                        cacheSizeTv.setText(getCacheSize());
                                    });
                                }).start();
                            })
                            .show();
                }
                break;
            case R.id.btn_check_update:
                Update.checkUpdate(this, true, updateInfo -> {
                    mUpdateInfo = updateInfo;
                    // The update info is kept before permissions are requested, because the grant
                    // arrives in a separate callback.
                    PermissionRequest request = new PermissionRequest.Builder(this, PERMISSION_WRITE_REQUEST, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .setRationale("版本更新权限申请文件读写权限")
                            .setPositiveButtonText(R.string.ok)
                            .setNegativeButtonText(R.string.cancel)
                            .build();
                    EasyPermissions.requestPermissions(request);
                });
                break;
            case R.id.btn_logout:
                new AlertDialog.Builder(this)
                        .setMessage(R.string.confirm_to_logout)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, (dialog, which) ->{
                            logoutHttpServer();
                        })
                        .show();
                break;
            case R.id.mUserAgreementTextView:
                WebActivity.start(this, RequestHelper.getUserAgreementUrl());
                break;
            case R.id.mPrivacyAgreementTextView:
                WebActivity.start(this, RequestHelper.getPrivacyAgreementUrl());
                break;
            case R.id.mCallUsTextView:
                WebActivity.start(this, RequestHelper.getCallUsUrl());
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if(PERMISSION_WRITE_REQUEST == requestCode) {
            // The update uses the info saved in mUpdateInfo by the earlier check.
            Update.checkVersion2Update(this, mUpdateInfo, true);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {}

    private void logoutHttpServer() {
        // The user id is read from shared preferences rather than from the User singleton.
        String userIdValue = getSharedPreferences(SpNames.SP_NAME.getName(),Context.MODE_PRIVATE)
                .getString(SpNames.STRING_USER_ID.getName(), null);
        // With no stored id there is nothing to send, so only the local state is cleared.
        if(TextUtils.isEmpty(userIdValue)) {
            logoutLocalAccount();
            return;
        }
        RequestHelper.login_request.request("login/logout",
                new ParamHelper().put("userId", userIdValue).getMap(),
                Object.class,
                ((status, msg, response) -> {
                    // Local logout runs in the callback whatever the status, so a failed server
                    // call still logs the user out.
                    logoutLocalAccount();
                    if(!TextUtils.isEmpty(msg))
                        Toast.makeText(SettingsActivity.this, msg, Toast.LENGTH_SHORT).show();
                }));
    }

    private void logoutLocalAccount() {
        // Passing null clears the user data held by the singleton.
        User.getInstance().setFromUserEntity(null);
        setResult(RESULT_LOGOUT);
        finish();
        // finish() does not stop this method, so the stored user id is still removed after it.
        SharedPreferences.Editor editor = getSharedPreferences(SpNames.SP_NAME.getName(),Context.MODE_PRIVATE).edit();
        editor.remove(SpNames.STRING_USER_ID.getName());
        editor.apply();
    }

    private String getCacheSize() {
        // Adds the app cache path and Glide's default disk cache folder under getCacheDir() to get
        // the total size.
        double size = Tools.getFolderSize(new File(Tools.getCachePath(this)));
        double size2 = Tools.getFolderSize(new File(getCacheDir() + "/" + "image_manager_disk_cache"));
        // A total of zero returns an empty string, and any other total is formatted for display.
        return size + size2 == 0?"":Tools.getFormatSize(size + size2);
    }
}
