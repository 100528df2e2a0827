/*
 * Lists the user's purchased videos with pull-to-refresh and load-more, building its
 * SwipeRefreshLayout and RecyclerView in code rather than from a layout. Paging follows one
 * counter, pageIndex: a refresh sets it to 1, load-more raises it before the request, and a failed
 * later page lowers it again. Clicking a video opens VideoDetailActivity for a result and applies
 * the favorite state it sends back. The favorite button either toggles the state on the server or
 * opens the login screen when no user is logged in.
 */
package com.quarania.kscecs.mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.media.VideoDetailActivity;
import com.quarania.kscecs.mine.sub.PurchasedVideoAdapter;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.MediaListEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.util.EasyToast;

import java.util.ArrayList;

public class MyVideosFragment extends Fragment implements PurchasedVideoAdapter.OnMediaClickListener {
    private static final int REQUEST_DETAIL = 77;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreAdapterWrapper<PurchasedVideoAdapter> adapterWrapper;

    /**
     * Page last requested; the response handler reads it to decide whether to roll back.
     */
    private int pageIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshLayout = new SwipeRefreshLayout(getActivity());
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
        RecyclerView recyclerView = new RecyclerView(getActivity());
        // The list is the only child of the refresh layout, matching its width and wrapping its
        // content height.
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterWrapper = new LoadMoreAdapterWrapper<>(new PurchasedVideoAdapter(this), recyclerView, () -> getData(++pageIndex));
        recyclerView.setAdapter(adapterWrapper);
        refreshLayout.addView(recyclerView);
        // 获取数据
        refreshLayout.post(() -> {
            // Runs from the posted task after onCreateView has returned the view, so the first
            // page loads with the same page reset as a refresh.
            pageIndex = 1;
            getData(pageIndex);
        });
        return refreshLayout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both extras must be present; otherwise the result is ignored and the list keeps its
        // current favorite flags.
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK && data.hasExtra("videoId") && data.hasExtra("isFavorite")) {
            String videoId = data.getStringExtra("videoId");
            boolean isFavorite = data.getBooleanExtra("isFavorite", false);
            adapterWrapper.getSrcAdapter().changeFavorState(videoId, isFavorite);
        }
    }

    @Override
    public void onMediaClick(Media media) {
        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        // Only the video id is passed, and the result is read back under the same videoId key.
        intent.putExtra("videoId", media.getAudioVideoId());
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    public void onFavorClick(Media media) {
        // Videos flagged as off ignore favorite clicks entirely.
        if (media.isOff()) { return; }

        // Without a login the user is sent to LoginActivity and no favorite request is made.
        if (!User.getInstance().isLoggedIn()) { startActivity(new Intent(getActivity(), LoginActivity.class)); } else {
            // The favorite type is looked up from the media's collect type code, and the request
            // is keyed by its video id.
            PubMethods.changeFavoriteState(Constants.FavoriteType.getByCode(media.getCollectType()),
                    media.getAudioVideoId(), (code, msg, data) -> {
                        if (code != 0) {
                            EasyToast.getDEFAULT().show(msg);
                            return;
                        }
                        // The new state is the opposite of the one the clicked media held; for
                        // example, a favorite video becomes false. It is applied only after the
                        // server returns code 0.
                        adapterWrapper.getSrcAdapter().changeFavorState(media.getAudioVideoId(), !media.isFavorite());
                    });
        }
    }

    /**
     * 获取数据
     */
    private void getData(final int pageNumber) {
        if (!refreshLayout.isRefreshing()) { refreshLayout.setRefreshing(true); }
        // audioVideoType is fixed to "2" for this list, alongside the user, page and page-size
        // parameters.
        RequestHelper.app_request.request("personalCenter/searchMyAudioVideoListApp", new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("audioVideoType", "2")
                        .put("page", pageNumber).put("pageLimit", Constants.DATA_NUM_PER_PAGE)
                        .getMap(), MediaListEntity.class,
                (code, msg, data) -> {
                    refreshLayout.setRefreshing(false);
                    if (code != 0) {
                        // The toast is shown only while the fragment is visible, but the page
                        // rollback below happens either way.
                        if (isVisible()) { Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show(); }
                        // Rolls back only when the failed page is still the latest request; for
                        // example, page 4 failing while pageIndex is 4 sets it to 3.
                        if (pageNumber > 1 && pageIndex == pageNumber) { pageIndex--; }
                        return;
                    }
                    adapterWrapper.setMaxDataCount(data.getRowCount());
                    ArrayList<Media> folders = data.getRecords();
                    // Page 1 replaces the adapter data, so a refresh discards earlier pages; later
                    // pages are appended.
                    if (pageNumber == 1) {
                        adapterWrapper.getSrcAdapter().setData(folders);
                    } else {
                        adapterWrapper.getSrcAdapter().addData(folders);
                    }
                });
    }
}
