/*
 * Shows the user's favorited books as a paged, refreshable list where a swipe removes a book from
 * favorites. getData loads one page per call, and the shared pageIndex field is reset by refresh,
 * advanced by load-more and stepped back when a later page fails. Removal calls the
 * book-collection endpoint directly with the user and book ids. Opening a book starts its detail
 * screen for a result, and the favorite flag it returns is written back onto the matching row.
 */
package com.quarania.kscecs.mine.sub;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.book.BookAdapter;
import com.quarania.kscecs.book.BookDetailActivity;
import com.quarania.kscecs.model.Book;
import com.quarania.kscecs.mylibrary.ItemTouchCallback;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.BookListEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.User;

import java.util.ArrayList;

public class FavoriteBooksFragment extends Fragment implements
        BookAdapter.OnBookClickListener, ItemTouchCallback.OnDialogListener {

    private static final int REQUEST_DETAIL = 77;

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreAdapterWrapper<BookAdapter> adapterWrapper;
    /**
     * Tracks the last page requested; it is 1 after a refresh and goes up by one for each
     * load-more.
     */
    private int pageIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 下拉刷新布局
        refreshLayout = new SwipeRefreshLayout(getActivity());
        // -1 means MATCH_PARENT for both width and height.
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // A pull resets paging to page 1, so the reply replaces every row.
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });

        // 列表视图
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each load-more first increments pageIndex and then fetches that page.
        recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(new BookAdapter(false, this),
                recyclerView, () -> getData(++pageIndex)));
        refreshLayout.addView(recyclerView);

        // 滑动删除
        new ItemTouchHelper(ItemTouchCallback.getCallback(this)).attachToRecyclerView(recyclerView);

        // The initial page-1 load is posted, so it runs only after onCreateView has returned the
        // layout.
        refreshLayout.post(() -> {
            pageIndex = 1;
            getData(pageIndex);
        });

        return refreshLayout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
            // Both extras must be present; the row is then found by bookId and given the returned
            // favorite flag, which defaults to false.
            if (data.hasExtra("bookId") && data.hasExtra("isFavorite")) {
                adapterWrapper.getSrcAdapter().changeFavorState(data.getStringExtra("bookId"),
                        data.getBooleanExtra("isFavorite", false));
            }
        }
    }

    @Override
    public void onBookClick(Book item) {
        // Books marked off do not open.
        if (item.isOff()) return;
        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
        // The detail screen gets the bookId, and the same key is read back in onActivityResult.
        intent.putExtra("bookId", item.getBookId());
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    public void onRemove(final int position) {
        // The id is captured before the request, and the success branch removes by that id rather
        // than by position.
        final String id = adapterWrapper.getSrcAdapter().getDataId(position);
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        // Sends the user id and book id straight to the removal endpoint, with the loading dialog
        // shown until the reply.
        RequestHelper.app_request.request("personalCenter/removeBookCollectApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("bookId", id)
                        .getMap(),
                Object.class, (code, msg, entity) -> {
                    // The dialog is closed on every reply, whatever the outcome.
                    dialog.dismiss();
                    if (code == 0) {
                        adapterWrapper.getSrcAdapter().removeData(id);
                    } else {
                        if (isVisible()) Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        // On failure the item at the swiped position is redrawn through the
                        // wrapper, so the row reappears.
                        adapterWrapper.notifyItemChanged(position);
                    }
                });
    }

    private void getData(final int pageIndex) {
        // Turns on the spinner unless a pull-to-refresh is already showing it.
        if (!refreshLayout.isRefreshing()) refreshLayout.setRefreshing(true);

        RequestHelper.app_request.request("personalCenter/searchMyCollectionBooksListApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .put("page", pageIndex)
                        .put("pageLimit", Constants.DATA_NUM_PER_PAGE)
                        .getMap(),
                BookListEntity.class, (code, msg, entity) -> {
                    refreshLayout.setRefreshing(false);

                    if (code != 0) {
                        // If a later page fails, the field is rolled back only while it still
                        // equals that page: a failed page 4 sets it to 3, so the next load-more
                        // asks for 4 again.
                        if (pageIndex > 1 && this.pageIndex == pageIndex) this.pageIndex = pageIndex - 1;
                        if (isVisible()) Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Hands the total row count from the server to the wrapper before the rows are
                    // applied.
                    adapterWrapper.setMaxDataCount(entity.getRowCount());
                    ArrayList<Book> srcData = entity.getRecords();

                    // Page 1 replaces the list, and pages after it are appended.
                    if (pageIndex == 1) adapterWrapper.getSrcAdapter().setData(srcData);
                    else adapterWrapper.getSrcAdapter().addData(srcData);
                });
    }
}
