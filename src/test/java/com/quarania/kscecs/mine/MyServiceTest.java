/*
 * Tests the membership screen opened from the Mine menu for three kinds of users: 1002, who has a
 * membership; 1001, who has none; and an id the server does not know. The screen shows layout lo_0
 * for a member and lo_1 for a non-member. Buying a month puts a cart row in the stub server's Db,
 * and the test checks that this row does not yet count as bought. tearDown removes that cart row
 * again.
 */
package com.quarania.kscecs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.main.MainActivity;
import com.quarania.kscecs.net.JsonUtils;
import com.quarania.kscecs.net.response_entity.UserEntity;
import com.quarania.kscecs.pub.BuyServiceActivity;
import com.quarania.kscecs.pub.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import stubserver.Db;

/** My service (MyServiceActivity, from the Mine menu): the membership the server reports, and buying one. */
@RunWith(AppTestRunner.class)
public class MyServiceTest {
    /**
     * The same Db the stub server answers from; tests read it directly to check what the app sent.
     */
    private final Db db = TestUtil.server().db;

    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    @After
    public void tearDown() {
        // Locks the Db while changing it, as the other helpers do.
        synchronized (db) {
            // Cart type 7 is the one the buying test adds for user 1001; removing it leaves the
            // next test with the cart it expects.
            db.cart.removeIf(c -> "1001".equals(Db.str(c, "userId")) && c.get("shoppingCartType").getAsInt() == 7);
        }
    }

    private static boolean shown(MyServiceActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aMemberSeesTheValidity() {
        // User 1002 holds a membership in the stub data, so only lo_0 is shown.
        MyServiceActivity a = MineMenuSteps.tap(MineMenuSteps.mineTab("1002"), "我的服务", MyServiceActivity.class);
        assertTrue(shown(a, R.id.lo_0));
        assertFalse(shown(a, R.id.lo_1));
        // The days left are counted from today's date, so the expected text stays right on
        // whatever day the test runs.
        long left = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse("2035-12-31"));
        assertEquals("您已经开通会员服务，有效期至2035-12-31，剩余" + left + "天",
                ((TextView) a.findViewById(R.id.tv_0)).getText().toString());
    }

    @Test
    public void aNonMemberBuysIntoTheCartAndStaysANonMemberUntilPaid() {
        MainActivity main = MineMenuSteps.mineTab("1001");
        MyServiceActivity a = MineMenuSteps.tap(main, "我的服务", MyServiceActivity.class);
        assertTrue(shown(a, R.id.lo_1));
        assertFalse(shown(a, R.id.lo_0));
        // btn_1 is the non-member's buy button; it opens BuyServiceActivity.
        a.findViewById(R.id.btn_1).performClick();
        BuyServiceActivity buy = TestUtil.next(a, BuyServiceActivity.class);
        // Both prices come from the server and are shown with two decimals and a unit.
        assertEquals("298.00元/年", ((TextView) buy.findViewById(R.id.tv_price_year)).getText().toString());
        assertEquals("30.00元/月", ((TextView) buy.findViewById(R.id.tv_price_month)).getText().toString());

        // Buying a month adds a cart row, opens MyCartActivity and finishes the buy screen.
        buy.findViewById(R.id.btn_buy_month).performClick();
        TestUtil.settle();
        Intent cart = shadowOf(buy).getNextStartedActivity();
        assertEquals(MyCartActivity.class.getName(), cart.getComponent().getClassName());
        assertTrue(buy.isFinishing());
        // The new cart row has type 7 and type id 6; the message prints the whole cart if the
        // check fails.
        assertTrue(String.valueOf(db.cart), db.cart.stream().anyMatch(c -> "1001".equals(Db.str(c, "userId"))
                && c.get("shoppingCartType").getAsInt() == 7 && "6".equals(Db.str(c, "shoppingCartTypeId"))));
        // A row in the cart is not a purchase: isBought stays false until the order is paid.
        assertFalse(db.isBought("1001", 7, "6"));

        // Reopening the screen makes it ask the server again, which still reports a non-member.
        a.finish();
        a = MineMenuSteps.tap(main, "我的服务", MyServiceActivity.class);
        assertTrue(shown(a, R.id.lo_1));
    }

    @Test
    public void aFailedRequestShowsTheServersMessage() {
        MainActivity main = MineMenuSteps.mineTab("1001");
        // the account is gone on the server while the app still holds it
        User.getInstance().setFromUserEntity(JsonUtils.object("{\"userId\":\"1999\"}", UserEntity.class));
        MyServiceActivity a = MineMenuSteps.tap(main, "我的服务", MyServiceActivity.class);
        // The server's error message is shown as a toast, and neither layout is made visible.
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(a, R.id.lo_0));
        assertFalse(shown(a, R.id.lo_1));
    }
}
