/*
 * Lists the user's class videos in a code-built SwipeRefreshLayout and RecyclerView. Paging uses
 * pull-to-refresh and load-more through pageIndex, in the same way as the other lists here.
 * Tapping a video opens ClassVideoActivity for a result, and a returned videoId and favorite pair
 * updates that row. The favorite button requires login, toggles the state on the server and flips
 * the row when the call succeeds.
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
import com.quarania.kscecs.mine.sub.PurchasedClassVideoAdapter;
import com.quarania.kscecs.model.ClassVideo;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.ClassVideoListEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.standard_class.ClassVideoActivity;

import java.util.ArrayList;

public class MyClassVideosFragment extends Fragment implements PurchasedClassVideoAdapter.OnVideoClickListener {

    /**
     * Request code for ClassVideoActivity, checked in onActivityResult.
     */
    private static final int REQUEST_DETAIL = 77;

    private LoadMoreAdapterWrapper<PurchasedClassVideoAdapter> adapterWrapper;
    private SwipeRefreshLayout refreshLayout;
    private int pageIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshLayout = new SwipeRefreshLayout(getActivity());
        // -1 is MATCH_PARENT and the -2 used for the list is WRAP_CONTENT, with the list sitting
        // inside the refresh layout.
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(1);
        });

        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more raises pageIndex before calling getData, so the field already holds the page
        // in flight.
        recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(new PurchasedClassVideoAdapter(this),
                recyclerView, () -> getData(++pageIndex)));
        refreshLayout.addView(recyclerView);

        // Queued so page 1 loads once the view is created, without a swipe.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(1);
        });

        return refreshLayout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_DETAIL:
                // The extras read back are named "videoId" and "favorite", unlike the book
                // screen's; only an OK result with both changes the row.
                if (resultCode == Activity.RESULT_OK && data.hasExtra("videoId") && data.hasExtra("favorite"))
                    adapterWrapper.getSrcAdapter().changeFavorState(data.getStringExtra("videoId"), data.getBooleanExtra("favorite", false));
                break;
            default:
                break;
        }
    }

    private void getData(int requestPageIndex) {
        // Page 1 replaces the rows and later pages are appended; the spinner set here is cleared
        // by every reply.
        if (!refreshLayout.isRefreshing()) refreshLayout.setRefreshing(true);
        RequestHelper.app_request.request(
                "personalCenter/searchMyClassVideoListApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("page", requestPageIndex)
                        .put("pageLimit", Constants.DATA_NUM_PER_PAGE)
                        .getMap(),
                ClassVideoListEntity.class,
                (code, message, data) -> {
                    refreshLayout.setRefreshing(false);
                    if (code != 0) {
                        // A failed load-more page is requested again on the next load-more.
                        if (requestPageIndex > 1 && pageIndex == requestPageIndex) pageIndex--;
                        // The reply can arrive after the fragment is hidden, so the toast is only
                        // shown while it is visible.
                        if (isVisible()) Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Example: with a page limit of 10 and a row count of 25, the wrapper gets the
                    // total of 25 before page 3's five rows are appended.
                    adapterWrapper.setMaxDataCount(data.getRowCount());
                    ArrayList<ClassVideo> list = data.getRecords();
                    if (requestPageIndex == 1) adapterWrapper.getSrcAdapter().setData(list);
                    else adapterWrapper.getSrcAdapter().addData(list);
                });
    }

    @Override
    public void onVideoClick(ClassVideo value) {
        Intent intent = new Intent(getActivity(), ClassVideoActivity.class);
        // The class id is sent under the "videoId" key that onActivityResult reads back.
        intent.putExtra("videoId", value.getClassId());
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    public void onFavorClick(ClassVideo value) {
        // Items flagged off are ignored.
        if (value.isOff()) return;
        if (!User.getInstance().isLoggedIn()) {
            // Login is started without a result, so the tap has to be made again after signing in.
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        PubMethods.changeFavoriteState(Constants.FavoriteType.VIDEO_STANDARD_CLASS, value.getClassId(), (code, message, data) -> {
            // The server's message is toasted on both success and failure, but only while the
            // fragment is visible.
            if (isVisible()) Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            if (code != 0) return;
            // The row takes the inverse of the state the video held when tapped.
            adapterWrapper.getSrcAdapter().changeFavorState(value.getClassId(), !value.isFavorite());
        });
    }
}
