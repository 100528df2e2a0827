/*
 * Lists the user's lesson videos from the personal-center endpoint in pages, inside a
 * pull-to-refresh list built entirely in code. The pageIndex field tracks the last requested page:
 * the first load and each refresh reset it to 1, the load-more callback increments it, and a
 * failed later page rolls it back. Page 1 replaces the adapter data and later pages append.
 * Tapping a lesson opens its detail screen for a result that carries any favorite change back, and
 * the favorite button toggles the favorite on the server before updating the row.
 */
package com.quarania.kscecs.mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.mine.sub.PurchasedLessonVideoAdapter;
import com.quarania.kscecs.model.Lesson;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.LessonListEntity2;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.special_topic.SpecialTopicVideoDetailActivity;

import java.util.ArrayList;

public class MyLessonVideosFragment extends Fragment implements PurchasedLessonVideoAdapter.OnLessonClickListener {
    /**
     * Request code that marks results coming back from the lesson detail screen.
     */
    private static final int REQUEST_DETAIL = 77;
    /**
     * Last page requested; shared by refresh, first load and load-more, and shadowed by the
     * parameter of getData.
     */
    private int pageIndex;
    private LoadMoreAdapterWrapper<PurchasedLessonVideoAdapter> adapterWrapper;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshLayout = new SwipeRefreshLayout(getActivity());
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(1);
        });

        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The load-more callback advances pageIndex before requesting, so pages 2, 3 and so on are
        // fetched in order.
        recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(new PurchasedLessonVideoAdapter(this), recyclerView, () -> getData(++pageIndex)));
        refreshLayout.addView(recyclerView);

        // Posted so the first load and its spinner start once the refresh layout is attached.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(1);
        });

        return refreshLayout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the detail screen that carries both lessonId and isFavorite
        // updates the matching row's favorite state.
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK && data.hasExtra("lessonId") && data.hasExtra("isFavorite")) {
            adapterWrapper.getSrcAdapter().changeFavorState(data.getStringExtra("lessonId"), data.getBooleanExtra("isFavorite", false));
        }
    }

    /**
     * Requests one page and turns the spinner on unless a pull gesture has already started it.
     */
    private void getData(int pageIndex) {
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        RequestHelper.app_request.request("personalCenter/searchTopicVideoListApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("page", pageIndex)
                        .put("pageLimit", Constants.DATA_NUM_PER_PAGE)
                        .getMap(), LessonListEntity2.class, (code, message, entity) -> {
                    refreshLayout.setRefreshing(false);
                    if (code != 0) {
                        // Rolls back a failed load-more so the same page is retried: if page 3
                        // fails while pageIndex is still 3, it returns to 2; if a refresh reset
                        // pageIndex to 1 meanwhile, it is left alone.
                        if (pageIndex > 1 && this.pageIndex == pageIndex) this.pageIndex = pageIndex - 1;
                        // The toast is skipped while the fragment is not visible, such as when
                        // another tab is shown.
                        if (isVisible()) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    // Hands the wrapper the server's total row count for its load-more handling.
                    adapterWrapper.setMaxDataCount(entity.getRowCount());
                    ArrayList<Lesson> lessons = entity.getRecords();
                    if (pageIndex == 1) {
                        adapterWrapper.getSrcAdapter().setData(lessons);
                    } else {
                        adapterWrapper.getSrcAdapter().addData(lessons);
                    }
                });
    }

    @Override
    public void onLessonClick(Lesson lesson) {
        startActivityForResult(SpecialTopicVideoDetailActivity.buildArgsIntent(getActivity(), lesson), REQUEST_DETAIL);
    }

    @Override
    public void onFavorClick(Lesson lesson) {
        // Off lessons ignore the favorite button, and logged-out users are sent to login instead
        // of making the request.
        if (lesson.isOff()) {
            return;
        }
        if (!User.getInstance().isLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            PubMethods.changeFavoriteState(Constants.FavoriteType.getByCode(lesson.collectType), lesson.getTopicVideoId(), (code, message, entity) -> {
                if (isVisible()) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
                if (code != 0) {
                    return;
                }
                // Flips the row using the lesson's state from before the request, so a successful
                // call on a favorite marks it as not favorite.
                adapterWrapper.getSrcAdapter().changeFavorState(lesson.getTopicVideoId(), !lesson.isFavorite());
            });
        }
    }
}
