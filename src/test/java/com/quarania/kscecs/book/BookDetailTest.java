/*
 * Robolectric tests of the book detail screen against the stub server's seeded data. They cover
 * what a priced, a free and an off-shelf book show, adding to the cart, access after a purchase
 * through the book or a lesson package, and favourites kept in step between the detail and the
 * list. Each test starts from resetApp(true), which reseeds the server db and signs out. Server
 * state is read and written through the BookTests helpers and its db(), and steps that trigger the
 * detail's access check are wrapped in BookTests.afterAccessCheck.
 */
package com.quarania.kscecs.book;

import static com.quarania.kscecs.book.BookTests.click;
import static com.quarania.kscecs.book.BookTests.db;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.mine.MyCartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(AppTestRunner.class)
public class BookDetailTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }


    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not shown.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int favouriteIcon(Activity a) {
        // Reads which drawable resource the icon was created from, so favorite_s and favorite_u
        // can be told apart without comparing bitmaps.
        return shadowOf(((ImageView) a.findViewById(R.id.iv_favorite)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pricedBookShowsDetailGoesToCartAndReadsOncePaid() {
        // Signed in as seeded user 1001 before the detail opens, so its first load already sees
        // the user.
        TestUtil.signIn("1001");
        BookDetailActivity a = BookTests.detail("6001");
        List<String> t = TestUtil.texts(a.getWindow().getDecorView());
        for (String s : new String[]{"混凝土结构设计原理", "相关标准：混凝土结构设计规范 GB 50010-2010", "作者：李国强", "¥58.00",
                "出版社：中国建筑工业出版社", "出版日期：2019-03-01", "ISBN：978-7-112-23001-1", "征订号：158001"}) {
            assertTrue(s + " in " + t, t.contains(s));
        }
        assertTrue(((TextView) a.findViewById(R.id.tv_intro)).getText().toString().contains("GB 50010-2010编写"));
        assertTrue(((TextView) a.findViewById(R.id.tv_book_contents)).getText().toString().contains("2.2 钢筋"));
        RecyclerView related = a.findViewById(R.id.recycler_view);
        assertTrue(shown(a, R.id.lo_related));
        assertEquals(6, related.getAdapter().getItemCount());
        // An unpaid priced book shows try and buy and hides view.
        assertTrue(shown(a, R.id.btn_try) && shown(a, R.id.btn_buy) && !shown(a, R.id.btn_view));
        assertFalse(shown(a, R.id.tv_off_mark));

        click(a.getWindow().getDecorView(), R.id.btn_buy);
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        // Checks the server's cart and the badge, whose text must equal the user's cart size after
        // the add.
        assertTrue(BookTests.inCart("1001", "6001"));
        assertTrue(shown(a, R.id.tv_cart_num));
        assertEquals(String.valueOf(BookTests.cartSize("1001")), ((TextView) a.findViewById(R.id.tv_cart_num)).getText().toString());

        a.findViewById(R.id.btn_cart).performClick();
        Intent cart = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MyCartActivity.class.getName(), cart.getComponent().getClassName());
        // the cart reports a payment; only the test's own call pays
        db().markBought("1001", 5, "6001");
        // Delivering RESULT_OK from the cart, after the purchase is recorded, must leave only the
        // view button shown.
        BookTests.afterAccessCheck(() -> shadowOf(a).receiveResult(cart, Activity.RESULT_OK, null));
        assertTrue(!shown(a, R.id.btn_try) && !shown(a, R.id.btn_buy) && shown(a, R.id.btn_view));

        // a related book opens its own detail
        related.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Row 0 of the related list opens book 钢结构设计与施工 in a new detail started from this one.
        BookDetailActivity b = TestUtil.next(a, BookDetailActivity.class);
        assertTrue(TestUtil.texts(b.getWindow().getDecorView()).contains("钢结构设计与施工"));
    }

    @Test
    public void accessFollowsPriceAndPurchase() {
        BookDetailActivity free = BookTests.detail("6002");
        // Free book 6002 offers view and no try, even to a guest.
        assertTrue(shown(free, R.id.btn_view) && !shown(free, R.id.btn_try));
        // a guest sees the priced book's try and buy, and is sent to log in by both
        BookDetailActivity priced = BookTests.detail("6004");
        assertTrue(shown(priced, R.id.btn_try) && !shown(priced, R.id.btn_view));
        // A guest's try tap starts LoginActivity for a result instead of opening the book.
        priced.findViewById(R.id.btn_try).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(priced).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // the lesson package 4501 holds book 6001
        TestUtil.signIn("1001");
        // Book 6001 is reachable through package 4501, so this purchase alone makes view appear.
        db().markBought("1001", 15, "4501");
        // The finally removes the purchase under the key 1001|15|4501 even if the assertion fails,
        // so nothing else sees it.
        try {
            assertTrue(shown(BookTests.detail("6001"), R.id.btn_view));
        } finally {
            db().bought.remove("1001|15|4501");
        }
    }

    @Test
    public void favouriteFromDetailAndBackInTheList() {
        // The list opens first so the detail is started from it for a result, and the detail's
        // reply can later be handed back to the list.
        BookListActivity list = Robolectric.buildActivity(BookListActivity.class).setup().get();
        TestUtil.settle();
        ((RecyclerView) list.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Row 1 of the list is book 6002.
        BookDetailActivity a = BookTests.afterAccessCheck(() -> TestUtil.next(list, BookDetailActivity.class));
        a.findViewById(R.id.btn_add_to_favorites).performClick();
        // A guest's favourite tap starts login for a result first.
        Intent login = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        TestUtil.signIn("1001");
        // Returning RESULT_OK from login with the user now signed in lets the next favourite tap
        // reach the server.
        BookTests.afterAccessCheck(() -> shadowOf(a).receiveResult(login, Activity.RESULT_OK, null));

        click(a.getWindow().getDecorView(), R.id.btn_add_to_favorites);
        // The server now holds the favourite under user 1001 and 2 for book 6002; the detail's
        // result intent carries bookId and isFavorite for the list.
        assertTrue(db().isFavorite("1001", "2", "6002"));
        assertEquals(R.drawable.favorite_s, favouriteIcon(a));
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("6002", result.getStringExtra("bookId"));
        assertTrue(result.getBooleanExtra("isFavorite", false));
        // the list marks the row from the detail's result
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        TestUtil.settle();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        ImageView rowFav = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ib_add_to_favorites);
        assertEquals(R.drawable.favorite_s, shadowOf(rowFav.getDrawable()).getCreatedFromResId());

        // A second tap toggles back: the server, the icon and the isFavorite extra all report not
        // favourite.
        click(a.getWindow().getDecorView(), R.id.btn_add_to_favorites);
        assertFalse(db().isFavorite("1001", "2", "6002"));
        assertEquals(R.drawable.favorite_u, favouriteIcon(a));
        assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("isFavorite", true));

        // an off-shelf book is marked and takes no favourite, not even a guest's tap leads to login
        TestUtil.resetApp(true);
        BookDetailActivity off = BookTests.detail("6024");
        while (shadowOf(off).getNextStartedActivity() != null) ;
        assertTrue(shown(off, R.id.tv_off_mark));
        off.findViewById(R.id.btn_add_to_favorites).performClick();
        TestUtil.settle();
        // The tap neither stores a favourite nor starts any activity, login included.
        assertFalse(db().isFavorite("1001", "2", "6024"));
        assertNull(shadowOf(off).getNextStartedActivity());
    }
}
