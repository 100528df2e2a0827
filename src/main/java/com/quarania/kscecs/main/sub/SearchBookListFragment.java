/*
 * Lists search results for a keyword and an optional classification path in a paged,
 * pull-to-refresh list with sort tabs and per-book favorite toggles. Every load goes through
 * getData, which builds the request from keyword, classificationIds and the selected sort tab. On
 * response it either replaces the list (page 1) or appends to it. pageIndex is the page most
 * recently asked for: refresh, tab clicks, new keywords and a successful login reset it to 1,
 * while the load-more callback increments it before calling getData.
 */
package com.quarania.kscecs.main.sub;

import android.app.Activity;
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
import com.quarania.kscecs.book.BookAdapter;
import com.quarania.kscecs.book.BookDetailActivity;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.model.Book;
import com.quarania.kscecs.model.SearchResult;
import com.quarania.kscecs.mylibrary.CustomTab;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.request_entity.SearchParams;
import com.quarania.kscecs.net.response_entity.SearchResultEntity;
import com.quarania.kscecs.pub.User;

import java.util.ArrayList;

public class SearchBookListFragment extends Fragment implements BookAdapter.OnBookClickListener, CustomTab.OnTabListener {
    /**
     * Request codes told apart in onActivityResult: a detail screen may report a changed favorite
     * state, and a login success triggers a reload.
     */
    private static final int REQUEST_DETAIL = 77;
    private static final int REQUEST_LOGIN = 7;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreAdapterWrapper<BookAdapter> adapterWrapper;
    private CustomTab sortTl;
    private String keyword;
    private String[] classificationIds;
    private int pageIndex;

    public static SearchBookListFragment newInstance(String keyword, String[] classificationIds) {
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putStringArray("classificationIds", classificationIds);
        SearchBookListFragment fragment = new SearchBookListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_book_list, container, false);
        keyword = getArguments().getString("keyword");
        classificationIds = getArguments().getStringArray("classificationIds");
        // sortTl and refreshLayout must be assigned before the first getData call, since getData
        // reads the selected tab and toggles the spinner.
        sortTl = (CustomTab) fragmentView.findViewById(R.id.sort_tab_layout);
        sortTl.setOnTabListener(this);
        RecyclerView bookListRv = (RecyclerView) fragmentView.findViewById(R.id.recycler_view);
        bookListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        BookAdapter adapter = new BookAdapter(true, this);
        adapterWrapper = new LoadMoreAdapterWrapper<>(adapter, bookListRv, () -> {
            getData(++pageIndex);
        });
        bookListRv.setAdapter(adapterWrapper);
        refreshLayout = (SwipeRefreshLayout) fragmentView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
        // The first load is posted so it runs after the view is attached and laid out, letting
        // setRefreshing show the spinner; it starts from page 1.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });
        return fragmentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
            // Both extras are required; the adapter then updates the row whose id matches, without
            // reloading the list.
            if (data.hasExtra("bookId") && data.hasExtra("isFavorite")) {
                adapterWrapper.getSrcAdapter().changeFavorState(data.getStringExtra("bookId"), data.getBooleanExtra("isFavorite", false));
            }
        } else if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            // After logging in, page 1 is reloaded so favorite flags are fetched for the now
            // logged-in user.
            pageIndex = 1;
            getData(pageIndex);
        }
    }

    @Override
    public void onTabClick(int position, boolean isPositive) {
        // Every tab click restarts paging from page 1, since getData reads the order from sortTl.
        pageIndex = 1;
        getData(pageIndex);
    }

    @Override
    public void onBookClick(Book book) {
        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
        intent.putExtra("bookId", book.getBookId());
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    public void onFavorClick(Book book) {
        // Favoring needs a user id, so an anonymous user is sent to login and the book is left as
        // it is.
        if (!User.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_LOGIN);
            return;
        }

        // On success (code 0) the flag is flipped from the book's state at the time of the tap;
        // the server message is toasted either way, but only while the fragment is visible.
        RequestHelper.OnResponseListener<Object> listener = (code, msg, result) -> {
            if (isVisible()) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
            if (code != 0) {
                return;
            }

            adapterWrapper.getSrcAdapter().changeFavorState(book.getBookId(), !book.isFavorite());
        };
        // The current flag picks the endpoint: a favored book is removed from the collection, and
        // any other is added.
        if (book.isFavorite()) {
            RequestHelper.app_request.request("personalCenter/removeBookCollectApp", new ParamHelper()
                    .put("userId", User.getInstance().getUserId())
                    .put("bookId", book.getBookId())
                    .getMap(), Object.class, listener);
        } else {
            RequestHelper.app_request.request("personalCenter/createBookCollectApp", new ParamHelper()
                    .put("userId", User.getInstance().getUserId())
                    .put("bookId", book.getBookId())
                    .getMap(), Object.class, listener);
        }
    }

    public void searchIfKeywordChange(String otherKeyword) {
        // TextUtils.equals treats two nulls as equal, so a repeated null keyword does not start a
        // search.
        if (TextUtils.equals(keyword, otherKeyword)) {
            return;
        }

        searchData(otherKeyword);
    }

    public void searchData(String keyword) {
        this.keyword = keyword;

        pageIndex = 1;
        getData(pageIndex);
    }

    private void getData(int pageIndex) {
        // Page size is fixed at 20; an anonymous search sends an empty login user id.
        SearchParams params = new SearchParams(keyword, "bookResources", pageIndex, 20);
        params.setLoginUserId(User.getInstance().isLoggedIn() ? User.getInstance().getUserId() : "");
        // No level is sent without a non-empty first id; the second and third are each added only
        // if present and non-empty, e.g. {"a", "", "c"} sends the first and third.
        if (classificationIds != null && classificationIds.length > 0 && !TextUtils.isEmpty(classificationIds[0])) {
            params.setClassifyType(classificationIds[0]);
            if (classificationIds.length > 1 && !TextUtils.isEmpty(classificationIds[1])) {
                params.setClassifySecond(classificationIds[1]);
            }
            if (classificationIds.length > 2 && !TextUtils.isEmpty(classificationIds[2])) {
                params.setClassifyThird(classificationIds[2]);
            }
        }
        // Tab positions 1 to 3 choose name, standard id or author order, with direction from
        // isSelectedPositive; any other position sets no order field.
        switch (sortTl.getSelectedPosition()) {
            case 1:
                params.setOrderByAttribute("nameOrder");
                params.setOrder(sortTl.isSelectedPositive() ? "asc" : "desc");
                break;
            case 2:
                params.setOrderByAttribute("standardIdOrder");
                params.setOrder(sortTl.isSelectedPositive() ? "asc" : "desc");
                break;
            case 3:
                params.setOrderByAttribute("authorOrder");
                params.setOrder(sortTl.isSelectedPositive() ? "asc" : "desc");
                break;
        }
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        RequestHelper.app_request.request("common/searchListApp", params, SearchResultEntity.class, (code, msg, entity) -> {
            // A response for a page later than the current one is stale: if a refresh reset
            // pageIndex to 1 while page 3 was loading, the page 3 result is dropped here before it
            // can append to the new list.
            if (pageIndex > this.pageIndex) return;
            refreshLayout.setRefreshing(false);
            if (code != 0 || entity == null) {
                if (isVisible()) {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
                // A failed load-more rolls pageIndex back so the next load-more asks for the same
                // page again, e.g. page 3 fails, pageIndex returns to 2, and the next increment
                // requests 3. This only happens if no newer request has moved pageIndex in the
                // meantime.
                if (pageIndex > 1 && this.pageIndex == pageIndex) {
                    this.pageIndex = pageIndex - 1;
                }
                return;
            }

            // Gives the wrapper the server's total row count for the whole search, not just this
            // page.
            adapterWrapper.setMaxDataCount(entity.getRowCount());
            ArrayList<SearchResult> srcBooks = entity.getRecords();
            ArrayList<Book> newBooks = new ArrayList<>();
            for (SearchResult searchResult : srcBooks) {
                Book book = new Book();
                book.setBookId(searchResult.getBookId());
                book.setFileAddress(searchResult.getFileAddress());
                book.setBookName(searchResult.getBookName());
                book.setTitle(searchResult.getStandardtTitle());
                book.setStandardNo(searchResult.getStandardNumer());
                book.setBookPrice(searchResult.getResultPirce());
                // isCollection equal to 1 marks a favored book, and any isState other than "2"
                // marks the book as off; the other fields copy across unchanged.
                book.setFavorite(searchResult.getIsCollection() == 1);
                book.setOff(!"2".equals(searchResult.getIsState()));
                newBooks.add(book);
            }
            // Page 1 replaces the list, so a refresh or new search never mixes with old rows;
            // later pages append.
            if (pageIndex == 1) {
                adapterWrapper.getSrcAdapter().setData(newBooks);
            } else {
                adapterWrapper.getSrcAdapter().addData(newBooks);
            }
        });
    }
}
