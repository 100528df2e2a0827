/*
 * Shows the user's redeem codes in a paged list with pull-to-refresh and lets the user bind a new
 * code. pageIndex holds the last requested page. Refresh, the first posted load and a successful
 * bind reset it to 1, and the load-more wrapper increments it before calling getData. getData
 * drives the refresh spinner, replaces the list for page 1, appends for later pages, and steps
 * pageIndex back when a later page fails.
 */
package com.quarania.kscecs.mine.sub;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.R;
import com.quarania.kscecs.databinding.FragmentActivationExchangeCodeBinding;
import com.quarania.kscecs.mylibrary.DividerItemDecoration;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.ActivationExchangeCodeInfo;
import com.quarania.kscecs.net.response_entity.ActivationExchangeCodeListEntity;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.util.EasyToast;

import java.util.ArrayList;

public class ActivationExchangeCodeFragment extends Fragment {
    FragmentActivationExchangeCodeBinding binding;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreAdapterWrapper<ActivationExchangeCodeListAdapter> adapterWrapper;

    /**
     * Page numbers start at 1; the value is 0 only until the first posted load runs.
     */
    private int pageIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentActivationExchangeCodeBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.mActiveTextView.setOnClickListener(v -> {
            if (TextUtils.isEmpty(binding.mCodeEditText.getText())) {
                EasyToast.getDEFAULT().show(binding.mCodeEditText.getHint().toString());
                return;
            }

            RequestHelper.app_request.request("login/bindRedeemCodeApp", new ParamHelper()
                    .put("userId", User.getInstance().getUserId())
                    .put("code", binding.mCodeEditText.getText().toString())
                    .getMap(), Object.class, (code, report, result) -> {
                EasyToast.getDEFAULT().show(report);
                if (code == 0) {
                    // After a successful bind the list restarts from page 1 so the new code can
                    // appear.
                    pageIndex = 1;
                    getData(pageIndex);
                }
            });
        });

        binding.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The load-more callback pre-increments pageIndex, so after page 1 it requests page 2.
        binding.mRecyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(new ActivationExchangeCodeListAdapter(), binding.mRecyclerView, () -> getData(++pageIndex)));
        binding.mRecyclerView.addItemDecoration(new DividerItemDecoration.Builder().setHeight(getResources().getDimensionPixelOffset(R.dimen.dp10)).setColor(Color.TRANSPARENT).build());
        refreshLayout = binding.mSwipeRefreshLayout;
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
        // Posting defers the first load to the view's message queue instead of running it inside
        // onViewCreated.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
    }

    private void getData(int page) {
        // Every request, load-more included, shows the spinner, and the callback hides it whatever
        // the outcome.
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        // Pages are 20 records long, and the reply's row count is handed to the wrapper as its
        // maximum data count.
        RequestHelper.app_request.request("login/queryRedeemCodeApp", new ParamHelper()
                .put("userId", User.getInstance().getUserId())
                .put("page", page)
                .put("pageLimit", 20)
                .getMap(), ActivationExchangeCodeListEntity.class, (code, report, result) -> {
            refreshLayout.setRefreshing(false);
            if (code == 0 && result != null) {
                adapterWrapper.setMaxDataCount(result.getRowCount());
                ArrayList<ActivationExchangeCodeInfo> list = result.getRecords();
                if (page == 1) {
                    adapterWrapper.getSrcAdapter().setNewData(list);
                } else {
                    adapterWrapper.getSrcAdapter().addListBottom(list);
                }
            } else {
                // A failed load-more undoes its increment so the next attempt asks for the same
                // page: a failure on page 3 sets pageIndex back to 2. The pageIndex check skips
                // this when a refresh has already reset it in the meantime.
                if (page > 1 && pageIndex == page) {
                    pageIndex = page - 1;
                }
                EasyToast.getDEFAULT().show(report);
            }
        });
    }
}
