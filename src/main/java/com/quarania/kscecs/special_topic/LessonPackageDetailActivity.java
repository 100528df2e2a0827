/*
 * Shows one lesson package. onCreate reads the package id from the launching intent, loads the
 * package detail from the server, and builds one tab for each non-empty content list. Each tab
 * shows its list in the shared RecyclerView through a video, audio or file adapter. The loaded
 * entity and the current tab type are shared state: selectTabByIndex reads the entity and sets
 * mCurrentTabType, and onLessonPackageCellClick uses that same type to route a tapped cell to a
 * detail screen, a playback check, the audio player or a download. Actions that need an account
 * send a logged-out user to login for a result, and a successful return from login or the cart
 * reloads the detail and the cart badge.
 */
package com.quarania.kscecs.special_topic;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.book.BookDetailActivity;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.media.NewVodPlayerActivity;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.mylibrary.CustomTab;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.request_entity.MediaRecordParams;
import com.quarania.kscecs.net.response_entity.LessonPackageDetailCellInfo;
import com.quarania.kscecs.net.response_entity.LessonPackageDetailEntity;
import com.quarania.kscecs.net.response_entity.LessonPackageItemBean;
import com.quarania.kscecs.net.response_entity.MineCountEntity;
import com.quarania.kscecs.net.response_entity.VideoInfoEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.standard.StandardDetailActivity;
import com.quarania.kscecs.util.MyListUtil;
import com.quarania.kscecs.util.MyPathUtil;

import java.util.ArrayList;

/**
 * 课程包详情
 */
public class LessonPackageDetailActivity extends BaseActivity implements View.OnClickListener, CustomTab.OnTabListener, OnLessonPackageCellClickListener {

    /**
     * Intent extra key for the package id. start writes it, and onCreate requires it to be
     * non-empty.
     */
    public static final String EXTRA_STRING_topicPackageId = "topicPackageId";
    /**
     * Request codes that onActivityResult tells apart. Both lead to the same reload when the
     * result is RESULT_OK.
     */
    private static final int REQUEST_CART = 7;
    private static final int REQUEST_LOGIN = 77;

    private String topicPackageId;
    private CustomTab mCustomTab;
    /**
     * Tabs built by the last detail load, in display order. A tab's index here matches its
     * position in mCustomTab, and selectTabByIndex relies on that match.
     */
    private final ArrayList<LocalTopicDetailTabItemBean> mTabItemList = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Latest detail response. It stays null until the first callback, so selectTabByIndex does
     * nothing before then.
     */
    private LessonPackageDetailEntity mTrainPackageDetailEntity;
    /**
     * Type of the tab last shown: 4, or one of 11 to 19, as assigned in getData. Cell clicks are
     * routed by this value.
     */
    private int mCurrentTabType;
    /**
     * Its tag holds the current favorite state as a Boolean. The tag is set after each detail load
     * and after each successful toggle.
     */
    private ImageButton favorIb;
    private TextView cartNumTv;
    private Button btnView;
    /**
     * Registered in onCreate and unregistered in onDestroy. It stays null when onCreate returned
     * early because the id was missing.
     */
    private CompleteReceiver completeReceiver;


    /**
     * A null item still starts the screen, but without the extra, so onCreate shows a parameter
     * error and finishes.
     */
    public static void start(Context context, LessonPackageItemBean itemBean) {
        Intent intent = new Intent(context, LessonPackageDetailActivity.class);
        if (null != itemBean) {
            intent.putExtra(EXTRA_STRING_topicPackageId, itemBean.topicPackageId);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_package_detail);

        // The id is read and checked in one step. Without it, no view is wired, no request is sent
        // and no receiver is registered.
        if (TextUtils.isEmpty(topicPackageId = getIntent().getStringExtra(EXTRA_STRING_topicPackageId))) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        mCustomTab = findViewById(R.id.tab_layout);
        mCustomTab.setOnTabListener(this);

        recyclerView = findViewById(R.id.rv_related);

        favorIb = findViewById(R.id.ib_add_to_favorites);
        favorIb.setOnClickListener(this);

        findViewById(R.id.btn_cart).setOnClickListener(this);
        cartNumTv = findViewById(R.id.tv_cart_num);

        btnView = findViewById(R.id.btn_view);
        btnView.setOnClickListener(this);

        //获取数据
        getData();

        // Toasts on every download-complete broadcast the system sends. The filter does not check
        // download ids, so downloads started elsewhere trigger it too.
        completeReceiver = new CompleteReceiver();
        registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onDestroy() {
        // The null check covers the early return in onCreate, where no receiver was registered.
        if (null != completeReceiver) {
            unregisterReceiver(completeReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge each time the screen comes back to the foreground, including after
        // leaving the cart with back.
        getCartNum();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_view: //加入购物车
                add2Cart();
                break;
            case R.id.btn_cart: //进入购物车
                // Opened for a result so that a RESULT_OK return reloads both the detail and the
                // badge.
                startActivityForResult(new Intent(this, MyCartActivity.class), REQUEST_CART);
                break;
            case R.id.ib_add_to_favorites: //收藏
                changeFavoriteState();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return reloads. A cancelled login or cart visit leaves the loaded data
        // as it was.
        if (requestCode == REQUEST_CART && resultCode == RESULT_OK) {
            //重新获取数据
            getData();
            getCartNum();
        } else if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            //登录成功重新获取数据
            getData();
            getCartNum();
        }
    }

    @Override
    public void onTabClick(int position, boolean positive) {
        // The positive flag is ignored. Every tab click rebuilds the list for that index.
        selectTabByIndex(position);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Sends the user id (an empty string when logged out) with the package id. The reply fills
        // the header views, the buy button, the favorite state and the tab list.
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        RequestHelper.app_request.request("expert/searchTtopicPackDetailAPP",
                new ParamHelper()
                        .put("userId", User.getInstance().isLoggedIn() ? User.getInstance().getUserId() : "")
                        .put("topicPackId", topicPackageId)
                        .getMap(),
                LessonPackageDetailEntity.class, (resultCode, resultMsg, trainPackageDetailEntity) -> {
                    // Assigned before the result code is checked. selectTabByIndex later reads
                    // this field.
                    mTrainPackageDetailEntity = trainPackageDetailEntity;
                    dialog.dismiss();
                    if (resultCode != 0) {
                        Toast.makeText(this, resultMsg, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Hides the add-to-cart button when isBuy is "2". Any other value, including
                    // null, keeps the button visible.
                    btnView.setVisibility("2".equals(trainPackageDetailEntity.packData.isBuy) ? View.GONE : View.VISIBLE);
                    Glide.with(this).setDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.drawable.image_default)
                            .error(R.drawable.image_failed)
                    ).load(MyPathUtil.getFullImageUrl(trainPackageDetailEntity.packData.image))
                            .into(((ImageView) findViewById(R.id.iv_cover)));

                    //课程包标题
                    ((TextView) findViewById(R.id.tv_title)).setText(trainPackageDetailEntity.packData.title);
                    //课程包题材
                    ((TextView) findViewById(R.id.tv_topic)).setText(trainPackageDetailEntity.packData.remark);
                    //课程包价格
                    String moneyUnit = getString(R.string.price_unit);
                    ((TextView) findViewById(R.id.tv_price)).setText(moneyUnit + trainPackageDetailEntity.packData.price);

                    //课程包简介
                    TextView tvBriefIntroduction = findViewById(R.id.tv_intro);
                    // The width of one CJK character in this view's paint is passed to
                    // Tools.transHtmlContent together with the label-prefixed introduction.
                    tvBriefIntroduction.setText(Tools.transHtmlContent(tvBriefIntroduction.getPaint().measureText("中"), getString(R.string.label_brief_introduction) + trainPackageDetailEntity.packData.introduction));

                    //是否收藏
                    favorIb.setImageResource(trainPackageDetailEntity.isFavorite() ? R.drawable.favorite_s : R.drawable.favorite_u);
                    // changeFavoriteState reads this tag to decide which way to toggle.
                    favorIb.setTag(trainPackageDetailEntity.isFavorite());

                    // 重新加载时先清空已有的标签
                    mTabItemList.clear();

                    // Each non-empty list adds one tab, in this fixed order: standards, books,
                    // companion material, standard attachments, micro classes, interpretation
                    // videos, interpretation audio, training videos, training audio, BIM videos.
                    // Empty lists add no tab, so indices shift. For example, with only books and
                    // interpretation audio present, index 0 is type 11 and index 1 is type 16.
                    if (MyListUtil.isNotEmptyList(trainPackageDetailEntity.searchStandardListForPack)) {
                        LocalTopicDetailTabItemBean bean = new LocalTopicDetailTabItemBean();
                        bean.title = "标准";
                        // These type values are the keys that selectTabByIndex and
                        // onLessonPackageCellClick switch on.
                        bean.type = 4;
                        mTabItemList.add(bean);
                    }

                    if (MyListUtil.isNotEmptyList(trainPackageDetailEntity.searchBookListForPack)) {
                        LocalTopicDetailTabItemBean bean = new LocalTopicDetailTabItemBean();
                        bean.title = "图书";
                        bean.type = 11;
                        mTabItemList.add(bean);
                    }

                    if (MyListUtil.isNotEmptyList(trainPackageDetailEntity.searchCompanionListForPack)) {
                        LocalTopicDetailTabItemBean bean = new LocalTopicDetailTabItemBean();
                        bean.title = "配套资料";
                        bean.type = 12;
                        mTabItemList.add(bean);
                    }

                    if (MyListUtil.isNotEmptyList(trainPackageDetailEntity.searchEnclosureListForPack)) {
                        LocalTopicDetailTabItemBean bean = new LocalTopicDetailTabItemBean();
                        bean.title = "标准附件";
                        bean.type = 13;
                        mTabItemList.add(bean);
                    }

                    if (MyListUtil.isNotEmptyList(trainPackageDetailEntity.searchClassListForPack)) {
                        LocalTopicDetailTabItemBean bean = new LocalTopicDetailTabItemBean();
                        bean.title = "微课";
                        bean.type = 14;
                        mTabItemList.add(bean);
                    }

                    if (MyListUtil.isNotEmptyList(trainPackageDetailEntity.searchVideoListForPack)) {
                        LocalTopicDetailTabItemBean bean = new LocalTopicDetailTabItemBean();
                        bean.title = "解读视频";
                        bean.type = 15;
                        mTabItemList.add(bean);
                    }


                    if (MyListUtil.isNotEmptyList(trainPackageDetailEntity.searchAudioListForPack)) {
                        LocalTopicDetailTabItemBean bean = new LocalTopicDetailTabItemBean();
                        bean.title = "解读音频";
                        bean.type = 16;
                        mTabItemList.add(bean);
                    }

                    if (MyListUtil.isNotEmptyList(trainPackageDetailEntity.searchCultivateListForPack)) {
                        LocalTopicDetailTabItemBean bean = new LocalTopicDetailTabItemBean();
                        bean.title = "培训视频";
                        bean.type = 17;
                        mTabItemList.add(bean);
                    }

                    if (MyListUtil.isNotEmptyList(trainPackageDetailEntity.searchTrainAudioListForPack)) {
                        LocalTopicDetailTabItemBean bean = new LocalTopicDetailTabItemBean();
                        bean.title = "培训音频";
                        bean.type = 18;
                        mTabItemList.add(bean);
                    }

                    if (MyListUtil.isNotEmptyList(trainPackageDetailEntity.searchBimVideoListForPack)) {
                        LocalTopicDetailTabItemBean bean = new LocalTopicDetailTabItemBean();
                        bean.title = "BIM视频";
                        bean.type = 19;
                        mTabItemList.add(bean);
                    }

                    // Titles are copied in list order, so tab positions line up with mTabItemList
                    // indices.
                    String[] tabItems = new String[mTabItemList.size()];
                    for (int i = 0; i < mTabItemList.size(); i++) {
                        tabItems[i] = mTabItemList.get(i).title;
                    }
                    // The current selected position is passed back in. selectTabByIndex ignores it
                    // if it is past the end of the rebuilt list.
                    mCustomTab.setChildren(mCustomTab.getSelectedPosition(), tabItems);
                    selectTabByIndex(mCustomTab.getSelectedPosition());
                });
    }


    /**
     * Skipped when logged out, and the badge is left untouched. It is also left untouched when the
     * request fails.
     */
    private void getCartNum() {
        if (!User.getInstance().isLoggedIn()) {
            return;
        }
        RequestHelper.app_request.request("homePage/searchUserNumApp", new ParamHelper().put("userId", User.getInstance().getUserId()).getMap(), MineCountEntity.class, (resultCode, resultMsg, entity) -> {
            if (resultCode != 0) {
                return;
            }
            int number = entity.getShoppingNum();
            cartNumTv.setText(String.valueOf(number));
            // A count of zero updates the text and hides the badge.
            if (number > 0) {
                cartNumTv.setVisibility(View.VISIBLE);
            } else {
                cartNumTv.setVisibility(View.GONE);
            }
        });
    }

    private void changeFavoriteState() {
        // A logged-out user goes to login first. A successful login reloads the detail, which
        // resets the tag from the server's favorite flag.
        if (!User.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
            return;
        }
        // A missing tag counts as not favorite.
        boolean isFavorite = null != favorIb.getTag() && (boolean) favorIb.getTag();
        // The state is captured before the call, and both the toast and the new icon derive from
        // it. For example, false before gives the add-succeeded toast, the favorite_s icon and a
        // tag of true.
        PubMethods.changeFavoriteState(Constants.FavoriteType.LESSON_PACKAGE, topicPackageId, (requestCode, resultMsg, result) -> {
            // On failure nothing changes, so the icon and tag keep the old state.
            if (requestCode != 0) {
                return;
            }
            Toast.makeText(this, isFavorite ? R.string.remove_from_favorite_succeeded : R.string.add_to_favorite_succeeded, Toast.LENGTH_SHORT).show();
            boolean newFavorite = !isFavorite;
            favorIb.setImageResource(newFavorite ? R.drawable.favorite_s : R.drawable.favorite_u);
            favorIb.setTag(newFavorite);
        });
    }

    private void add2Cart() {
        if (!User.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
            return;
        }
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());

        // Adds the whole package to the cart under the LESSON_PACKAGE item type.
        RequestHelper.app_request.request("trade/addShoppingcartApp", new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("shoppingCartTypeId", topicPackageId)
                        .put("shoppingCartType", Constants.ItemType.LESSON_PACKAGE.getValue())
                        .getMap(),
                Object.class, (resultCode, resultMsg, entity) -> {
                    // Dismissed before the result check, so the dialog closes on both success and
                    // failure.
                    dialog.dismiss();
                    if (resultCode == 0) {
                        Toast.makeText(this, R.string.add_to_cart_succeeded, Toast.LENGTH_SHORT).show();
                        getCartNum();
                    } else {
                        Toast.makeText(this, resultMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 根据索引选中对应的TAB，填充数据进行显示
     *
     * @param tabIndex
     */
    private void selectTabByIndex(final int tabIndex) {
        // Guards against calls made before the first detail load, such as a tab click while
        // loading.
        if (null == mTrainPackageDetailEntity) {
            return;
        }
        // Also covers an empty tab list, where every non-negative index is out of range.
        if (tabIndex >= mTabItemList.size()) {
            return;
        }
        mCurrentTabType = mTabItemList.get(tabIndex).type;
        // Standards, books and all video tabs use a two-column grid of video cells. Audio tabs use
        // a single-column audio list. Companion and attachment tabs use a single-column file list.
        // Every adapter gets this activity as its click listener.
        switch (mCurrentTabType) {
            case 4: { //标准
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                recyclerView.setAdapter(new LessonPackageDetailVideoAdapter(mTrainPackageDetailEntity.searchStandardListForPack, this));
                break;
            }
            case 16: { //解读音频
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(new LessonPackageDetailAudioAdapter(mTrainPackageDetailEntity.searchAudioListForPack, this));
                break;
            }
            case 15: { //解读视频
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                recyclerView.setAdapter(new LessonPackageDetailVideoAdapter(mTrainPackageDetailEntity.searchVideoListForPack, this));
                break;
            }
            case 14: { //微课
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                recyclerView.setAdapter(new LessonPackageDetailVideoAdapter(mTrainPackageDetailEntity.searchClassListForPack, this));
                break;
            }
            case 11: { //图书
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                recyclerView.setAdapter(new LessonPackageDetailVideoAdapter(mTrainPackageDetailEntity.searchBookListForPack, this));
                break;
            }
            case 18: { //培训音频
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(new LessonPackageDetailAudioAdapter(mTrainPackageDetailEntity.searchTrainAudioListForPack, this));
                break;
            }
            case 17: { //培训视频
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                recyclerView.setAdapter(new LessonPackageDetailVideoAdapter(mTrainPackageDetailEntity.searchCultivateListForPack, this));
                break;
            }

            case 12: { //配套资料
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(new LessonPackageDetailFileAdapter(mTrainPackageDetailEntity.searchCompanionListForPack, this));
                break;
            }
            case 13: { //标准附件
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(new LessonPackageDetailFileAdapter(mTrainPackageDetailEntity.searchEnclosureListForPack, this));
                break;
            }
            case 19: { //BIM视频
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                recyclerView.setAdapter(new LessonPackageDetailVideoAdapter(mTrainPackageDetailEntity.searchBimVideoListForPack, this));
                break;
            }
        }
    }

    @Override
    public void onLessonPackageCellClick(LessonPackageDetailCellInfo itemBean) {
        // Null cells are ignored. Otherwise the action depends on mCurrentTabType rather than on
        // the cell, so it matches the list that the last selectTabByIndex installed.
        if (null == itemBean) {
            return;
        }
        switch (mCurrentTabType) {
            case 4: //标准
                StandardDetailActivity.start(this, itemBean.id, itemBean.isThirdParty());
                break;
            case 17: //培训视频，文件类型 6
            case 15: //解读视频，文件类型 4
            case 14: //微课，文件类型 8
                // The nested condition tests only 15 and 17, so tab 14 falls through to file type
                // 8.
                checkPlay(mCurrentTabType == 15 ? 4 : (mCurrentTabType == 17 ? 6 : 8), itemBean);
                break;
            case 16: //解读音频
            case 18: //培训音频
            {
                // Audio needs login here but makes no server playback check. PubMethods.mediaPlay
                // receives REQUEST_LOGIN and a callback that opens the cart, and decides itself
                // when to use them.
                if (!User.getInstance().isLoggedIn()) {
                    startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
                    return;
                }
                Media media = new Media();
                // Audio type "1" is set for both audio tabs. Only training audio also sets the
                // AUDIO_TRAIN collect type.
                media.setAudioVideoType("1");
                media.setFileId(itemBean.getFileId());
                media.setAudioVideoId(itemBean.id);
                if (mCurrentTabType == 18) media.setCollectType(Constants.FavoriteType.AUDIO_TRAIN.getValue());
                PubMethods.mediaPlay(this, media, REQUEST_LOGIN, () -> startActivity(new Intent(this, MyCartActivity.class)));
                break;
            }
            case 19: { //BIM视频
                // BIM videos use file type 10. In checkPlay's buy prompt, that type falls under
                // LESSON_VIDEO because it is neither 4 nor 8.
                checkPlay(10, itemBean);
                break;
            }
            case 11: //图书
                //进入详情页
                BookDetailActivity.start(this,itemBean.id);
                break;
            case 13: //标准附件
            case 12: //配套资料，下载
                // Both file tabs download. downloadFile builds a different query for each tab.
                downloadFile(itemBean);
                break;
        }
    }

    private void downloadFile(LessonPackageDetailCellInfo itemBean) {
        DownloadManager.Request request;
        try {
            // Tab 12 queries by the cell id as informationId, and tab 13 by its file id. Any other
            // tab leaves the query empty.
            String param = "";
            if (mCurrentTabType == 12) {
                param = "?informationId=" + itemBean.id;
            } else if (mCurrentTabType == 13) {
                param = "?fileId=" + itemBean.getFileId();
            }
            // If URI parsing or the request constructor throws, the catch shows a toast and stops
            // before anything is enqueued.
            request = new DownloadManager.Request(Uri.parse(RequestHelper.server("http://www.app.example/") + "personalCenter/downloadInformationApp.action" + param));
        } catch (Exception e) {
            Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return;
        }
        // The saved name is the part of fileAddress after the last slash. For example, "a/b/c.pdf"
        // gives "c.pdf". An address with no slash is used whole, since lastIndexOf returns -1 and
        // the substring starts at 0.
        String fileName = itemBean.fileAddress.substring(itemBean.fileAddress.lastIndexOf("/") + 1);
        // Saved to the public Downloads folder, with a notification visible while the download
        // runs.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setTitle(getString(R.string.app_name));
        request.setDescription("文件下载中:" + fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        DownloadManager manager = ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE));
        if (null == manager) {
            Toast.makeText(this, "下载失败，DownloadManager为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // enqueue returns immediately. Completion arrives later as the broadcast handled by
        // CompleteReceiver.
        manager.enqueue(request);
    }

    /**
     * 检查是否能播放
     */
    private void checkPlay(final int fileType, final LessonPackageDetailCellInfo itemBean) {
        // A logged-out user goes to login instead, so no playback request is sent.
        if (!User.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
            return;
        }
        // The id is read once before the async call, and both the player start and the cart
        // request below use it.
        final String id = itemBean.id;
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        //检查是否能播放
        RequestHelper.app_request.request("common/searchPlaybackAddressApp",
                new ParamHelper()
                        .put("fileType", fileType)
                        .put("fileId", id)
                        .put("userId", User.getInstance().isLoggedIn() ? User.getInstance().getUserId() : "")
                        .getMap(),
                VideoInfoEntity.class, (code, msg, result) -> {
                    dialog.dismiss();
                    // Code 0 opens the player. Code -2 means not purchased and offers to add this
                    // single video to the cart, as the item type of its file type (4 interpretation
                    // video, 8 class video, 6/10 lesson video). Any other code shows the server message.
                    if (code == 0) {
                        // The player gets the server's video info plus a MediaRecordParams built
                        // from the fixed value 6, the id and the cell title.
                        NewVodPlayerActivity.start(this, result, new MediaRecordParams(6, id, itemBean.title));
                    } else if (code == -2) { //未购买
                        // The confirm button sends its own cart request without a loading dialog.
                        // On success the badge is refreshed.
                        new AlertDialog.Builder(this).setMessage(R.string.lesson_video_buy_tip)
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.ok, (dialog1, which) -> RequestHelper.app_request.request("trade/addShoppingcartApp",
                                        new ParamHelper().put("userId", User.getInstance().getUserId())
                                                .put("shoppingCartTypeId", id)
                                                .put("shoppingCartType", (fileType == 4 ? Constants.ItemType.VIDEO : fileType == 8 ? Constants.ItemType.STANDARD_CLASS_VIDEO : Constants.ItemType.LESSON_VIDEO).getValue())
                                                .getMap(),
                                        Object.class, (resultCode, resultMsg, resultData) -> {
                                            if (resultCode == 0) {
                                                Toast.makeText(this, R.string.add_to_cart_succeeded, Toast.LENGTH_SHORT).show();
                                                getCartNum();
                                            } else {
                                                Toast.makeText(this, resultMsg, Toast.LENGTH_SHORT).show();
                                            }
                                        })).show();
                    } else {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Static, so it holds no reference to the activity. It uses the broadcast's context for its
     * toast.
     */
    static class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
        }
    }
}
