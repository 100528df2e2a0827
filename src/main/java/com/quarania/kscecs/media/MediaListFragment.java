/*
 * Shows a paged, sortable list of audio and video search results for a keyword and up to three
 * classification levels, and routes taps to playback, detail screens or login. onCreateView wires
 * the sort tabs, a load-more wrapper around MediaAdapter and a swipe-to-refresh layout, and each
 * of them ends in getData through the shared pageIndex field. Page 1 replaces the adapter's rows
 * and later pages append to them. The response callback compares the page it asked for with
 * pageIndex to drop or roll back stale loads. Coming back from login or a detail screen with
 * RESULT_OK reloads from page 1.
 */
package com.quarania.kscecs.media;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.R;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.model.Lesson;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.model.SearchResult;
import com.quarania.kscecs.mylibrary.CustomTab;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.request_entity.SearchParams;
import com.quarania.kscecs.net.response_entity.SearchResultEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.special_topic.SpecialTopicVideoDetailActivity;
import com.quarania.kscecs.standard_class.ClassVideoActivity;
import com.quarania.kscecs.util.EasyToast;

import java.util.ArrayList;

public class MediaListFragment extends Fragment implements OnSearchResultClickListener, CustomTab.OnTabListener {
    /**
     * Request codes for the login and detail screens; a return with RESULT_OK under either code
     * reloads the list from page 1 in onActivityResult.
     */
    private static final int REQUEST_LOGIN = 7;
    private static final int REQUEST_DETAIL = 77;

    public static final String RESULT_DATA_BOOLEAN_FAVOR_STATE = "isFavorite";

    /**
     * Search inputs; classificationIds holds up to three classification levels that getData reads
     * by index, and levels 2 and 3 are sent only when level 1 is non-empty.
     */
    private String keyword, classificationIds[];

    private LoadMoreAdapterWrapper<MediaAdapter> adapterWrapper;
    private CustomTab sortTl;
    /**
     * Last page requested, counted from 1. It is reset to 1 on every reload and incremented before
     * each load-more, so it can run ahead of the loaded rows until a response arrives.
     */
    private int pageIndex;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Stores the search inputs in the arguments Bundle, which onCreateView reads back, so a
     * fragment recreated by the system keeps the same search.
     */
    public static MediaListFragment newInstance(String keyword, String[] classificationIds) {
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putStringArray("classificationIds", classificationIds);
        MediaListFragment newFragment = new MediaListFragment();
        newFragment.setArguments(args);
        return newFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_media_list, container, false);
        keyword = getArguments().getString("keyword");
        classificationIds = getArguments().getStringArray("classificationIds");

        sortTl = contentView.findViewById(R.id.sort_tab_layout);
        sortTl.setOnTabListener(this);
        // Starts on the first tab, for which getData sends no sort attribute or order.
        sortTl.select(0, true);

        RecyclerView listView = contentView.findViewById(R.id.recycler_view);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more increments pageIndex before fetching, so after page 1 has loaded the next call
        // asks for page 2.
        adapterWrapper = new LoadMoreAdapterWrapper<>(new MediaAdapter(this), listView, () -> getData(++pageIndex));
        listView.setAdapter(adapterWrapper);

        refreshLayout = contentView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
        // The first load is posted to the layout's message queue instead of running now, so it
        // runs after onCreateView has returned and every field above is set.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });

        return contentView;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a repeated null keyword does not start a new
     * search.
     */
    public void searchIfKeywordChange(String keyword) {
        if (TextUtils.equals(this.keyword, keyword)) {
            return;
        }
        searchData(keyword);
    }

    /**
     * Sets the keyword and reloads page 1, so getData replaces the rows instead of appending to
     * them.
     */
    public void searchData(String keyword) {
        this.keyword = keyword;
        pageIndex = 1;
        getData(pageIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && (REQUEST_LOGIN == requestCode || REQUEST_DETAIL == requestCode)) {
            //登录或详情返回，刷新数据
            pageIndex = 1;
            getData(pageIndex);
        }
    }

    @Override
    public void onTabClick(int position, boolean isSelectedPositive) {
        pageIndex = 1;
        getData(pageIndex);
    }

    @Override
    public void onMediaClick(SearchResult result) {
        if (null == result) {
            return;
        }
        // Copies the search result into a Media; an isCollection value of exactly 1 marks it as
        // favorite, and any other value does not.
        Media media = new Media();
        media.setTitle(result.getClauseTitle());
        media.setAudioVideoId(result.getAudioVideoId());
        media.setAudioVideoPicture(result.getFileAddress());
        media.setAudioVideoName(result.getAudioVideoName());
        media.setAudioVideoType(result.getAudioVideoType());
        media.setVideoType(result.getVideoType());
        media.setTitle(result.getStandardtTitle());
        media.setStandardNo(result.getStandardNumer());
        media.setExpertName(result.getExpertName());
        media.setFileId(result.getAudioVideoFileId());
        media.setAudioVideoPrice(result.getResultPirce());
        media.setAudioVideoIntroduction(result.getResultContent());
        media.setFavorite(result.getIsCollection() == 1);
        media.setCollectType(result.getCollectType());

        // The collect type code picks the action. Audio types need login and then play here, the
        // video types open a detail activity for a result, and any other type does nothing.
        Constants.FavoriteType favoriteType = Constants.FavoriteType.getByCode(result.getCollectType());
        switch (favoriteType) {
            case AUDIO_TRAIN:
            case AUDIO_TOPIC:
                // A logged-out user is sent to login. Returning with RESULT_OK reloads the list;
                // it does not resume this click.
                if (!User.getInstance().isLoggedIn()) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_LOGIN);
                    return;
                }
                // Audio types are set to audio video type "1" before playback, whatever the result
                // carried.
                media.setAudioVideoType("1");
                PubMethods.mediaPlay(getActivity(), media, REQUEST_LOGIN, () ->
                        startActivity(new Intent(getActivity(), MyCartActivity.class)));
                return;
            case VIDEO_BIM:
            case VIDEO_TRAIN: {
                Lesson lesson = new Lesson();
                lesson.topicVideoId = media.getAudioVideoId();
                lesson.videoType = media.getVideoType();
                lesson.collectType = media.getCollectType();
                startActivityForResult(SpecialTopicVideoDetailActivity.buildArgsIntent(getActivity(), lesson),
                        REQUEST_DETAIL);
            }
            return;
            case VIDEO_TOPIC: {
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                intent.putExtra("videoId", media.getAudioVideoId());
                startActivityForResult(intent, REQUEST_DETAIL);
            }
            return;
            case VIDEO_STANDARD_CLASS: {
                Intent intent = new Intent(getActivity(), ClassVideoActivity.class);
                intent.putExtra("videoId", media.getAudioVideoId());
                startActivityForResult(intent, REQUEST_DETAIL);
            }
            return;
            default:
        }
    }

    @Override
    public void onFavorClick(SearchResult result) {
        // Toggling a favorite needs login; after a successful login the list reloads and the user
        // taps again.
        if (!User.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_LOGIN);
            return;
        }
        PubMethods.changeFavoriteState(
                Constants.FavoriteType.getByCode(result.getCollectType()),
                result.getAudioVideoId(),
                (code, msg, data) -> {
                    if (0 != code) {
                        EasyToast.getDEFAULT().show(msg);
                        return;
                    }
                    // Only a zero code updates the row. On any other code the server message is
                    // shown and the row keeps its old state.
                    adapterWrapper.getSrcAdapter().changeFavorState(result);
                }
        );
    }

    private void getData(int pageIndex) {
        // Asks for 20 rows of the avResources kind per page; a logged-out user is sent with an
        // empty user id.
        SearchParams params = new SearchParams(keyword, "avResources", pageIndex, 20);
        params.setLoginUserId(User.getInstance().isLoggedIn() ? User.getInstance().getUserId() : "");
        if (null != classificationIds && classificationIds.length > 0 && !TextUtils.isEmpty(classificationIds[0])) {
            //有分类Id传入
            params.setClassifyType(classificationIds[0]);
            if (classificationIds.length > 1 && !TextUtils.isEmpty(classificationIds[1])) {
                params.setClassifySecond(classificationIds[1]);
            }
            if (classificationIds.length > 2 && !TextUtils.isEmpty(classificationIds[2])) {
                params.setClassifyThird(classificationIds[2]);
            }
        }
        // Tabs 1 to 3 sort by name, standard id and expert, ascending when the tab's direction is
        // positive and otherwise descending. Tab 0 sends no sort.
        switch (sortTl.getSelectedPosition()) {
            case 1:
                params.setOrderByAttribute("nameOrder");
                params.setOrder(sortTl.isSelectedPositive() ? "asc" : "desc");
                break;
            case 2:
                params.setOrderByAttribute("standardIdOrder");
                params.setOrder(sortTl.isSelectedPositive() ? "asc" : "desc");
                break;
            case 3:
                params.setOrderByAttribute("expertOrder");
                params.setOrder(sortTl.isSelectedPositive() ? "asc" : "desc");
                break;
            default:
        }
        // The spinner shows for every load, load-more included, and the callback hides it.
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        RequestHelper.app_request.request("common/searchListApp", params, SearchResultEntity.class, (code, msg, data) -> {
            // A response for a page past the current one, after a reload, is dropped.
            if (pageIndex > this.pageIndex) {
                // Example: page 3 is pending when a refresh resets pageIndex to 1. The page 3
                // response arrives, 3 > 1, and returns here without touching the spinner or the
                // rows.
                return;
            }
            refreshLayout.setRefreshing(false);
            if (0 != code || null == data) {
                // A failed load-more page is asked for again next time.
                if (pageIndex > 1 && this.pageIndex == pageIndex) {
                    // Example: load-more sets pageIndex to 3 and page 3 fails. pageIndex goes back
                    // to 2, so the next load-more increments it to 3 again.
                    this.pageIndex = pageIndex - 1;
                }
                // The toast shows only while the fragment is visible, so a failure on a hidden
                // fragment is silent.
                if (isVisible()) {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // The server's total row count tells the wrapper when no more pages remain.
            adapterWrapper.setMaxDataCount(data.getRowCount());
            ArrayList<SearchResult> resultList = data.getRecords();
            if (pageIndex == 1) {
                adapterWrapper.getSrcAdapter().setData(resultList);
            } else {
                adapterWrapper.getSrcAdapter().addData(resultList);
            }
        });
    }
}
