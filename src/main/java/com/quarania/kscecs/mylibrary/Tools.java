/*
 * Static helpers for an Android app's screens, grouped by task. Text and input helpers format
 * numbers, times and sizes, parse URL query strings, write picked dates and times into a TextView,
 * turn HTML into styled text and filter EditText input. UI helpers restyle the status bar and show
 * input dialogs, snackbars and popup lists. File and image helpers resolve Uris to paths, delete
 * trees, unzip archives, measure cache folders, and scale, frame, crop, compress and store
 * bitmaps, while hash helpers render digests as lowercase hex. The class holds no mutable state,
 * so each call stands alone.
 */
package com.quarania.kscecs.mylibrary;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quarania.kscecs.R;
import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Tools {

    public static final String phoneRegularExpression = "";
    public static final String textRegularExpression = "";
    public static final String textWithPunctuationRegularExpression = "";

    /**
     * 获取文件后缀（不包括[.]）
     */
    public static String getFileSuffix (String fileName)
    {
        String suffix;              //后缀

        // Only the last dot counts, and the suffix is lower-cased: "a.tar.GZ" gives "gz", "name"
        // gives "", and "name." also gives "" because nothing follows the dot.
        int index = fileName.lastIndexOf(".");
        if(index < 0) {
            suffix = "";
        } else {
            suffix = fileName.substring(index + 1).toLowerCase();
        }
        return suffix;
    }

    /**
     * label文本加上必填标志
     */
    public static void addRequiredLabel(TextView... tvs) {
        for(TextView tv : tvs) {
            // Appends the asterisk to the current text, so calling this twice on the same TextView
            // adds a second asterisk.
            SpannableStringBuilder style = new SpannableStringBuilder(tv.getText()+"*");
            // The span covers only the final character, so only the asterisk turns red and the
            // original label keeps its styling.
            style.setSpan(new ForegroundColorSpan(Color.RED), style.length()-1, style.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(style);
        }
    }

    /**
     * 选择日期
     */
    public static void selectDate(Activity activity, final TextView tv) {
        // The picker opens on the current date taken from this Calendar.
        Calendar calendar = Calendar.getInstance();
        // The picker reports months from 0, so the callback adds 1 before padding: month index 2
        // and day 7 become "-03-07", which gives text in yyyy-MM-dd form.
        DatePickerDialog datePicker = new DatePickerDialog(
                activity,
                (view, year, monthOfYear, dayOfMonth) -> tv.setText(new StringBuilder()
                        .append(year).append("-")
                        .append(add0ToUnitDigit(monthOfYear + 1)).append("-")                     //勿忘+1
                        .append(add0ToUnitDigit(dayOfMonth))),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.show();
    }

    /**
     * 选择时间
     */
    public static void selectTime(Activity activity, final TextView tv) {
        Calendar calendar = Calendar.getInstance();
        // The last argument selects a 24-hour clock, and the listener pads both parts, so hour 9,
        // minute 5 is written as "09:05".
        TimePickerDialog timePickerDialog = new TimePickerDialog(
                activity,
                (TimePickerDialog.OnTimeSetListener) (datePicker, i, i1) -> {
                    tv.setText(new StringBuilder()
                            .append(add0ToUnitDigit(i)).append(":")
                            .append(add0ToUnitDigit(i1)));
                },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true);
        timePickerDialog.show();
    }

    /**
     * 选择日期时间
     */
    public static void selectDateTime(Activity activity, final TextView tv) {
        // This one Calendar seeds both dialogs, so the time picker starts at the time this method
        // was called, not at the time the date was chosen.
        Calendar calendar = Calendar.getInstance();
        // Opens the date picker first and the time picker only from its callback, so the TextView
        // changes only after both are confirmed. Cancelling the time picker leaves the text
        // unchanged.
        DatePickerDialog datePicker = new DatePickerDialog(
                activity,
                (view, year, monthOfYear, dayOfMonth) -> {
                    TimePickerDialog timePickerDialog = new TimePickerDialog(
                            activity,
                            (TimePickerDialog.OnTimeSetListener) (datePicker1, i, i1) -> {
                                // Combines the date captured by the outer lambda with the picked
                                // time, in the form yyyy-MM-dd HH:mm, with month + 1 for the
                                // zero-based month.
                                tv.setText(new StringBuilder()
                                        .append(year).append("-")
                                        .append(add0ToUnitDigit(monthOfYear + 1)).append("-")                     //勿忘+1
                                        .append(add0ToUnitDigit(dayOfMonth))
                                        .append(" ")
                                        .append(add0ToUnitDigit(i)).append(":")
                                        .append(add0ToUnitDigit(i1)));
                            },
                            calendar.get(Calendar.HOUR_OF_DAY),
                            calendar.get(Calendar.MINUTE),
                            true);
                    timePickerDialog.show();
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.show();
    }

    /**
     * 个位数前面加0处理
     */
    public static String add0ToUnitDigit (int num) {
        // Pads a single digit with a leading zero: 5 gives "05", while 12 stays "12".
        return num < 10 ? ("0" + num) : String.valueOf(num);
    }

    /**
     * sdk 5.0 以上版本设置状态栏透明
     * 同时验证 Android4.4及以上版本设置状态栏透明 和 设置状态栏图标和文字颜色
     */
    public static void setStatusBar(Activity activity) {
        // (int) (255 * 0.1) truncates to alpha 25, which gives a black status bar at about 10%
        // opacity with light icons.
        setStatusBar(activity, Color.argb((int) (255 * 0.1), 0, 0, 0), false);
    }

    public static void setStatusBar(Activity activity, boolean darkTvAndIconColor) {
        // A fully transparent status bar, with the icon colour chosen by the caller.
        setStatusBar(activity, Color.TRANSPARENT, darkTvAndIconColor);
    }

    public static void setStatusBar(Activity activity, int color, boolean darkTvAndIconColor) {
        // From Lollipop on, the bar colour is set directly; KitKat only gets the translucent flag;
        // older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            //Clear FLAG_TRANSLUCENT_STATUS and FLAG_TRANSLUCENT_NAVIGATION flags:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content draw behind the status bar, so
            // the colour set below shows over the app's own layout.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //Add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //设置状态栏颜色:
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            // Sets the flag on the window's attributes object taken from getAttributes().
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        //设置状态栏图标和文字颜色
        if (darkTvAndIconColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces the whole flag set, so LAYOUT_STABLE from the
            // Lollipop branch is no longer included once dark icons are asked for.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 从一条url的参数提取键值对
     */
    public static Map<String, String> getParamsFromUrl (String url) {
        // Returns an empty map when there is no query string, so callers never get null.
        Map<String, String> paramsMap = new HashMap<>();

        int indexOfQuestionMark = url.indexOf("?");

        // Also rejects a URL that ends in "?", because there is nothing after it to parse.
        if(indexOfQuestionMark >= 0 && indexOfQuestionMark < url.length()-1) {
            String[] params = url.substring(indexOfQuestionMark+1).split("&");
            for(String param : params ) {
                // Keys and values are used as written, not URL-decoded. "k=v=w" keeps only "v" as
                // the value, and a pair with an empty key or value, such as "y=" or "z", is
                // dropped.
                String[] kv = param.split("=");
                if(kv.length >= 2 && !kv[0].isEmpty() && !kv[1].isEmpty()) {
                    // For a key that repeats, the later pair overwrites the earlier one:
                    // "?a=1&a=2" gives a=2.
                    paramsMap.put(kv[0], kv[1]);
                }
            }
        }
        return paramsMap;
    }

    /**
     * 根据Uri返回file的绝对路径
     */
    public static String getPathFromUri(Context context,final Uri uri) {
        // Document Uris are resolved by their provider authority; other Uris are resolved by
        // scheme. Anything that matches none of these returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的 uri, 则通过document id来进行处理
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) { // ExternalStorageProvider
                // 使用':'分割
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                // Only the "primary" volume is mapped to a path; other storage volumes fall
                // through to the final null.
                if ("primary".equalsIgnoreCase(split[0])) {
                    // A document id such as "primary:DCIM/a.jpg" becomes the external storage
                    // directory followed by "/DCIM/a.jpg".
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) { // DownloadsProvider
                String documentId = DocumentsContract.getDocumentId(uri);
                // Newer versions give "raw:" and a file path, or another id that is not a number.
                if (documentId.startsWith("raw:")) return documentId.substring(4);
                // A non-numeric id that is not "raw:" cannot be appended as a row id, so the
                // document Uri itself is queried for its data column.
                if (!TextUtils.isDigitsOnly(documentId)) return getDataColumn(context, uri, null, null);
                // A numeric id is appended as a row id to the public downloads table. Long.valueOf
                // is reached only after the digits-only check.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                return getDataColumn(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) { // MediaProvider
                // 使用':'分割
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                // Other kinds, such as "document", are rows of the files table.
                Uri selectedUri = MediaStore.Files.getContentUri("external");
                if ("image".equals(type)) {
                    selectedUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    selectedUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    selectedUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // The part after ':' is the row id in the chosen media table, matched through the
                // "_id=?" selection.
                return getDataColumn(context, selectedUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {   //MediaStore (and general)
            // Any other content Uri is queried directly for its "_data" column.
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {     // File
            // A file Uri already holds the path.
            return uri.getPath();
        }
        return null;
    }

    /**
     * 用于获取数据库列值 这个函数在很多媒体相关的表中都会使用，用于获取键值对应的值。
     * @param context 上下文对象
     * @param uri 表的Uri
     * @param selection sql where
     * @param selectionArgs where 的参数
     * @return 对应列的值, 没有为 null
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {
        Cursor cursor = null;
        // Only the "_data" column is asked for, so the cursor holds a single column.
        final String pic = MediaStore.Files.FileColumns.DATA;	// 等价于  "_data"
        String[] projection = {pic};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // Only the first row is read; a null cursor or an empty result ends with null.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the provider did not return the column, instead
                // of giving -1.
                int columnIndex = cursor.getColumnIndexOrThrow(pic);
                return cursor.getString(columnIndex);
            }
        } finally {
            // The finally block closes the cursor on both the return path and the exception path.
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * 转成 android 显示可接受的 spanned 类型
     */
    public static Spanned transHtmlContent (String content) {
        // An indent of 0 skips the margin span and gives plain converted HTML.
        return transHtmlContent(0.0f, content);
    }

    /**
     * 转成 android 显示可接受的 spanned 类型
     * 特殊的地方是：若传入 null 就会使得 TextView 闪退的问题，改成 空字符 作为数据
     */
    public static Spanned transHtmlContent (String content, Html.ImageGetter imgGetter) {
        return transHtmlContent(0.0f, content, imgGetter);
    }

    /**
     * 转成 android 显示可接受的 spanned 类型
     * @param paragraphsIndent 段落缩进 单位：空格（汉字字符）
     */
    public static Spanned transHtmlContent(float paragraphsIndent, String content) {
        return transHtmlContent(paragraphsIndent, content, null, null);
    }

    /**
     * Same as the four-argument form with no custom tag handler.
     */
    public static Spanned transHtmlContent(float paragraphsIndent, String content, Html.ImageGetter imgGetter) {
        return transHtmlContent(paragraphsIndent, content, imgGetter, null);
    }

    /**
     * 转成 android 显示可接受的 spanned 类型
     * @param paragraphsIndent 段落缩进 单位：空格（汉字字符）
     * @param imgGetter 图片加载器
     * @param tagHandler 自定义标签解析器
     */
    public static Spanned transHtmlContent(float paragraphsIndent, String content, Html.ImageGetter imgGetter, Html.TagHandler tagHandler) {
        // A null input gives an empty SpannableString, so a caller can pass the result straight to
        // setText.
        if(content == null) {
            return new SpannableString("");
        }

        Spanned spanned;
        // API 24 added the flags-taking fromHtml; FROM_HTML_MODE_LEGACY matches how the older
        // three-argument form lays out blocks.
        if (Build.VERSION.SDK_INT >= 24) {
            if (paragraphsIndent == 0) {
                spanned = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY, imgGetter, tagHandler);
            } else {
                spanned = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY, imgGetter, tagHandler);
                SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);
                // LeadingMarginSpan.Standard(first, rest) indents the first line of each paragraph
                // by paragraphsIndent * 2 pixels and later lines by 0, so an indent of 2 gives 4
                // px. The span covers the whole text.
                ssb.setSpan(new LeadingMarginSpan.Standard((int) (paragraphsIndent * 2), 0), 0, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanned = ssb;
            }
        } else {
            if (paragraphsIndent == 0) {
                spanned = Html.fromHtml(content, imgGetter, tagHandler);
            } else {
                spanned = Html.fromHtml(content, imgGetter, tagHandler);
                SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);
                // The same indent applied to the result of the pre-24 conversion.
                ssb.setSpan(new LeadingMarginSpan.Standard((int) (paragraphsIndent * 2), 0), 0, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanned = ssb;
            }
        }
        return spanned;
    }

    /**
     * 判断是否网络链接
     */
    public static boolean hasNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The method returns false when the service or the active network is missing, and true
        // only when the active network reports it is connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 判断是否 Wifi
     */
    public static boolean isWifi(Context context){
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Checks only that the active network is of Wi-Fi type, not that it is connected.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 删除文件或文件夹及其所有子文件
     */
    public static void deleteFiles(File oldPath){
        if(!oldPath.exists()){ // 判断路径是否存在
            return;
        }
        // list() returns null when the directory cannot be read; that case falls to the else
        // branch and is deleted as a single file.
        if(oldPath.isDirectory()&&oldPath.list()!= null){ // 判断路径是否是文件夹
            if(oldPath.list().length > 0){
                File[] files = oldPath.listFiles();
                // Children are deleted first, depth-first, because File.delete does not remove a
                // directory that still has entries.
                for(File file : files){ // 遍历子文件
                    deleteFiles(file); // 递归处理
                }
                // The delete result is only printed, never returned, so callers cannot tell
                // whether the tree was removed.
                boolean iss = oldPath.delete(); // 删除当前文件夹
                System.out.println("清空后删除文件夹:"+oldPath.getPath()+""+iss);
            }else{
                boolean iss = oldPath.delete(); // 删除当前文件夹
                System.out.println(""+oldPath.getPath()+""+iss);
            }
        }else{
            boolean iss = oldPath.delete(); // 删除当前文件
            System.out.println(""+oldPath.getPath()+""+iss);
        }
    }

    /**
     * 解压 zip 文件到目录 targetPath
     */
    public static void unZip(String zipFilePath, String targetPath){
        File zipFile = new File(zipFilePath);
        ZipInputStream zipIn = null;
        BufferedOutputStream bos = null;
        try {
            zipIn = new ZipInputStream(new FileInputStream(zipFile));
            // The target directory that each entry is checked against in isInsideDir.
            File targetDir = new File(targetPath, "");
            ZipEntry ze;
            // Entries are read in archive order. The inner read loop stops at the end of the
            // current entry, not the end of the archive.
            while((ze=zipIn.getNextEntry())!=null){
                //当前压缩文件 或 文件夹名字
                String tempFileName = ze.getName();

                if(ze.isDirectory()){
                    // A directory entry is created even if it has no files, so empty folders in
                    // the archive are reproduced.
                    File childDir = new File(targetPath + File.separator + tempFileName);  //文件目录 这个文件夹, 可能压缩包没有， 所以这里的创建还是有用的
                    // Entries whose canonical path falls outside the target directory, such as a
                    // name beginning "../", are logged and skipped.
                    if (!isInsideDir(targetDir, childDir)) {
                        Log.e("", "unZip()，跳过目标目录之外的条目: " + tempFileName);
                        continue;
                    }
                    if(!childDir.exists()) {
                        boolean res = childDir.mkdirs();
                        if (!res) {
                            Log.e("", "unZip()，创建文件夹失败了啊喂");
                        }
                    }
                    continue;
                } else {
                    File file = new File(targetPath, tempFileName);
                    if (!isInsideDir(targetDir, file)) {
                        Log.e("", "unZip()，跳过目标目录之外的条目: " + tempFileName);
                        continue;
                    }
                    // An archive can list a file before, or without, its folder entry, so the
                    // parent folder is created here when missing.
                    File parentFile = file.getParentFile();
                    if(!parentFile.exists()) {
                        boolean res = parentFile.mkdirs();
                        if (!res) {
                            Log.e("", "unZip()，创建文件的父文件夹失败了啊喂");
                        }
                    }
                    // A new stream is opened for each file and closed after copying; bos keeps the
                    // last one so the finally block can close it too.
                    bos = new BufferedOutputStream(new FileOutputStream(file));
                    byte[] buffer = new byte[10 * 1024];
                    int length;
                    while((length=zipIn.read(buffer,0,buffer.length))!=-1){
                        bos.write(buffer,0,length);
                    }
                    bos.flush();
                    bos.close();
                }
            }
            zipIn.closeEntry();
        } catch (IOException e) {
            Log.e("", "unZip()，解压失败了啊喂");
            e.printStackTrace();
        } finally {
            if(zipIn != null) {
                try {
                    zipIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Canonical paths resolve "..", "." and symbolic links, so the comparison is made on real
        // locations.
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator stops a sibling with a shared prefix from matching: for dir
        // "/a/b", "/a/bc/x" fails the check and "/a/b/x" passes.
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.equals(dirPath) || filePath.startsWith(prefix);
    }

    //把秒数转化成时间格式
    public static String intToStringTime(int intTime) {
        // 3725 seconds gives hour 1, minute 2, second 5, so the result is "1:02:05". Under an hour
        // the hour is left out, so 65 gives "01:05". Hours are not zero-padded.
        int second = intTime % 60;
        int minute = (intTime / 60) % 60;
        int hour = (intTime / 60) / 60;

        String time;
        if (hour > 0) {
            time = hour + ":";
        } else{
            time = "";
        }
        if(minute < 10) {
            time += "0"+minute+":";
        } else {
            time += minute+":";
        }
        if(second < 10) {
            time += "0"+second;
        } else {
            time += second;
        }
        return time;
    }

    /**
     * 内容过滤器：长度限制和正则过滤
     */
    public static InputFilter[] byte4TextAndLengthFilter(int maxLength) {
        InputFilter[] filters = new InputFilter[2];

        InputFilter patternFilter = new InputFilter() {
            // Matches code points from U+10000 to U+10FFFF, which take a surrogate pair in UTF-16.
            // The case flags have no effect on this range. One Pattern is compiled per filter
            // instance and reused.
            Pattern filterPattern = Pattern.compile("[\\x{10000}-\\x{10FFFF}]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Searches the whole source, not only start to end. Any match drops the whole
                // inserted text by returning "", while null keeps the input unchanged.
                Matcher matcher = filterPattern.matcher(source);
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };
        // A maxLength of 0 or less falls back to 1024 characters. The length filter runs before
        // the pattern filter.
        filters[0] = new InputFilter.LengthFilter(maxLength <= 0 ? 1024 : maxLength);
        filters[1] = patternFilter;
        return filters;
    }

    public interface OnTextInputDialogClickListener {
        /**
         * 点击确定
         * @return 返回true就消失弹出框，否则不消失
         */
        boolean onConfirmClick(EditText editText);
    }

    /***
     * 显示“单行”文本输入弹出框
     * @param inputType 输入框的输入类型
     */
    public static void showTextInputDialog(Context context, int inputType, String hintWords, OnTextInputDialogClickListener listener) {
        // Single line, with a maxLength of -1 that the main overload turns into 1024.
        Tools.showTextInputDialog(context, inputType, null, hintWords, 1, -1, listener);
    }

    /***
     * 显示“多行”文本输入弹出框
     */
    public static void showMulLineTextInputDialog(Context context, String hintWords, int textColor, OnTextInputDialogClickListener listener) {
        // Five visible lines and at most 256 characters; the text colour argument is not passed
        // on.
        Tools.showTextInputDialog(context, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, null, hintWords, 5, 256, listener);
    }

    public static void showTextInputDialog(Context context, int inputType, String addressInput, String hintWords, int maxLength, OnTextInputDialogClickListener listener) {
        Tools.showTextInputDialog(context, inputType, addressInput, hintWords, 1, maxLength, listener);
    }

    /***
     * 显示文本输入弹出框
     * @param inputType 输入框的输入类型
     * @param addressInput 输入框的初始文本
     */
    public static void showTextInputDialog(Context context, int inputType, String addressInput, String hintWords, int defaultLine, int maxLength, OnTextInputDialogClickListener listener) {
        // The EditText is built in code: 15dp padding on every side, text starting at the top,
        // full width and a transparent background.
        EditText inputEt = new EditText(context);
        inputEt.setPadding(
                context.getResources().getDimensionPixelOffset(R.dimen.dp15),
                context.getResources().getDimensionPixelOffset(R.dimen.dp15),
                context.getResources().getDimensionPixelOffset(R.dimen.dp15),
                context.getResources().getDimensionPixelOffset(R.dimen.dp15));
        inputEt.setHint(hintWords);
        inputEt.setHintTextColor(Color.rgb(160, 160, 160));
        inputEt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        inputEt.setGravity(Gravity.TOP);
        inputEt.setLines(defaultLine);
        inputEt.setInputType(inputType);
        // Preset text puts the cursor at its end, so typing continues after it.
        if(!TextUtils.isEmpty(addressInput)) {
            inputEt.setText(addressInput);
            inputEt.setSelection(addressInput.length());
        }
        // The length cap uses the same rule as elsewhere in this class: 0 or less means 1024.
        inputEt.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(maxLength <= 0 ? 1024 : maxLength),
                (source, start, end, dest, dstart, dend) -> source.toString().replaceAll("", "")
        });
        inputEt.setBackgroundColor(Color.TRANSPARENT);
        // Both buttons are created with null listeners; the positive button gets its real listener
        // after show().
        AlertDialog addressDialog = new AlertDialog.Builder(context)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, null)
                .setView(inputEt)
                .create();
        addressDialog.show();
        // getButton works only once the dialog is shown. Replacing the positive button's listener
        // stops it from closing the dialog on its own, so the dialog closes only when there is no
        // listener or the listener returns true.
        addressDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener == null || listener.onConfirmClick(inputEt)) {
                addressDialog.dismiss();
            }
        });
    }

    public static Bitmap addFrameToBitmap(Bitmap bitmap, float width, float height, int frameColor) {
        // The source is first scaled to exactly width by height, without keeping its aspect ratio.
        Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, (int)width, (int)height, true);
        float scale = 0.1f;

        // 边框宽度按图片宽度计算
        float widthin = width + width * scale;
        // The border is derived from the width on both axes: for 100 by 80 the output is 110 by
        // 90.
        float heightin = height + width * scale;
        Paint paint = new Paint();
        paint.setAntiAlias(true); // 设置画笔为抗锯齿
        Bitmap output = Bitmap.createBitmap((int) widthin, (int) heightin,
                Bitmap.Config.ARGB_8888); // 获得一个空bitmap，将要画的人形头像，画到这个空的bitmap上
        Canvas canvas = new Canvas(output);

        final RectF rectF = new RectF(0, 0, widthin, heightin);

        paint.setColor(frameColor);    //frameColor边框
        canvas.drawRect(rectF, paint);

        // The image is placed at width*0.05, height*0.05, which is (5, 4) for 100 by 80. This
        // leaves 5 px on the left and right, 4 px at the top and 6 px at the bottom.
        canvas.drawBitmap(bitmap2, width * (scale / 2), height * (scale / 2), paint);

        return output;
    }

    public static Bitmap createRoundImage(Bitmap image, float width, float height, int background) {
        // A non-positive size returns null instead of creating an empty bitmap;
        // createResultImageWithRing relies on that.
        if(width <= 0 || height <= 0) return null;

        Paint paint = new Paint();
        paint.setAntiAlias(true); // 设置画笔为抗锯齿
        Bitmap output = Bitmap.createBitmap((int) width, (int) height,
                Bitmap.Config.ARGB_8888); // 获得一个空bitmap，将要画的人形头像，画到这个空的bitmap上
        Canvas canvas = new Canvas(output);

        // The corner radius is half the longer side, so a square output gives a circle.
        float radius = (width > height ? width : height) / 2;

        final RectF rectF = new RectF(0, 0, width, height);

        paint.setColor(background);    //背景颜色
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // SRC_IN keeps image pixels only where the rounded shape has already been drawn, which
        // clips the image to that shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A positive value means the output is relatively wider than the image, so the image is
        // scaled to the full width and centred vertically; otherwise it is scaled to the full
        // height and centred horizontally.
        float persent = width * 1.0f / height - image.getWidth() * 1.0f / image.getHeight();

        float scaleTmp, topMargin = 0, leftMargin = 0;
        if(persent > 0) {
            scaleTmp = width * 1.0f / image.getWidth();
            // A negative margin crops evenly: a 200 by 400 image in a 100 by 100 output gives
            // scale 0.5, a 100 by 200 copy and topMargin -50.
            topMargin = (int)((height - scaleTmp * image.getHeight()) / 2);
        } else {
            scaleTmp = height * 1.0f / image.getHeight();
            leftMargin = (int)((width - scaleTmp * image.getWidth()) / 2);
        }
        Bitmap bitmap2 = Bitmap.createScaledBitmap(image, (int)(scaleTmp * image.getWidth()), (int)(scaleTmp * image.getHeight()), true);
        canvas.drawBitmap(bitmap2, leftMargin, topMargin, paint);

        return output;
    }

    public static Bitmap createResultImageWithRing(Bitmap image, float width, float height, float ringWidth, int ringColor) {
        // The ring colour is also the inner background, so transparent parts of the image show the
        // ring colour.
        Bitmap bitmapOut = createRoundImage(image, width, height, ringColor);
        if(bitmapOut == null) {
            return null;
        }

        // The output grows by ringWidth on every side: 100 by 100 with ring 4 gives 108 by 108.
        float widthOut = width + ringWidth * 2;
        float heightOut = height + ringWidth * 2;

        Paint paint = new Paint();
        paint.setAntiAlias(true); // 设置画笔为抗锯齿
        Bitmap output = Bitmap.createBitmap((int) widthOut, (int) heightOut,
                Bitmap.Config.ARGB_8888); // 获得一个空bitmap，将要画的人形头像，画到这个空的bitmap上
        Canvas canvas = new Canvas(output);

        float radius = (widthOut > heightOut ? widthOut : heightOut) / 2;

        final RectF rectF = new RectF(0, 0, widthOut, heightOut);

        paint.setColor(ringColor);    //背景颜色
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // The round image is offset by ringWidth, so a band of ringColor that wide is left around
        // it.
        canvas.drawBitmap(bitmapOut, ringWidth, ringWidth, paint);

        return output;
    }

    /**
     * 获取应用专属缓存目录，优先使用外部缓存目录
     */
    public static String getCachePath(Context context){
        if(context == null) return "";

        File cacheDir;

        // getExternalCacheDir returns null when external storage is unavailable, and in that case
        // the internal cache directory is used.
        if (context.getExternalCacheDir() != null){
            cacheDir =  context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }
        return cacheDir.getPath();
    }

    /**
     * 取得缓存大小
     */
    public static long getCacheSize(Context context){
        File dir;

        // Picks the same directory as getCachePath but has no null-context guard.
        if(context.getExternalCacheDir() != null){
            dir = context.getExternalCacheDir();
        } else {
            dir = context.getCacheDir();
        }
        return getFolderSize(dir);
    }

    /**
     * 获取文件大小，递归计算文件夹总计大小
     */
    public static long getFolderSize(File file){
        long size = 0;
        try {
            // listFiles gives null for a plain file or an unreadable folder. The loop then throws,
            // and the catch returns the total gathered so far, which is 0 at the top level.
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                // 如果下面还有文件
                if (aFileList.isDirectory()) {
                    // Sizes of subfolders are added recursively; the folders' own entries count as
                    // nothing.
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化文件大小的单位
     */
    public static String getFormatSize(double size) {
        // Below 1024 the raw value is returned with a "Byte" suffix, so 500 gives "500.0Byte".
        // Larger values are scaled to the largest unit under 1024 and returned as a bare number
        // with two decimals, so 1536 gives "1.50".
        double kiloByte = size/1024;
        if(kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte/1024;
        if(megaByte < 1) {
            BigDecimal result1 = new  BigDecimal(Double.toString(kiloByte));
            // Double.toString keeps the decimal text shown for the double, so HALF_UP rounds that
            // value: 1.005 rounds to 1.01.
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "";
        }

        double gigaByte = megaByte/1024;
        if(gigaByte < 1) {
            BigDecimal result2  = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "";
        }

        double teraByte = gigaByte/1024;
        if(teraByte < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "";
        }
        // From a tebibyte up there is no larger unit, so the value in that unit can be 1024 or
        // more.
        BigDecimal result4 = new BigDecimal(teraByte);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "";
    }

    /**
     * 个位数前面加0处理
     */
    public static String add0ToUnitsDigit (int num) {
        // Gives the same result as add0ToUnitDigit.
        return num < 10 ? ("0" + num) : String.valueOf(num);
    }


    /**
     * 棒棒糖版本及以上才有的状态栏设置
     */
    public static void setLollipopStatusBar(Activity activity) {
        setLollipopStatusBar(activity, Color.TRANSPARENT);
    }

    public static void setLollipopStatusBar(Activity activity, int color) {
        // The same steps as the Lollipop branch of setStatusBar, without the KitKat branch or the
        // icon colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }


    /**
     * 小数点过滤器，只能输入数字和 .
     */
    public static void setDecimalFilterTextWatcher(final EditText editText, final int maxYuan, final int maxJiao) {
        editText.addTextChangedListener(new TextWatcher() {
            // The last text that passed the filter. It starts empty, so the first rejected edit
            // resets the field to empty.
            private String last = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the whole new text after every change. A rejected edit is undone by
                // restoring the last accepted value and moving the cursor to its end.
                boolean result = editTextDecimalFilter(s.toString(), maxYuan, maxJiao);
                if(result) {
                    last = s.toString();
                } else {
                    // setText calls this watcher again. The restored text passes the check, so the
                    // recursion stops after one more call.
                    editText.setText(last);
                    editText.setSelection(last.length());
                }
            }
        });
    }

    //设定输入框的数字范围判断
    public static boolean editTextDecimalFilter(String newString, int maxYuan, int maxJiao) {
        // Empty text is accepted so the field can be cleared.
        if(TextUtils.isEmpty(newString)) {
            return true;
        }

        float num;
        try {
            // Text that does not parse, such as "." alone, is rejected; "1." parses as 1.0 and is
            // accepted.
            num = Float.parseFloat(newString);
        } catch (Exception e) {
            return false;
        }

        if(num > maxYuan) return false;

        int jiaoindex = newString.indexOf(".");
        // 判断小数点后位数不超过 maxJiao
        if (jiaoindex >= 0) {
            // The length after the dot, minus the dot itself: with maxJiao 2, "12.345" has 3
            // decimals and is rejected, while "12.34" passes.
            if(newString.substring(jiaoindex, newString.length()).length() - 1 > maxJiao) {
                return false;
            }
        }

        return true;
    }

    /**
     * 显示Snackbar
     */
    public static void showSnackbar(Activity activity, View parent, String content) {
        //隐藏键盘，这边只用软键盘才关了键盘才有好效果
        if (activity.getCurrentFocus() != null) {
            // The keyboard is hidden only when a view has focus, since its window token is needed.
            InputMethodManager insetManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if(insetManager != null) {
                insetManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        //显示提示栏
        Snackbar snackbar = Snackbar.make(parent, content, Snackbar.LENGTH_LONG);
        // R.id.snackbar_text is the text view inside the Snackbar's layout; its colour is set to
        // white before showing.
        TextView tvSnackbar = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        tvSnackbar.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * 仿 AS 弹窗
     */
    public static void showListPopupWindow(Context context, View anchorView, Object[] items, AdapterView.OnItemClickListener onItemClickListener) {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(context);
        listPopupWindow.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listPopupWindow.setAnchorView(anchorView);
        // The caller's listener runs first and the popup is dismissed after it, whatever the
        // listener did.
        listPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
            onItemClickListener.onItemClick(parent, view, position, id);
            listPopupWindow.dismiss();
        });
        // The popup width comes from the dp60 dimension, converted to whole pixels.
        listPopupWindow.setWidth((int) context.getResources().getDimension(R.dimen.dp60));
        listPopupWindow.show();
    }

    /**
     * 按 mode 修改 file 的权限
     */
    public static void chmod(String mode, String file) {
        try {
            // Runtime.exec(String) splits the command on whitespace and does not wait for the
            // process, so the change may not have happened when this returns.
            String command = "chmod " + mode + " " + file;
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取，压缩 Bitmap 为 byte 数组
     * @param bitmap 需要压缩的 Bitmap
     * @return 返回压缩后的 byte数组
     */
    public static byte[] getCompressedBitmapBytes(Bitmap bitmap) {
        if(bitmap == null) return null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;  //这里压缩要用到 baos
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        // Integer division means the loop runs while the JPEG is at least 101 KiB, about 103424
        // bytes. Quality drops by 10 each time down to 0, so there are at most 11 compressions.
        while (baos.toByteArray().length / 1024 > 100 && quality > 0) { // 大于 100k
            baos.reset(); //重置baos即可清空baos
            quality -= 10; //每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        // The input bitmap is recycled here, so the caller must not draw or reuse it after this
        // call.
        bitmap.recycle();
        return baos.toByteArray();
    }

    /**
     * 从本地读取所需的大小、比例图片，缩放图片
     */
    public static Bitmap getScaledBitmapFromFile(String pathName) {
        // The defaults fit a 480 by 800 box, swapped to match the image's orientation.
        return getScaledBitmapFromFile(pathName, 480, 800);
    }

    /**
     * 从本地读取所需的大小、比例图片，缩放图片
     * @param actualWidth 缩放后的宽
     * @param actualHeight 缩放后的长
     */
    public static Bitmap getScaledBitmapFromFile(String pathName, float actualWidth, float actualHeight) {

        if(TextUtils.isEmpty(pathName)) return null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 获取这个图片的宽和高，注意此处的bitmap为null
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels
            // are allocated.
            Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
            // 设置为false，以便之后真正解码图片
            options.inJustDecodeBounds = false;

            int imgWidth = options.outWidth;
            int imgHeight = options.outHeight;

            float imageWidth, imageHeight;
            // If the bounds are unknown, the image is decoded at full size.
            if(imgWidth != 0 && imgHeight != 0) {
                // The box is turned to match the image orientation, so a landscape image is fitted
                // to the longer side across.
                if(imgWidth > imgHeight) {
                    imageWidth = Math.max(actualWidth, actualHeight);
                    imageHeight = Math.min(actualWidth, actualHeight);
                } else {
                    imageWidth = Math.min(actualWidth, actualHeight);
                    imageHeight = Math.max(actualWidth, actualHeight);
                }

                float widthScale = options.outWidth / imageWidth;
                float heightScale = options.outHeight / imageHeight;
                // The larger ratio is used so both sides fit. A 4000 by 3000 image with the
                // default box gives 800 by 480, ratios 5 and 6.25, and rounds to 6. The decoder
                // applies powers of two, so this decodes at 1/4, to 1000 by 750.
                float scale = widthScale > heightScale ? widthScale : heightScale;

                // A ratio under 0.5 rounds to 0, which the decoder treats as 1, so images are
                // never enlarged.
                options.inSampleSize = Math.round(scale);
            } else {
                options.inSampleSize = 1;
            }

            bitmap = BitmapFactory.decodeFile(pathName, options);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getMd5(String strPwd) {
        try{
            MessageDigest digest = MessageDigest.getInstance("");
            // getBytes uses the platform default charset, so the digest depends on that encoding
            // for non-ASCII text.
            digest.update(strPwd.getBytes());
            byte[] byteData = digest.digest();
            StringBuilder sb = new StringBuilder();
            // Each byte becomes two lowercase hex digits. 0xFF & widens it to 0-255 without the
            // sign, and values up to 0x0F get a leading zero, so 0x0A gives "0a".
            for (byte aByteData : byteData) {
                String hex = Integer.toHexString(0xFF & aByteData);
                if ((0xFF & aByteData) <= 0x0F) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            return sb.toString();
        }catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String MD5(String msg) {
        MessageDigest md;
        byte[] buf;
        char[] tmp;
        int i;

        // Lookup table for turning each 4-bit nibble into a lowercase hex digit.
        char[] hex = { '0', '1', '2', '3', '4', '5', '6', '7','8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

        try {
            buf = msg.getBytes();

            md = MessageDigest.getInstance("");
            md.update(buf);
            buf = md.digest();

            tmp = new char[buf.length * 2];

            int k = 0;
            for (byte aBuf : buf) {
                i = aBuf;
                // i holds the byte sign-extended, but masking with 0xf after the shift still gives
                // its high nibble: byte -1 gives 0xf and 0xf, so "ff".
                tmp[k++] = hex[i >>> 4 & 0xf];
                tmp[k++] = hex[i & 0xf];
            }
            return new String(tmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String SHA256(String msg) {
        return SHA(msg, "SHA-256");
    }

    public static String SHA(String msg, String algorithm) {
        // Null or empty input returns null before any digest is made.
        if(null == msg || msg.length() <= 0) { return null;}

        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(msg.getBytes());

            byte[] digest = md.digest();
            StringBuilder hexstr = new StringBuilder();
            String shaHex;

            for (byte aDigest : digest) {
                shaHex = Integer.toHexString(aDigest & 0xFF);
                // toHexString leaves out the leading zero, so a one-digit result is padded: 0x0A
                // gives "0a".
                if (shaHex.length() == 1) {
                    hexstr.append('0');
                }
                hexstr.append(shaHex);
            }

            return hexstr.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 建立好 video 的给定图片大小的缩略图
     * @param width 例:MediaStore.Images.Thumbnails.MINI_KIND == 512 * 384,   MICRO_KIND == 96 * 96
     */
    public static Bitmap getVideoThumbnail(String videoUrl, String thumbnailCachePath, int width, int height) {
        // The cache file name is the URL with '#', "http:", '/' and '\' removed, so "a/b#c"
        // becomes "abc". Two URLs that differ only in those characters share one file.
        String path = thumbnailCachePath + File.separator + videoUrl.replace("#", "").replace("http:", "").replace("/", "").replace("\\", "");
        // decodeFile gives null when the cache file is missing or unreadable, and the code then
        // falls through to read a frame from the video.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            return bitmap;
        }

        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            // The map form of setDataSource is given an empty headers map.
            media.setDataSource(videoUrl, new HashMap());
            bitmap = media.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // release runs in finally so the retriever is freed even when reading the frame
                // fails. Its own failure is only printed.
                media.release();
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
            }
        }

        if (bitmap != null) {
            // extractThumbnail centre-crops to width by height, and OPTIONS_RECYCLE_INPUT recycles
            // the full-size frame.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            // The thumbnail is written to the path checked above, so the next call for the same
            // URL decodes the file.
            saveBitmapToFile(bitmap, path);
        }

        return bitmap;
    }

    /**
     * 本地保存 Bitmap
     */
    public static void saveBitmapToFile(Bitmap bitmap, String path) {
        try {
            File file = new File(path);
            // createNewFile returns false when the file already exists; the stream below still
            // opens it and overwrites it.
            if(!file.createNewFile()) {
                //can't create the file
                System.out.println("====>>LocalImageCache-->saveBitmap--file.createNewFile() failed");
            }
            FileOutputStream fileOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG,100, fileOut);
            fileOut.flush();
            fileOut.close();

            //所有用户可读、写、执行的权限
            Tools.chmod("777", file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
