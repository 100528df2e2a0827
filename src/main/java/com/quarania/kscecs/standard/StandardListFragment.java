/*
 * Shows a paged list of standards from one search endpoint, which the user can sort, filter by
 * status and refresh. onCreateView wires the filter drawer, the sort tab, swipe-to-refresh and a
 * load-more wrapper. Each of these resets pageIndex to 1 and calls getData(1), except load-more,
 * which requests the next page. getData builds its request from the shared fields keyword,
 * classificationIds, stateFilter and the sort tab's selection. Its callback replaces the list for
 * page 1 and appends for later pages. The detail and login screens are started for result, so
 * favorite changes and a fresh login reach the list.
 */
package com.quarania.kscecs.standard;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.R;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.main.sub.StandardFilterFragment;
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

public class StandardListFragment extends Fragment implements StandardAdapter.OnStandardClickListener, CustomTab.OnTabListener {

    /**
     * Distinct request codes let onActivityResult tell a return from login apart from a return
     * from the detail screen.
     */
    private static final int REQUEST_LOGIN = 7;
    private static final int REQUEST_DETAIL = 77;
    private String[] classificationIds;
    private String keyword;
    private ImageButton filterIb;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreAdapterWrapper<StandardAdapter> adapterWrapper;
    private CustomTab sortTl;
    /**
     * The page most recently requested; response callbacks compare their own page with it to drop
     * stale results.
     */
    private int pageIndex;

    /**
     * Status chosen in the filter drawer; it is null until the first choice, and null or empty
     * sends no status filter.
     */
    private String stateFilter;

    public StandardListFragment() {
        // Required empty public constructor
    }

    /**
     * onCreateView reads both values through getArguments(), so an instance made with the bare
     * constructor would fail there on a null bundle.
     */
    public static StandardListFragment newInstance(String keyword, String[] classificationIds) {
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putStringArray("classificationIds", classificationIds);
        StandardListFragment fragment = new StandardListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_standard_list, container, false);

        keyword = getArguments().getString("keyword");
        classificationIds = getArguments().getStringArray("classificationIds");

        DrawerLayout drawerLayout = rootView.findViewById(R.id.drawer_layout);
        // The filter callback closes the drawer, stores the chosen status and switches the button
        // icon between plain and checked. It then posts a reload of page 1 that runs 200 ms later.
        getChildFragmentManager().beginTransaction().replace(R.id.lo_fragment_container, StandardFilterFragment.newInstance(result -> {
            if (drawerLayout.isDrawerOpen(Gravity.END))
                drawerLayout.closeDrawer(Gravity.END);
            stateFilter = result.getState();
            filterIb.setImageResource(stateFilter.isEmpty() ? R.drawable.filter : R.drawable.filter_checked);
            new Handler().postDelayed(() -> {
                pageIndex = 1;
                getData(1);
            }, 200);
        })).commit();
        filterIb = rootView.findViewById(R.id.btn_filter);
        filterIb.setOnClickListener(v -> {
            if (drawerLayout.isDrawerOpen(Gravity.END))
                drawerLayout.closeDrawer(Gravity.END);
            else
                drawerLayout.openDrawer(Gravity.END);
        });

        sortTl = rootView.findViewById(R.id.sort_tab_layout);
        sortTl.setOnTabListener(this);

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The load-more callback increments the field before passing it, so the field and the
        // request agree: after page 1, reaching the end sets pageIndex to 2 and requests page 2.
        adapterWrapper = new LoadMoreAdapterWrapper<>(new StandardAdapter(false, this), recyclerView, () -> getData(++pageIndex));
        recyclerView.setAdapter(adapterWrapper);

        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(1);
        });
        // The first load is posted to the refresh view, so it runs from its message queue once the
        // view is attached rather than during inflation.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(1);
        });

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail result updates a single row's favorite flag in place, without a reload, and
        // only when both extras are present.
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("standardId") && data.hasExtra("isFavorite"))
                adapterWrapper.getSrcAdapter().changeFavorState(data.getStringExtra("standardId"), data.getBooleanExtra("isFavorite", false));
        } else if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            // Results carry per-user favorite flags through loginUserId, so after a successful
            // login the list is reloaded from the first page.
            pageIndex = 1;
            getData(1);
        }
    }

    @Override
    public void onTabClick(int position, boolean positive) {
        pageIndex = 1;
        getData(1);
    }

    @Override
    public void onStandardClick(Standard standard) {
        // Started for result so the favourite state the detail reports reaches the row.
        Intent intent = new Intent(getActivity(), StandardDetailActivity.class);
        intent.putExtra("standardId", standard.getStandardId());
        intent.putExtra("thirdParty", standard.isThirdParty());
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    public void onFavorClick(Standard standard) {
        // Standards marked off ignore favorite taps.
        if (standard.isOff())
            return;

        // A logged-out user is sent to login instead; returning with success reloads the list
        // through REQUEST_LOGIN.
        if (!User.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_LOGIN);
            return;
        }

        PubMethods.changeFavoriteState(standard.isThirdParty() ? Constants.FavoriteType.THIRD_PARTY_STANDARD : Constants.FavoriteType.STANDARD, standard.getStandardId(), (code, message, object) -> {
            if (code != 0) {
                if (isVisible())
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                return;
            }

            // isFavorite() is still the pre-toggle value here, because the row is flipped only on
            // the next statement; a standard that was a favorite shows the removal message.
            if (isVisible())
                Toast.makeText(getActivity(), standard.isFavorite() ? R.string.remove_from_favorite_succeeded : R.string.add_to_favorite_succeeded, Toast.LENGTH_SHORT).show();
            adapterWrapper.getSrcAdapter().changeFavorState(standard.getStandardId(), !standard.isFavorite());
        });
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a repeated null keyword does not trigger a
     * search either.
     */
    public void searchIfKeywordChange(String newKeyword) {
        if (TextUtils.equals(keyword, newKeyword))
            return;
        searchData(newKeyword);
    }

    public void searchData(String keyword) {
        this.keyword = keyword;
        pageIndex = 1;
        getData(1);
    }

    /**
     * The parameter shadows the field; the callback uses both to tell stale responses from current
     * ones.
     */
    private void getData(final int pageIndex) {
        SearchParams searchParams = new SearchParams(keyword, "standardNorm", pageIndex, 20);
        searchParams.setLoginUserId(User.getInstance().isLoggedIn() ? User.getInstance().getUserId() : "");

        // The second and third levels are sent only when the first is non-empty, and each is
        // checked separately: {"A", "", "C"} sends type A and third C with no second level.
        if (classificationIds != null && classificationIds.length > 0 && !TextUtils.isEmpty(classificationIds[0])) {
            searchParams.setClassifyType(classificationIds[0]);
            if (classificationIds.length > 1 && !TextUtils.isEmpty(classificationIds[1]))
                searchParams.setClassifySecond(classificationIds[1]);
            if (classificationIds.length > 2 && !TextUtils.isEmpty(classificationIds[2]))
                searchParams.setClassifyThird(classificationIds[2]);
        }
        // Positions 1 to 4 map to a sort attribute, with ascending or descending order taken from
        // the tab's direction; any other position sends no ordering.
        switch (sortTl.getSelectedPosition()) {
            case 1:
                searchParams.setOrderByAttribute("numOrder");
                searchParams.setOrder(sortTl.isSelectedPositive() ? "asc" : "desc");
                break;
            case 2:
                searchParams.setOrderByAttribute("nameOrder");
                searchParams.setOrder(sortTl.isSelectedPositive() ? "asc" : "desc");
                break;
            case 3:
                searchParams.setOrderByAttribute("releaseDateOrder");
                searchParams.setOrder(sortTl.isSelectedPositive() ? "asc" : "desc");
                break;
            case 4:
                searchParams.setOrderByAttribute("materialDateOrder");
                searchParams.setOrder(sortTl.isSelectedPositive() ? "asc" : "desc");
                break;
        }
        if (stateFilter != null && !stateFilter.isEmpty())
            searchParams.setStandardStatus(stateFilter);

        if (!refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(true);
        RequestHelper.app_request.request("common/searchListApp", searchParams, SearchResultEntity.class, (code, message, obj) -> {
            // A response for a page above the current one is dropped. For example, page 3
            // finishing after a refresh reset pageIndex to 1 gives 3 > 1, so it is ignored and the
            // refresh's own response clears the spinner.
            if (pageIndex > StandardListFragment.this.pageIndex) return;
            refreshLayout.setRefreshing(false);
            if (code != 0 || obj == null) {
                // On failure, a later page rolls pageIndex back so the next load-more retries it.
                // This happens only if no newer request has moved the field: page 2 failing while
                // pageIndex is 2 sets it back to 1.
                if (pageIndex > 1 && StandardListFragment.this.pageIndex == pageIndex)
                    StandardListFragment.this.pageIndex--;
                if (isVisible())
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                return;
            }

            // The server's total row count tells the wrapper when there is nothing more to load.
            adapterWrapper.setMaxDataCount(obj.getRowCount());
            ArrayList<SearchResult> records = obj.getRecords();
            ArrayList<Standard> standards = new ArrayList<>();
            // Each record is copied into a Standard: isCollection equal to 1 marks a favorite,
            // stdState "2" marks third party, and off is always cleared.
            for (SearchResult record : records) {
                Standard standard = new Standard();
                standard.setStandardId(record.getStandardId());
                standard.setTitle(record.getStandardtTitle());
                standard.setStandardNo(record.getStandardNumer());
                standard.setStandardReleaseDate(record.getResultReleaseDate());
                standard.setStandardMaterialDate(record.getResultMaterialDate());
                standard.setStandardType(record.getResultState());
                standard.setFavorite(record.getIsCollection() == 1);
                standard.setFileAddress(record.getFileAddress());
                standard.setThirdParty("2".equals(record.getStdState()));
                standard.setSalePrice(record.getResultPirce());
                standard.setStandardIntroduction(record.getResultContent());
                standard.setOff(false);
                standards.add(standard);
            }

            // Page 1 replaces the adapter's data and later pages append, so a refresh never leaves
            // rows from an earlier search.
            if (pageIndex == 1)
                adapterWrapper.getSrcAdapter().setData(standards);
            else
                adapterWrapper.getSrcAdapter().addData(standards);

        });
    }

}
