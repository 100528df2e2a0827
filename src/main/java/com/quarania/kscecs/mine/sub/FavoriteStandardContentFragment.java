/*
 * Lists the user's favorite standard clauses in a paged, pull-to-refresh list; a tap opens the
 * clause in ReadStandardActivity and a swipe removes the favorite. Page 1 is loaded on each
 * onResume and each pull and replaces the rows. The wrapper's load-more callback loads the next
 * page and appends it, with pageIndex shared between these callers and the response handler.
 * Removal sends the clause's chapterId and standardId to personalCenter/createAndRemoveCollectApp
 * and drops the row only on code 0.
 */
package com.quarania.kscecs.mine.sub;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.mine.FavoriteStandardContentAdapter;
import com.quarania.kscecs.mine.OnStandardContentClickListener;
import com.quarania.kscecs.mylibrary.ItemTouchCallback;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.FavoriteStandardContent;
import com.quarania.kscecs.net.response_entity.FavoriteStandardContentListEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.read.ReadStandardActivity;

import java.util.Map;
import java.util.List;

/**
 * 学习管理-条款收藏
 */
public class FavoriteStandardContentFragment extends Fragment
        implements ItemTouchCallback.OnDialogListener, OnStandardContentClickListener {

    private static final int REQUEST_DETAIL = 0x4d;
    private LoadMoreAdapterWrapper<FavoriteStandardContentAdapter> adapterWrapper;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Last page requested: 1 after resume or a pull, raised before each load-more, lowered again
     * when that load-more fails.
     */
    private int pageIndex;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 声明下拉刷新的容器
        refreshLayout = new SwipeRefreshLayout(getActivity());
        // -1 is MATCH_PARENT; the list below uses -2, WRAP_CONTENT, for its height.
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });

        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // pageIndex is raised before getData reads it, so after page 2 the next request is page 3.
        recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(new FavoriteStandardContentAdapter(this), recyclerView,
                () -> getData(++pageIndex)));
        refreshLayout.addView(recyclerView);

        new ItemTouchHelper(ItemTouchCallback.getCallback(this)).attachToRecyclerView(recyclerView);

        return refreshLayout;
    }

    @Override
    public void onRemove(int position) {
        FavoriteStandardContent content = adapterWrapper.getSrcAdapter().getData(position);
        // A null clause at this position returns with no request and no loading dialog.
        if (content == null) {
            return;
        }
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        // The favorite type is STANDARD_TEXT, and chapterId is sent both as collectId and as
        // chapterId, alongside standardId.
        Map<String, Object> params = new ParamHelper()
                .put("userId", User.getInstance().getUserId())
                .put("collectType", Constants.FavoriteType.STANDARD_TEXT.getValue())
                .put("collectId", content.chapterId)
                .put("chapterId", content.chapterId).put("standardId", content.standardId).getMap();
        RequestHelper.app_request.request("personalCenter/createAndRemoveCollectApp", params, Object.class,
                (code, message, result) -> {
            dialog.dismiss();
            if (code == 0) {
                // Removal is by chapterId, so the row is found by id however the list has moved;
                // on failure the swiped row is rebound so it shows again.
                adapterWrapper.getSrcAdapter().removeData(content.chapterId);
            } else {
                if (isVisible())
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                adapterWrapper.getSrcAdapter().notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading page 1 on each resume also refreshes the list after ReadStandardActivity
        // returns.
        pageIndex = 1;
        getData(pageIndex);
    }

    private void getData(final int page) {
        // A pull has already turned the spinner on; resume and load-more turn it on here.
        if (!refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(true);
        Map<String, Object> params = new ParamHelper()
                .put("userId", User.getInstance().getUserId())
                .put("page", page).put("pageLimit", Constants.DATA_NUM_PER_PAGE).getMap();
        RequestHelper.app_request.request("personalCenter/searchClauseCollectListApp", params,
                FavoriteStandardContentListEntity.class, (code, message, entity) -> {
                    refreshLayout.setRefreshing(false);
                    if (code != 0) {
                        if (isVisible())
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        // Example: pageIndex 1 is raised to 2 by load-more. If page 2 fails,
                        // pageIndex goes back to 1 and the next load-more asks for page 2 again. A
                        // failed page 1, or a failure after a pull already reset pageIndex,
                        // changes nothing.
                        if (page > 1 && page == pageIndex)
                            pageIndex--;
                        return;
                    }
                    adapterWrapper.setMaxDataCount(entity.rowCount);
                    List<FavoriteStandardContent> records = entity.records;
                    // Page 1 replaces the rows; later pages are appended.
                    if (page == 1)
                        adapterWrapper.getSrcAdapter().setData(records);
                    else
                        adapterWrapper.getSrcAdapter().addData(records);
                });
    }

    @Override
    public void onStandardContentClick(@Nullable FavoriteStandardContent item) {
        if (item == null) {
            return;
        }
        // The reader is started with both standardId and chapterId from the favorite, and not for
        // a result.
        Intent intent = new Intent(getActivity(), ReadStandardActivity.class);
        intent.putExtra("standardId", item.standardId);
        intent.putExtra("chapterId", item.chapterId);
        startActivity(intent);
    }
}
