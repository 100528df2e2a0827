/*
 * Checks the cart screen end to end against the stub server, on a 1200dp-tall screen so that every
 * cart row is laid out and can be found. The open, click and answer helpers each settle pending
 * work after acting, so a test can assert right after calling them. Items reach the cart either
 * through the item screens' buy buttons or directly through TradeSteps.add, and the tests then
 * read the rows, the selection total and the server's cart and orders lists. Removal is driven by
 * calling the list's swipe callback directly, and checkout is followed into the payment screen.
 */
package com.quarania.kscecs.mine;

import static com.quarania.kscecs.mine.TradeSteps.db;
import static com.quarania.kscecs.mine.TradeSteps.row;
import static com.quarania.kscecs.mine.TradeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.book.BookDetailActivity;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.main.MainActivity;
import com.quarania.kscecs.media.VideoDetailActivity;
import com.quarania.kscecs.pub.BuyServiceActivity;
import com.quarania.kscecs.standard.StandardDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** The cart (MyCartActivity): filling it from the item screens, selecting, quantities, removing, checking out. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp") // every row of the cart on the screen
public class CartTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    /**
     * Builds and fully sets up the activity with an intent whose extras are given as alternating
     * key and value strings. The extras must come in pairs, because an odd count makes extras[k +
     * 1] run past the array. Settling before returning lets the screen's first requests finish.
     */
    private static <T extends Activity> T open(Class<T> c, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        T a = Robolectric.buildActivity(c, i).setup().get();
        TestUtil.settle();
        return a;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestUtil.settle();
    }

    /**
     * Presses a button of the newest dialog. The cast requires it to be an appcompat AlertDialog.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestUtil.settle();
    }

    /** The user's cart, opened from the Mine menu. */
    private static MyCartActivity cart(String userId) {
        // Opens the Mine tab as the given user, then taps the cart entry in its menu.
        return MineMenuSteps.tap(MineMenuSteps.mineTab(userId), "购物车", MyCartActivity.class);
    }

    @Test
    public void addingFromABookAStandardAVideoAndTheServicePageFillsTheCartAndTheBadge() {
        // Buying from the item screens needs a signed-in user, so user 1001 signs in before any of
        // them is opened.
        TestUtil.signIn("1001");
        click(open(BookDetailActivity.class, "bookId", "6001"), R.id.btn_buy);
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        StandardDetailActivity std = open(StandardDetailActivity.class, "standardId", "5003");
        click(std, R.id.btn_buy);
        // The standard's buy button first asks a question; the negative answer puts only this
        // standard in the cart, so the badge goes from 1 to 2.
        answer(DialogInterface.BUTTON_NEGATIVE); // not the membership: this standard alone
        assertEquals("2", text(std.getWindow().getDecorView(), R.id.tv_cart_num));
        VideoDetailActivity video = open(VideoDetailActivity.class, "videoId", "7001");
        // The video's price must be on screen before its button is pressed, which shows that its
        // details have loaded.
        TestUtil.waitFor("the video", () -> TestUtil.findText(video.getWindow().getDecorView(), "¥20.00") != null);
        click(video, R.id.btn_view);
        answer(DialogInterface.BUTTON_POSITIVE); // not bought: into the cart
        assertEquals("3", text(video.getWindow().getDecorView(), R.id.tv_cart_num));
        // The monthly membership from the service page is the fourth item.
        click(open(BuyServiceActivity.class), R.id.btn_buy_month);

        MainActivity main = MineMenuSteps.mineTab("1001");
        View label = TestUtil.findText(main.findViewById(R.id.menu_layout), "购物车");
        // The menu entry's parent holds the badge and the label, so its texts read the count 4 and
        // then the label.
        assertEquals(List.of("4", "购物车"), TestUtil.texts((View) label.getParent()));
        MyCartActivity cart = MineMenuSteps.tap(main, "购物车", MyCartActivity.class);
        // Each row of this table is a title, the type label its cart row shows and the price
        // shown.
        String[][] rows = {{"混凝土结构设计原理", "相关图书", "¥58.00"}, {"建筑抗震设计规范", "标准规范", "¥68.00"},
                {"混凝土规范第4章解读", "解读视频", "¥20.00"}, {"月度会员", "会员包月", "¥30.00"}};
        for (String[] r : rows) {
            assertEquals(r[1], text(row(cart, r[0]), R.id.tv_type));
            assertEquals(r[2], text(row(cart, r[0]), R.id.tv_price));
        }
        // Exactly four rows, so nothing was added twice.
        assertEquals(4, ((RecyclerView) cart.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aGuestLogsInFirst() {
        // A guest opening the cart is sent to LoginActivity for a result; cancelling it closes the
        // cart.
        MyCartActivity cart = open(MyCartActivity.class);
        Intent login = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(cart).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(cart.isFinishing());

        // The book is put in user 1001's server-side cart while nobody is signed in; after a
        // successful login the cart must load it.
        TradeSteps.add("1001", 5, "6001");
        cart = open(MyCartActivity.class);
        login = shadowOf(cart).getNextStartedActivityForResult().intent;
        TestUtil.signIn("1001");
        // The result is delivered only after signIn, so the reload runs as user 1001.
        shadowOf(cart).receiveResult(login, Activity.RESULT_OK, null);
        TestUtil.settle();
        assertEquals("¥58.00", text(row(cart, "混凝土结构设计原理"), R.id.tv_price));
    }

    @Test
    public void selectAllLeavesOffItemsOutAndTheMembershipQuantityStaysWithinItsBounds() {
        TradeSteps.add("1001", 5, "6001");
        TradeSteps.add("1001", 7, "6");
        TradeSteps.add("1001", 14, "4401");
        // Setting state to 1 on the package makes it off sale after it was added.
        MineMenuSteps.setField("packages", "topicPackageId", "4401", "state", "1"); // the package went off sale
        MyCartActivity cart = cart("1001");
        View off = row(cart, "装配式建筑培训套餐");
        // An off-sale row shows its mark and has no check box, and nothing starts selected.
        assertEquals(View.VISIBLE, off.findViewById(R.id.tv_off_mark).getVisibility());
        assertEquals(View.GONE, off.findViewById(R.id.check_box).getVisibility());
        assertEquals("已选商品0件，合计：¥0.00", text(cart.getWindow().getDecorView(), R.id.tv_total));

        row(cart, "混凝土结构设计原理").findViewById(R.id.check_box).performClick();
        assertEquals("已选商品1件，合计：¥58.00", text(cart.getWindow().getDecorView(), R.id.tv_total));
        assertFalse(((CheckBox) cart.findViewById(R.id.cb_all)).isChecked());
        // Select-all picks only the on-sale items: the book at 58 and the membership at 30 make 2
        // items and 88.
        click(cart, R.id.cb_all);
        assertEquals("已选商品2件，合计：¥88.00", text(cart.getWindow().getDecorView(), R.id.tv_total));

        View vip = row(cart, "月度会员");
        // Raising the membership to 2 gives 3 items and 58 + 2 × 30 = 118. Server cart index 1 is
        // the membership, the second item added.
        vip.findViewById(R.id.btn_plus).performClick();
        TestUtil.settle();
        assertEquals("已选商品3件，合计：¥118.00", text(cart.getWindow().getDecorView(), R.id.tv_total));
        assertEquals(2, db().cart.get(1).get("num").getAsInt());
        // From 2, two presses of minus stop at 1: the lower bound holds and the second press
        // changes nothing.
        vip.findViewById(R.id.btn_minus).performClick();
        vip.findViewById(R.id.btn_minus).performClick();
        TestUtil.settle();
        assertEquals("1", text(vip, R.id.et_num));
        ((EditText) vip.findViewById(R.id.et_num)).setText("150");
        // Typing 150 is clamped to the upper bound 99, in the field and on the server.
        TestUtil.settle();
        assertEquals("99", text(vip, R.id.et_num));
        // The book's quantity is then set through the endpoint directly, bypassing the screen's
        // bounds.
        assertEquals(99, db().cart.get(1).get("num").getAsInt());
        // the book's quantity is no membership's: the server keeps it at one
        assertEquals(-1, TradeSteps.post("trade/modifyshoppingCartNumApp", "{\"shoppingCartId\":\""
                + db().cart.get(0).get("shoppingCartId").getAsString() + "\",\"shoppingCartNum\":3}").get("code").getAsInt());
    }

    @Test
    public void swipingAnItemAwayRemovesItOnTheServer() throws Exception {
        TradeSteps.add("1001", 5, "6001");
        TradeSteps.add("1001", 1, "5003");
        MyCartActivity cart = cart("1001");
        RecyclerView list = cart.findViewById(R.id.recycler_view);
        // ItemTouchHelper keeps its callback in a private field and attaches itself as item
        // decoration 0 here. Reading that field lets the test call onSwiped directly instead of
        // simulating a drag.
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ItemTouchHelper.SimpleCallback swipe = (ItemTouchHelper.SimpleCallback) f.get(list.getItemDecorationAt(0));

        RecyclerView.ViewHolder book = list.getChildViewHolder(row(cart, "混凝土结构设计原理"));
        // A cart row may only be swiped to the left.
        assertEquals(ItemTouchHelper.LEFT, swipe.getSwipeDirs(list, book));
        swipe.onSwiped(book, ItemTouchHelper.LEFT);
        TestUtil.settle();
        assertNull(TestUtil.findText(list, "混凝土结构设计原理"));
        // One of the two server rows is left, the standard.
        assertEquals(1, db().cart.size());

        // already gone on the server (removed elsewhere): the row comes back with the server's word
        db().cart.clear();
        // The server cart was just emptied, so removing the standard fails and its row stays with
        // the server's message.
        swipe.onSwiped(list.getChildViewHolder(row(cart, "建筑抗震设计规范")), ItemTouchHelper.LEFT);
        TestUtil.settle();
        assertEquals("购物车中没有该商品", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void checkingOutMakesAnOrderOfTheSelectedItemsAtTheCataloguePrices() {
        TradeSteps.add("1001", 5, "6001");
        TradeSteps.add("1001", 7, "6");
        TradeSteps.add("1001", 14, "4401");
        // The membership quantity is set to 2 on the server before the cart loads.
        db().cart.get(1).addProperty("num", 2);
        MineMenuSteps.setField("packages", "topicPackageId", "4401", "state", "1");
        MyCartActivity cart = cart("1001");
        // Confirming with nothing selected shows a toast and creates no order.
        click(cart, R.id.btn_confirm);
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
        assertTrue(db().orders.isEmpty());

        // The order total is 58 + 2 × 30 = 118, and the off-sale package is left out. The items
        // string lists type/id x quantity for each child, with a trailing space after each one.
        click(cart, R.id.cb_all);
        click(cart, R.id.btn_confirm);
        assertEquals(1, db().orders.size());
        JsonObject order = db().orders.get(0);
        assertEquals(118f, order.get("orderMoney").getAsFloat(), 0.001);
        assertEquals(1, order.get("orderState").getAsInt());
        StringBuilder items = new StringBuilder();
        for (JsonElement e : order.getAsJsonArray("childOrderEntities")) {
            JsonObject c = e.getAsJsonObject();
            items.append(c.get("orderChildType").getAsInt()).append('/').append(c.get("orderChildTypeId").getAsString())
                    .append('x').append(c.get("orderChildNum").getAsInt()).append(' ');
        }
        assertEquals("5/6001x1 7/6x2 ", items.toString());
        // The new order is not paid, so the book is not yet counted as bought.
        assertFalse(db().isBought("1001", 5, "6001"));
        // Checkout starts PayOrderActivity for a result, passing the new order's id. Building that
        // screen from the same intent shows the same total.
        Intent pay = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.get("orderId").getAsString(), pay.getStringExtra("orderId"));
        PayOrderActivity p = Robolectric.buildActivity(PayOrderActivity.class, pay).setup().get();
        TestUtil.settle();
        assertTrue(TestUtil.texts(p.getWindow().getDecorView()).contains("订单总金额：¥118.00"));

        // an item that went off sale after the cart was shown is refused
        MineMenuSteps.setField("books", "bookId", "6001", "isState", "3");
        // The book went off sale after the cart was shown: confirming again is refused with the
        // item's title, and no second order is made.
        click(cart, R.id.btn_confirm);
        assertEquals("商品已下架：混凝土结构设计原理", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db().orders.size());
    }
}
