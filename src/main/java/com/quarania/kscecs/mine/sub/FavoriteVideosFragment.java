/*
 * Lists the user's favourited videos as a paged, refreshable list whose rows can be opened or
 * removed. onCreateView wraps VideoAdapter in a LoadMoreAdapterWrapper, attaches the touch helper
 * and posts the first load of page 1. onMediaClick starts VideoDetailActivity for a result, and
 * onActivityResult uses the returned videoId and isFavorite extras to update the matching row's
 * favourite state. onRemove asks PubMethods.changeFavoriteState to change the item's favourite
 * state and removes the row only on success. getData loads pages, sharing the pageIndex field with
 * the refresh and load-more callbacks.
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

import com.quarania.kscecs.media.VideoAdapter;
import com.quarania.kscecs.media.VideoDetailActivity;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.mylibrary.ItemTouchCallback;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.MediaListEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.util.EasyToast;

import java.util.ArrayList;

public class FavoriteVideosFragment extends Fragment
        implements VideoAdapter.OnMediaClickListener, ItemTouchCallback.OnDialogListener {

    /**
     * Ties the detail screen started in onMediaClick to the result handled in onActivityResult.
     */
    private static final int REQUEST_DETAIL = 77;

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreAdapterWrapper<VideoAdapter> adapterWrapper;
    /**
     * Last page number requested, counted from 1; refresh resets it and a failed later page lowers
     * it.
     */
    private int pageIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshLayout = new SwipeRefreshLayout(getActivity());
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });

        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(
                new VideoAdapter(this), recyclerView, () -> {
            // Raises pageIndex before the request, so each load-more asks for the next page.
            getData(++pageIndex);
        }));
        refreshLayout.addView(recyclerView);

        // The touch callback reports a finished gesture on a row to onRemove.
        ItemTouchHelper helper = new ItemTouchHelper(ItemTouchCallback.getCallback(this));
        helper.attachToRecyclerView(recyclerView);

        // Posting runs the first load after onCreateView has returned the layout.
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
            // The row is only updated when the detail screen returned both the id and the new
            // state.
            if (data.hasExtra("videoId") && data.hasExtra("isFavorite")) {
                adapterWrapper.getSrcAdapter().changeFavorState(data.getStringExtra("videoId"),
                        data.getBooleanExtra("isFavorite", false));
            }
        }
    }

    @Override
    public void onMediaClick(Media media) {
        // Items marked off cannot be opened.
        if (media.isOff()) return;
        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        intent.putExtra("videoId", media.getAudioVideoId());
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    public void onRemove(int position) {
        // The Media is captured before the asynchronous call, so the response removes it by id
        // even if positions have changed by then.
        Media media = adapterWrapper.getSrcAdapter().getDataByPosition(position);
        // The favourite type comes from the item's own collect type, so the request uses whatever
        // kind the server listed the item as.
        PubMethods.changeFavoriteState(Constants.FavoriteType.getByCode(media.getCollectType()),
                media.getAudioVideoId(), (code, msg, result2) -> {
                    if (code == 0) {
                        adapterWrapper.getSrcAdapter().removeData(media.getAudioVideoId());
                    } else {
                        // This failure message uses EasyToast without the isVisible check used in
                        // getData.
                        EasyToast.getDEFAULT().show(msg);
                        // Rebinding the row on failure redraws the item the gesture displaced.
                        adapterWrapper.getSrcAdapter().notifyItemChanged(position);
                    }
                });
    }

    private void getData(final int pageIndex) {
        // The spinner is only switched on here when no pull-to-refresh already did so.
        if (!refreshLayout.isRefreshing()) refreshLayout.setRefreshing(true);
        RequestHelper.app_request.request("personalCenter/searchAVcollectListApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("audioVideoType", "2")
                        .put("page", pageIndex)
                        .put("pageLimit", Constants.DATA_NUM_PER_PAGE)
                        .getMap(), MediaListEntity.class, (code, msg, entity) -> {
            refreshLayout.setRefreshing(false);
            if (code == 0) {
                // The row total lets the wrapper tell when no further pages exist.
                adapterWrapper.setMaxDataCount(entity.getRowCount());
                ArrayList<Media> dataList = entity.getRecords();
                // Page 1 replaces the list and later pages are appended.
                if (pageIndex == 1) adapterWrapper.getSrcAdapter().setData(dataList);
                else adapterWrapper.getSrcAdapter().addData(dataList);
            } else {
                // Example: failing page 2 while the field is 2 sets it back to 1, so the next
                // load-more asks for 2 again; after a refresh the field no longer matches and is
                // left alone.
                if (pageIndex > 1 && this.pageIndex == pageIndex) this.pageIndex = pageIndex - 1;
                if (isVisible()) Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
