/*
 * Shows paged search results for expert answers, filtered by keyword and by up to three
 * classification levels and sorted by the selected tab. The first layout, pull-to-refresh, a tab
 * click and a keyword change each reset pageIndex to 1 and call getData. Scrolling to the end
 * through LoadMoreAdapterWrapper increments pageIndex instead. getData builds the search
 * parameters from the current fields, converts each result record to a QA, and then either
 * replaces or extends the adapter's data. Tapping an item opens the detail screen, or the login
 * screen when no user is logged in.
 */
package com.quarania.kscecs.main.sub;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.R;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.model.QA;
import com.quarania.kscecs.model.SearchResult;
import com.quarania.kscecs.mylibrary.CustomTab;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.request_entity.SearchParams;
import com.quarania.kscecs.net.response_entity.SearchResultEntity;
import com.quarania.kscecs.pub.User;

import java.util.ArrayList;

public class SpecialistQAListFragment extends Fragment implements CustomTab.OnTabListener, SpecialistQAAdapter.OnQaClickListener {
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreAdapterWrapper<SpecialistQAAdapter> adapterWrapper;
    private CustomTab sortTl;
    /**
     * The latest page requested. A response for page 1 replaces the list, and any later page is
     * appended. A failed later page is rolled back so the next load-more asks for it again.
     */
    private int pageIndex;
    private String keyword;
    private String[] classificationIds;

    /**
     * onCreateView reads keyword and classificationIds from the arguments bundle, so instances are
     * created through this factory.
     */
    public static SpecialistQAListFragment newInstance(String keyword, String[] classificationIds) {
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putStringArray("classificationIds", classificationIds);
        SpecialistQAListFragment instance = new SpecialistQAListFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_specialist_qa_list, container, false);
        keyword = getArguments().getString("keyword");
        classificationIds = getArguments().getStringArray("classificationIds");
        sortTl = v.findViewById(R.id.sort_tab_layout);
        sortTl.setOnTabListener(this);
        RecyclerView rv = v.findViewById(R.id.recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The load-more callback increments before requesting, so a fragment showing page 1
        // requests page 2.
        adapterWrapper = new LoadMoreAdapterWrapper<>(new SpecialistQAAdapter(this), rv, () -> getData(++pageIndex));
        rv.setAdapter(adapterWrapper);
        refreshLayout = v.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
        // The first load is posted so it runs after the view is attached and after refreshLayout
        // and sortTl are assigned, both of which getData uses.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
        return v;
    }

    public void searchIfKeywordChange(String newKeyword) {
        // TextUtils.equals treats two nulls as equal, so an unchanged keyword, null included,
        // sends no request.
        if (TextUtils.equals(keyword, newKeyword)) {
            return;
        }
        searchData(newKeyword);
    }

    public void searchData(String keyword) {
        this.keyword = keyword;
        pageIndex = 1;
        getData(pageIndex);
    }

    @Override
    public void onTabClick(int position, boolean positive) {
        // The clicked position and direction are not read here; getData reads them back from
        // sortTl and restarts at page 1.
        pageIndex = 1;
        getData(pageIndex);
    }

    @Override
    public void onQaClick(final QA qa) {
        User user = User.getInstance();
        // When no user is logged in, the login screen opens and this tap ends without opening the
        // detail screen.
        if (!user.isLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        Intent intent = new Intent(getActivity(), SpecialistQADetailActivity.class);
        intent.putExtra(SpecialistQADetailActivity.EXTRA_STRING_ID, qa.getAskAnswerId());
        startActivity(intent);
    }

    /**
     * The parameter shadows the field; the response callback compares the page it requested
     * against the field's current value.
     */
    private void getData(int pageIndex) {
        SearchParams searchParams = new SearchParams(keyword, "answerResources", pageIndex, 20);
        // A logged-out search sends an empty user id.
        searchParams.setLoginUserId(User.getInstance().isLoggedIn() ? User.getInstance().getUserId() : "");
        // The second and third levels are applied only when the first is non-empty, and each is
        // checked on its own. For example, {"a", "", "c"} sets type a and third c, but no second
        // level.
        if (classificationIds != null && classificationIds.length > 0 && !TextUtils.isEmpty(classificationIds[0])) {
            searchParams.setClassifyType(classificationIds[0]);
            if (classificationIds.length > 1 && !TextUtils.isEmpty(classificationIds[1])) {
                searchParams.setClassifySecond(classificationIds[1]);
            }
            if (classificationIds.length > 2 && !TextUtils.isEmpty(classificationIds[2])) {
                searchParams.setClassifyThird(classificationIds[2]);
            }
        }
        // Positions 1 to 3 choose the sort attribute, and the tab's positive flag maps to "asc"
        // (otherwise "desc"). Any other position sets no ordering.
        switch (sortTl.getSelectedPosition()) {
            case 1:
                searchParams.setOrderByAttribute("answerOrder");
                searchParams.setOrder(sortTl.isSelectedPositive() ? "asc" : "desc");
                break;
            case 2:
                searchParams.setOrderByAttribute("standardIdOrder");
                searchParams.setOrder(sortTl.isSelectedPositive() ? "asc" : "desc");
                break;
            case 3:
                searchParams.setOrderByAttribute("expertOrder");
                searchParams.setOrder(sortTl.isSelectedPositive() ? "asc" : "desc");
                break;
        }
        // The refresh spinner is shown for every request, load-more pages included.
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        RequestHelper.app_request.request("common/searchListApp", searchParams, SearchResultEntity.class, (code, msg, data) -> {
            // Drops a response for a page beyond the current one. For example, a page 3 reply that
            // arrives after a refresh has reset pageIndex to 1 is ignored.
            if (pageIndex > this.pageIndex) return;
            refreshLayout.setRefreshing(false);
            if (code != 0 || data == null) {
                // Rolls back only when the failed page is later than 1 and is still the latest. If
                // page 2 fails while pageIndex is 2, it returns to 1, so the next load-more
                // requests 2 again.
                if (pageIndex > 1 && this.pageIndex == pageIndex) {
                    this.pageIndex--;
                }
                // The error toast appears only while the fragment is visible.
                if (isVisible()) {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Passes the server's total row count to the wrapper as its maximum data count.
            adapterWrapper.setMaxDataCount(data.getRowCount());
            ArrayList<SearchResult> results = data.getRecords();
            ArrayList<QA> qas = new ArrayList<>();
            // Each search record is copied field by field into a QA, the type the adapter shows
            // and onQaClick uses to open the detail screen.
            for (SearchResult s : results) {
                QA qa = new QA();
                qa.setExpertId(s.getExpertId());
                qa.setExpertName(s.getExpertName());
                qa.setStandardId(s.getStandardId());
                qa.setStandardName(s.getStandardtTitle());
                qa.setAskContent(s.getAskContent());
                qa.setAskAnswerState(s.getResultState());
                qa.setAskAnswerId(s.getAskAnswerId());
                qa.setAnswerContent(s.getAnswerContent());
                qa.setStandardNo(s.getStandardNumer());
                qas.add(qa);
            }
            // Page 1 replaces the whole list, so a refresh or a new search clears older rows; any
            // later page is appended.
            if (pageIndex == 1) {
                adapterWrapper.getSrcAdapter().setData(qas);
            } else {
                adapterWrapper.getSrcAdapter().addData(qas);
            }
        });
    }
}
