/*
 * Tests the standard detail screen against the stub server's database. Each test opens a detail
 * through the statically imported Screens helpers, drives its buttons, and checks both the visible
 * texts and the Db rows that the actions leave. Toggling the favourite must add and then remove a
 * favourite row for user 1001. It must also set a RESULT_OK intent carrying standardId and
 * isFavorite, so the screen that opened the detail can update itself. The other tests cover how
 * the try, buy and view buttons follow the purchase state, and how other editions, related books
 * and related standards open their own screens.
 */
package com.quarania.kscecs.standard;

import static com.quarania.kscecs.standard.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.book.BookDetailActivity;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.read.ReadStandardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Db;

@RunWith(AppTestRunner.class)
public class StandardDetailTest {
    /**
     * The stub server's database, read directly to check what the screen's actions stored.
     */
    private final Db db = TestUtil.server().db;

    @Before
    public void setUp() {
        // Every test starts from a reset app. Tests that need a user sign in themselves, and the
        // editions test runs signed out.
        TestUtil.resetApp(true);
    }

    @Test
    public void detailShowsTheStandardAndTogglesTheFavouriteForTheList() {
        TestUtil.signIn("1001");
        StandardDetailActivity a = detail("5001", false);
        List<String> t = TestUtil.texts(a.getWindow().getDecorView());
        assertTrue(t.toString(), t.contains("混凝土结构设计规范 GB 50010-2010"));
        assertTrue(t.toString(), t.contains("¥80.00"));
        assertTrue(t.toString(), t.contains("国家标准"));
        assertEquals(a.getString(R.string.standard_type_1), text(a, R.id.tv_state));
        assertFalse(shown(a, R.id.tv_off_mark));

        // The result intent is read straight from the shadow, so the activity does not have to
        // finish for the check.
        click(a, R.id.btn_add_to_favorites);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Favourites are keyed by user, a type string and the item id. This standard is stored
        // under type "1", while the third-party list test expects "5".
        assertTrue(db.isFavorite("1001", "1", "5001"));
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("5001", r.getStringExtra("standardId"));
        assertTrue(r.getBooleanExtra("isFavorite", false));

        // The second click removes the row and replaces the result. The default true in
        // getBooleanExtra makes a missing extra fail as well.
        click(a, R.id.btn_add_to_favorites);
        assertFalse(db.isFavorite("1001", "1", "5001"));
        assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("isFavorite", true));
    }

    @Test
    public void pricedStandardOffersTryAndBuyAndBuyingFillsTheCart() {
        TestUtil.signIn("1001");
        // 5002 is free, so its detail offers viewing at once.
        assertTrue(shown(detail("5002", false), R.id.btn_view)); // free
        StandardDetailActivity a = detail("5003", false);
        assertTrue(shown(a, R.id.btn_try) && shown(a, R.id.btn_buy));
        assertFalse(shown(a, R.id.btn_view));

        click(a, R.id.btn_buy);
        // Buying first shows the buy_service_tip dialog. Its negative button is the one that adds
        // to the cart, as the toast then confirms.
        assertEquals(a.getString(R.string.buy_service_tip), message());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(a.getString(R.string.add_to_cart_succeeded), ShadowToast.getTextOfLatestToast());
        // Cart rows are matched as serialised JSON: type 1 with id 5003.
        assertTrue(db.cart.toString(), db.cart.toString().contains("\"shoppingCartType\":1,\"shoppingCartTypeId\":\"5003\""));
        // The badge counts all of user 1001's cart rows, not only this standard's, so the expected
        // value is computed from db.cart.
        assertEquals(String.valueOf(db.cart.stream().filter(c -> "1001".equals(Db.str(c, "userId"))).count()),
                text(a, R.id.tv_cart_num));
        click(a, R.id.btn_cart);
        started(a, MyCartActivity.class);

        // still not bought: the reader opens for trying only; once paid the detail offers reading
        click(a, R.id.btn_try);
        assertEquals("5003", started(a, ReadStandardActivity.class).getStringExtra("standardId"));
        // The purchase is written into Db directly and the detail is reopened, which shows that
        // ownership is read when the screen opens: view replaces buy.
        db.markBought("1001", 1, "5003");
        a = detail("5003", false);
        assertTrue(shown(a, R.id.btn_view));
        assertFalse(shown(a, R.id.btn_buy));
    }

    @Test
    public void otherEditionsAndRelatedItemsOpenTheirScreens() {
        // No sign-in here, so browsing editions and related items is tested signed out.
        StandardDetailActivity a = detail("5001", false);
        // Picking the first entry of the 其他版本 menu opens the detail of 5005.
        menu(a, "其他版本");
        pick(0);
        assertEquals("5005", started(a, StandardDetailActivity.class).getStringExtra("standardId"));

        // Related rows mix books and standards. Each kind opens its own screen and passes its id
        // under its own extra key, bookId or standardId.
        clickRow(a.findViewById(R.id.recycler_view), "混凝土结构设计原理");
        assertEquals("6001", started(a, BookDetailActivity.class).getStringExtra("bookId"));
        clickRow(a.findViewById(R.id.recycler_view), "建筑抗震设计规范");
        assertEquals("5003", started(a, StandardDetailActivity.class).getStringExtra("standardId"));
    }
}
