/*
 * Lists the user's favourited training packages with pull-to-refresh, load-more paging and gesture
 * removal, and opens a package's detail screen on tap. onCreateView only builds the views; loading
 * starts in onResume, which runs after onCreateView has set refreshLayout and always begins again
 * from page 1. getData fills the adapter and shares the pageIndex field with the refresh and
 * load-more callbacks. onRemove sends a remove request keyed by package id and drops the row only
 * on success. onTrainPackageClick copies the favourite item into a PackageItemBean for
 * TrainPackageDetailActivity.
 */
package com.quarania.kscecs.mine.sub;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.mine.FavoriteTrainPackageAdapter;
import com.quarania.kscecs.mylibrary.ItemTouchCallback;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.FavoriteTrainPackageItemBean;
import com.quarania.kscecs.net.response_entity.FavoriteTrainPackageListEntity;
import com.quarania.kscecs.net.response_entity.PackageItemBean;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.special_topic.TrainPackageDetailActivity;

import java.util.ArrayList;

public class FavoriteTrainPackageFragment extends Fragment implements ItemTouchCallback.OnDialogListener, FavoriteTrainPackageAdapter.OnTrainPackageClickListener {

    private static final int REQUEST_DETAIL = 77;

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreAdapterWrapper<FavoriteTrainPackageAdapter> adapterWrapper;
    /**
     * Last page number requested, counted from 1; a failed load of a later page steps it back so
     * that page is retried.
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
        // Load-more raises pageIndex before requesting, so each call asks for the page after the
        // last one requested.
        recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(
                new FavoriteTrainPackageAdapter(this), recyclerView, () -> {
            getData(++pageIndex);
        }));
        refreshLayout.addView(recyclerView);

        // Gestures on rows end in onRemove with the row's position.
        ItemTouchHelper helper = new ItemTouchHelper(ItemTouchCallback.getCallback(this));
        helper.attachToRecyclerView(recyclerView);

        return refreshLayout;
    }

    @Override
    public void onRemove(int position) {
        // The id is captured before the request so the response removes the right item even if
        // positions have shifted; the variable holds the package id sent as packageId.
        String audioId = adapterWrapper.getSrcAdapter().getDataId(position);
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        RequestHelper.app_request.request("personalCenter/removePackageCollectApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("packageId", audioId)
                        .getMap(), Object.class, (code, msg, result) -> {
                    // The dialog is dismissed whatever the outcome.
                    dialog.dismiss();
                    if (code == 0) {
                        adapterWrapper.getSrcAdapter().removeData(audioId);
                    } else {
                        if (isVisible()) Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        // Rebinding the row on failure redraws the item the gesture displaced.
                        adapterWrapper.getSrcAdapter().notifyItemChanged(position);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, the first one included, reloads page 1 and replaces all rows loaded so
        // far.
        this.pageIndex = 1;
        getData(pageIndex);
    }

    private void getData(final int pageIndex) {
        // Skips turning the spinner on when a pull-to-refresh has already done so.
        if (!refreshLayout.isRefreshing()) refreshLayout.setRefreshing(true);
        RequestHelper.app_request.request("personalCenter/searchPackageCollectListApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("audioVideoType", "2")
                        .put("page", pageIndex)
                        .put("pageLimit", Constants.DATA_NUM_PER_PAGE)
                        .getMap(), FavoriteTrainPackageListEntity.class, (code, msg, entity) -> {
            refreshLayout.setRefreshing(false);
            if (code == 0) {
                // The total row count lets the wrapper stop asking for pages once all rows are
                // loaded.
                adapterWrapper.setMaxDataCount(entity.getRowCount());
                ArrayList<FavoriteTrainPackageItemBean> dataList = entity.getRecords();
                // Page 1 replaces the list; any other page is appended.
                if (pageIndex == 1) adapterWrapper.getSrcAdapter().setData(dataList);
                else adapterWrapper.getSrcAdapter().addData(dataList);
            } else {
                // Example: a failed page 4 while the field is 4 sets it to 3, so the next
                // load-more asks for 4 again; a refresh in between leaves the field at 1.
                if (pageIndex > 1 && this.pageIndex == pageIndex) this.pageIndex--;
                if (isVisible()) Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onTrainPackageClick(FavoriteTrainPackageItemBean data) {
        // A null item from the adapter is ignored.
        if (data == null) return;

        // Only id, title and cover are copied into the bean passed to
        // TrainPackageDetailActivity.start; its other fields keep their defaults.
        PackageItemBean packageBean = new PackageItemBean();
        packageBean.topicPackageId = data.packageId;
        packageBean.topicPackageTitle = data.packageName;
        packageBean.coverAddress = data.coverAddress;

        TrainPackageDetailActivity.start(getActivity(), packageBean);
    }
}
