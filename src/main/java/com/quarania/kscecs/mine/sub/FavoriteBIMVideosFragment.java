/*
 * Lists the user's favorited BIM videos with pull-to-refresh, paged load-more and swipe-to-remove,
 * all fed by getData through the shared pageIndex counter. A swiped row is un-favorited on the
 * server behind a loading dialog. Tapping a video opens its detail screen for a result, and if the
 * video was un-favorited there, its row is removed here on return.
 */
package com.quarania.kscecs.mine.sub;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.model.Lesson;
import com.quarania.kscecs.mylibrary.ItemTouchCallback;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.LessonListEntity2;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.special_topic.SpecialTopicVideoDetailActivity;
import com.quarania.kscecs.standard_class.BIMVideoAdapter;

import java.util.ArrayList;

public class FavoriteBIMVideosFragment extends Fragment implements
        BIMVideoAdapter.OnVideoClickListener, ItemTouchCallback.OnDialogListener {

    private static final int REQUEST_DETAIL = 77;

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreAdapterWrapper<BIMVideoAdapter> adapterWrapper;
    /**
     * Page most recently requested; it is set to 1 on refresh, incremented by load-more and
     * decremented when a later page fails.
     */
    private int pageIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 下拉刷新布局
        refreshLayout = new SwipeRefreshLayout(getActivity());
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });

        // 列表视图
        RecyclerView recyclerView = new RecyclerView(getActivity());
        // The height uses -2, WRAP_CONTENT, so the list takes only the height its rows need inside
        // the refresh layout.
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The load-more callback increments pageIndex before the request, so the page it fetches
        // follows the last one asked for.
        recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(new BIMVideoAdapter(this),
                recyclerView, () -> getData(++pageIndex)));
        refreshLayout.addView(recyclerView);

        // 滑动删除
        new ItemTouchHelper(ItemTouchCallback.getCallback(this)).attachToRecyclerView(recyclerView);

        // The first load runs from the view's message queue after onCreateView returns, starting
        // at page 1.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });

        return refreshLayout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("lessonId") && data.hasExtra("isFavorite")) {
                final String videoId = data.getStringExtra("lessonId");
                // The default of true means a result without a real flag leaves the row in place;
                // only an explicit un-favorite removes it.
                if (!data.getBooleanExtra("isFavorite", true)) {
                    adapterWrapper.getSrcAdapter().removeData(videoId);
                }
            }
        }
    }

    @Override
    public void onRemove(final int position) {
        // The id is captured first so that the success branch removes the correct item even if the
        // positions have shifted.
        final String id = adapterWrapper.getSrcAdapter().getDataId(position);
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        // Every swiped row is un-favorited under the fixed VIDEO_BIM type.
        PubMethods.changeFavoriteState(Constants.FavoriteType.VIDEO_BIM, id, (code, message, payload) -> {
            // The dialog is dismissed before either branch, so it closes on success and on
            // failure.
            dialog.dismiss();
            if (code == 0) {
                adapterWrapper.getSrcAdapter().removeData(id);
            } else {
                if (isVisible()) Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                // Redrawing the swiped position restores the row that the swipe had hidden.
                adapterWrapper.getSrcAdapter().notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onVideoClick(Lesson video) {
        if (video.isOff()) return;
        // Started for a result with REQUEST_DETAIL so that onActivityResult can react to changes
        // made on the detail screen.
        startActivityForResult(SpecialTopicVideoDetailActivity.buildArgsIntent(getActivity(), video), REQUEST_DETAIL);
    }

    private void getData(final int pageIndex) {
        // The spinner is turned on only when a pull has not already shown it.
        if (!refreshLayout.isRefreshing()) refreshLayout.setRefreshing(true);
        RequestHelper.app_request.request("personalCenter/searchBimVideoCollectListApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("page", pageIndex)
                        .put("pageLimit", Constants.DATA_NUM_PER_PAGE)
                        .getMap(),
                LessonListEntity2.class, (code, msg, entity) -> {
                    refreshLayout.setRefreshing(false);
                    if (code != 0) {
                        // If a later page fails and no refresh has changed the field, the field is
                        // moved back one page so the next load-more retries it; page 1 is never
                        // moved back to 0.
                        if (pageIndex > 1 && this.pageIndex == pageIndex) this.pageIndex = pageIndex - 1;
                        if (isVisible()) Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Passes the server's total row count to the wrapper with each successful
                    // page.
                    adapterWrapper.setMaxDataCount(entity.getRowCount());
                    ArrayList<Lesson> srcData = entity.getRecords();
                    // The first page replaces the adapter data, and later pages are added to the
                    // end.
                    if (pageIndex == 1) adapterWrapper.getSrcAdapter().setData(srcData);
                    else adapterWrapper.getSrcAdapter().addData(srcData);
                });
    }

}
