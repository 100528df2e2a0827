/*
 * Checks the server for a newer app version, compares it with the installed versionName and, if
 * the local one is older, offers to download and install the new APK. checkUpdate fetches an
 * UpdateInfo and either passes it to a caller's listener or hands it to checkVersion2Update, which
 * shows the dialogs. Accepting the dialog calls downloadApk2Install, which queues a
 * DownloadManager download and records its id and target path in filePaths.
 * UpdateBroadcastReceiver later looks up that id in filePaths to find the file and start the
 * installer, so it only acts on downloads queued earlier in the same process.
 */
package com.quarania.kscecs.pub;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.quarania.kscecs.R;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;

import java.io.File;

public class Update {
    /**
     * Maps each DownloadManager download id to the local APK path. Entries are added when a
     * download is queued and read by the receiver; the map lives only in memory, so ids from a
     * previous process are not found.
     */
    public static final LongSparseArray<String> filePaths = new LongSparseArray<>();

    /**
     * 查看更新
     *
     * @param activity
     * @param showFeedback 是否弹窗反馈查询结果
     */
    public static void checkUpdate(Activity activity, final boolean showFeedback, final OnGetUpdateResultListener callback) {
        // The loading dialog is shown only for checks that report back; silent checks show
        // nothing.
        LoadingDialog loadingDialog = showFeedback ? LoadingDialog.show(activity.getFragmentManager()) : null;
        RequestHelper.app_request.request("app/searchAppVersionApp",
                new ParamHelper().put("appType", "1").getMap(), UpdateInfo.class,
                (code, message, response) -> {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // A non-zero code is a failed request; its message is shown only when feedback
                    // was asked for, and the listener is not called.
                    if (code != 0) {
                        if (showFeedback) {
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    // A supplied listener replaces the default flow entirely, so no dialogs are
                    // shown in that case.
                    if (callback == null) {
                        checkVersion2Update(activity, response, showFeedback);
                    } else {
                        callback.onGetUpdateResult(response);
                    }
                });
    }

    public interface OnGetUpdateResultListener {
        void onGetUpdateResult(UpdateInfo updateInfo);
    }

    /**
     * Decides between "already newest" and the update prompt; a null UpdateInfo is only logged.
     */
    public static void checkVersion2Update(final Activity activity, final UpdateInfo updateInfo, final boolean showFeedback) {
        if (updateInfo == null) {
            Log.d("检查更新", "没有版本信息");
            return;
        }
        //本地版本不低于服务器版本时，提示已是最新
        @SuppressWarnings("ConstantConditions")
        String localVersion = getLocalVersionName(activity);
        // compareVersion works segment by segment, so local "1.9" against server "1.10" compares 9
        // with 10, gives -1 and shows the update prompt.
        if (compareVersion(localVersion, updateInfo.appVersionNo) >= 0) {
            if (showFeedback) {
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.check_update)
                        .setMessage(R.string.already_newest)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
            return;
        }
        String releaseRemark = activity.getString(R.string.version_info, updateInfo.appVersionNo) +
                Tools.transHtmlContent(updateInfo.appVersionRemark);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.newer_version)
                .setPositiveButton(R.string.ok, (dialog, which) -> downloadApk2Install(activity, updateInfo));
        // When isForcible is "1" the dialog cannot be dismissed by back or an outside tap and has
        // no cancel button, leaving only OK, which starts the download.
        if (TextUtils.equals("1", updateInfo.isForcible)) {
            alertDialog.setCancelable(false)
                    .setMessage(releaseRemark);
        } else {
            alertDialog.setMessage(releaseRemark)
                    .setNegativeButton(R.string.cancel, null);
        }
        alertDialog.show();
    }

    private static void downloadApk2Install(Activity activity, UpdateInfo updateInfo) {
        Log.i("download update", "url:" + updateInfo.appVersionPath);
        // 构造下载请求
        DownloadManager.Request request;
        // Building the request throws for a URI that DownloadManager rejects; that case is
        // reported with a toast and nothing is queued.
        try {
            request = new DownloadManager.Request(Uri.parse(RequestHelper.server("http://www.app-host.example/") + "personalCenter/downloadInformationApp.action"));
        } catch (Exception e) {
            Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return;
        }
        String f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;
        String fileNameNoSuffix = activity.getString(R.string.app_name) + updateInfo.appVersionNo;
        //是否存在
        if (new File(f, fileNameNoSuffix + ".apk").exists()) {
            int i = 0;
            while (new File(f, fileNameNoSuffix + "_" + i + ".apk").exists()) {
                i++;
            }
            fileNameNoSuffix += "_" + i;
        }
        Log.d("======下载更新", f + fileNameNoSuffix + ".apk");
        // 在通知栏显示
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileNameNoSuffix + ".apk");
        request.setTitle(activity.getString(R.string.app_name));
        request.setDescription("更新下载");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");

        // 获取DownloadManager
        DownloadManager downloadManager =
                (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) {
            Toast.makeText(activity, "下载失败，DownloadManager为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // 加入下载队列
        long l = downloadManager.enqueue(request);
        // The path must be stored under the returned id before the completion broadcast arrives,
        // or the receiver finds no entry and does nothing.
        filePaths.append(l, f + File.separator + fileNameNoSuffix + ".apk");
        ProgressDialog progressDialog = new ProgressDialog(activity);
        // For a forced update the progress dialog cannot be cancelled either.
        progressDialog.setCancelable(!TextUtils.equals("1", updateInfo.isForcible));
        progressDialog.setMessage(activity.getString(R.string.downloading_update_apk));
        progressDialog.show();
    }

    /**
     * 接收下载完成后自动安装广播
     */
    public static class UpdateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing id becomes -1; any id not in filePaths gives null and the method returns
            // without acting.
            long downApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            try {
                String path = filePaths.get(downApkId);
                if (path == null || path.isEmpty()) {
                    return;
                }
                Intent install = new Intent(Intent.ACTION_VIEW);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(context, "androidx.multidex.fileProvider", new File(path));
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(new File(path));
                }
                install.setDataAndType(uri, "application/vnd.android.package-archive");
                // NEW_TASK is required because the activity is started from a receiver context,
                // not from an Activity.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);
            } catch (Exception e) {
                Toast.makeText(context, "文件打开失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns an empty string if the package lookup fails; compareVersion then compares "" as
     * text, because it does not parse as a number.
     */
    public static String getLocalVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Splits both versions on dots and pads the shorter one with "0", so "1.2" equals "1.2.0".
     * Each pair of segments is compared as numbers ("1.10" is greater than "1.9"). If either
     * segment is not numeric, they are compared as text instead. The first difference decides the
     * result; only its sign matters.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].trim() : "0";
            String q = i < y.length ? y[i].trim() : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(p), Long.parseLong(q));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Holds the server's version data: isForcible "1" marks a forced update, appVersionNo is
     * compared with the local versionName and shown in the prompt, appVersionRemark is shown as
     * HTML text, and appVersionPath is only logged here.
     */
    public static class UpdateInfo {
        private String isForcible;
        private String appVersionRemark;
        private String appVersionNo;
        private String appVersionPath;
    }
}
