/*
 * Robolectric tests of the book list against the stub server's seeded books. They cover paging,
 * sorting by price, searching by name, author, subscription number and ISBN, filtering by category
 * in the pop-up, and favouriting from a row after login. The RecyclerView's adapter is a
 * LoadMoreAdapterWrapper around a BookAdapter, so row ids are read from the wrapped BookAdapter. A
 * position just past the loaded rows reaches the load-more footer, and scrolling to it fetches the
 * next page. Each test starts from resetApp(true).
 */
package com.quarania.kscecs.book;

import static com.quarania.kscecs.book.BookTests.db;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.main.MainActivity;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class BookListTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    private static BookListActivity open() {
        BookListActivity a = Robolectric.buildActivity(BookListActivity.class).setup().get();
        TestUtil.settle();
        return a;
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler_view);
    }

    /** The ids of the loaded rows, in order. */
    private static List<String> ids(Activity a) {
        BookAdapter src = (BookAdapter) ((LoadMoreAdapterWrapper<?>) list(a).getAdapter()).getSrcAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < src.getItemCount(); i++) ids.add(src.getDataId(i));
        return ids;
    }

    private static View row(Activity a, int position) {
        // Scrolls and settles first, because findViewHolderForAdapterPosition returns only rows
        // that have been laid out.
        list(a).scrollToPosition(position);
        TestUtil.settle();
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Sets all four fields each time, so empty strings clear the criteria of an earlier search.
     */
    private static void search(Activity a, String name, String author, String subscriptionNo, String isbn) {
        ((EditText) a.findViewById(R.id.et_search_0)).setText(name);
        ((EditText) a.findViewById(R.id.et_search_1)).setText(author);
        ((EditText) a.findViewById(R.id.et_search_2)).setText(subscriptionNo);
        ((EditText) a.findViewById(R.id.et_search_3)).setText(isbn);
        BookTests.click(a.getWindow().getDecorView(), R.id.btn_search);
    }

    @Test
    public void listSearchesSortsAndLoadsMore() {
        MainActivity m = TestUtil.startMain();
        m.findViewById(R.id.btn_books).performClick();
        BookListActivity a = TestUtil.next(m, BookListActivity.class);
        assertEquals(20, ids(a).size());
        // scrolling to the footer loads page 2, appended
        list(a).scrollToPosition(20);
        // The 20 loaded rows plus 4 from page 2 make 24, with 6024 last.
        TestUtil.waitFor("page 2", () -> ids(a).size() == 24);
        assertEquals("6024", ids(a).get(23));

        // The first tap on 价格 orders the list starting 6002, 6019, 6011; the second tap reverses
        // it to start with 6024, 6004, 6018.
        BookTests.clickRow(a.findViewById(R.id.sort_tab_layout), "价格");
        assertEquals(Arrays.asList("6002", "6019", "6011"), ids(a).subList(0, 3));
        BookTests.clickRow(a.findViewById(R.id.sort_tab_layout), "价格");
        assertEquals(Arrays.asList("6024", "6004", "6018"), ids(a).subList(0, 3));

        // Name and author together narrow the list to two books; the first row's name, 防火门窗与防火分隔,
        // contains 防火 twice, hence two BackgroundColorSpan highlights.
        search(a, "防火", "陈明", "", "");
        assertEquals(Arrays.asList("6011", "6002"), ids(a));
        Spanned name = (Spanned) ((TextView) row(a, 0).findViewById(R.id.tv_name)).getText();
        assertEquals("防火门窗与防火分隔", name.toString());
        assertEquals(2, name.getSpans(0, name.length(), BackgroundColorSpan.class).length);
        // Subscription number and an ISBN prefix pick out 6004 alone; all four blank bring back
        // the first page of 20.
        search(a, "", "", "158004", "978-7-112-23004");
        assertEquals(Arrays.asList("6004"), ids(a));
        search(a, "", "", "", "");
        assertEquals(20, ids(a).size());
    }

    @Test
    public void categoryFilterNarrowsTheListAndClears() {
        BookListActivity a = open();
        a.findViewById(R.id.btn_screening).performClick();
        assertTrue(a.bookListScreenPopWin.isShowing());
        // The content view is fetched once and used again after the pop-up is reopened.
        View pop = a.bookListScreenPopWin.getContentView();
        assertEquals(Arrays.asList("图书分类", "结构设计", "建筑防火", "施工技术", "工程管理", "重置", "确定"), TestUtil.texts(pop));
        BookTests.clickRow(pop, "建筑防火");
        BookTests.click(pop, R.id.btn_confirm);
        assertFalse(a.bookListScreenPopWin.isShowing());
        // 建筑防火 gives six books, and the pop-up closes on confirm.
        assertEquals(Arrays.asList("6002", "6005", "6011", "6015", "6019", "6023"), ids(a));

        a.findViewById(R.id.btn_screening).performClick();
        // Choosing 施工技术 next replaces the earlier category rather than adding to it, giving six
        // different books.
        BookTests.clickRow(pop, "施工技术");
        BookTests.click(pop, R.id.btn_confirm);
        assertEquals(Arrays.asList("6006", "6008", "6012", "6016", "6020", "6024"), ids(a));

        a.findViewById(R.id.btn_screening).performClick();
        // Reset, then confirm, drops the category, and the list is back to a first page of 20.
        BookTests.click(pop, R.id.btn_reset);
        BookTests.click(pop, R.id.btn_confirm);
        assertEquals(20, ids(a).size());
    }

    @Test
    public void favouriteFromTheListAfterLogin() {
        BookListActivity a = open();
        // A guest's tap on the row's favourite button starts login for a result.
        row(a, 0).findViewById(R.id.ib_add_to_favorites).performClick();
        Intent login = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        TestUtil.signIn("1001");
        // RESULT_OK from login with user 1001 now signed in; the next tap reaches the server.
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, null);
        TestUtil.settle();
        ImageButton fav = row(a, 0).findViewById(R.id.ib_add_to_favorites);
        fav.performClick();
        TestUtil.settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Stored on the server under user 1001 and 2 for book 6001, the first row.
        assertTrue(db().isFavorite("1001", "2", "6001"));
        // The row's button is looked up again after each settle instead of reusing the old
        // reference, and its icon must follow the server state.
        fav = row(a, 0).findViewById(R.id.ib_add_to_favorites);
        assertEquals(R.drawable.favorite_s, shadowOf(fav.getDrawable()).getCreatedFromResId());

        fav.performClick();
        TestUtil.settle();
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertFalse(db().isFavorite("1001", "2", "6001"));
        fav = row(a, 0).findViewById(R.id.ib_add_to_favorites);
        assertEquals(R.drawable.favorite_u, shadowOf(fav.getDrawable()).getCreatedFromResId());
    }
}
