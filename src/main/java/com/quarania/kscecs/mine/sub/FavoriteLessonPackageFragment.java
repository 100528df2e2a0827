/*
 * Lists the user's favorite lesson packages in a paged, pull-to-refresh list, and removes one when
 * ItemTouchCallback calls onRemove. getData is the single loader. onResume and a pull request page
 * 1, which replaces the rows, and the wrapper's load-more callback requests the next page, which
 * is appended. pageIndex is the state shared by these callers and the response handler. A tapped
 * package opens LessonPackageDetailActivity.
 */
package com.quarania.kscecs.mine.sub;

import android.app.Fragment;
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

import com.quarania.kscecs.mine.FavoriteLessonPackageAdapter;
import com.quarania.kscecs.mylibrary.ItemTouchCallback;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.FavoriteLessonPackageItemBean;
import com.quarania.kscecs.net.response_entity.FavoriteLessonPackageListEntity;
import com.quarania.kscecs.net.response_entity.LessonPackageItemBean;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.special_topic.LessonPackageDetailActivity;

import java.util.Map;
import java.util.List;

/**
 * 更多课程包的收藏
 */
public class FavoriteLessonPackageFragment extends Fragment
        implements ItemTouchCallback.OnDialogListener, FavoriteLessonPackageAdapter.OnTrainPackageClickListener {

    private static final int REQUEST_DETAIL = 0x4d;
    private LoadMoreAdapterWrapper<FavoriteLessonPackageAdapter> adapterWrapper;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Last page requested. Refresh and onResume reset it to 1, load-more raises it before each
     * request, and a failed load-more lowers it again, so the same page is asked for next time.
     */
    private int pageIndex;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 声明下拉刷新的容器
        refreshLayout = new SwipeRefreshLayout(getActivity());
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT; the RecyclerView below uses -2, WRAP_CONTENT,
        // for its height.
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });

        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The callback raises pageIndex before getData reads it, so with pages 1 and 2 shown the
        // next request is page 3.
        recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(new FavoriteLessonPackageAdapter(this), recyclerView,
                () -> getData(++pageIndex)));
        refreshLayout.addView(recyclerView);

        new ItemTouchHelper(ItemTouchCallback.getCallback(this)).attachToRecyclerView(recyclerView);

        return refreshLayout;
    }

    @Override
    public void onRemove(int position) {
        // The id is taken before the request, and removeData later targets the record by this id
        // rather than by position.
        String collectId = adapterWrapper.getSrcAdapter().getDataId(position);
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        Map<String, Object> params = new ParamHelper()
                .put("userId", User.getInstance().getUserId())
                .put("collectId", collectId).getMap();
        RequestHelper.app_request.request("personalCenter/removePackCollectApp", params, Object.class, (code, message, result) -> {
            dialog.dismiss();
            // Only code 0 drops the row; otherwise the message is shown and notifyItemChanged
            // rebinds the swiped row so it shows again.
            if (code == 0) {
                adapterWrapper.getSrcAdapter().removeData(collectId);
            } else {
                // The toast is skipped when the fragment is not visible, since the answer can come
                // after the user has left.
                if (isVisible())
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                adapterWrapper.getSrcAdapter().notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading page 1 on every resume means returning from the detail screen shows the
        // current favorites.
        pageIndex = 1;
        getData(pageIndex);
    }

    private void getData(final int page) {
        // A pull has already turned the spinner on; load-more and onResume turn it on here.
        if (!refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(true);
        Map<String, Object> params = new ParamHelper()
                .put("userId", User.getInstance().getUserId())
                .put("audioVideoType", "2")
                .put("page", page).put("pageLimit", Constants.DATA_NUM_PER_PAGE).getMap();
        RequestHelper.app_request.request("personalCenter/searchPackListCollectListApp", params, FavoriteLessonPackageListEntity.class,
                (code, message, entity) -> {
                    refreshLayout.setRefreshing(false);
                    if (code != 0) {
                        // Example: pageIndex is 2, a load-more raises it to 3, and page 3 fails.
                        // pageIndex returns to 2, so the next load-more asks for page 3 again. If
                        // a pull reset pageIndex to 1 before the failure came back, 3 no longer
                        // matches and the reset stands.
                        if (page > 1 && page == pageIndex)
                            pageIndex = page - 1;
                        if (isVisible())
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    adapterWrapper.setMaxDataCount(entity.rowCount);
                    List<FavoriteLessonPackageItemBean> records = entity.records;
                    // Page 1 replaces the adapter's rows, so a refresh drops stale ones; later
                    // pages are appended.
                    if (page == 1)
                        adapterWrapper.getSrcAdapter().setData(records);
                    else
                        adapterWrapper.getSrcAdapter().addData(records);
                });
    }

    @Override
    public void onTrainPackageClick(@Nullable FavoriteLessonPackageItemBean bean) {
        // A null bean opens nothing; otherwise only topicPackageId, copied from the favorite's id,
        // is set on the bean passed to the detail screen.
        if (bean == null)
            return;
        LessonPackageItemBean lessonPackageItemBean = new LessonPackageItemBean();
        lessonPackageItemBean.topicPackageId = bean.id;
        LessonPackageDetailActivity.start(getActivity(), lessonPackageItemBean);
    }
}
