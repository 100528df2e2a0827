/*
 * Shows the signed-in user's oppugnings as a paged list with pull-to-refresh and
 * scroll-to-load-more, and opens the detail screen for a tapped entry. Every load goes through
 * getData, which sends the page number and page size, then replaces the list for page 1 or appends
 * for later pages. The shared pageIndex field holds the last page asked for: the first load and a
 * refresh reset it to 1, the load-more callback advances it, and a failed later page rolls it
 * back.
 */
package com.quarania.kscecs.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.mine.sub.OppugningAdapter;
import com.quarania.kscecs.model.Oppugning;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.OppugningListEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.User;

import java.util.ArrayList;

public class MyOppugningsActivity extends BaseActivity implements OppugningAdapter.OnOppugningClickListener {

    private SwipeRefreshLayout refreshLayout;
    private int pageIndex;
    private LoadMoreAdapterWrapper<OppugningAdapter> adapterWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_oppugnings);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The wrapper calls this lambda when more rows are wanted; the pre-increment asks for the
        // page after the last one requested, e.g. page 2 right after the first load.
        recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(
                new OppugningAdapter(this), recyclerView, () -> getData(++pageIndex)));

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
        // Posting runs the first load from the view's message queue once it is attached, not
        // inside onCreate itself.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
    }

    @Override
    public void onOppugningClick(Oppugning oppugning) {
        Intent intent = new Intent(this, OppugningDetailActivity.class);
        intent.putExtra("oppugningId", oppugning.getQuestionId());
        startActivity(intent);
    }

    private void getData(int pageIndex) {
        // On pull-to-refresh the spinner is already showing; for the first load and load-more it
        // is turned on here, and the callback turns it off on both success and failure.
        if (!refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(true);
        RequestHelper.app_request.request("personalCenter/searchMyOppugnListApp",
                new ParamHelper()
                        .put("loginUserId", User.getInstance().getUserId())
                        .put("page", pageIndex)
                        .put("pageLimit", Constants.DATA_NUM_PER_PAGE)
                        .getMap(),
                OppugningListEntity.class,
                (code, msg, entity) -> {
                    refreshLayout.setRefreshing(false);
                    if (code != 0) {
                        // Only roll back if no other load has moved pageIndex since, so the next
                        // scroll retries the same page: a failed page 3 sets it back to 2 and the
                        // next load-more asks for 3 again.
                        if (pageIndex > 1 && MyOppugningsActivity.this.pageIndex == pageIndex)
                            MyOppugningsActivity.this.pageIndex--;
                        Toast.makeText(MyOppugningsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    adapterWrapper.setMaxDataCount(entity.getRowCount());
                    ArrayList<Oppugning> records = entity.getRecords();
                    // Page 1 replaces the rows so a refresh drops the old list; any other page is
                    // appended.
                    if (pageIndex == 1) {
                        adapterWrapper.getSrcAdapter().setData(records);
                    } else {
                        adapterWrapper.getSrcAdapter().addData(records);
                    }
                });
    }
}
