/*
 * Lists the user's orders page by page with pull-to-refresh and load-more, and starts payment for
 * a tapped order. getData fetches one page and either replaces or appends the adapter's rows, with
 * pageIndex holding the last page requested. Payment runs in PayOrderActivity, started for a
 * result; onActivityResult takes the returned order id and updates that row in place rather than
 * reloading the list.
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
import com.quarania.kscecs.mine.sub.OrdersAdapter;
import com.quarania.kscecs.model.Order;
import com.quarania.kscecs.model.OrderItem;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.OrderListEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.User;

import java.util.ArrayList;

public class MyOrdersActivity extends BaseActivity implements OrdersAdapter.OnOrderClickListener {

    /**
     * Request code that pairs the payment screen's result with this activity's onActivityResult
     * check.
     */
    private static final int REQUEST_PAY_ORDER = 77;
    private SwipeRefreshLayout refreshLayout;
    private int pageIndex;
    private LoadMoreAdapterWrapper<OrdersAdapter> adapterWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The load-more lambda asks for the next page by pre-incrementing pageIndex, so after page
        // 1 it requests page 2.
        recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(
                new OrdersAdapter(this),
                recyclerView,
                () -> getData(++pageIndex)));

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
        // The first load is posted to the view's queue so it runs after onCreate returns and the
        // view is attached.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
    }

    @Override
    public void onOrderItemClick(Order order, OrderItem orderItem) {
        // an unpaid order (state 1) is paid from here; the paid result marks it below
        if (order.getOrderState() != 1) return;
        Intent intent = new Intent(this, PayOrderActivity.class);
        intent.putExtra(PayOrderActivity.EXTRA_STRING_ORDER_ID, order.getOrderId());
        // Started for a result so a successful payment comes back through onActivityResult.
        startActivityForResult(intent, REQUEST_PAY_ORDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mark the returned order as paid
        if (requestCode == REQUEST_PAY_ORDER && resultCode == RESULT_OK) {
            // The order id is read from the "orderId" extra; with RESULT_OK the payment screen
            // must set it for the adapter to find the row.
            String orderId = data.getStringExtra("orderId");
            adapterWrapper.getSrcAdapter().orderPaid(orderId);
        }
    }

    private void getData(int pageIndex) {
        // The spinner is already on during a pull-to-refresh; the first load and load-more switch
        // it on here, and the callback always switches it off.
        if (!refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(true);
        RequestHelper.app_request.request("trade/myOrderApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("page", pageIndex)
                        .put("pageLimit", Constants.DATA_NUM_PER_PAGE)
                        .getMap(),
                OrderListEntity.class,
                (code, msg, entity) -> {
                    refreshLayout.setRefreshing(false);
                    if (code != 0) {
                        // Setting pageIndex to pageIndex - 1 is the same as a decrement here,
                        // because the guard has just checked the two are equal; a refresh that
                        // reset it to 1 meanwhile is left alone.
                        if (pageIndex > 1 && MyOrdersActivity.this.pageIndex == pageIndex)
                            MyOrdersActivity.this.pageIndex = pageIndex - 1;
                        Toast.makeText(MyOrdersActivity.this, msg, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    adapterWrapper.setMaxDataCount(entity.getRowCount());
                    ArrayList<Order> records = entity.getRecords();
                    // A first page replaces everything, later pages are added after the rows
                    // already shown.
                    if (pageIndex == 1) {
                        adapterWrapper.getSrcAdapter().setData(records);
                    } else {
                        adapterWrapper.getSrcAdapter().addData(records);
                    }
                });
    }
}
