/*
 * Shows the user's audio items in a paged list with pull-to-refresh and load-more. The list is
 * built in code as a SwipeRefreshLayout around a RecyclerView. Pages are tracked through
 * pageIndex: the first load and refresh use page 1 and replace the rows, while load-more
 * increments it first and appends. Row callbacks play an item through PubMethods.mediaPlay or
 * toggle its favorite state, updating that row on success.
 */
package com.quarania.kscecs.mine;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.mine.sub.PurchasedAudioAdapter;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.MediaListEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.util.EasyToast;

import java.util.ArrayList;

public class MyAudiosFragment extends Fragment implements PurchasedAudioAdapter.OnMediaClickListener {

    private LoadMoreAdapterWrapper<PurchasedAudioAdapter> adapterWrapper;
    private SwipeRefreshLayout refreshLayout;
    private int pageIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshLayout = new SwipeRefreshLayout(getActivity());
        // -1 is MATCH_PARENT, so the refresh layout fills the fragment's container.
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(1);
        });

        RecyclerView recyclerView = new RecyclerView(getActivity());
        // -2 is WRAP_CONTENT for the list height inside the refresh layout.
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(
                new PurchasedAudioAdapter(this), recyclerView, () -> getData(++pageIndex)));
        refreshLayout.addView(recyclerView);

        // Loads page 1 once the view hierarchy has been created, without waiting for a swipe.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(1);
        });

        return refreshLayout;
    }

    @Override
    public void onPlayClick(Media media) {
        PubMethods.mediaPlay(getActivity(), media);
    }

    @Override
    public void onFavorClick(Media media) {
        // Items flagged off are ignored, so no request is sent for them.
        if (media.isOff()) return;
        // The favorite type is looked up from the item's own collect type code rather than being
        // fixed.
        PubMethods.changeFavoriteState(Constants.FavoriteType.getByCode(media.getCollectType()), media.getAudioVideoId(), (code, message, data) -> {
            if (code != 0) {
                EasyToast.getDEFAULT().show(message);
                return;
            }
            // The new state is the opposite of the flag the tapped item held, applied to the row
            // with the same audio/video id.
            adapterWrapper.getSrcAdapter().changeFavorState(media.getAudioVideoId(), !media.isFavorite());
        });
    }

    /**
     * The parameter shadows the field. In the reply, pageIndex is the page this request asked for
     * and this.pageIndex is the shared counter.
     */
    private void getData(int pageIndex){

        if(!refreshLayout.isRefreshing()) refreshLayout.setRefreshing(true);

        RequestHelper.app_request.request(
                "personalCenter/searchMyAudioVideoListApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("audioVideoType", "1")  //1音频
                        .put("page", pageIndex)
                        .put("pageLimit", Constants.DATA_NUM_PER_PAGE)
                        .getMap(),
                MediaListEntity.class,
                (code, message, data) -> {
                    refreshLayout.setRefreshing(false);
                    if (code != 0) {
                        // Example: load-more moved the counter to 4 and page 4 failed, so it
                        // returns to 3 and the next load-more asks for 4 again. Failures on page 1
                        // leave it unchanged.
                        if (pageIndex > 1 && this.pageIndex == pageIndex) this.pageIndex = pageIndex - 1;
                        // The reply can arrive after the fragment is hidden, so the toast is only
                        // shown while it is visible.
                        if (isVisible()) Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    adapterWrapper.setMaxDataCount(data.getRowCount());
                    ArrayList<Media> list = data.getRecords();
                    if(pageIndex == 1) adapterWrapper.getSrcAdapter().setData(list);
                    else adapterWrapper.getSrcAdapter().addData(list);
                });
    }
}
