/*
 * Shows a searchable, sortable and filterable list of books, fetched page by page from
 * "book/searchBookListApp", and lets the user open a book or toggle its favorite state. Swipe
 * refresh, first layout, the search button, a sort tab, filter confirm and a return from login
 * each reset pageIndex to 1 and call getData(1), while scrolling to the end calls getData with the
 * next page. getData builds its request from shared state: the keyword snapshots, the chosen
 * classification, the selected sort tab and the login state. The classification list for the
 * filter popup is fetched separately on each onStart.
 */
package com.quarania.kscecs.book;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.model.Book;
import com.quarania.kscecs.mylibrary.CustomTab;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.JsonUtils;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.BookListEntity;
import com.quarania.kscecs.net.response_entity.BookListScreenItem;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.util.MyListUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookListActivity extends BaseActivity implements CustomTab.OnTabListener
        , BookAdapter.OnBookClickListener, View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell a returning detail screen from a returning
     * login screen.
     */
    private static final int REQUEST_DETAIL = 77;
    private static final int REQUEST_LOGIN = 7;

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreAdapterWrapper<BookAdapter> adapterWrapper;
    /**
     * Last page requested; load-more increments it before fetching, and getData steps it back when
     * that page fails.
     */
    private int pageIndex;

    private EditText searchEt0, searchEt1, searchEt2, searchEt3;
    /**
     * Snapshots of the four search fields, taken only when the search button is pressed, so
     * refresh and paging keep using the last submitted search rather than text typed since.
     */
    private String keyword0, keyword1, keyword2, keyword3;
    private CustomTab sortTl;
    BookListScreenPopWin bookListScreenPopWin;
    private BookListScreenItem mBookListScreenItem;
    private List<BookListScreenItem> mScreenList;
    /**
     * Whether mScreenList has already been handed to the popup; setDatas clears the popup's
     * selection, so it is done once rather than on every show.
     */
    private boolean isHaveSetScreenDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);

        findViewById(R.id.btn_back).setOnClickListener((v) -> finish());
        findViewById(R.id.btn_search).setOnClickListener(this);
        findViewById(R.id.btn_screening).setOnClickListener(this);

        searchEt0 = findViewById(R.id.et_search_0);
        searchEt1 = findViewById(R.id.et_search_1);
        searchEt2 = findViewById(R.id.et_search_2);
        searchEt3 = findViewById(R.id.et_search_3);

        sortTl = findViewById(R.id.sort_tab_layout);
        sortTl.setOnTabListener(this);
        sortTl.select(0, true);

        RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The load-more callback increments pageIndex before fetching, so after page 1 the next
        // scroll to the end requests page 2.
        adapterWrapper = new LoadMoreAdapterWrapper<>(
                new BookAdapter(true, this),
                mRecyclerView, () -> getData(++pageIndex));
        mRecyclerView.setAdapter(adapterWrapper);

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(1);
        });
        // The first load is posted so it runs after the refresh layout is attached, and getData
        // then shows its spinner.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(1);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the classification list every time the screen starts, so a missing or stale list
        // gets another chance to arrive.
        refreshScreenData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_screening) {
            if (bookListScreenPopWin == null) {
                bookListScreenPopWin = new BookListScreenPopWin(this);
                // A null item from the popup means the filter was reset, and getData then sends no
                // classifyId.
                bookListScreenPopWin.setOnItemSelectedListener(mBookListScreenItem -> {
                    this.mBookListScreenItem = mBookListScreenItem;
                    pageIndex = 1;
                    getData(1);
                });
            }

            // With no classification list yet, the tap only starts a reload and the popup is not
            // shown; the user has to tap again once the list arrives.
            if (MyListUtil.isEmptyList(mScreenList)) {
                isHaveSetScreenDatas = false;
                refreshScreenData();// 重新加载一下
                return;
            }

            if (!isHaveSetScreenDatas) {
                isHaveSetScreenDatas = true;
                bookListScreenPopWin.setDatas(mScreenList);
            }
            bookListScreenPopWin.showAsDropDown(v);
        } else {
            // Any click other than the filter button is treated as the search button, so the
            // fields are copied and a fresh first page is loaded.
            keyword0 = searchEt0.getText().toString();
            keyword1 = searchEt1.getText().toString();
            keyword2 = searchEt2.getText().toString();
            keyword3 = searchEt3.getText().toString();
            pageIndex = 1;
            getData(1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            // Only the favorite flag of the matching book is changed in place, which keeps the
            // loaded pages and scroll position instead of reloading.
            if (data.hasExtra("bookId") && data.hasExtra("isFavorite"))
                // 根据id修改收藏状态，而不是更新数据
                adapterWrapper.getSrcAdapter().changeFavorState(data.getStringExtra("bookId"),
                        data.getBooleanExtra("isFavorite", false));
        } else if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            // 刷新一下就好了
            pageIndex = 1;
            // After login, page 1 is reloaded so the request now carries userId and the favorite
            // flags reflect this user.
            getData(1);
        }
    }

    @Override
    public void onTabClick(int position, boolean isPositive) {
        pageIndex = 1;
        getData(1);
    }

    @Override
    public void onBookClick(Book book) {
        Intent intent = new Intent(this, BookDetailActivity.class);
        intent.putExtra("bookId", book.getBookId());
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    public void onFavorClick(Book book) {
        // Anonymous users are sent to login instead; the favorite is not toggled, and the list is
        // reloaded when login returns OK.
        if (!User.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
            return;
        }
        // The server message is shown whatever the result; only code 0 flips the book's local
        // favorite flag, to the opposite of its state when clicked.
        RequestHelper.OnResponseListener<Object> listener = (code, msg, data) -> {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            if (code != 0) return;
            adapterWrapper.getSrcAdapter().changeFavorState(book.getBookId(), !book.isFavorite());
        };
        // The endpoint is chosen by the book's current state: a favorite is removed, otherwise it
        // is added.
        if (book.isFavorite()) {
            RequestHelper.app_request.request("personalCenter/removeBookCollectApp",
                    new ParamHelper()
                            .put("userId", User.getInstance().getUserId())
                            .put("bookId", book.getBookId()).getMap(),
                    Object.class, listener);
        } else {
            RequestHelper.app_request.request("personalCenter/createBookCollectApp",
                    new ParamHelper()
                            .put("userId", User.getInstance().getUserId())
                            .put("bookId", book.getBookId()).getMap(),
                    Object.class, listener);
        }
    }


    private void refreshScreenData() {
        RequestHelper.app_request.requestList("book/searchBookClassifyApp", null,
                (code, msg, jsonData) -> {
                    // Replaces mScreenList with the parsed response; the Gson TypeToken supplies
                    // the generic list type that a plain class literal can't carry.
                    mScreenList = (List<BookListScreenItem>) JsonUtils.object(jsonData,
                            new TypeToken<ArrayList<BookListScreenItem>>() {
                            }.getType());
                });
    }

    private void getData(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);// 页码
        params.put("pageLimit", Constants.DATA_NUM_PER_PAGE);
        if (!TextUtils.isEmpty(keyword0)) params.put("searchBookName", keyword0);
        if (!TextUtils.isEmpty(keyword1)) params.put("searchBookAuthor", keyword1);
        if (!TextUtils.isEmpty(keyword2)) params.put("searchSubscriptionsNo", keyword2);
        if (!TextUtils.isEmpty(keyword3)) params.put("searchBiblioId", keyword3);
        if (User.getInstance().isLoggedIn())
            params.put("userId", User.getInstance().getUserId());
        if (mBookListScreenItem != null) {// 是否进行了筛选
            params.put("classifyId", mBookListScreenItem.classifyId);
        }
        // The three sort keys are always sent, empty by default, and the switch below fills at
        // most one of them.
        params.put("sortBookPrice", "");
        params.put("sortPubDate", "");
        params.put("sortBookSaleNum", "");

        // Tab 0 leaves every sort key empty; tabs 1 to 3 sort by price, publication date or sales,
        // sending 2 when the tab's direction is positive and 1 otherwise.
        switch (sortTl.getSelectedPosition()) {
            case 0:
                break;
            case 1:
                params.put("sortBookPrice", sortTl.isSelectedPositive() ? 2 : 1);
                break;
            case 2:
                params.put("sortPubDate", sortTl.isSelectedPositive() ? 2 : 1);
                break;
            case 3:
                // 销量
                params.put("sortBookSaleNum", sortTl.isSelectedPositive() ? 2 : 1);
                break;
        }

        // Skips setRefreshing when a swipe gesture is already showing the spinner.
        if (!refreshLayout.isRefreshing()) refreshLayout.setRefreshing(true);
        RequestHelper.app_request.request("book/searchBookListApp", params, BookListEntity.class,
                (code, msg, data) -> {
                    refreshLayout.setRefreshing(false);
                    if (code != 0) {
                        // When a load-more page fails, pageIndex is stepped back so the next
                        // scroll asks for the same page: pageIndex 3, page 3 fails, pageIndex
                        // becomes 2, and the next load-more requests 3 again. The page ==
                        // pageIndex test leaves it alone if a refresh has since reset it to 1.
                        if (page > 1 && page == pageIndex) pageIndex--;
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The server's total row count goes to the wrapper along with this page's
                    // records.
                    adapterWrapper.setMaxDataCount(data.getRowCount());
                    ArrayList<Book> datas = data.getRecords();
                    // Page 1 replaces the adapter's data, so refreshes and new searches start
                    // over; later pages are appended.
                    if (page == 1) adapterWrapper.getSrcAdapter().setData(datas);
                    else adapterWrapper.getSrcAdapter().addData(datas);
                });
    }

}
