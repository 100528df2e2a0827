/*
 * Lists the user's favorite standards in a paged, pull-to-refresh list with swipe removal. Page 1
 * is loaded once from a post in onCreateView and again on each pull, replacing the rows, while the
 * wrapper's load-more callback appends the next page. A tap opens StandardDetailActivity for
 * REQUEST_DETAIL, and onActivityResult drops the standard when that screen reports it is no longer
 * a favorite, since nothing reloads on resume. A swipe removal drops the row only after the server
 * answers with code 0.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.model.Standard;
import com.quarania.kscecs.mylibrary.ItemTouchCallback;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.StandardListEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.standard.StandardAdapter;
import com.quarania.kscecs.standard.StandardDetailActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * 标准收藏
 */
public class FavoriteStandardsFragment extends Fragment
        implements StandardAdapter.OnStandardClickListener, ItemTouchCallback.OnDialogListener {

    private static final int REQUEST_DETAIL = 0x4d;
    private LoadMoreAdapterWrapper<StandardAdapter> adapterWrapper;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Last page requested; reset to 1 by refresh and the first load, raised before each load-more
     * and lowered again when that load-more fails.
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
        // The callback raises pageIndex first, so with pages 1 to 3 shown the next request is page
        // 4.
        recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(new StandardAdapter(true, this), recyclerView,
                () -> getData(++pageIndex)));
        refreshLayout.addView(recyclerView);

        new ItemTouchHelper(ItemTouchCallback.getCallback(this)).attachToRecyclerView(recyclerView);

        // The first load runs from the view's message queue rather than inside onCreateView, with
        // pageIndex 1 so its response replaces the list.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });

        return refreshLayout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL) {
            // The result counts only with RESULT_OK and both extras present; isFavorite true keeps
            // the row.
            if (resultCode == Activity.RESULT_OK && data.hasExtra("standardId") && data.hasExtra("isFavorite")) {
                // 标准已取消收藏时，从列表中移除
                boolean isFavorite = data.getBooleanExtra("isFavorite", true);
                if (!isFavorite) {
                    String standardId = data.getStringExtra("standardId");
                    // The standard is removed by its id, so its current position does not matter.
                    adapterWrapper.getSrcAdapter().removeData(standardId);
                }
            }
        }
    }

    @Override
    public void onStandardClick(@NonNull Standard standard) {
        // Standards for which isOff() is true open nothing.
        if (standard.isOff()) {
            return;
        }
        Intent intent = new Intent(getActivity(), StandardDetailActivity.class);
        intent.putExtra("standardId", standard.getStandardId());
        // The detail screen gets the standard's id and its thirdParty flag.
        intent.putExtra("thirdParty", standard.isThirdParty());
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    public void onRemove(int position) {
        // The id is taken before the request; the row is later removed by this id, not by
        // position.
        String standardId = adapterWrapper.getSrcAdapter().getDataId(position);
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        Map<String, Object> params = new ParamHelper()
                .put("userId", User.getInstance().getUserId())
                .put("standardId", standardId).getMap();
        RequestHelper.app_request.request("personalCenter/removeStdCollectApp", params, Object.class, (code, message, result) -> {
            dialog.dismiss();
            // Only code 0 drops the row. Otherwise the message is shown if the fragment is
            // visible, and the wrapper rebinds the swiped position so it shows again.
            if (code == 0) {
                adapterWrapper.getSrcAdapter().removeData(standardId);
            } else {
                if (isVisible())
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                adapterWrapper.notifyItemChanged(position);
            }
        });
    }

    private void getData(final int page) {
        // A pull has already turned the spinner on; the first load and load-more turn it on here.
        if (!refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(true);
        Map<String, Object> params = new ParamHelper()
                .put("userId", User.getInstance().getUserId())
                .put("page", page).put("pageLimit", Constants.DATA_NUM_PER_PAGE).getMap();
        RequestHelper.app_request.request("personalCenter/searchStdCollectListApp", params, StandardListEntity.class, (code, message, entity) -> {
            refreshLayout.setRefreshing(false);
            if (code != 0) {
                // Example: pageIndex 3 becomes 4 on load-more. If page 4 fails, pageIndex drops
                // back to 3 and page 4 is asked for again next time. A pull that reset pageIndex
                // to 1 before the failure arrived is left alone.
                if (page > 1 && page == pageIndex)
                    pageIndex--;
                if (isVisible())
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                return;
            }
            adapterWrapper.setMaxDataCount(entity.getRowCount());
            ArrayList<Standard> records = entity.getRecords();
            // Page 1 replaces the rows; later pages are appended.
            if (page == 1)
                adapterWrapper.getSrcAdapter().setData(records);
            else
                adapterWrapper.getSrcAdapter().addData(records);
        });
    }
}
