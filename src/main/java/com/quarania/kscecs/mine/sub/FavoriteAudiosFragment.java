/*
 * Shows the signed-in user's favorited audio items as a paged list with pull-to-refresh, load-more
 * and swipe-to-remove. Each load goes through getData, which requests one page and either replaces
 * the list (page 1) or appends to it. The pageIndex field holds the last page requested: refresh
 * resets it, load-more advances it, and a failed later page steps it back. Swiping a row calls
 * onRemove, which un-favorites the item on the server and then drops the row or restores it.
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

import com.quarania.kscecs.media.AudioAdapter;
import com.quarania.kscecs.media.OnMediaClickListener;
import com.quarania.kscecs.mine.MyCartActivity;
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

public class FavoriteAudiosFragment extends Fragment implements OnMediaClickListener, ItemTouchCallback.OnDialogListener {

    private static final int REQUEST_DETAIL = 77;

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreAdapterWrapper<AudioAdapter> adapterWrapper;
    /**
     * Last page requested, starting at 1; refresh, load-more and the failure rollback in getData
     * all share it.
     */
    private int pageIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 下拉刷新布局
        refreshLayout = new SwipeRefreshLayout(getActivity());
        // -1 is MATCH_PARENT, so the refresh layout fills its parent; the list below uses -2,
        // WRAP_CONTENT, for its height.
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // Pull-to-refresh restarts at page 1, so the reply replaces the list instead of appending.
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });

        // 列表视图
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The load-more callback increments pageIndex before requesting, so after page 1 it asks
        // for page 2.
        recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(new AudioAdapter(this),
                recyclerView, () -> getData(++pageIndex)));
        refreshLayout.addView(recyclerView);

        // 滑动删除
        new ItemTouchHelper(ItemTouchCallback.getCallback(this)).attachToRecyclerView(recyclerView);

        // Posting defers the first load until after onCreateView has returned, so the view tree is
        // in place when the spinner is shown.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });

        return refreshLayout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only an OK result for this request code, and updates the row's favorite flag by
        // id; a missing flag reads as not favorite.
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("videoId") && data.hasExtra("isFavorite")) {
                adapterWrapper.getSrcAdapter().changeFavorState(data.getStringExtra("videoId"),
                        data.getBooleanExtra("isFavorite", false));
            }
        }
    }

    @Override
    public void onPlayClick(Media item) {
        if (item.isOff()) return;
        // The last argument opens the cart screen; PubMethods decides when it is called.
        PubMethods.mediaPlay(getActivity(), item,
                () -> startActivity(new Intent(getActivity(), MyCartActivity.class)));
    }

    @Override
    public void onRemove(final int position) {
        // The item is read before the request, because the position may point elsewhere by the
        // time the reply arrives.
        final Media item = adapterWrapper.getSrcAdapter().getDataByPosition(position);
        final String id = item.getAudioVideoId();
        // The favorite type comes from the item's own collect type code.
        PubMethods.changeFavoriteState(Constants.FavoriteType.getByCode(item.getCollectType()), id,
                (code, message, payload) -> {
                    // On failure the row at the old position is redrawn, which brings the swiped
                    // row back; on success the row is removed by id instead.
                    if (code != 0) {
                        EasyToast.getDEFAULT().show(message);
                        adapterWrapper.getSrcAdapter().notifyItemChanged(position);
                    } else {
                        adapterWrapper.getSrcAdapter().removeData(id);
                    }
                });
    }

    /**
     * The parameter shadows the field and is final, so the reply can check it against the current
     * field value.
     */
    private void getData(final int pageIndex) {
        if (!refreshLayout.isRefreshing()) refreshLayout.setRefreshing(true);

        RequestHelper.app_request.request("personalCenter/searchAVcollectListApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("audioVideoType", "1")
                        .put("page", pageIndex)
                        .put("pageLimit", Constants.DATA_NUM_PER_PAGE)
                        .getMap(),
                MediaListEntity.class, (code, msg, entity) -> {
                    refreshLayout.setRefreshing(false);

                    if (code != 0) {
                        if (isVisible()) Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        // A failed later page steps the field back so the next load-more asks for
                        // that page again: if page 3 fails, the field goes from 3 to 2, and the
                        // next ++ gives 3. This is skipped for page 1, and skipped when a refresh
                        // has already changed the field.
                        if (pageIndex > 1 && this.pageIndex == pageIndex) this.pageIndex = pageIndex - 1;
                        return;
                    }

                    adapterWrapper.setMaxDataCount(entity.getRowCount());
                    ArrayList<Media> srcData = entity.getRecords();

                    // Page 1 replaces the list; any later page is appended.
                    if (pageIndex == 1) adapterWrapper.getSrcAdapter().setData(srcData);
                    else adapterWrapper.getSrcAdapter().addData(srcData);
                });
    }

}
