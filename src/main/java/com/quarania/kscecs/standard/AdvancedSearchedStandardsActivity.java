/*
 * Runs an advanced standards search with the parameters passed in the start intent, shows the
 * results in a paged list, and lets the user re-sort, open a standard's detail or toggle its
 * favorite. Each request reuses the same SearchParams object. Page, page size, login user and sort
 * order are overwritten from the sort tab's current state before each send. Results arrive as
 * SearchResult records and are copied field by field into Standard objects for the adapter; page 1
 * replaces the list and later pages append. The detail and login screens are started for result,
 * so favorite changes and a fresh login feed back into the list.
 */
package com.quarania.kscecs.standard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.model.SearchResult;
import com.quarania.kscecs.model.Standard;
import com.quarania.kscecs.mylibrary.CustomTab;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.request_entity.SearchParams;
import com.quarania.kscecs.net.response_entity.SearchResultEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;

import java.util.ArrayList;

/**
 * 高级搜索结果页面
 */

public class AdvancedSearchedStandardsActivity extends BaseActivity implements CustomTab.OnTabListener, StandardAdapter.OnStandardClickListener {

    /**
     * Intent extra key under which callers pass the Parcelable SearchParams; getData dereferences
     * it, so the activity needs it present.
     */
    public static final String EXTRA_PARCELABLE_SEARCH_PARAMS = "searchParam";

    private static final int REQUEST_DETAIL = 77;
    private static final int REQUEST_LOGIN = 7;

    private SwipeRefreshLayout refreshLayout;
    private CustomTab sortTl;

    private LoadMoreAdapterWrapper<StandardAdapter> adapterWrapper;

    /**
     * Last page requested; load-more increments it, and refresh, re-sort and login reset it to 1.
     */
    private int pageIndex;

    private SearchParams advancedSearchParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_searched_standards);
        advancedSearchParams = getIntent().getParcelableExtra(EXTRA_PARCELABLE_SEARCH_PARAMS);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        sortTl = findViewById(R.id.sort_tab_layout);
        sortTl.setOnTabListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapterWrapper = new LoadMoreAdapterWrapper<>(new StandardAdapter(false, this)
                , recyclerView, () -> getData(++pageIndex));
        recyclerView.setAdapter(adapterWrapper);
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
        // The detail screen reports the standard's id and its favorite flag; the row is updated
        // only when both are present, with false as the fallback flag.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            if (data.hasExtra("standardId") && data.hasExtra("isFavorite")) {
                adapterWrapper.getSrcAdapter().changeFavorState(data.getStringExtra("standardId"), data.getBooleanExtra("isFavorite", false));
            }
        } else if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            pageIndex = 1;
            getData(pageIndex);
        }
    }

    @Override
    public void onTabClick(int position, boolean positive) {
        pageIndex = 1;
        getData(pageIndex);
    }

    @Override
    public void onStandardClick(Standard data) {
        // Started for result so the favourite state the detail reports reaches the row.
        Intent intent = new Intent(this, StandardDetailActivity.class);
        intent.putExtra("standardId", data.getStandardId());
        intent.putExtra("thirdParty", data.isThirdParty());
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    public void onFavorClick(Standard data) {
        // Standards marked off ignore favorite clicks; rows built by this activity always have off
        // set to false.
        if (data.isOff()) return;
        if (!User.getInstance().isLoggedIn()) {
            // Logged-out users are sent to log in first and nothing is toggled; a successful login
            // then reloads the list.
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
        } else {
            // Third-party standards use a separate favorite type, and the request toggles the
            // stored state.
            PubMethods.changeFavoriteState(data.isThirdParty() ? Constants.FavoriteType.THIRD_PARTY_STANDARD : Constants.FavoriteType.STANDARD, data.getStandardId(), (code, msg, result) -> {
                if (code == 0) {
                    // data.isFavorite() still holds the value from before the toggle, so a row
                    // that was a favorite shows the removal message, and the adapter is then given
                    // the flipped value.
                    Toast.makeText(this, data.isFavorite() ? R.string.remove_from_favorite_succeeded : R.string.add_to_favorite_succeeded, Toast.LENGTH_SHORT).show();
                    adapterWrapper.getSrcAdapter().changeFavorState(data.getStandardId(), !data.isFavorite());

                } else {
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void getData(int page) {
        advancedSearchParams.setPage(page);
        // Page size is fixed at 20 here rather than taken from the shared per-page constant.
        advancedSearchParams.setPageLimit(20);
        // An empty id is sent when nobody is logged in.
        advancedSearchParams.setLoginUserId(User.getInstance().isLoggedIn() ? User.getInstance().getUserId() : "");
        int selectedPosition = sortTl.getSelectedPosition();
        // Sort tab positions map to server sort keys: 0 clears both key and order, and 1 to 4 sort
        // by number, name, release date and material date, ascending when the tab is in its
        // positive state and descending otherwise. Any other position leaves the previous sort
        // values on the reused params object.
        switch (selectedPosition) {
            case 0:
                advancedSearchParams.setOrderByAttribute(null);
                advancedSearchParams.setOrder(null);
                break;
            case 1:
                advancedSearchParams.setOrderByAttribute("numOrder");
                advancedSearchParams.setOrder(sortTl.isSelectedPositive() ? "asc" : "desc");
                break;
            case 2:
                advancedSearchParams.setOrderByAttribute("nameOrder");
                advancedSearchParams.setOrder(sortTl.isSelectedPositive() ? "asc" : "desc");
                break;
            case 3:
                advancedSearchParams.setOrderByAttribute("releaseDateOrder");
                advancedSearchParams.setOrder(sortTl.isSelectedPositive() ? "asc" : "desc");
                break;
            case 4:
                advancedSearchParams.setOrderByAttribute("materialDateOrder");
                advancedSearchParams.setOrder(sortTl.isSelectedPositive() ? "asc" : "desc");
                break;
        }
        RequestHelper.app_request.request("common/searchAdvancedResourcesListApp"
                , advancedSearchParams
                , SearchResultEntity.class
                , (code, msg, result) -> {
                    // The spinner is switched off on every outcome, including a failure.
                    refreshLayout.setRefreshing(false);
                    // A success code with a null body is handled like a failure, so the message is
                    // toasted and pageIndex may roll back.
                    if (code == 0 && result != null) {
                        adapterWrapper.setMaxDataCount(result.getRowCount());
                        ArrayList<SearchResult> data = result.getRecords();
                        ArrayList<Standard> standards = new ArrayList<>();
                        for (SearchResult searchResult : data) {
                            Standard standard = new Standard();
                            standard.setStandardId(searchResult.getStandardId());
                            standard.setTitle(searchResult.getStandardtTitle());
                            standard.setStandardNo(searchResult.getStandardNumer());
                            standard.setStandardReleaseDate(searchResult.getResultReleaseDate());
                            standard.setStandardMaterialDate(searchResult.getResultMaterialDate());
                            standard.setStandardType(searchResult.getResultState());
                            // The server marks favorites with isCollection equal to 1 and
                            // third-party standards with stdState "2"; any other value means not a
                            // favorite, or not third-party.
                            standard.setFavorite(searchResult.getIsCollection() == 1);
                            standard.setFileAddress(searchResult.getFileAddress());
                            standard.setThirdParty("2".equals(searchResult.getStdState()));
                            standard.setSalePrice(searchResult.getResultPirce());
                            standard.setStandardIntroduction(searchResult.getResultContent());
                            // Search results are never marked off, so their favorite buttons
                            // always respond.
                            standard.setOff(false);
                            standards.add(standard);
                        }
                        if (page == 1) {
                            adapterWrapper.getSrcAdapter().setData(standards);
                        } else {
                            adapterWrapper.getSrcAdapter().addData(standards);
                        }
                    } else {
                        // Same rollback as a failed load-more: a failed page 4 while pageIndex is
                        // 4 sets it to 3, so the next load-more retries page 4.
                        if (page > 1 && page == pageIndex) pageIndex--;
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
