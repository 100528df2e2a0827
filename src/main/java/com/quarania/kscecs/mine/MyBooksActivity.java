/*
 * Lists the user's books with pull-to-refresh and load-more paging, using pageIndex so that page 1
 * replaces the rows and later pages are appended. Tapping a book opens BookDetailActivity for a
 * result, and a returned bookId and isFavorite pair updates that book's row. The favorite button
 * toggles the state on the server. On success it flips the row locally and toasts which way the
 * change went.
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
import com.quarania.kscecs.book.BookDetailActivity;
import com.quarania.kscecs.mine.sub.PurchasedBookAdapter;
import com.quarania.kscecs.model.Book;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.BookListEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;

import java.util.ArrayList;

public class MyBooksActivity extends BaseActivity implements PurchasedBookAdapter.OnBookClickListener {

    /**
     * Request code for the book detail screen, checked in onActivityResult.
     */
    private static final int REQUEST_BOOK_DETAIL = 77;

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreAdapterWrapper<PurchasedBookAdapter> adapterWrapper;
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_books);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Load-more pre-increments pageIndex, so the field already names the page being fetched.
        recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(new PurchasedBookAdapter(this),
                recyclerView, () -> getData(++pageIndex)));

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(1);
        });
        // First load, queued to run after onCreate returns.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(1);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_BOOK_DETAIL:
                // A row changes only on an OK result that carries both extras; the favorite state
                // sent back replaces the row's state for that book id.
                if (resultCode == RESULT_OK && data.hasExtra("bookId") && data.hasExtra("isFavorite"))
                    adapterWrapper.getSrcAdapter().changeFavorState(data.getStringExtra("bookId"), data.getBooleanExtra("isFavorite", false));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBookClick(Book value) {
        // The book id is the only extra the detail screen receives.
        Intent intent = new Intent(this, BookDetailActivity.class);
        intent.putExtra("bookId", value.getBookId());
        startActivityForResult(intent, REQUEST_BOOK_DETAIL);
    }

    @Override
    public void onFavoriteClick(Book book) {
        // Books flagged off are ignored and no request is made.
        if (book.isOff()) return;
        PubMethods.changeFavoriteState(Constants.FavoriteType.BOOK, book.getBookId(), (code, message, data) -> {
            if (code != 0) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                return;
            }
            // The message is picked from the state before the toggle: a book that was a favorite
            // reports removal, otherwise addition.
            Toast.makeText(this, book.isFavorite()? R.string.remove_from_favorite_succeeded : R.string.add_to_favorite_succeeded, Toast.LENGTH_SHORT).show();
            // The row then takes the inverse of the state the book held when tapped.
            adapterWrapper.getSrcAdapter().changeFavorState(book.getBookId(), !book.isFavorite());
        });
    }

    private void getData(int requestPageIndex) {
        // The spinner is turned on only if a swipe has not already turned it on, and every reply
        // turns it off.
        if (!refreshLayout.isRefreshing()) refreshLayout.setRefreshing(true);
        RequestHelper.app_request.request(
                "personalCenter/searchMyBooksListApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("page", requestPageIndex)
                        .put("pageLimit", Constants.DATA_NUM_PER_PAGE)
                        .getMap(),
                BookListEntity.class,
                (code, message, data) -> {
                    refreshLayout.setRefreshing(false);
                    if (code != 0) {
                        // Example: page 2 fails after load-more set pageIndex to 2, so it returns
                        // to 1 and the next load-more asks for page 2 again.
                        if (requestPageIndex > 1 && pageIndex == requestPageIndex) pageIndex--;
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The total row count from the server goes to the wrapper before the rows are
                    // applied.
                    adapterWrapper.setMaxDataCount(data.getRowCount());
                    ArrayList<Book> list = data.getRecords();
                    if (requestPageIndex == 1) adapterWrapper.getSrcAdapter().setData(list);
                    else adapterWrapper.getSrcAdapter().addData(list);
                });
    }
}
