/*
 * Lists the user's favorite lesson videos in a paged, pull-to-refresh list with swipe removal, but
 * loads page 1 once, from a post in onCreateView, not on each resume. To keep the list current
 * after a detail screen, a tap starts SpecialTopicVideoDetailActivity for REQUEST_DETAIL.
 * onActivityResult then drops the lesson when that screen reports it is no longer a favorite.
 * Removal goes through PubMethods.changeFavoriteState, and the row is dropped only when that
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

import com.quarania.kscecs.model.Lesson;
import com.quarania.kscecs.mylibrary.ItemTouchCallback;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.LessonListEntity2;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.special_topic.LessonAdapter2;
import com.quarania.kscecs.special_topic.SpecialTopicVideoDetailActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * 更多课程视频的收藏
 */
public class FavoriteLessonVideosFragment extends Fragment implements LessonAdapter2.OnLessonClickListener,
        ItemTouchCallback.OnDialogListener {

    private static final int REQUEST_DETAIL = 0x4d;
    private LoadMoreAdapterWrapper<LessonAdapter2> adapterWrapper;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Last page requested: 1 after a pull or the first load, raised before each load-more, lowered
     * when that load-more fails.
     */
    private int pageIndex;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 声明下拉刷新的容器
        refreshLayout = new SwipeRefreshLayout(getActivity());
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });

        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // getData(++pageIndex) raises the field first, so after page 2 the wrapper's callback
        // requests page 3.
        recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(new LessonAdapter2(this), recyclerView,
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
            if (resultCode == Activity.RESULT_OK && data.hasExtra("lessonId") && data.hasExtra("isFavorite")) {
                // 课程已取消收藏时，从列表中移除
                boolean isFavorite = data.getBooleanExtra("isFavorite", true);
                if (!isFavorite) {
                    String lessonId = data.getStringExtra("lessonId");
                    // Removal is by lessonId, so it works whatever position the row has now.
                    adapterWrapper.getSrcAdapter().removeData(lessonId);
                }
            }
        }
    }

    @Override
    public void onRemove(int position) {
        Lesson lesson = adapterWrapper.getSrcAdapter().getDataByPosition(position);
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        // The favorite type comes from the lesson's own collectType through
        // Constants.FavoriteType.getByCode, and topicVideoId identifies the favorite.
        PubMethods.changeFavoriteState(Constants.FavoriteType.getByCode(lesson.collectType), lesson.topicVideoId,
                (code, message, result) -> {
            dialog.dismiss();
            if (code == 0) {
                // On code 0 the row is dropped by topicVideoId; on failure the message is shown
                // and the swiped row is rebound so it shows again.
                adapterWrapper.getSrcAdapter().removeData(lesson.topicVideoId);
            } else {
                if (isVisible())
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                adapterWrapper.getSrcAdapter().notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onLessonClick(@NonNull Lesson lesson) {
        // Lessons for which isOff() is true open nothing.
        if (lesson.isOff()) {
            return;
        }
        startActivityForResult(SpecialTopicVideoDetailActivity.buildArgsIntent(getActivity(), lesson), REQUEST_DETAIL);
    }

    private void getData(final int page) {
        if (!refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(true);
        Map<String, Object> params = new ParamHelper()
                .put("userId", User.getInstance().getUserId())
                .put("page", page).put("pageLimit", Constants.DATA_NUM_PER_PAGE).getMap();
        RequestHelper.app_request.request("personalCenter/searchTopicVideoCollectListApp", params, LessonListEntity2.class,
                (code, message, entity) -> {
                    refreshLayout.setRefreshing(false);
                    if (code != 0) {
                        // Example: pageIndex is 1, load-more raises it to 2, and page 2 fails.
                        // pageIndex returns to 1, so the next load-more asks for page 2 again. A
                        // pull that reset pageIndex meanwhile is not undone, because page no
                        // longer equals pageIndex.
                        if (page > 1 && pageIndex == page)
                            pageIndex = page - 1;
                        if (isVisible())
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    adapterWrapper.setMaxDataCount(entity.getRowCount());
                    ArrayList<Lesson> records = entity.getRecords();
                    // Page 1 replaces the rows; later pages are appended after them.
                    if (page == 1)
                        adapterWrapper.getSrcAdapter().setData(records);
                    else
                        adapterWrapper.getSrcAdapter().addData(records);
                });
    }
}
