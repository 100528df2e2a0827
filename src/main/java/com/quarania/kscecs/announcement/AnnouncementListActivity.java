/*
 * A searchable, paged list of announcements. The search button, the keyboard action,
 * swipe-to-refresh and the initial posted load all reset pageIndex to 1 and call getData. The
 * load-more wrapper asks for the next page when the list needs more. getData shows the refresh
 * spinner and sends the headline filter, page number and page size. On success it passes the
 * server's total row count to the wrapper, then replaces the rows for page 1 or appends them for
 * later pages. On failure it shows the message and, for a load-more, steps pageIndex back. Tapping
 * a row opens the detail screen with that announcement's id.
 */
package com.quarania.kscecs.announcement;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Announcement;
import com.quarania.kscecs.mylibrary.DividerItemDecoration;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.AnnouncementListEntity;
import com.quarania.kscecs.pub.Constants;

import java.util.ArrayList;

/**
 * 公告
 */

public class AnnouncementListActivity extends BaseActivity implements TextView.OnEditorActionListener, AnnouncementAdapter.OnAnnouncementClickListener {

    /**
     * 1-based number of the page last requested. Search, refresh and the first load reset it to 1,
     * load-more increments it, and a failed load-more decrements it again.
     */
    private int pageIndex;
    /**
     * Its text is read on every request, including load-more, so later pages use whatever text the
     * field holds at that moment.
     */
    private EditText searchEt;
    /**
     * Wraps the row adapter. getSrcAdapter returns the inner adapter for setData and addData, and
     * setMaxDataCount receives the server's total after each success.
     */
    private LoadMoreAdapterWrapper<AnnouncementAdapter> adapterWrapper;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_list);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        searchEt = findViewById(R.id.et_search);
        searchEt.setOnEditorActionListener(this);
        findViewById(R.id.btn_search).setOnClickListener(v -> {
            // getSystemService may return null, so hiding the keyboard is guarded.
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (null != manager)
                manager.hideSoftInputFromWindow(searchEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // Resetting before the request means the next load-more asks for page 2.
            pageIndex = 1;
            getData(1);
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The load-more callback increments pageIndex before requesting, so the field holds the
        // page last asked for; a failed load-more steps it back.
        adapterWrapper = new LoadMoreAdapterWrapper<>(
                new AnnouncementAdapter(this),
                recyclerView,
                () -> getData(++pageIndex));
        recyclerView.setAdapter(adapterWrapper);
        recyclerView.addItemDecoration(new DividerItemDecoration.Builder()
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.dp1))
                .setColor(ContextCompat.getColor(this, R.color.grey_0))
                .setLeftMargin(getResources().getDimensionPixelOffset(R.dimen.dp15))
                .build());

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(1);
        });
        // Posted to the view's queue, so the first load runs after onCreate returns, once the
        // layout is attached.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(1);
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (null != manager)
            manager.hideSoftInputFromWindow(searchEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        pageIndex = 1;
        getData(1);
        // Returning true consumes every editor action whatever its actionId, so any keyboard
        // action button starts a search from page 1.
        return true;
    }

    @Override
    public void onAnnouncement(Announcement announcement) {
        Intent intent = new Intent(this, AnnouncementDetailActivity.class);
        // Passes the notice id under the detail screen's extra key. An empty id makes that screen
        // close immediately.
        intent.putExtra(AnnouncementDetailActivity.EXTRA_STRING_ANNOUNCEMENT_ID, announcement.getStdNoticeId());
        startActivity(intent);
    }

    private void getData(int pageIndex) {
        // Skips re-setting the spinner when a swipe gesture has already started it.
        if (!refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(true);
        RequestHelper.app_request.request(
                "notice/searchStdNoticeListApp",
                new ParamHelper().put("searchHeadlines", searchEt.getText().toString())
                        .put("page", Integer.valueOf(pageIndex))
                        .put("pageLimit", Constants.DATA_NUM_PER_PAGE)
                        .getMap(),
                AnnouncementListEntity.class,
                (code, succMsg, data) -> {
                    // The spinner is cleared on every response, success or failure.
                    refreshLayout.setRefreshing(false);
                    if (code != 0) {
                        // Rolls back only for load-more pages, and only if the field still equals
                        // this request's page. For example, if a load-more for page 3 fails, the
                        // field goes from 3 to 2 and the next load-more asks for page 3 again. If
                        // a refresh reset the field to 1 first, 1 is not 3 and it stays at 1.
                        if (pageIndex > 1 && AnnouncementListActivity.this.pageIndex == pageIndex)
                            AnnouncementListActivity.this.pageIndex--;
                        Toast.makeText(AnnouncementListActivity.this, succMsg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The server's total row count goes to the wrapper on every successful page.
                    adapterWrapper.setMaxDataCount(data.getRowCount());
                    ArrayList<Announcement> records = data.getRecords();
                    // Page 1, from a search, refresh or the initial load, replaces all rows. Any
                    // later page is appended after the existing rows.
                    if (pageIndex == 1)
                        adapterWrapper.getSrcAdapter().setData(records);
                    else
                        adapterWrapper.getSrcAdapter().addData(records);
                });
    }
}
