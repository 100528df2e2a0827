/*
 * Lists the standards the user has bought, with pull-to-refresh, load-more, opening a standard's
 * detail and toggling its favorite flag. Paging runs through getData and the shared pageIndex,
 * replacing rows for page 1 and appending later pages. Favorite state can change in two ways:
 * directly through onFavoriteClick, or on the detail screen, whose result comes back to
 * onActivityResult carrying the standard id and its new favorite state. Both paths update the
 * matching row through the adapter's changeFavorState instead of reloading the list.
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
import com.quarania.kscecs.mine.sub.PurchasedStandardAdapter;
import com.quarania.kscecs.model.Standard;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.StandardListEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.standard.StandardDetailActivity;

import java.util.ArrayList;

public class MyStandardsActivity extends BaseActivity implements PurchasedStandardAdapter.OnStandardClickListener {

    /**
     * Request code used to match the detail screen's result in onActivityResult.
     */
    private static final int REQUEST_STANDARD_DETAIL = 77;
    /**
     * Extra keys the detail screen's result Intent must carry for onActivityResult to apply a
     * favorite change.
     */
    public static final String RESULT_DATA_BOOLEAN_FAVOR_STATE = "isFavorite";
    public static final String RESULT_DATA_STRING_STANDARD_ID = "standardId";

    private SwipeRefreshLayout refreshLayout;
    private int pageIndex;
    private LoadMoreAdapterWrapper<PurchasedStandardAdapter> adapterWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_standards);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(
                new PurchasedStandardAdapter(this), recyclerView, () -> getData(++pageIndex)));

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is ignored unless both extras are present, so the false default for the
        // favorite flag is never what gets applied.
        if (requestCode == REQUEST_STANDARD_DETAIL && resultCode == RESULT_OK && data.hasExtra(RESULT_DATA_STRING_STANDARD_ID) && data.hasExtra(RESULT_DATA_BOOLEAN_FAVOR_STATE)) {
            adapterWrapper.getSrcAdapter().changeFavorState(
                    data.getStringExtra(RESULT_DATA_STRING_STANDARD_ID),
                    data.getBooleanExtra(RESULT_DATA_BOOLEAN_FAVOR_STATE, false));
        }
    }

    @Override
    public void onStandardClick(Standard item) {
        // Started for a result so a favorite change made on the detail screen can flow back; the
        // third-party flag tells the detail screen which kind of standard the id names.
        startActivityForResult(new Intent(this, StandardDetailActivity.class)
                .putExtra(StandardDetailActivity.EXTRA_STRING_STANDARD_ID, item.getStandardId())
                .putExtra(StandardDetailActivity.EXTRA_BOOLEAN_THIRD_PARTY, item.isThirdParty()), REQUEST_STANDARD_DETAIL);
    }

    @Override
    public void onFavoriteClick(Standard item) {
        // Items that are off ignore the favorite button and send no request.
        if (item.isOff())
            return;
        // The favorite type follows the item: third-party standards and ordinary ones use separate
        // type constants.
        PubMethods.changeFavoriteState(item.isThirdParty() ? Constants.FavoriteType.THIRD_PARTY_STANDARD : Constants.FavoriteType.STANDARD, item.getStandardId(), (code, msg, entity) -> {
            if (code != 0) {
                Toast.makeText(MyStandardsActivity.this, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            // Both the message and the new state come from the item's favorite flag as it was
            // before this change: a favorite item gets the removal message and is set to not
            // favorite, and the reverse.
            Toast.makeText(MyStandardsActivity.this, item.isFavorite() ? R.string.remove_from_favorite_succeeded : R.string.add_to_favorite_succeeded, Toast.LENGTH_SHORT).show();
            adapterWrapper.getSrcAdapter().changeFavorState(item.getStandardId(), !item.isFavorite());
        });
    }

    private void getData(int pageIndex) {
        if (!refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(true);
        RequestHelper.app_request.request("personalCenter/searchMyStandardsListApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("page", pageIndex)
                        .put("pageLimit", Constants.DATA_NUM_PER_PAGE)
                        .getMap(),
                StandardListEntity.class,
                (code, msg, entity) -> {
                    refreshLayout.setRefreshing(false);
                    if (code != 0) {
                        // If a later page fails and pageIndex still names it, stepping back by one
                        // makes the next load-more retry that page; a refresh that reset it to 1
                        // meanwhile is not touched.
                        if (pageIndex > 1 && MyStandardsActivity.this.pageIndex == pageIndex) MyStandardsActivity.this.pageIndex--;
                        Toast.makeText(MyStandardsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    adapterWrapper.setMaxDataCount(entity.getRowCount());
                    ArrayList<Standard> records = entity.getRecords();
                    // Page 1 replaces the rows, any later page is appended.
                    if (pageIndex == 1) {
                        adapterWrapper.getSrcAdapter().setData(records);
                    } else {
                        adapterWrapper.getSrcAdapter().addData(records);
                    }
                });
    }
}
