/*
 * Tests the order list opened from the Mine menu against the in-memory stub server, whose orders
 * are made with TradeSteps.order and marked paid with TradeApi.pay. Every test starts from
 * TestUtil.resetApp(true) and signs in user 1001 through MineMenuSteps. The first test checks
 * paging, newest-first order and each card's fields. The second opens an unpaid order's payment,
 * drives the WeChat result through WXPayEntryActivity, and hands PayOrderActivity's result back to
 * the list by hand, because Robolectric does not deliver results between activities itself.
 */
package com.quarania.kscecs.mine;

import static com.quarania.kscecs.mine.TradeSteps.db;
import static com.quarania.kscecs.mine.TradeSteps.row;
import static com.quarania.kscecs.mine.TradeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.TradeApi;

/** My orders (MyOrdersActivity, from the Mine menu): the pages of orders, and paying an unpaid one from its item. */
@RunWith(AppTestRunner.class)
public class MyOrdersTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    @After
    public void tearDown() {
        // The payment screen's result code is a static field, so one value lives for the whole
        // test process; setting it back to -1 keeps a result left by one test from being seen by
        // the next.
        PayOrderActivity.wxPayResultCode = -1;
    }

    private static MyOrdersActivity orders() {
        return MineMenuSteps.tap(MineMenuSteps.mineTab("1001"), "我的订单", MyOrdersActivity.class);
    }

    @Test
    public void ordersComeNewestFirstInPagesWithStateDateTotalAndItems() {
        // The 21 orders go into db().orders in creation order: index 0 is the oldest and index 20
        // the newest of user 1001.
        for (int i = 1; i <= 21; i++) TradeSteps.order("1001", 5, String.valueOf(6000 + i));
        // This order sits at index 21 and must not reach user 1001's list, which is why 21 rows
        // appear in the end and not 22.
        TradeSteps.order("1002", 5, "6001"); // another user's
        // Pays index 0, user 1001's oldest order, which is later checked at the bottom of the list
        // as paid.
        TradeApi.pay(db().orders.get(0).get("orderId").getAsString());
        MyOrdersActivity a = orders();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // A page holds 20 orders; the load-more wrapper adds one footer row, giving 21 items.
        assertEquals(21, list.getAdapter().getItemCount()); // 20 and the footer

        // Index 20 was created last, so it must be the card at adapter position 0 when the list is
        // newest first.
        JsonObject newest = db().orders.get(20);
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("订单号：" + newest.get("orderNo").getAsString(), text(card, R.id.tv_order_no_));
        assertEquals("待支付", text(card, R.id.tv_order_state));
        // Besides the unpaid text, the state is drawn in R.color.text_red.
        assertEquals(ContextCompat.getColor(a, R.color.text_red), ((TextView) card.findViewById(R.id.tv_order_state)).getCurrentTextColor());
        assertEquals("下单时间：" + newest.get("orderDatetime").getAsString(), text(card, R.id.tv_date));
        assertTrue(TestUtil.texts(card).contains("合计：¥39.00"));
        assertTrue(TestUtil.texts(card).contains("建设工程监理实务"));

        // Scrolling to the footer at position 20 loads the next page; settling lets that request
        // come back.
        list.scrollToPosition(20);
        TestUtil.settle();
        // The wrapped source adapter now holds all 21 of user 1001's orders, with no footer among
        // them.
        assertEquals(21, ((com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper<?>) list.getAdapter()).getSrcAdapter().getItemCount());
        // A second scroll is needed so that the row just added at position 20 gets laid out and
        // bound; otherwise there is no view holder for it.
        list.scrollToPosition(20);
        TestUtil.settle();
        // Position 20 is the oldest order, paid at the start of the test.
        View oldest = list.findViewHolderForAdapterPosition(20).itemView;
        assertEquals("已支付", text(oldest, R.id.tv_order_state));
        assertTrue(TestUtil.texts(oldest).contains("合计：¥58.00"));
    }

    @Test
    public void anUnpaidOrdersItemOpensItsPaymentAndThePaidResultMarksIt() {
        // The paid order is made first and is therefore older; the unpaid one is made after it.
        String paid = TradeSteps.order("1001", 5, "6003");
        TradeApi.pay(paid);
        String unpaid = TradeSteps.order("1001", 5, "6001");
        MyOrdersActivity a = orders();
        // Clears earlier starts so that the null check below only sees what the paid row's click
        // started.
        shadowOf(a).clearNextStartedActivities();
        row(a, "钢结构设计与施工").performClick();
        // A paid order's row starts nothing.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        row(a, "混凝土结构设计原理").performClick();
        // The unpaid row starts PayOrderActivity for a result and passes the order id in the
        // "orderId" extra.
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PayOrderActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(unpaid, i.getStringExtra("orderId"));

        // paid by WeChat: the payment reaches the server, WeChat's result the entry screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Robolectric does not open the started screen, so the payment screen is built from the
        // captured intent.
        ActivityController<PayOrderActivity> pay = Robolectric.buildActivity(PayOrderActivity.class, i).setup();
        TestUtil.settle();
        // Choosing the WeChat option before pressing pay sends the WeChat payment request.
        pay.get().findViewById(R.id.rb_wx).performClick();
        pay.get().findViewById(R.id.btn_pay).performClick();
        TestUtil.settle();
        TradeApi.pay(unpaid);
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // errCode 0 is the WeChat SDK's success code; the entry screen receives it just as it
        // would from WeChat.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        // The payment screen acts on the result when it comes back to the front, so it is paused
        // and resumed before the checks.
        pay.pause().resume();
        assertTrue(pay.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay.get()).getResultCode());
        // Delivers the payment screen's result to the list, as onActivityResult would; the list
        // then reloads.
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, shadowOf(pay.get()).getResultIntent());
        TestUtil.settle();
        // row returns the view that holds the item name, so the loop climbs parents until it
        // reaches the card that has the state view.
        View card = row(a, "混凝土结构设计原理");
        while (card.findViewById(R.id.tv_order_state) == null) card = (View) card.getParent();
        assertEquals("已支付", text(card, R.id.tv_order_state));
    }
}
