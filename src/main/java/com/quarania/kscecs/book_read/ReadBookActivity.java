/*
 * Reader screen that loads a book's table of contents, flattens it into an ordered list of unique
 * chapter ids, and shows one chapter at a time in a ReadView. onCreate starts getChapters, which
 * opens the first chapter. Paging past either end of a chapter moves to the neighbouring id in the
 * flat list, and the contents screen can return any chapter, possibly with an anchor, through
 * onActivityResult. A stylesheet linked from a chapter's HTML is fetched on a background thread
 * and reused for later chapters. Images are cached in a per-book folder and downloaded on demand,
 * and settings-panel events change brightness, text size and colours.
 */
package com.quarania.kscecs.book_read;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.book_read.core.ReadView;
import com.quarania.kscecs.book_read.core.Renderer;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.model.Chapter;
import com.quarania.kscecs.mylibrary.DownloadManager;
import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.request_entity.OtherParams;
import com.quarania.kscecs.net.response_entity.ReadBookEntity;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.ReadSettingsFragment;
import com.quarania.kscecs.pub.Settings;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.view_image.ViewImagesDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReadBookActivity extends BaseActivity implements Renderer.OnReadClickListener,
        ReadSettingsFragment.ReadSettingsListener {
    public static final String EXTRA_STRING_BOOK_ID = "bookId";
    /**
     * Request code for the contents screen; onActivityResult checks it.
     */
    private static final int REQUEST_CONTENTS = 777;
    private View rootLo;
    private ReadView readView;
    private String bookId;
    private ReadSettingsFragment settingsFragment;
    /**
     * Top-level table-of-contents nodes as received; the whole array is passed to the contents
     * screen.
     */
    private Chapter[] chapters;
    private View loadingView;//提示框
    /**
     * Book-specific path segment placed after the server base for the stylesheet, image downloads
     * and the image viewer.
     */
    private String urlPartPath;
    /**
     * Display density; the text size setting is multiplied by it.
     */
    private float density;
    /**
     * Stays null until a stylesheet is read successfully. While it is null, every chapter that
     * loads triggers another fetch attempt.
     */
    private StringBuilder cssSb;
    /**
     * Each entry is {chapterId, title}, in the order of a depth-first walk of the tree. Previous
     * and next chapter navigation steps through this list.
     */
    private ArrayList<String[]> outChapterIds;//大纲中所有的章节编号
    private String curChapterId;//当前读的章节编号
    /**
     * Set by showLoading and cleared by dismissLoading. Page and chapter navigation is ignored
     * while it is set.
     */
    private boolean loading;
    /**
     * Non-null only while the purchase prompt exists, because its dismiss listener clears it.
     * Navigation is blocked while the prompt is showing.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_book);
        rootLo = findViewById(R.id.lo_root);
        bookId = getIntent().getStringExtra(EXTRA_STRING_BOOK_ID);
        if (TextUtils.isEmpty(bookId)) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Settings.getInstance().setSetIndex(0);
        Settings.getInstance().loadLocal(this);
        loadingView = findViewById(R.id.lo_loading);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        readView = findViewById(R.id.read_view);
        readView.setOnReadClickListener(this);
        // The settings panel is a fragment declared in the layout and found by id. Its option
        // events arrive in onOptionClick.
        settingsFragment = ((ReadSettingsFragment) getFragmentManager().findFragmentById(R.id.f_settings));
        settingsFragment.setReadSettingsListener(this);
        settingsFragment.changePreNextText();
        //获取当前屏幕密度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;

        //根据设置来更新界面
        if (Settings.getInstance().isNightMode()) {
            rootLo.setBackgroundColor(Color.DKGRAY);
            readView.setTextColor(Color.LTGRAY);
        } else {
            rootLo.setBackgroundColor(Settings.getInstance().getBgColor());
            readView.setTextColor(Color.BLACK);
        }
        // When system brightness is selected, BRIGHTNESS_OVERRIDE_NONE, the window constant for
        // "no override", is passed; otherwise the stored value is.
        setBrightness(Settings.getInstance().isSystemBrightness() ?
                WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE :
                Settings.getInstance().getBrightness());
        // Example: a text size setting of 16 at density 2.0 gives 32.
        readView.setTextSize(Settings.getInstance().getTextSize() * density);
        rootLo.setBackgroundColor(Settings.getInstance().isNightMode() ? Color.DKGRAY : Settings.getInstance().getBgColor());

        // Everything else, including opening the first chapter, follows from the table-of-contents
        // response.
        getChapters();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chapter comes from BookContentsActivity. If it has an anchor id, setChapter jumps to
        // that anchor instead of staying on the first page.
        if (requestCode == REQUEST_CONTENTS && resultCode == RESULT_OK) {
            Chapter chapter = data.getParcelableExtra(BookContentsActivity.DATA_RESULT_CHAPTER);
            getChapterContent(chapter.getChapterId(), chapter.getTitle(), chapter.getAnchorId(), false);
        }
    }

    /**
     * Finds the current chapter in the flat list and opens the entry before it with toLastPage
     * set, so paging backwards continues from that chapter's last page. It returns false when the
     * current id is first or not in the list, and the caller then shows the first-page toast.
     */
    private boolean preChapter() {
        for (int i = 0; i < outChapterIds.size(); i++) {
            if (TextUtils.equals(outChapterIds.get(i)[0], curChapterId)) {
                if (i > 0) {
                    getChapterContent(outChapterIds.get(i - 1)[0], outChapterIds.get(i - 1)[1], null, true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Mirrors preChapter but opens the following entry at its first page. It returns false at the
     * last entry or when the current id is not in the list.
     */
    private boolean nextChapter() {
        for (int i = 0; i < outChapterIds.size(); i++) {
            if (TextUtils.equals(outChapterIds.get(i)[0], curChapterId)) {
                if (i < outChapterIds.size() - 1) {
                    getChapterContent(outChapterIds.get(i + 1)[0], outChapterIds.get(i + 1)[1], null, false);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A non-zero sub-code, a null body or an empty table of contents closes the reader, since
     * there is nothing to open.
     */
    private void getChapters() {
        showLoading();
        RequestHelper.app_request.request("book/searchBookTocDetailApp", new OtherParams.Builder().setBookId(bookId).build(),
                ReadBookEntity.class, (subCode, subMsg, data) -> {
            dismissLoading();
            if (subCode != 0) {
                Toast.makeText(this, subMsg, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            if (data == null) {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            if (data.getBookToc() == null || data.getBookToc().length == 0) {
                Toast.makeText(this, "没有章节目录数据", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            chapters = data.getBookToc();
            // The flat id list has to exist before any chapter opens, because paging depends on
            // it.
            checkChapterIds(chapters);
            urlPartPath = data.getBookPublicPath();
            // Opens the first top-level entry without an anchor, so it starts at its first page.
            getChapterContent(chapters[0].getChapterId(), chapters[0].getTitle(), null, false);
        });
    }

    /**
     * Pre-order walk: a node is added before its children, so the order is parent, then its
     * subtree, then the next sibling. Example: A with children B and C, followed by D, gives A, B,
     * C, D. A repeated id keeps its first title and position, but its children are still walked.
     */
    private void checkChapterIds(Chapter[] chapters) {//递归检查所有的ChapterId，并去重
        if (outChapterIds == null) {
            outChapterIds = new ArrayList<>();
        }
        for (Chapter chapter : chapters) {
            boolean has = false;
            for (String[] outChapterId : outChapterIds) {
                if (outChapterId[0].equals(chapter.getChapterId())) {
                    has = true;
                    break;
                }
            }
            if (!has) {
                outChapterIds.add(new String[]{chapter.getChapterId(), chapter.getTitle()});
            }

            if (chapter.getChildren() != null) {
                checkChapterIds(chapter.getChildren());
            }
        }
    }

    private void getChapterContent(String chapterId, String title, String anchorId, boolean toLastPage) {
        // An empty chapter id returns at once, before any request or loading indicator starts.
        if (TextUtils.isEmpty(chapterId)) {
            return;
        }

        showLoading();
        RequestHelper.app_request.request("book/searchBookChapterDetailApp", new OtherParams.Builder()
                .setBookId(bookId).setChapterId(chapterId).setUserId(User.getInstance().getUserId()).build(), Chapter.class,
                (subCode, subMsg, data) -> {
            dismissLoading();
            // Sub-code 10 shows the purchase prompt. curChapterId and the displayed chapter stay
            // as they were.
            if (subCode == 10) {
                //购买逻辑
                buy();
                return;
            }
            if (subCode != 0) {
                Toast.makeText(this, subMsg, Toast.LENGTH_SHORT).show();
                return;
            }

            // Runs of two or more spaces become one; for example "a   b" becomes "a b". Tabs and
            // other whitespace are left as they are.
            String content = data.getContent().replaceAll("[ ]{2,}", " ");
            // The stylesheet is read over the network, so that work runs on a new thread.
            // setChapter runs after it, so the chapter uses the CSS whenever the fetch succeeded.
            if (cssSb == null) {//获取css内容
                showLoading();
                new Thread(() -> {
                    getCssContent(content);
                    dismissLoading();
                    setChapter(chapterId, title, content, anchorId, toLastPage);
                }).start();
            } else {
                setChapter(chapterId, title, content, anchorId, toLastPage);
            }
        });
    }

    /**
     * The dialog is kept in alertDialog so that onOptionClick ignores page taps while it is
     * showing. Confirming calls PubMethods.buyBook, whose callback opens the cart screen.
     */
    private void buy() {
        alertDialog = new AlertDialog.Builder(this).setMessage(R.string.book_purchase_tip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) ->
                        PubMethods.buyBook(this, bookId,
                                () -> startActivity(new Intent(this, MyCartActivity.class))))
                .setOnDismissListener(dialog -> alertDialog = null)
                .show();
    }

    /**
     * The three branches differ only in what runs after ReadView takes the source: jump to an
     * anchor, jump to the last page, or no positioning call. An anchor takes precedence over
     * toLastPage. Each branch then re-renders with getBitmap as the image source and hides the
     * loading view. A missing stylesheet is passed as an empty string. curChapterId and the panel
     * title are set at once, not inside the callback.
     */
    private void setChapter(String chapterId, String title, String content, String anchorId, boolean toLastPage) {
        if (!TextUtils.isEmpty(anchorId)) {//链接跳转，不返回最后一页
            showLoading();
            readView.setSource(content, cssSb == null ? "" : cssSb.toString(), () -> {
                readView.toAnchor(anchorId);
                readView.postInvalidateRenderer(this::getBitmap);
                dismissLoading();
            });
        } else if (toLastPage) {
            showLoading();
            readView.setSource(content, cssSb == null ? "" : cssSb.toString(), () -> {
                readView.toLastPage();
                readView.postInvalidateRenderer(this::getBitmap);
                dismissLoading();
            });
        } else {
            showLoading();
            readView.setSource(content, cssSb == null ? "" : cssSb.toString(), () -> {
                readView.postInvalidateRenderer(this::getBitmap);
                dismissLoading();
            });
        }
        curChapterId = chapterId;
        settingsFragment.setTitle(title);
    }

    /**
     * The flag is set on the calling thread, and the visibility change is posted to the UI thread.
     * This lets the CSS thread call both showLoading and dismissLoading.
     */
    private void showLoading() {
        loading = true;
        if (loadingView.getVisibility() != View.VISIBLE) {
            runOnUiThread(() -> loadingView.setVisibility(View.VISIBLE));
        }
    }

    private void dismissLoading() {
        loading = false;
        if (loadingView.getVisibility() != View.GONE) {
            runOnUiThread(() -> loadingView.setVisibility(View.GONE));
        }
    }

    /**
     * Takes the href value from the first <link> tag with type="text/css" and returns without
     * touching cssSb when no path is found. Example: <link href="s/a.css" type="text/css"/> yields
     * s/a.css, which goes after the server base and urlPartPath. Lines are joined without
     * newlines, and cssSb is assigned only after a full read, so an IOException leaves it null.
     */
    private void getCssContent(String content) {//获取Css内容
        String cssFilePath = "";
        Pattern pattern = Pattern.compile("<link\\b[\\s\\S]*?type=\"text/css\"[\\s\\S]*?/>");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            String linkStr = matcher.group();
            int startIndex = linkStr.indexOf("href=\"") + 6;
            int endIndex = linkStr.indexOf("\"", startIndex + 1);
            cssFilePath = linkStr.substring(startIndex, endIndex);
        }
        if (TextUtils.isEmpty(cssFilePath)) {
            return;
        }

        String urlStr = RequestHelper.server("http://www.reader-site.example/") + urlPartPath + cssFilePath;
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        InputStreamReader inputStreamReader = null;
        try {
            URL url = new URL(urlStr);
            URLConnection connection = url.openConnection();
            InputStream is = connection.getInputStream();
            inputStreamReader = new InputStreamReader(is, "UTF-8");
            reader = new BufferedReader(inputStreamReader);
            String str;
            while ((str = reader.readLine()) != null) {
                sb.append(str);
            }
            reader.close();
            inputStreamReader.close();
            cssSb = sb;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Image source for the renderer. It returns a scaled bitmap when the file is already cached;
     * otherwise it starts a download and returns null. The cache path is
     * <cache>/book<bookId>/<source>. When the download finishes, only the image bounds are
     * decoded, and that size goes to refreshImageIfResizeOrShowing.
     */
    public Bitmap getBitmap(String source) {//返回网络图片
        String cacheRoot = Tools.getCachePath(this);
        String cachePath = cacheRoot + File.separator + "book" + bookId + File.separator + source;
        Bitmap bitmap = null;
        // The source name comes from the chapter HTML. One that resolves outside the cache root,
        // for example through .. segments, yields null before any file access or download.
        if (!isInsideFolder(cacheRoot, cachePath)) {
            Log.w("===========", "图片路径无效:" + source);
            return null;
        }
        Log.d("======", "网络图片下载目标文件:" + cachePath);
        if (new File(cachePath).exists()) {
            bitmap = Tools.getScaledBitmapFromFile(cachePath);
            if (bitmap != null) {
                readView.refreshImageIfResize(new Renderer.ImageGetter.ImageSourceAndSize(source, bitmap.getWidth(), bitmap.getHeight()));
                Log.d("===========1", "图片大小--source:" + source + "----" + bitmap.getWidth() + "," + bitmap.getHeight());
            }
            Log.d("======", "网络图片下载目标已存在:" + cachePath);
        } else {
            DownloadManager.download(this, RequestHelper.server("http://www.reader-site.example/") + urlPartPath + source, cachePath, new DownloadManager.DownloadRateWatcher() {
                @Override
                public void onError() {
                    Log.w("===========", "图片下载失败");
                    runOnUiThread(() -> Toast.makeText(ReadBookActivity.this, "图片下载失败", Toast.LENGTH_SHORT).show());
                }

                @Override
                public void onFinish(String filePath) {
                    Log.d("===========", "网络图片下载完成--source:" + source);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    Log.d("===========2", "图片大小--source:" + source + "----" + options.outWidth + "," + options.outHeight);
                    readView.refreshImageIfResizeOrShowing(new Renderer.ImageGetter.ImageSourceAndSize(source, options.outWidth, options.outHeight));
                }
            });
        }
        return bitmap;
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first. A separator
     * is appended to the base so that a sibling such as cache2 does not match a base of cache. A
     * target equal to the base also fails, and any IOException counts as outside.
     */
    private static boolean isInsideFolder(String base, String path) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onLinkClick(String href) {

    }

    @Override
    public void onImageClick(String source) {
        // The viewer receives the network URL of the tapped image, not the cached file.
        ViewImagesDialog.showDialog(getFragmentManager(), new String[]{RequestHelper.server("http://www.reader-site.example/") + urlPartPath + source});
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open settings panel; only a later press leaves the reader.
        if (settingsFragment.isShown()) {
            settingsFragment.changeShowState();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onOptionClick(Type type, Object thingToPass) {//处理关于设置的点击事件
        switch (type) {
            case SHOW:
                settingsFragment.changeShowState();
                break;
            case BACK:
                finish();
                break;
            case PRE_CHAPTER:
                // Page taps are ignored while a load is running or the purchase prompt is up, so
                // chapter requests do not overlap.
                if (loading || (alertDialog != null && alertDialog.isShowing())) {
                    break;
                }
                // Paging within the chapter is tried first, and the reader moves to the previous
                // chapter only when prePage returns false. The toast appears only when both fail.
                if (!readView.prePage() && !preChapter()) {
                    Toast.makeText(this, R.string.already_first_page, Toast.LENGTH_SHORT).show();
                }
                break;
            case NEXT_CHAPTER:
                if (loading || (alertDialog != null && alertDialog.isShowing())) {
                    break;
                }
                if (!readView.nextPage() && !nextChapter()) {
                    Toast.makeText(this, R.string.already_last_page, Toast.LENGTH_SHORT).show();
                }
                break;
            case CONTENTS:
                // The top-level array is copied into an ArrayList, the type the contents screen
                // reads with getParcelableArrayListExtra.
                ArrayList<Chapter> dataToPass = new ArrayList<>();
                Collections.addAll(dataToPass, chapters);
                Intent intent = new Intent(this, BookContentsActivity.class);
                intent.putExtra(BookContentsActivity.EXTRA_PARCELABLE_ARRAY_LIST_CHAPTERS, dataToPass);
                intent.putExtra(BookContentsActivity.EXTRA_STRING_BOOK_ID, bookId);
                startActivityForResult(intent, REQUEST_CONTENTS);
                break;
            case NIGHT_MODE:
                rootLo.setBackgroundColor(Color.DKGRAY);
                readView.setTextColor(Color.LTGRAY);
                break;
            case BRIGHTNESS:
                // A null value is ignored. Otherwise the cast needs a boxed Float here and an
                // Integer for TEXT_SIZE and BG_COLOR.
                if (thingToPass == null) {
                    break;
                }
                setBrightness((float) thingToPass);
                break;
            case TEXT_SIZE:
                if (thingToPass == null) {
                    break;
                }
                // Same density scaling as in onCreate.
                readView.setTextSize((int) thingToPass * density);
                break;
            case BG_COLOR:
                if (thingToPass == null) {
                    break;
                }
                // Picking a background colour also sets the text to black, replacing the light
                // grey set by NIGHT_MODE.
                rootLo.setBackgroundColor((int) thingToPass);
                readView.setTextColor(Color.BLACK);
                break;
        }
    }
}
