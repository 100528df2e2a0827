/*
 * Drives the order payment screen with Robolectric against the stub server. Each test signs in
 * user 1001 and creates an order through TradeSteps. It then opens PayOrderActivity with open()
 * and picks a method and presses pay with pay(). The tests check three things: neither SDK settles
 * a payment here, an order already paid on the server is refused, and a missing id, an unknown id
 * or a denied phone-state permission all leave the order unpaid. Order state is read back from the
 * stub database returned by db().
 */
package com.quarania.kscecs.mine;

import static com.quarania.kscecs.mine.TradeSteps.db;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.TradeApi;

/** Paying an order (PayOrderActivity): the real Alipay and WeChat SDKs cannot complete a payment here. */
@RunWith(AppTestRunner.class)
public class PayOrderTest {
    /** What pub/AliPay says for each failing result of the SDK. */
    private static final List<String> ALIPAY_FAILURES = List.of("用户中途取消", "网络连接出错", "支付正在处理中，请稍候查询订单",
            "支付结果未知，请稍候查询订单", "订单支付失败", "重复的支付请求", "支付失败");

    @Before
    public void setUp() {
        // The tests read db().orders.get(0) as their own order, which holds only because this
        // reset leaves no earlier orders.
        TestUtil.resetApp(true);
        TestUtil.signIn("1001");
    }

    private static PayOrderActivity open(String orderId, boolean phonePermission) {
        // The permission is set before the activity starts because paying depends on it: denied,
        // the pay click asks for it with request code 77 instead of paying.
        if (phonePermission) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class);
        // A null orderId sends the intent with no extra at all, which the screen reports as a
        // parameter error and finishes on.
        PayOrderActivity a = Robolectric.buildActivity(PayOrderActivity.class, orderId == null ? i : i.putExtra("orderId", orderId))
                .setup().get();
        // Lets the order's details load from the stub server before the test reads the screen.
        TestUtil.settle();
        return a;
    }

    private static void pay(PayOrderActivity a, int method) {
        a.findViewById(method).performClick();
        // Clears earlier dialogs right before paying, so ShadowDialog.getLatestDialog() can only
        // return one that this pay click produced.
        ShadowDialog.reset();
        a.findViewById(R.id.btn_pay).performClick();
        TestUtil.settle();
    }

    @Test
    public void theOrderShowsAndNeitherAlipayNorWechatPaysIt() {
        // An unpaid order for one item, so its state stays 1 unless a payment goes through.
        String id = TradeSteps.order("1001", 5, "6001");
        PayOrderActivity a = open(id, true);
        List<String> t = TestUtil.texts(a.getWindow().getDecorView());
        String no = db().orders.get(0).get("orderNo").getAsString();
        // 58.00 shows both as the book's price and as the order total, since the order holds only
        // this item.
        for (String s : new String[]{"订单号：" + no, "相关图书", "混凝土结构设计原理", "¥58.00", "订单总金额：¥58.00"}) {
            assertTrue(s + " in " + t, t.contains(s));
        }
        assertTrue(t.toString(), t.contains("下单时间：" + db().orders.get(0).get("orderDatetime").getAsString()));

        // Alipay: the SDK answers on its own thread; its failure shows in a dialog
        pay(a, R.id.rb_ali);
        // waitFor repeats the check until the dialog exists, because the answer is not posted
        // within a single settle.
        TestUtil.waitFor("the Alipay answer", () -> ShadowDialog.getLatestDialog() != null);
        String said = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        // Any text from the failure list is accepted rather than one exact message.
        assertTrue(said, ALIPAY_FAILURES.contains(said));
        // WeChat (not installed here): the request goes nowhere and no result comes back
        ShadowToast.reset();
        pay(a, R.id.rb_wx);
        assertNull(ShadowToast.getTextOfLatestToast());
        // -1 means no WeChat result was recorded; the field is static, so it is read from the
        // class, not the activity.
        assertEquals(-1, PayOrderActivity.wxPayResultCode);

        // After both attempts the screen stays open, nothing else starts, the order keeps state 1
        // and the book is not counted as bought.
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(1, db().orders.get(0).get("orderState").getAsInt());
        assertFalse(db().isBought("1001", 5, "6001"));
    }

    @Test
    public void anOrderPaidOnTheServerIsNotPaidAgain() {
        String id = TradeSteps.order("1001", 5, "6001");
        // Paying on the server side also records the purchase and empties the cart, as the next
        // two asserts confirm.
        TradeApi.pay(id);
        assertTrue(db().isBought("1001", 5, "6001"));
        assertTrue(db().cart.isEmpty());
        PayOrderActivity a = open(id, true);
        pay(a, R.id.rb_ali);
        // Both methods are refused with the same toast before any SDK call, which is why no dialog
        // appears afterwards.
        assertEquals("该订单已支付", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        pay(a, R.id.rb_wx);
        assertEquals("该订单已支付", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(a.isFinishing());
    }

    @Test
    public void noOrderAnUnknownOrderOrNoPhonePermissionPaysNothing() {
        // With no id the screen shows a parameter error and finishes itself.
        PayOrderActivity a = open(null, true);
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // An id the server doesn't know ends in an order-not-found toast.
        open("404", true);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());

        // Here the order is the only one created, so db().orders.get(0) is it again; denying the
        // request shows permission_denied in a dialog and leaves state 1.
        a = open(TradeSteps.order("1001", 5, "6001"), false);
        pay(a, R.id.rb_ali);
        assertEquals(77, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(77, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        TestUtil.settle();
        assertEquals(a.getString(R.string.permission_denied),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, db().orders.get(0).get("orderState").getAsInt());
    }
}
