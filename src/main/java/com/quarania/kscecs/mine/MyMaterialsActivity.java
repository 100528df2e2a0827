/*
 * Shows the user's materials as a paged pull-to-refresh list with per-row favorite and download
 * actions. Paging follows a fixed scheme: pageIndex is reset to 1 for the first load and each
 * refresh, incremented by the load-more callback, and decremented when a later page fails. The
 * favorite button picks the create or remove collect endpoint from the material's current state
 * and, on success, flips that row in the adapter. Page 1 replaces the list and later pages append
 * to it.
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
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.mine.sub.PurchasedMaterialAdapter;
import com.quarania.kscecs.model.Material;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.MaterialListEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;

import java.util.ArrayList;

public class MyMaterialsActivity extends BaseActivity implements PurchasedMaterialAdapter.OnMaterialClickListener {
    /**
     * Last requested page number; getData's parameter shadows it, so inside the callback the field
     * is reached through MyMaterialsActivity.this.
     */
    private int pageIndex;
    private LoadMoreAdapterWrapper<PurchasedMaterialAdapter> adapterWrapper;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_materials);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pre-increment makes each load-more request the page after the last one asked for.
        adapterWrapper = new LoadMoreAdapterWrapper<>(new PurchasedMaterialAdapter(this), recyclerView, () -> getData(++pageIndex));
        recyclerView.setAdapter(adapterWrapper);

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
        // Posted so the initial load runs once the refresh layout is attached, which lets the
        // spinner show.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
    }

    @Override
    public void onFavorClick(Material material) {
        if (material.isOff()) {
            return;
        }
        if (!User.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // Shared by both branches below: it toasts the server message either way and updates
            // the row only when code is 0.
            RequestHelper.OnResponseListener listener = (code, message, entity) -> {
                Toast.makeText(MyMaterialsActivity.this, message, Toast.LENGTH_SHORT).show();
                if (code != 0) {
                    return;
                }
                // Uses the state read before the request, so removing a favorite sets it false and
                // adding one sets it true.
                adapterWrapper.getSrcAdapter().changeFavorState(material.getInformationId(), !material.isFavorite());
            };
            // A favorite is removed and a non-favorite is created, both keyed by user id and
            // information id.
            if (material.isFavorite()) {
                RequestHelper.app_request.request("personalCenter/removeInformationCollectApp",
                        new ParamHelper()
                                .put("userId", User.getInstance().getUserId())
                                .put("informationId", material.getInformationId())
                                .getMap(), Object.class, listener);
            } else {
                RequestHelper.app_request.request("personalCenter/createInformationCollectApp",
                        new ParamHelper()
                                .put("userId", User.getInstance().getUserId())
                                .put("informationId", material.getInformationId())
                                .getMap(), Object.class, listener);
            }
        }
    }

    @Override
    public void onDownloadClick(Material material) {
        // Download is handed to the shared helper with the material's id and name.
        PubMethods.downloadMaterial(this, material.getInformationId(), material.getInformationName(), null);
    }

    /**
     * Fetches one page and shows the spinner unless a pull gesture already started it.
     */
    private void getData(int pageIndex) {
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        RequestHelper.app_request.request("personalCenter/searchMyInformationListApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("page", pageIndex)
                        .put("pageLimit", Constants.DATA_NUM_PER_PAGE)
                        .getMap(), MaterialListEntity.class, (code, message, entity) -> {
                    refreshLayout.setRefreshing(false);
                    if (code != 0) {
                        Toast.makeText(MyMaterialsActivity.this, message, Toast.LENGTH_SHORT).show();
                        // Only undoes the increment if no other request has moved pageIndex since:
                        // a failed page 4 with pageIndex still 4 drops it to 3, so the next
                        // load-more asks for page 4 again.
                        if (pageIndex > 1 && MyMaterialsActivity.this.pageIndex == pageIndex) {
                            MyMaterialsActivity.this.pageIndex--;
                        }
                        return;
                    }
                    adapterWrapper.setMaxDataCount(entity.getRowCount());
                    ArrayList<Material> materials = entity.getRecords();
                    // Page 1 replaces the list, which clears stale rows on refresh; later pages
                    // append.
                    if (pageIndex == 1) {
                        adapterWrapper.getSrcAdapter().setData(materials);
                    } else {
                        adapterWrapper.getSrcAdapter().addData(materials);
                    }
                });
    }
}
