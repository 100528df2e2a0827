/*
 * Shows one special topic: a header image, title and introduction, plus tabs for lesson packages,
 * training videos, training audio and training packages that share one RecyclerView. The topic
 * arrives as a Parcelable extra. getData requests the detail using the topic id and the user id,
 * stores the response in mTopicDetailV2Entity, and rebuilds mTabItemList with a tab for each list
 * that has items. Both tab clicks and each finished load go through selectTabByIndex, which
 * switches on the tab's type to install a new layout manager and adapter. Item clicks open detail
 * screens, while the audio favorite and play actions first require a logged-in user.
 */
package com.quarania.kscecs.special_topic;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.model.Lesson;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.model.SpecialTopic;
import com.quarania.kscecs.mylibrary.CustomTab;
import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.AudioItemBean;
import com.quarania.kscecs.net.response_entity.LessonPackageItemBean;
import com.quarania.kscecs.net.response_entity.PackageItemBean;
import com.quarania.kscecs.net.response_entity.TopicDetailEntity;
import com.quarania.kscecs.net.response_entity.TopicDetailV2Entity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.util.MyListUtil;

import java.util.ArrayList;

public class SpecialTopicDetailActivity extends BaseActivity implements
        LessonAdapter.OnLessonClickListener, CustomTab.OnTabListener,
        TopicDetailAudioAdapter.OnTopicDetailAudioClickListener,
        TopicDetailTrainPackageAdapter.OnPackageClickListener,
        TopicDetailTrainLessonPackageAdapter.OnLessonPackageClickListener {
    /**
     * Key under which callers store the SpecialTopic Parcelable. SpecialTopicListActivity uses it
     * when it opens this screen.
     */
    public static final String EXTRA_PARCELABLE_SPECIAL_TOPIC = "specialTopic";
    private CustomTab mCustomTab;
    /**
     * Tabs currently shown, in display order. The list is cleared and rebuilt on every response,
     * and its indexes match CustomTab positions.
     */
    private final ArrayList<LocalTopicDetailTabItemBean> mTabItemList = new ArrayList<>();
    private SpecialTopic specialTopic;
    private SwipeRefreshLayout refreshLayout;
    private ImageView imageView;
    private TextView titleTv, introTv;

    private RecyclerView recyclerView;
    /**
     * Latest response body. Until it is set, selectTabByIndex returns without touching the list.
     */
    private TopicDetailV2Entity mTopicDetailV2Entity;
    /**
     * Adapter created by the most recent audio-tab selection, kept so favorite callbacks can
     * update its rows. It stays set after the user switches to another tab.
     */
    private TopicDetailAudioAdapter audioAdapter;


    /**
     * Request code for the login screen, passed both to startActivityForResult and to
     * PubMethods.mediaPlay.
     */
    private static final int REQUEST_LOGIN = 77;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_topic_detail);
        specialTopic = getIntent().getParcelableExtra(EXTRA_PARCELABLE_SPECIAL_TOPIC);
        // Without the topic there is no id to request, so the screen shows an error toast and
        // closes. The return keeps the rest of setup from running after finish().
        if (specialTopic == null) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        mCustomTab = findViewById(R.id.tab_layout);
        mCustomTab.setOnTabListener(this);

        imageView = findViewById(R.id.image_view);
        titleTv = findViewById(R.id.tv_title);
        introTv = findViewById(R.id.tv_intro);
        recyclerView = findViewById(R.id.recycler_view);

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh and the first load share getData. Posting the first call runs it after
        // the view hierarchy is attached rather than inside onCreate.
        refreshLayout.setOnRefreshListener(this::getData);
        refreshLayout.post(this::getData);
    }

    @Override
    public void onTabClick(int position, boolean positive) {
        selectTabByIndex(position);
    }

    @Override
    public void onLessonClick(Lesson lesson) {
        SpecialTopicVideoDetailActivity.start(this, lesson);
    }

    /**
     * from {@link TopicDetailAudioAdapter.OnTopicDetailAudioClickListener}
     */
    @Override
    public void onAudioFavorClick(AudioItemBean audioItemBean) {
        // Favoriting needs a logged-in user. Otherwise the login screen opens for a result and
        // this tap is dropped.
        if (!User.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
            return;
        }
        Constants.FavoriteType favoriteType = Constants.FavoriteType.AUDIO_TRAIN;
        // The toast reads audioItemBean.isFavorite() before the adapter row is updated. For
        // example, an item that is currently a favorite reports a successful removal, and then
        // changeFavorState sets it to false.
        PubMethods.changeFavoriteState(favoriteType, audioItemBean.topicAudioId, (errcode, errorMsg, isFavorite) -> {
            if (errcode != 0) Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
            else Toast.makeText(this, audioItemBean.isFavorite() ?
                    R.string.remove_from_favorite_succeeded : R.string.add_to_favorite_succeeded, Toast.LENGTH_SHORT).show();
            // The row changes only after a successful call, and only if an audio tab has been
            // shown at least once. It is set to the opposite of the bean's current state.
            if (errcode == 0 && audioAdapter != null)
                audioAdapter.changeFavorState(audioItemBean.topicAudioId, !audioItemBean.isFavorite());
        });
    }

    /**
     * from {@link TopicDetailAudioAdapter.OnTopicDetailAudioClickListener}
     */
    @Override
    public void onAudioPlayClick(AudioItemBean audioItemBean) {
        // Playing also requires login; otherwise the login screen opens for a result.
        if (!User.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
            return;
        }
        // Builds the Media from the audio's file id and topic audio id, the type string "1", and
        // the audio-train favorite value. mediaPlay also receives the login request code and a
        // callback that opens the cart screen.
        Media media = new Media();
        media.setAudioVideoType("1");
        media.setFileId(audioItemBean.fileId);
        media.setAudioVideoId(audioItemBean.topicAudioId);
        media.setCollectType(Constants.FavoriteType.AUDIO_TRAIN.getValue());
        PubMethods.mediaPlay(this, media,
                REQUEST_LOGIN, () -> startActivity(new Intent(this, MyCartActivity.class)));
    }

    /**
     * from {@link TopicDetailTrainPackageAdapter.OnPackageClickListener}
     */
    @Override
    public void onPackageClick(PackageItemBean packageItemBean) {
        // This overload takes a PackageItemBean from the training-package adapter. The one below
        // takes a LessonPackageItemBean, and each opens its own detail screen.
        TrainPackageDetailActivity.start(this, packageItemBean);
    }

    /**
     * from {@link TopicDetailTrainLessonPackageAdapter.OnLessonPackageClickListener}
     */
    @Override
    public void onPackageClick(LessonPackageItemBean packageItemBean) {
        LessonPackageDetailActivity.start(this, packageItemBean);
    }

    /**
     * Returns early until a response has been stored, and for an index past the end, such as index
     * 2 when only 2 tabs exist. Types outside the four cases leave the list unchanged. Video and
     * both package tabs use a two-column grid, and audio uses a vertical list. Each call creates a
     * new adapter.
     */
    private void selectTabByIndex(int data) {
        if (mTopicDetailV2Entity == null || data >= mTabItemList.size()) return;
        switch (mTabItemList.get(data).type) {
            case LocalTopicDetailTabItemBean.Type_video:
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                recyclerView.setAdapter(new LessonAdapter(mTopicDetailV2Entity.getVideoList(), this));
                break;
            case LocalTopicDetailTabItemBean.Type_voice:
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(audioAdapter = new TopicDetailAudioAdapter(mTopicDetailV2Entity.audioList, this));
                break;
            case LocalTopicDetailTabItemBean.Type_package:
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                recyclerView.setAdapter(new TopicDetailTrainPackageAdapter(mTopicDetailV2Entity.packageList, this));
                break;
            case LocalTopicDetailTabItemBean.Type_lessonPackage:
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                recyclerView.setAdapter(new TopicDetailTrainLessonPackageAdapter(mTopicDetailV2Entity.packList, this));
                break;

        }
    }

    /**
     * Turns the spinner on only if a pull gesture has not already started it, then requests the
     * topic detail.
     */
    private void getData() {
        if (!refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(true);
        RequestHelper.app_request.request("expert/searchTrainingTopicDetailApp",
                new ParamHelper()
                        .put("topicId", specialTopic.getTrainingTopicId())
                        .put("userId", User.getInstance().getUserId()).getMap(),
                TopicDetailV2Entity.class, (resultCode, msg, data) -> {
                    // The tabs are cleared and the response is stored before the result code is
                    // checked. After an error the tab list is therefore empty, and
                    // selectTabByIndex ignores clicks until a later load succeeds.
                    mTabItemList.clear();
                    mTopicDetailV2Entity = data;
                    refreshLayout.setRefreshing(false);
                    if (resultCode != 0) {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    TopicDetailEntity videoList = data.videoList;
                    // Tabs follow the order of these checks: lesson packages, videos, audio,
                    // packages. For example, a response with only videos and audio gives video at
                    // 0 and audio at 1.
                    if (MyListUtil.isNotEmptyList(data.packList)) {
                        LocalTopicDetailTabItemBean localTopicDetailTabItemBean = new LocalTopicDetailTabItemBean();
                        localTopicDetailTabItemBean.title = "课程包";
                        localTopicDetailTabItemBean.type = LocalTopicDetailTabItemBean.Type_lessonPackage;
                        mTabItemList.add(localTopicDetailTabItemBean);
                    }
                    // The header image, title and introduction come from videoList and are set
                    // only when its page view exists. Otherwise the header keeps whatever it
                    // showed before.
                    if (videoList != null && videoList.getPageView() != null) {
                        Glide.with(this)
                                .load(videoList.getFileAddress())
                                .apply(new RequestOptions().placeholder(R.drawable.image_default)
                                        .error(R.drawable.image_failed))
                                .into(imageView);
                        titleTv.setText(videoList.getTopicTitle());
                        // The measured pixel width of a one-character string is passed to
                        // Tools.transHtmlContent together with the introduction text.
                        introTv.setText(Tools.transHtmlContent(introTv.getPaint().measureText("中"), videoList.getIntroduction()));
                        ArrayList<Lesson> records = videoList.getPageView().getRecords();
                        if (MyListUtil.isNotEmptyList(records)) {
                            // setOff(false) is called on every video record before the video tab
                            // is added.
                            for (Lesson record : records) {
                                record.setOff(false);
                            }
                            LocalTopicDetailTabItemBean localTopicDetailTabItemBean = new LocalTopicDetailTabItemBean();
                            localTopicDetailTabItemBean.title = "培训视频";
                            localTopicDetailTabItemBean.type = LocalTopicDetailTabItemBean.Type_video;
                            mTabItemList.add(localTopicDetailTabItemBean);
                        }
                    }
                    if (MyListUtil.isNotEmptyList(data.audioList)) {
                        LocalTopicDetailTabItemBean localTopicDetailTabItemBean = new LocalTopicDetailTabItemBean();
                        localTopicDetailTabItemBean.title = "培训音频";
                        localTopicDetailTabItemBean.type = LocalTopicDetailTabItemBean.Type_voice;
                        mTabItemList.add(localTopicDetailTabItemBean);
                    }
                    if (MyListUtil.isNotEmptyList(data.packageList)) {
                        LocalTopicDetailTabItemBean localTopicDetailTabItemBean = new LocalTopicDetailTabItemBean();
                        localTopicDetailTabItemBean.title = "培训套餐";
                        localTopicDetailTabItemBean.type = LocalTopicDetailTabItemBean.Type_package;
                        mTabItemList.add(localTopicDetailTabItemBean);
                    }
                    // Copies the tab titles into an array in display order for CustomTab.
                    String[] result = new String[mTabItemList.size()];
                    for (int i = 0; i < mTabItemList.size(); i++) result[i] = mTabItemList.get(i).title;
                    // Passes the current selected position back in so the selection carries over
                    // the rebuild, then fills the list for it. If that position is past the new
                    // tab count, the bounds check in selectTabByIndex leaves the list as it was.
                    mCustomTab.setChildren(mCustomTab.getSelectedPosition(), result);
                    selectTabByIndex(mCustomTab.getSelectedPosition());
                });
    }

}
