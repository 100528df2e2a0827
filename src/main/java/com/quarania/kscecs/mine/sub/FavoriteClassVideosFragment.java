/*
 * Displays the user's favorited standard-class videos in a paged list with pull-to-refresh,
 * load-more and swipe-to-remove. Every load goes through getData, and the shared pageIndex field
 * is set to 1 by refresh, raised by load-more and lowered again when a later page fails. A swipe
 * un-favorites the video behind a loading dialog. A tap opens the class video screen for a result,
 * and a returned un-favorite removes that row here.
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

import com.quarania.kscecs.model.ClassVideo;
import com.quarania.kscecs.mylibrary.ItemTouchCallback;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.ClassVideoListEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.standard_class.ClassVideoActivity;
import com.quarania.kscecs.standard_class.ClassVideoAdapter3;

import java.util.ArrayList;

public class FavoriteClassVideosFragment extends Fragment implements
        ClassVideoAdapter3.OnVideoClickListener, ItemTouchCallback.OnDialogListener {

    private static final int REQUEST_DETAIL = 77;

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreAdapterWrapper<ClassVideoAdapter3> adapterWrapper;
    /**
     * Holds the page number of the newest request; getData can lower it by one after a failure.
     */
    private int pageIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 下拉刷新布局
        refreshLayout = new SwipeRefreshLayout(getActivity());
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // Refreshing sets pageIndex back to 1, so the reply replaces the list.
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });

        // 列表视图
        RecyclerView recyclerView = new RecyclerView(getActivity());
        // Width -1 is MATCH_PARENT; height -2 is WRAP_CONTENT.
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The load-more lambda increments pageIndex before requesting, so each call fetches the
        // next page.
        recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(new ClassVideoAdapter3(this),
                recyclerView, () -> getData(++pageIndex)));
        refreshLayout.addView(recyclerView);

        // 滑动删除
        new ItemTouchHelper(ItemTouchCallback.getCallback(this)).attachToRecyclerView(recyclerView);

        // The first page is requested from a posted runnable, after onCreateView has returned.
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
            // This screen's result uses the key "favorite", not "isFavorite"; when the flag is
            // missing it defaults to true and the row stays.
            if (data.hasExtra("videoId") && data.hasExtra("favorite")) {
                final String videoId = data.getStringExtra("videoId");
                if (!data.getBooleanExtra("favorite", true)) {
                    adapterWrapper.getSrcAdapter().removeData(videoId);
                }
            }
        }
    }

    @Override
    public void onRemove(final int position) {
        // Reading the id up front lets the reply remove the right video even if rows have moved.
        final String id = adapterWrapper.getSrcAdapter().getDataId(position);
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        // Every removal here uses the fixed VIDEO_STANDARD_CLASS favorite type.
        PubMethods.changeFavoriteState(Constants.FavoriteType.VIDEO_STANDARD_CLASS, id, (code, message, payload) -> {
            dialog.dismiss();
            if (code == 0) {
                adapterWrapper.getSrcAdapter().removeData(id);
            } else {
                if (isVisible()) Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                // A failed removal redraws the swiped position so the row shows again; the dialog
                // has already closed above.
                adapterWrapper.getSrcAdapter().notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onVideoClick(ClassVideo video) {
        // Videos marked off are not opened.
        if (video.isOff()) return;
        Intent intent = new Intent(getActivity(), ClassVideoActivity.class);
        // The class id is sent under the key "videoId", and the returned result is read under the
        // same key.
        intent.putExtra("videoId", video.getClassId());
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    private void getData(final int pageIndex) {
        // The spinner is shown only if it is not already on from a pull.
        if (!refreshLayout.isRefreshing()) refreshLayout.setRefreshing(true);

        RequestHelper.app_request.request("personalCenter/searchClassCollectListApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("page", pageIndex)
                        .put("pageLimit", Constants.DATA_NUM_PER_PAGE)
                        .getMap(),
                ClassVideoListEntity.class, (code, msg, entity) -> {
                    refreshLayout.setRefreshing(false);
                    if (code != 0) {
                        if (isVisible()) Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        // After a failed later page, the field steps back by one while it still
                        // equals that page: page 2 fails, the field goes from 2 to 1, and the next
                        // load-more asks for 2 again.
                        if (pageIndex > 1 && this.pageIndex == pageIndex) this.pageIndex = pageIndex - 1;
                        return;
                    }

                    // Gives the wrapper the total row count reported for the query.
                    adapterWrapper.setMaxDataCount(entity.getRowCount());
                    ArrayList<ClassVideo> srcData = entity.getRecords();

                    // Page 1 replaces all rows; later pages are added after them.
                    if (pageIndex == 1) adapterWrapper.getSrcAdapter().setData(srcData);
                    else adapterWrapper.getSrcAdapter().addData(srcData);
                });
    }

}
