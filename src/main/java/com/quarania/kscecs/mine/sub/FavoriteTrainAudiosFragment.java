/*
 * Shows the user's favourited training audio items as a paged list that reloads on pull-down,
 * grows when the list asks for more, and drops rows through an ItemTouchCallback gesture that
 * reports back through onRemove. onCreateView builds the views in code and wraps
 * FavoriteTrainAudioAdapter in a LoadMoreAdapterWrapper. It then posts the first load of page 1.
 * getData is the one loader, and the pageIndex field is shared by the refresh listener, the
 * load-more callback and getData's failure branch. onRemove calls a remove endpoint and changes
 * the adapter only when the server reports success. Tapping a row hands a Media built from it to
 * PubMethods.mediaPlay.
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

import com.quarania.kscecs.mine.FavoriteTrainAudioAdapter;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.mylibrary.ItemTouchCallback;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.AudioItemBean;
import com.quarania.kscecs.net.response_entity.FavoriteTrainAudioListEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;

import java.util.ArrayList;

public class FavoriteTrainAudiosFragment extends Fragment
        implements FavoriteTrainAudioAdapter.OnMediaClickListener, ItemTouchCallback.OnDialogListener {

    /**
     * Request code that onActivityResult checks before applying a favourite-state change carried
     * in the result Intent.
     */
    private static final int REQUEST_DETAIL = 77;

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreAdapterWrapper<FavoriteTrainAudioAdapter> adapterWrapper;
    /**
     * Last page number requested, counted from 1: refresh sets it to 1, load-more raises it before
     * the request, and a failed later page lowers it again.
     */
    private int pageIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshLayout = new SwipeRefreshLayout(getActivity());
        // -1 and -2 are ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT, so the refresh
        // layout fills its container and the list wraps its content.
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });

        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The wrapper runs this callback when more rows are wanted, and setMaxDataCount in getData
        // supplies the total it compares against.
        recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(
                new FavoriteTrainAudioAdapter(this), recyclerView, () -> {
            // pageIndex is advanced before the request, so each load-more call asks for the page
            // after the last one loaded; a failed request steps it back.
            getData(++pageIndex);
        }));
        refreshLayout.addView(recyclerView);

        // The callback turns a finished touch gesture on a row into a call to onRemove with that
        // row's position.
        ItemTouchHelper helper = new ItemTouchHelper(ItemTouchCallback.getCallback(this));
        helper.attachToRecyclerView(recyclerView);

        // Posting runs the first load from the view's message queue after onCreateView has
        // returned the layout, not during view creation.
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
            // Both extras must be present, so the false default of getBooleanExtra is never what
            // gets applied.
            if (data.hasExtra("videoId") && data.hasExtra("isFavorite")) {
                adapterWrapper.getSrcAdapter().changeFavorState(data.getStringExtra("videoId"),
                        data.getBooleanExtra("isFavorite", false));
            }
        }
    }

    @Override
    public void onPlayClick(AudioItemBean item) {
        // Items marked off are not played.
        if (item.isOff()) return;
        Media media = new Media();
        media.setAudioVideoType("1");
        media.setFileId(item.fileId);
        media.setAudioVideoId(item.topicAudioId);
        media.setCollectType(Constants.FavoriteType.AUDIO_TRAIN.getValue());
        // The last argument opens MyCartActivity; whether and when mediaPlay runs it is decided
        // inside PubMethods.
        PubMethods.mediaPlay(getActivity(), media, () ->
                startActivity(new Intent(getActivity(), MyCartActivity.class)));
    }

    @Override
    public void onRemove(int position) {
        // The id is read now because by the time the response arrives the position may point at a
        // different row; removeData later matches by this id.
        String audioId = adapterWrapper.getSrcAdapter().getDataId(position);
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        RequestHelper.app_request.request("personalCenter/removeTopicAudioCollectApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("audioVideoId", audioId)
                        .getMap(), Object.class, (code, msg, result) -> {
                    // The loading dialog is closed on success and failure alike.
                    dialog.dismiss();
                    if (code == 0) {
                        adapterWrapper.getSrcAdapter().removeData(audioId);
                    } else {
                        if (isVisible()) Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        // On failure the row is rebound so the item the gesture moved is drawn
                        // again in place.
                        adapterWrapper.notifyItemChanged(position);
                    }
                });
    }

    private void getData(final int pageIndex) {
        // A pull-to-refresh has already turned the spinner on, so it is only switched on for loads
        // started in code.
        if (!refreshLayout.isRefreshing()) refreshLayout.setRefreshing(true);
        RequestHelper.app_request.request("personalCenter/searchTopicAudioCollectListApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("page", pageIndex)
                        .put("pageLimit", Constants.DATA_NUM_PER_PAGE)
                        .getMap(), FavoriteTrainAudioListEntity.class, (code, msg, entity) -> {
            refreshLayout.setRefreshing(false);
            if (code == 0) {
                // The server's total row count lets the wrapper tell when every page has been
                // loaded.
                adapterWrapper.setMaxDataCount(entity.getRowCount());
                ArrayList<AudioItemBean> dataList = entity.getRecords();
                // Page 1 replaces the whole list and later pages append, so a refresh discards
                // pages 2 and above.
                if (pageIndex == 1) adapterWrapper.getSrcAdapter().setData(dataList);
                else adapterWrapper.getSrcAdapter().addData(dataList);
            } else {
                // Example: load-more raised the field to 3 and page 3 failed, so the field drops
                // to 2 and the next load-more asks for 3 again; if a refresh set the field to 1 in
                // the meantime, the values differ and it stays 1.
                if (pageIndex > 1 && this.pageIndex == pageIndex) this.pageIndex--;
                if (isVisible()) Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
