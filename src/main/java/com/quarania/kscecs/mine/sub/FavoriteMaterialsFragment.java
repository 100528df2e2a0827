/*
 * Lists the user's favorite library materials in a paged, pull-to-refresh list, lets a row start a
 * download and lets a swipe remove a favorite. The first page is loaded once from a post in
 * onCreateView, and again on each pull; load-more from the wrapper appends the next page. getData
 * and its response handler share pageIndex. A removal posts informationId to the server and drops
 * the row only on code 0.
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

import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.model.Material;
import com.quarania.kscecs.mylibrary.ItemTouchCallback;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.MaterialListEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.standard.MaterialAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * 资料库的收藏
 */
public class FavoriteMaterialsFragment extends Fragment
        implements MaterialAdapter.OnMaterialClickListener, ItemTouchCallback.OnDialogListener {

    private LoadMoreAdapterWrapper<MaterialAdapter> adapterWrapper;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Last page requested: 1 after a pull or the first load, raised by each load-more.
     */
    private int pageIndex;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 声明下拉刷新的容器
        refreshLayout = new SwipeRefreshLayout(getActivity());
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT; the list's height below is -2, WRAP_CONTENT.
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });

        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The callback raises pageIndex before getData reads it, so after page 1 it requests page
        // 2.
        recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(new MaterialAdapter(false, this), recyclerView,
                () -> getData(++pageIndex)));
        refreshLayout.addView(recyclerView);

        new ItemTouchHelper(ItemTouchCallback.getCallback(this)).attachToRecyclerView(recyclerView);

        // The first load runs from the view's message queue rather than inside onCreateView, with
        // pageIndex 1 so the response replaces the list.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });

        return refreshLayout;
    }

    @Override
    public void onDownloadClick(@NonNull Material material) {
        // The download is handed to PubMethods.downloadMaterial with the material's id and name,
        // plus a callback that opens MyCartActivity.
        PubMethods.downloadMaterial(getActivity(), material.getInformationId(), material.getInformationName(),
                () -> startActivity(new Intent(getActivity(), MyCartActivity.class)));
    }

    @Override
    public void onRemove(int position) {
        // The id is taken before the request, and the row is later removed by this id, not by
        // position.
        String informationId = adapterWrapper.getSrcAdapter().getDataId(position);
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        Map<String, Object> params = new ParamHelper()
                .put("userId", User.getInstance().getUserId())
                .put("informationId", informationId).getMap();
        RequestHelper.app_request.request("personalCenter/removeInformationCollectApp", params, Object.class, (code, message, result) -> {
            dialog.dismiss();
            if (code == 0) {
                // Any code other than 0 keeps the row: the message is shown and the wrapper
                // rebinds the swiped position so it shows again.
                adapterWrapper.getSrcAdapter().removeData(informationId);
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
        RequestHelper.app_request.request("personalCenter/searchMyCollectionInformationListApp", params, MaterialListEntity.class, (code, message, entity) -> {
            refreshLayout.setRefreshing(false);
            // Example: pageIndex 2 becomes 3 on load-more; if page 3 fails, pageIndex is 2 again.
            // A pull that reset it to 1 before the failure arrived is kept, since 3 no longer
            // matches.
            if (code != 0) {
                // A failed later page is requested again on the next load-more.
                if (page > 1 && pageIndex == page)
                    pageIndex = page - 1;
                if (isVisible())
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                return;
            }
            adapterWrapper.setMaxDataCount(entity.getRowCount());
            ArrayList<Material> records = entity.getRecords();
            // Page 1 replaces the rows; later pages are appended.
            if (page == 1)
                adapterWrapper.getSrcAdapter().setData(records);
            else
                adapterWrapper.getSrcAdapter().addData(records);
        });
    }
}
