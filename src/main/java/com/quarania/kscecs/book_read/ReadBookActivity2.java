/*
 * Shows a book one chapter at a time. On create it requests the table of contents, flattens every
 * chapter id into a depth-first list, and loads the first chapter's HTML, which goes to ReadView
 * together with a stylesheet fetched once on a background thread. Taps are split into screen
 * thirds: the left third pages back, the right third pages forward, and both fall through to the
 * neighbouring chapter at a chapter edge; the middle third toggles the settings panel. Images are
 * served through getBitmap from a per-book cache directory and downloaded when missing. The
 * loading and image-dialog flags block touch handling while they are set.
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
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives ReadView callbacks (onLinkClick, onImageClick) and settings-panel callbacks
 * (onOptionClick) on the same instance.
 */
public class ReadBookActivity2 extends BaseActivity implements Renderer.OnReadClickListener, ReadSettingsFragment.ReadSettingsListener {

    private View rootLo;
    private View loading;
    private ReadView readView;
    private ReadSettingsFragment settingsFragment;

    public static final String EXTRA_STRING_BOOK_ID = "bookId";

    private GestureDetector gestureDetector;
    /**
     * Only single taps are acted on and consumed; every other gesture callback returns false.
     */
    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // With screenW 1080, screenW / 3 is 360 and screenW / 3 * 2 is 720 in integer math, so
            // x < 360 pages back, x > 720 pages forward, and 360..720 toggles settings.
            if (e.getX() < screenW / 3) {
                // prePage returns false at the chapter's first page, so the previous chapter is
                // tried. The toast appears only when no previous chapter exists; preChapter
                // returns true as soon as the request is sent, not when the chapter has loaded.
                if (!readView.prePage()) {
                    if (!preChapter()) {
                        Toast.makeText(ReadBookActivity2.this, R.string.already_first_page, Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (e.getX() > screenW / 3 * 2) {
                if (!readView.nextPage()) {
                    if (!nextChapter()) {
                        Toast.makeText(ReadBookActivity2.this, R.string.already_last_page, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                settingsFragment.changeShowState();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };

    /**
     * urlPartPath comes from the table-of-contents response and sits between the base URL and
     * relative paths for CSS, image downloads and the image viewer.
     */
    private String bookId;
    private String urlPartPath;

    private float density;
    private int screenW;
    /**
     * chapters keeps the top-level tree for the contents screen; outChapterIds is the flat [id,
     * title] list that prev/next navigation walks.
     */
    private Chapter[] chapters;
    private String curChapterId;
    private ArrayList<String[]> outChapterIds;
    /**
     * Both flags make onTouchEvent swallow every touch while true.
     */
    private boolean loadingShowing;
    private boolean imageShowing;

    /**
     * Stays null until a stylesheet has been read in full; once set it is reused for every later
     * chapter and not fetched again.
     */
    private StringBuilder cssSb;

    private static final int REQUEST_CONTENTS = 777;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_book);
        rootLo = findViewById(R.id.lo_root);
        bookId = getIntent().getStringExtra(EXTRA_STRING_BOOK_ID);
        // Without a book id no request can be built, so the activity closes at once.
        if (TextUtils.isEmpty(bookId)) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Settings.getInstance().setSetIndex(0);
        loading = findViewById(R.id.lo_loading);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        readView = findViewById(R.id.read_view);
        readView.setOnReadClickListener(this);
        settingsFragment = (ReadSettingsFragment) getFragmentManager().findFragmentById(R.id.f_settings);
        settingsFragment.setReadSettingsListener(this);
        gestureDetector = new GestureDetector(this, onGestureListener);

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        density = metric.density;
        screenW = metric.widthPixels;
        if (Settings.getInstance().isNightMode()) {
            rootLo.setBackgroundColor(Color.DKGRAY);
            readView.setTextColor(Color.LTGRAY);
        } else {
            rootLo.setBackgroundColor(Settings.getInstance().getBgColor());
            readView.setTextColor(Color.BLACK);
        }
        // -1 is passed when the system brightness setting is chosen, otherwise the stored value.
        setBrightness(Settings.getInstance().isSystemBrightness() ? -1 : Settings.getInstance().getBrightness());
        // Stored size is multiplied by screen density, e.g. 16 at density 2.0 gives 32.
        readView.setTextSize(Settings.getInstance().getTextSize() * density);
        rootLo.setBackgroundColor(Settings.getInstance().isNightMode() ? Color.DKGRAY : Settings.getInstance().getBgColor());
        getChapters();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chapter picked in the contents screen is opened at its anchor, so setChapter jumps to
        // that position instead of the first page.
        if (REQUEST_CONTENTS == requestCode && RESULT_OK == resultCode) {
            Chapter chapter = data.getParcelableExtra("chapter");
            getChapterContent(chapter.getChapterId(), chapter.getTitle(), chapter.getAnchorId(), false);
        }
    }

    /**
     * Scans for the current id and loads the entry before it, asking for its last page so paging
     * backward continues seamlessly. Returns false when the current chapter is first or its id is
     * not in the list, e.g. before any chapter has loaded.
     */
    private boolean preChapter() {
        for (int i = 0; i < outChapterIds.size(); i++) {
            if (TextUtils.equals(outChapterIds.get(i)[0], curChapterId)) {
                if (i > 0) {
                    getChapterContent(outChapterIds.get(i - 1)[0], outChapterIds.get(i - 1)[1], null, true);
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Mirror of preChapter: loads the following entry at its first page, and returns false at the
     * last entry or when the current id is not found.
     */
    private boolean nextChapter() {
        for (int i = 0; i < outChapterIds.size(); i++) {
            if (TextUtils.equals(outChapterIds.get(i)[0], curChapterId)) {
                if (i < outChapterIds.size() - 1) {
                    getChapterContent(outChapterIds.get(i + 1)[0], outChapterIds.get(i + 1)[1], null, false);
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Any failure here (error code, no data, empty contents) closes the activity, since there is
     * nothing to read. On success the tree is flattened before the first chapter is requested, so
     * navigation works from the start.
     */
    private void getChapters() {
        showLoading();
        RequestHelper.app_request.request("book/searchBookTocDetailApp",
                new OtherParams.Builder().setBookId(bookId).build(),
                ReadBookEntity.class, (code, msg, data) -> {
                    dismissLoading();
                    if (code != 0) {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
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
                    checkChapterIds(chapters);
                    urlPartPath = data.getBookPublicPath();
                    getChapterContent(chapters[0].getChapterId(), chapters[0].getTitle(), null, false);
                });
    }

    /**
     * Depth-first flattening with each parent before its children, so A(children A1, A2) followed
     * by B gives [A, A1, A2, B]. An id already present is skipped, so the first title seen for an
     * id wins. The inner scan makes this quadratic in the chapter count.
     */
    private void checkChapterIds(Chapter[] chapters) {
        if (outChapterIds == null) {
            outChapterIds = new ArrayList<>();
        }
        for (Chapter chapter : chapters) {
            boolean found = false;
            for (String[] obj : outChapterIds) {
                if (obj[0].equals(chapter.getChapterId())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                outChapterIds.add(new String[]{chapter.getChapterId(), chapter.getTitle()});
            }
            if (chapter.getChildren() != null) {
                checkChapterIds(chapter.getChildren());
            }
        }
    }

    /**
     * An empty id returns without a request. Code 10 opens the purchase dialog and any other
     * non-zero code shows the server message; in both cases the current chapter stays on screen,
     * because curChapterId changes only in setChapter.
     */
    private void getChapterContent(String chapId, String chapName, String anchorId, boolean needToLastPageOfThisChapter) {
        if (TextUtils.isEmpty(chapId)) {
            return;
        }
        showLoading();
        RequestHelper.app_request.request("book/searchBookChapterDetailApp",
                new OtherParams.Builder().setBookId(bookId).setChapterId(chapId)
                        .setUserId(User.getInstance().getUserId()).build(),
                Chapter.class, (code, msg, data) -> {
                    dismissLoading();
                    if (code == 10) {//未购买
                        buy();
                        return;
                    }
                    if (code != 0) {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Runs of two or more spaces collapse to one, e.g. "a   b" becomes "a b".
                    String html = data.getContent().replaceAll("[ ]{2,}", " ");//刪掉長串空格
                    // The stylesheet link is read from the chapter HTML, so the first chapter
                    // triggers the fetch. This network work runs on a new thread, and setChapter
                    // is then called from that thread. If no stylesheet can be found or read,
                    // cssSb stays null and each chapter load repeats the attempt.
                    if (cssSb == null) {
                        showLoading();
                        new Thread(() -> {
                            getCssContent(html);
                            dismissLoading();
                            setChapter(chapId, chapName, html, anchorId, needToLastPageOfThisChapter);
                        }).start();
                    } else {
                        setChapter(chapId, chapName, html, anchorId, needToLastPageOfThisChapter);
                    }
        });
    }

    /**
     * Confirming starts PubMethods.buyBook for this book, whose completion callback opens the cart
     * screen.
     */
    private void buy() {
        new AlertDialog.Builder(this).setMessage(R.string.book_purchase_tip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> PubMethods.buyBook(this, bookId, () -> {
                    startActivity(new Intent(this, MyCartActivity.class));
                })).show();

    }

    /**
     * The three branches differ only in what runs once ReadView has laid out the source: jump to
     * the anchor, go to the last page, or stay on the first page. An empty string is passed when
     * no CSS is available. curChapterId and the title are updated right away, before the layout
     * callback runs.
     */
    private void setChapter(String chapId, String chapName, String html, String anchorId, boolean needToLastPageOfThisChapter) {
        if (!TextUtils.isEmpty(anchorId)) {
            showLoading();
            readView.setSource(html, cssSb != null ? cssSb.toString() : "", () -> {
                readView.toAnchor(anchorId);
                readView.postInvalidateRenderer(this::getBitmap);
                dismissLoading();
            });
        } else {
            if (needToLastPageOfThisChapter) {
                showLoading();
                readView.setSource(html, cssSb != null ? cssSb.toString() : "", () -> {
                    readView.toLastPage();
                    readView.postInvalidateRenderer(this::getBitmap);
                    dismissLoading();
                });
            } else {
                showLoading();
                readView.setSource(html, cssSb != null ? cssSb.toString() : "", () -> {
                    readView.postInvalidateRenderer(this::getBitmap);
                    dismissLoading();
                });
            }
        }
        curChapterId = chapId;
        settingsFragment.setTitle(chapName);
    }

    /**
     * The flag is set synchronously, while the visibility change is posted to the UI thread, so
     * this may be called from the CSS thread.
     */
    private void showLoading() {
        loadingShowing = true;
        if (loading.getVisibility() != View.VISIBLE) {
            runOnUiThread(() -> loading.setVisibility(View.VISIBLE));
        }
    }

    /**
     * Posts the hide first and clears the flag afterwards; like showLoading it is usable from any
     * thread.
     */
    private void dismissLoading() {
        if (loading.getVisibility() != View.GONE) {
            runOnUiThread(() -> loading.setVisibility(View.GONE));
        }
        loadingShowing = false;
    }

    /**
     * Takes the first <link ... type="text/css" ... /> tag and cuts out the text between href="
     * and the following quote, e.g. <link href="style.css" type="text/css"/> yields style.css.
     * With no matching tag the method returns without any network access.
     */
    private void getCssContent(String html) {
        String cssHref = "";
        String cssRefStartFlag = "<link\\b[\\s\\S]*?" + "type=\"text/css\"" + "[\\s\\S]*?/>";
        Pattern startPattern = Pattern.compile(cssRefStartFlag);
        Matcher matcher = startPattern.matcher(html);
        if (matcher.find()) {
            String linkStr = matcher.group();
            cssHref = linkStr.substring(linkStr.indexOf("href=\"") + "href=\"".length(), linkStr.indexOf("\"", linkStr.indexOf("href=\"") + "href=\"".length() + 1));
        }
        if (TextUtils.isEmpty(cssHref)) {
            return;
        }
        // Lines are concatenated without separators. cssSb is assigned only after the whole stream
        // has been read, so an IOException leaves it unchanged.
        String cssUrl = "http://www.books.example/" + urlPartPath + cssHref;
        StringBuilder sb = new StringBuilder();
        InputStream in = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            URL url = new URL(cssUrl);
            in = url.openConnection().getInputStream();
            isr = new InputStreamReader(in, "UTF-8");
            br = new BufferedReader(isr);
            String aLine;
            while ((aLine = br.readLine()) != null) {
                sb.append(aLine);
            }
            br.close();
            isr.close();
            cssSb = sb;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Image getter passed to ReadView. Each image is cached at <cache>/book<bookId>/<source>. If
     * the file is missing it starts a download and returns null at once; when the download
     * finishes only the bounds are decoded, and ReadView is told the size so it can redraw. If the
     * file exists, a scaled bitmap is decoded, its size is reported, and the bitmap is returned.
     */
    public Bitmap getBitmap(String source) {
        Bitmap bitmapLandscape = null;
        String targetFilePath = Tools.getCachePath(this) + File.separator + "book" + bookId + File.separator + source;
        Log.d("======", "网络图片下载目标文件:" + targetFilePath);
        File targetFile = new File(targetFilePath);
        File bookCacheDir = new File(Tools.getCachePath(this) + File.separator + "book" + bookId);
        // Rejects sources that resolve outside the book's cache directory, e.g. "../x.png", before
        // any download or file read.
        if (!isInsideDir(bookCacheDir, targetFile)) {
            Log.w("======", "图片路径无效:" + source);
            return null;
        }
        if (!targetFile.exists()) {
            DownloadManager.download(this, "http://www.books.example/" + urlPartPath + source,
                    targetFilePath, new DownloadManager.DownloadRateWatcher() {
                        @Override
                        public void onError() {
                            Log.w("===========", "图片下载失败");
                            runOnUiThread(() -> Toast.makeText(ReadBookActivity2.this, "图片下载失败", Toast.LENGTH_SHORT).show());
                        }

                        @Override
                        public void onFinish(String filePath) {
                            Log.d("===========", "网络图片下载完成--source:" + source);
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            opts.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(filePath, opts);
                            readView.refreshImageIfResizeOrShowing(new Renderer.ImageGetter.ImageSourceAndSize(source, opts.outWidth, opts.outHeight));
                        }
                    });
        } else {
            bitmapLandscape = Tools.getScaledBitmapFromFile(targetFilePath);
            if (bitmapLandscape != null) {
                readView.refreshImageIfResize(new Renderer.ImageGetter.ImageSourceAndSize(source, bitmapLandscape.getWidth(), bitmapLandscape.getHeight()));
            }
            Log.d("======", "网络图片下载目标已存在:" + targetFilePath);
        }
        return bitmapLandscape;
    }

    /**
     * Canonical paths resolve ".." and symbolic links. Appending the separator stops a sibling
     * prefix from matching, e.g. base /c/book12 against /c/book123/x. An IOException counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String basePath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Evaluated left to right with short-circuiting: any blocking flag or an open settings panel
     * consumes the event untouched. Otherwise ReadView gets the first chance, and the tap detector
     * sees the event only if ReadView declines it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return loadingShowing || imageShowing || settingsFragment.isShown() || readView.onTouchEvent(ev)
                || gestureDetector.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    @Override
    public void onLinkClick(String url) {

    }

    /**
     * imageShowing stays true until the dialog's dismiss callback clears it, blocking page turns
     * underneath. The full URL is built the same way as for downloads.
     */
    @Override
    public void onImageClick(String url) {
        imageShowing = true;
        ViewImagesDialog.showDialog(getFragmentManager(), () -> imageShowing = false,
                new String[]{"http://www.books.example/" + urlPartPath + url});
    }

    /**
     * Back first closes an open settings panel and only otherwise leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (settingsFragment.isShown()) {
            settingsFragment.changeShowState();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Payload options return early on null. BG_COLOR also forces black text, undoing night-mode
     * grey. TEXT_SIZE scales by density as onCreate does. The prev/next results are ignored here,
     * so nothing is shown at either end of the book.
     */
    @Override
    public void onOptionClick(ReadSettingsFragment.ReadSettingsListener.Type type, Object o) {
        switch (type) {
            case CONTENTS:
                ArrayList<Chapter> chapterList = new ArrayList<>();
                Collections.addAll(chapterList, chapters);
                // The contents screen gets the top-level chapter list and the book id; its choice
                // comes back through onActivityResult under REQUEST_CONTENTS.
                Intent intent = new Intent(this, BookContentsActivity.class);
                intent.putExtra("chapters", chapterList);
                intent.putExtra(EXTRA_STRING_BOOK_ID, bookId);
                startActivityForResult(intent, REQUEST_CONTENTS);
                break;
            case BACK:
                finish();
                break;
            case PRE_CHAPTER:
                preChapter();
                break;
            case NEXT_CHAPTER:
                nextChapter();
                break;
            case BG_COLOR:
                if (o == null) {
                    return;
                }
                rootLo.setBackgroundColor((Integer) o);
                readView.setTextColor(Color.BLACK);
                break;
            case BRIGHTNESS:
                if (o == null) {
                    return;
                }
                setBrightness(((Float) o).floatValue());
                break;
            case TEXT_SIZE:
                if (o == null) {
                    return;
                }
                readView.setTextSize(((Integer) o).intValue() * density);
                break;
            case NIGHT_MODE:
                rootLo.setBackgroundColor(Color.DKGRAY);
                readView.setTextColor(Color.LTGRAY);
                break;
        }
    }
}
