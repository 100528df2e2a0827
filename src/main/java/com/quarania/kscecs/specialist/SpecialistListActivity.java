/*
 * Shows a paged list of specialists and opens a detail screen for the one tapped. Page 1 loads on
 * start and on pull-to-refresh, and further pages are appended when the load-more wrapper asks for
 * them. The pageIndex field holds the last page requested: load-more increments it before
 * requesting, refresh resets it to 1, and a failed request for a later page rolls it back so the
 * next load-more asks for that page again.
 */
package com.quarania.kscecs.specialist;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Specialist;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.SpecialistListEntity;
import com.quarania.kscecs.pub.Constants;

import java.util.ArrayList;

public class SpecialistListActivity extends BaseActivity implements SpecialistAdapter.OnSpecialistClickListener {

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreAdapterWrapper<SpecialistAdapter> adapterWrapper;

    /**
     * Last page requested; it is 1 after the first load.
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialist_list);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rv_specialists);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapterWrapper = new LoadMoreAdapterWrapper<>(new SpecialistAdapter(this)
                , recyclerView, () -> getData(++pageIndex));
        recyclerView.setAdapter(adapterWrapper);
        refreshLayout = findViewById(R.id.srl_specialists);
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
        // Queued on the refresh layout's message queue, so the first request, which turns on the
        // refresh spinner, runs after onCreate returns rather than inside it.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(1);
        });
    }

    @Override
    public void onSpecialistClick(Specialist specialist) {
        Intent intent = new Intent(this, SpecialistDetailActivity.class);
        intent.putExtra("specialistId", specialist.getExpertId());
        startActivity(intent);
    }

    private void getData(int page) {
        // The spinner is switched on for load-more requests too, and the response callback
        // switches it off whatever the outcome.
        if (!refreshLayout.isRefreshing()) refreshLayout.setRefreshing(true);
        RequestHelper.app_request.request("expert/searchExpertAllListApp"
                , new ParamHelper()
                        .put("page", page)
                        .put("pageLimit", Constants.DATA_NUM_PER_PAGE)
                        .getMap()
                , SpecialistListEntity.class
                , (code, msg, result) -> {
                    refreshLayout.setRefreshing(false);
                    if (code == 0) {
                        // The response's row count becomes the wrapper's maximum, which the
                        // wrapper can compare with the number of loaded items when deciding on
                        // further loads.
                        adapterWrapper.setMaxDataCount(result.getRowCount());
                        ArrayList<Specialist> data = result.getRecords();
                        if (page == 1) {
                            adapterWrapper.getSrcAdapter().setData(data);
                        } else {
                            adapterWrapper.getSrcAdapter().addData(data);
                        }
                    } else {
                        // Rolls back only if no newer request has changed pageIndex since; for
                        // example, a failed page 3 with pageIndex still at 3 leaves it at 2, so
                        // the next load-more requests page 3 again.
                        if (page > 1 && pageIndex == page) pageIndex--;
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
