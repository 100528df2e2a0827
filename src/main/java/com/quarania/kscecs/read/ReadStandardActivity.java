/*
 * Displays one standard's text chapter by chapter, together with reading settings, chapter
 * navigation, notes, sharing and related media. onCreate requires a standard id, then getContents
 * fetches the table of contents. From it getContents builds both the chapter tree and a flattened
 * list, and opens the target or first chapter through getChapterContent. getChapterContent stores
 * the request parameters in mCurrentChapterParams, and refreshCurrentChapterInfo loads them into
 * the adapter. Taps on the adapter's items come back here; an item tap opens a reusable share
 * dialog whose note, collect and share actions also call back into this class.
 */
package com.quarania.kscecs.read;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.model.Chapter;
import com.quarania.kscecs.model.ClassVideo;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.model.ReadStandardNoteInfo;
import com.quarania.kscecs.mylibrary.DownloadManager;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.ChapterDetailEntity;
import com.quarania.kscecs.net.response_entity.ShareResultInfo;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.ReadSettingsFragment;
import com.quarania.kscecs.pub.Settings;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.standard_class.ClassVideoActivity;
import com.quarania.kscecs.util.EasyToast;
import com.quarania.kscecs.view_image.ViewImagesDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class ReadStandardActivity extends BaseActivity implements ReadStandardAdapter.OnReadStandardListAdapterClickListener, ReadSettingsFragment.ReadSettingsListener {
    /**
     * Required. Without it, onCreate shows an error toast and closes the screen.
     */
    public static final String EXTRA_STRING_ID = "standardId";

    /**
     * Optional chapter id to open. getContents splits it on dots to find a chapter in the table of
     * contents and also passes it whole as the search id.
     */
    public static final String EXTRA_STRING_TARGET_CHAPTER_ID = "chapterId";
    private static final int REQUEST_CONTENTS = 777;
    private static final int REQUEST_EDIT_NOTE = 888;
    private String standardId;
    private ReadStandardAdapter adapter;
    private ReadSettingsFragment settingsFragment;
    private Chapter[] chapters;// 树形结构
    private Chapter[] lineChapters;// 线性结构，方便上、下一页
    /**
     * Compiled id of the chapter on screen. preChapter and nextChapter match it against the
     * compiled ids in lineChapters.
     */
    private String curChapterId;
    private RecyclerView recyclerView;
    private View rootLo;
    private ReadStandardShareDialog readStandardShareDialog;
    /**
     * Chapter id from an in-document search. When it is set, the detail request uses it with
     * isChapter, and the list scrolls to the item with that id.
     */
    private String mInnerSearchChapterId;
    /**
     * Parameters of the last detail request, kept so the same chapter can be reloaded after a note
     * edit. It stays null until a chapter has been chosen.
     */
    private Map<String, Object> mCurrentChapterParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings are switched to index 1 and loaded from local storage before any setting is
        // read below.
        Settings.getInstance().setSetIndex(1);
        Settings.getInstance().loadLocal(this);
        setContentView(R.layout.activity_read_standard);
        rootLo = findViewById(R.id.lo_root);
        standardId = getIntent().getStringExtra(EXTRA_STRING_ID);
        // When the id is missing, the screen finishes and returns before any view or request is
        // set up.
        if (TextUtils.isEmpty(standardId)) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this::getDrawable to load images inside the text and this activity as
        // its click listener.
        recyclerView.setAdapter(adapter = new ReadStandardAdapter(Settings.getInstance().getTextSize(), this::getDrawable, this));
        settingsFragment = (ReadSettingsFragment) getFragmentManager().findFragmentById(R.id.f_settings);
        settingsFragment.setReadSettingsListener(this);
        // getContents opens the target chapter once the table of contents arrives. getStateData
        // only decides whether the media button is shown.
        getContents(getIntent().getStringExtra(EXTRA_STRING_TARGET_CHAPTER_ID));
        getStateData();
        if (Settings.getInstance().isNightMode()) {
            rootLo.setBackgroundColor(Color.DKGRAY);
            adapter.setNightMode(true);
        } else {
            rootLo.setBackgroundColor(Settings.getInstance().getBgColor());
        }
        // -1 is passed when the system brightness setting is on; otherwise the stored brightness
        // value is used.
        setBrightness(Settings.getInstance().isSystemBrightness() ? -1 : Settings.getInstance().getBrightness());
        adapter.setTextSize(Settings.getInstance().getTextSize());
        rootLo.setBackgroundColor(!Settings.getInstance().isNightMode() ? Settings.getInstance().getBgColor() : Color.DKGRAY);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open settings panel; only a back press with the panel hidden closes
        // the screen.
        if (settingsFragment.isShown()) {
            settingsFragment.changeShowState();
            return;
        }
        finish();
    }

    @Override
    public void onOptionClick(ReadSettingsFragment.ReadSettingsListener.Type type, Object parameter) {
        switch (type) {
            case SHOW:
                settingsFragment.changeShowState();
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
            case CONTENTS:
                // The chapter tree, not the flattened list, goes to the contents screen as an
                // ArrayList extra. The chosen chapter comes back through onActivityResult under
                // REQUEST_CONTENTS.
                ArrayList<Chapter> list = new ArrayList<>();
                Collections.addAll(list, chapters);
                Intent intent = new Intent(this, StandardContentsActivity.class);
                intent.putExtra("chapters", list);
                startActivityForResult(intent, REQUEST_CONTENTS);
                break;
            case MEDIA:
                Intent intent2 = new Intent(this, StandardRelativeMediasActivity.class);
                intent2.putExtra("standardId", standardId);
                startActivity(intent2);
                break;
            case NIGHT_MODE:
                // Night mode only changes the background and the adapter here. Leaving it goes
                // through BG_COLOR, which sets the chosen colour and turns the adapter's night
                // mode off.
                rootLo.setBackgroundColor(Color.DKGRAY);
                adapter.setNightMode(true);
                break;
            case BRIGHTNESS:
                // A null parameter leaves the setting unchanged. The casts require a Float for
                // brightness and an Integer for text size and background colour.
                if (parameter == null) return;
                setBrightness((float) parameter);
                break;
            case TEXT_SIZE:
                if (parameter == null) return;
                adapter.setTextSize((int) parameter);
                break;
            case BG_COLOR:
                if (parameter == null) return;
                rootLo.setBackgroundColor((int) parameter);
                adapter.setNightMode(false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for both requests.
        if (RESULT_OK != resultCode) return;
        switch (requestCode) {
            case REQUEST_CONTENTS:
                // The returned chapter opens with no search id, so it is requested by its compiled
                // id.
                Chapter chapter = data.getParcelableExtra("chapter");
                getChapterContent(chapter, null);
                break;
            case REQUEST_EDIT_NOTE:
                // After a note edit, the item dialog is closed and the chapter is reloaded with
                // the stored parameters so the note appears. Any returned data is passed on as
                // this screen's own result.
                hideShareDialog();
                refreshCurrentChapterInfo();
                if (data != null) setResult(RESULT_OK, data);
                break;
        }
    }

    private void hideShareDialog() {
        if (readStandardShareDialog != null) readStandardShareDialog.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing on stop means the item dialog is not still shown over the reader when it
        // returns.
        hideShareDialog();
    }

    @Override
    public void onMediaClick(Media media) {
        // The callback given to mediaPlay opens the cart and closes this reader.
        PubMethods.mediaPlay(this, media, () -> {
            startActivity(new Intent(this, MyCartActivity.class));
            finish();
        });
    }

    @Override
    public void onClassVideoClick(ClassVideo media) {
        Intent intent = new Intent(this, ClassVideoActivity.class);
        intent.putExtra("videoId", media.getClassId());
        startActivity(intent);
    }

    @Override
    public void buyStandard() {
        PubMethods.buyStandard(this, standardId, () -> {
            startActivity(new Intent(this, MyCartActivity.class));
            finish();
        });
    }

    @Override
    public void onImageClick(String... images) {
        if (images == null || images.length <= 0) return;
        ViewImagesDialog.showDialog(getFragmentManager(), 0, images);
    }

    @Override
    public void onStandardContentClick(ReadStandardAdapter.ItemWrapper itemWrapper) {
        // A single share dialog is created on the first tap and reused. Each later tap only swaps
        // in the tapped item's content and the standard id before showing it.
        if (readStandardShareDialog == null) {
            readStandardShareDialog = new ReadStandardShareDialog(this)
                    .setOnReadStandardDialogListener(new ReadStandardShareDialog.OnReadStandardDialogListener() {
                        @Override
                        public void onDialogNoteClick(ChapterDetailEntity chapterContent) {
                            // The note editor receives the item's existing note id and text plus
                            // its chapter and standard ids. Its result comes back under
                            // REQUEST_EDIT_NOTE.
                            ReadStandardNoteInfo info = new ReadStandardNoteInfo();
                            info.noteId = chapterContent.getNoteId();
                            info.content = chapterContent.getNote();
                            info.chapterId = chapterContent.getChapterId();
                            info.standardId = standardId;
                            ReadStandardCreateNoteActivity.startForResult(ReadStandardActivity.this, info, REQUEST_EDIT_NOTE);
                        }

                        @Override
                        public void onDialogCollectSuccess(ChapterDetailEntity clickChapterContent) {
                            if (adapter == null) return;
                            // After a successful collect, only the tapped item is updated in the
                            // adapter; the chapter is not reloaded.
                            adapter.notifyItem(clickChapterContent);
                        }

                        @Override
                        public void onShareButtonClicked(ChapterDetailEntity chapterContent) {
                            shareItem(chapterContent);
                        }
                    });
        }
        readStandardShareDialog
                .setChapterContent(itemWrapper.chapterContent)
                .setStandardId(standardId)
                .show();
    }

    private void shareItem(ChapterDetailEntity chapterContent) {
        // A null item shows an error toast and sends no request.
        if (chapterContent == null) {
            EasyToast.getDEFAULT().show("数据异常，请稍后重试");
            return;
        }
        // The item dialog is closed before the request, so only the share sheet is on screen when
        // the response arrives.
        hideShareDialog();
        // Requests a share URL for this chapter. standardId is sent as both objectId and
        // standardId, with share type "0". A non-zero code shows the server's message instead of
        // the share dialog.
        RequestHelper.app_request.request("common/searchShareUrlApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("objectId", standardId)
                        .put("chapterId", chapterContent.getChapterId())
                        .put("standardId", standardId)
                        .put("shareType", "0")
                        .getMap(),
                ShareResultInfo.class, (code, message, shareResultInfo) -> {
                    if (0 != code) {
                        EasyToast.getDEFAULT().show(message);
                        return;
                    }
                    new CommonShareDialog(this)
                            .setShareResultInfo(shareResultInfo)
                            .show();
                });
    }

    /**
     * Finds the current chapter in the flattened list by compiled id and opens the previous entry.
     * At index 0 it shows a toast instead, and if no entry matches, nothing happens.
     */
    private void preChapter() {
        for (int i = 0; i < lineChapters.length; i++) {
            if (TextUtils.equals(curChapterId, lineChapters[i].getCompiledChapterId())) {
                if (i > 0) {
                    getChapterContent(lineChapters[i - 1], null);
                } else {
                    Toast.makeText(this, R.string.already_first_page, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Works like preChapter in the other direction: at the last index it shows a toast instead of
     * moving.
     */
    private void nextChapter() {
        for (int i = 0; i < lineChapters.length; i++) {
            if (TextUtils.equals(curChapterId, lineChapters[i].getCompiledChapterId())) {
                if (i < lineChapters.length - 1) {
                    getChapterContent(lineChapters[i + 1], null);
                } else {
                    Toast.makeText(this, R.string.already_last_page, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    private void getContents(String chapterId) {
        final String[] args;
        String locateingId;
        if (!TextUtils.isEmpty(chapterId)) {
            args = chapterId.split("\\.");
            locateingId = args[0];
            // The locating id keeps the first dot-separated segment and adds the second only when
            // that segment exists and is not "0". For example, "3.2.1" gives "3.2", "3.0.4" gives
            // "3", and "5" gives "5".
            if (args.length > 1 && !"0".equals(args[1])) locateingId += ("." + args[1]);
        } else {
            locateingId = "";
        }
        // The loading dialog is dismissed first in the callback, whatever the outcome.
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager(), true);
        String finalLocateingId = locateingId;
        RequestHelper.app_request.request("stdRead/searchTocInfoApp",
                new ParamHelper()
                        .put("standardId", standardId)
                        .put("userId", User.getInstance().getUserId())
                        .getMap(),
                Chapter[].class, (code, message, chapters) -> {
                    dialog.dismiss();
                    // Without a table of contents the reader cannot show anything, so an error
                    // code or an empty list closes the screen.
                    if (0 != code) {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    if (null == chapters || 0 == chapters.length) {
                        Toast.makeText(this, "没有章节目录数据", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    this.chapters = chapters;
                    Chapter locateingChapter = null;
                    ArrayList<Chapter> cs = new ArrayList<>();
                    // Flattening keeps only leaves. A top-level chapter with children adds each
                    // child with the compiled id "parentId,childId", and the parent takes its
                    // first child's compiled id, so opening the parent opens that child. A chapter
                    // without children is added itself and keeps the compiled id it already had.
                    // Example: parent 1 with children a and b gives lineChapters [a, b] with ids
                    // "1,a" and "1,b", and the parent gets "1,a".
                    for (Chapter chapter1 : this.chapters) {
                        Chapter[] children = chapter1.getChildren();
                        if (null != children && 0 != children.length) {
                            for (int i = 0; i < children.length; i++) {
                                Chapter chapter2 = children[i];
                                chapter2.setCompiledChapterId(chapter1.getChapterId() + "," + chapter2.getChapterId());
                                if (0 == i) {
                                    chapter1.setCompiledChapterId(chapter2.getCompiledChapterId());
                                }
                                cs.add(chapter2);
                                // A child or top-level chapter whose id matches becomes the
                                // target. A later match replaces an earlier one, and a parent is
                                // checked after its children.
                                if (null != finalLocateingId && !finalLocateingId.isEmpty() && finalLocateingId.equals(chapter2.getChapterId())) {
                                    locateingChapter = chapter2;
                                }
                            }
                        } else {
                            cs.add(chapter1);
                        }
                        if (null != finalLocateingId && !finalLocateingId.isEmpty() && finalLocateingId.equals(chapter1.getChapterId())) {
                            locateingChapter = chapter1;
                        }
                    }
                    lineChapters = new Chapter[cs.size()];
                    cs.toArray(lineChapters);
                    // 默认打开第一个章节
                    getChapterContent(null == locateingChapter ? lineChapters[0] : locateingChapter, chapterId);
                });
    }

    /**
     * Opens a chapter: a null chapter falls back to the first flattened entry, and the title goes
     * to the settings panel. The request parameters are built and stored before loading.
     * getContents passes the full original id here as the search id, not the shortened locating
     * id.
     */
    private void getChapterContent(Chapter chapter, String chapterId) {
        mInnerSearchChapterId = chapterId;
        if (null == chapter) chapter = lineChapters[0];
        curChapterId = chapter.getCompiledChapterId();
        settingsFragment.setTitle(chapter.getTitle());
        ParamHelper paramHelper = new ParamHelper()
                .put("standardId", standardId)
                .put("userId", User.getInstance().getUserId());
        // Without a search id, the chapter is requested by its compiled id. With one, the search
        // id is sent instead and isChapter is set to 1.
        if (TextUtils.isEmpty(mInnerSearchChapterId)) {
            // 常规获取当前阅读的章节
            paramHelper.put("chapterId", curChapterId);
        } else {
            // 内部搜索，根据搜索出的 chapterId 获取需要展示的位置，并将其定位展示
            paramHelper.put("chapterId", mInnerSearchChapterId);
            paramHelper.put("isChapter", 1);
        }
        // Stored so that a later refresh, such as after a note edit, reuses exactly these
        // parameters, including any search id.
        mCurrentChapterParams = paramHelper.getMap();
        refreshCurrentChapterInfo();
    }

    private void refreshCurrentChapterInfo() {
        // Nothing is requested before a chapter has been chosen.
        if (mCurrentChapterParams == null) return;
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager(), true);
        RequestHelper.app_request.request("stdRead/searchStdReadDetailApp",
                mCurrentChapterParams,
                ChapterDetailEntity.class, (code, message, chapterDetail) -> {
                    dialog.dismiss();
                    if (0 != code) {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ArrayList<ReadStandardAdapter.ItemWrapper> itemWrappers = changeData(chapterDetail);
                    // When classifyType is "5", the adapter collapses content by default and uses
                    // a fixed title for the interpretation section. Both are set before setData
                    // binds the rows.
                    if ("5".equals(chapterDetail.classifyType)) {
                        adapter.setCloseContentDefault(true);
                        adapter.setText4InterpretationTitle("答案解析");
                    }
                    adapter.setData(itemWrappers);
                    // 计算 needScrollPosition
                    int needScrollPosition = 0;
                    // With a search id, the scroll target is the first row whose chapter id equals
                    // it. Without a search id, or with no match, the list scrolls to the top.
                    if (!TextUtils.isEmpty(mInnerSearchChapterId)) {
                        for (int i = 0; i < itemWrappers.size(); i++) {
                            ChapterDetailEntity chapterContent = itemWrappers.get(i).chapterContent;
                            if (chapterContent == null) continue;
                            if (TextUtils.equals(chapterContent.getChapterId(), mInnerSearchChapterId)) {
                                needScrollPosition = i;
                                break;
                            }
                        }
                    }
                    // The bound check skips scrolling when the list is empty.
                    if (adapter.getItemCount() > needScrollPosition)
                        // 滚动到目标标题处
                        recyclerView.scrollToPosition(needScrollPosition);
                });
    }

    /**
     * Turns the detail into rows of depth 0 for the chapter, 1 for each second-level section and 2
     * for each third-level entry. Order is kept, so each section is followed by its own entries.
     * With no second-level sections, the chapter's own third-level list is used at depth 2.
     * Example: sections A (a1, a2) and B give depths 0, 1, 2, 2, 1.
     */
    private ArrayList<ReadStandardAdapter.ItemWrapper> changeData(ChapterDetailEntity chapterDetail) {
        ArrayList<ReadStandardAdapter.ItemWrapper> itemWrappers = new ArrayList<>();
        itemWrappers.add(parse2ChapterContent(chapterDetail, 0));
        ChapterDetailEntity[] twoChapter = chapterDetail.getTwoChapter();
        if (null != twoChapter && twoChapter.length > 0) {
            for (ChapterDetailEntity chapterDetail1 : twoChapter) {
                itemWrappers.add(parse2ChapterContent(chapterDetail1, 1));
                ChapterDetailEntity[] threeChapter = chapterDetail1.getThreeChapter();
                if (null != threeChapter && threeChapter.length > 0) {
                    for (ChapterDetailEntity chapterDetail2 : threeChapter) {
                        itemWrappers.add(parse2ChapterContent(chapterDetail2, 2));
                    }
                }
            }
        } else {
            ChapterDetailEntity[] threeChapter = chapterDetail.getThreeChapter();
            if (null != threeChapter && threeChapter.length > 0) {
                for (ChapterDetailEntity chapterDetail1 : threeChapter) {
                    itemWrappers.add(parse2ChapterContent(chapterDetail1, 2));
                }
            }
        }
        return itemWrappers;
    }

    private ReadStandardAdapter.ItemWrapper parse2ChapterContent(ChapterDetailEntity chapterDetail, int level) {
        ReadStandardAdapter.ItemWrapper content = new ReadStandardAdapter.ItemWrapper();
        content.chapterContent = chapterDetail;
        content.depth = level;
        return content;
    }

    /**
     * Asks for the standard's related audio and video lists. The media button is made visible if
     * either list is non-empty and is left as it was otherwise.
     */
    private void getStateData() {
        RequestHelper.app_request.request("stdRead/searchOtherRelationAVListApp",
                new ParamHelper()
                        .put("standardId", standardId)
                        .put("userId", User.getInstance().getUserId())
                        .getMap(),
                ChapterDetailEntity.class, (code, message, stateInfo) -> {
                    if (0 != code) {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if ((null != stateInfo.getAudioList() && stateInfo.getAudioList().length > 0) || (null != stateInfo.getVideoList() && stateInfo.getVideoList().length > 0)) {
                        settingsFragment.setMediaButtonVisibility(true);
                    }
                });
    }

    /**
     * The adapter calls this for each image in the text. A source starting with six dashes counts
     * as an inline image: the prefix is removed and the image is scaled to parentHeight. Other
     * images fill parentWidth when it is positive and keep their intrinsic size otherwise. A
     * cached file gives a drawable at once. A missing file gives null while it downloads, and
     * onFinish redraws the list so the next call finds the file.
     */
    public Drawable getDrawable(String source, int parentWidth, int parentHeight) {
        final boolean isImage;
        if (source.startsWith("------")) {
            isImage = true;
            source = source.substring(6);
        } else {
            isImage = false;
        }
        // The cache path is kept per standard under the source's file name. For example,
        // "a/b/c.png" maps to <cache>/standard<id>/c.png; a source without "/" is used whole.
        final String target = Tools.getCachePath(this) + File.separator + "standard" + standardId + File.separator + source.substring(source.lastIndexOf("/") + 1);
        Log.d("======", "网络图片下载目标文件:" + target);
        final Drawable drawable4Image;
        if (new File(target).exists()) {
            drawable4Image = new BitmapDrawable(getResources(), Tools.getScaledBitmapFromFile(target));
        } else {
            // 需要下载
            drawable4Image = null;
            final String finalSource = source;
            // The download URL is the server base from RequestHelper plus the stripped source. On
            // error only a toast is shown; since the file is still absent, the next call for this
            // image starts a new download.
            DownloadManager.download(this, RequestHelper.server("http://www.standard-reader.example/") + source, target, new DownloadManager.DownloadRateWatcher() {
                @Override
                public void onError() {
                    Log.w("===========", "图片下载失败");
                    // Toasts and adapter refreshes from the download callbacks are posted to the
                    // UI thread.
                    runOnUiThread(() -> Toast.makeText(ReadStandardActivity.this, "图片下载失败", Toast.LENGTH_SHORT).show());
                }

                @Override
                public void onFinish(String filePath) {
                    Log.d("===========", "网络图片下载完成--source:" + finalSource);
                    runOnUiThread(() -> adapter.notifyDataSetChanged());
                }
            });
        }
        if (null != drawable4Image) {
            if (isImage) {
                // Example: an inline 200x100 image with parentHeight 40 gets bounds 80x40, and a
                // block 200x100 image with parentWidth 300 gets 300x150.
                drawable4Image.setBounds(0, 0, (int) (drawable4Image.getIntrinsicWidth() * 1.0f / drawable4Image.getIntrinsicHeight() * parentHeight), parentHeight);
            } else if (parentWidth > 0) {
                drawable4Image.setBounds(0, 0, parentWidth, (int) (drawable4Image.getIntrinsicHeight() * 1.0f / drawable4Image.getIntrinsicWidth() * parentWidth));
            } else {
                drawable4Image.setBounds(0, 0, drawable4Image.getIntrinsicWidth(), drawable4Image.getIntrinsicHeight());
            }
        }
        return drawable4Image;
    }
}
