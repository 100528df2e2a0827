package com.quarania.kscecs.wxapi;

import static org.junit.Assert.assertEquals;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.mine.PayOrderActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The screen WeChat opens with a payment's result (the real SDK; no WeChat app here, so the test hands it the result). */
@RunWith(AppTestRunner.class)
public class WXPayEntryTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    @After
    public void tearDown() {
        PayOrderActivity.wxPayResultCode = -1;
    }

    /** The entry screen handed this response: what it toasted, and whether it closed. */
    private static String answer(BaseResp resp) {
        WXPayEntryActivity a = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        ShadowToast.reset();
        a.onResp(resp);
        return ShadowToast.getTextOfLatestToast() + (a.isFinishing() ? " (closed)" : "");
    }

    private static PayResp pay(int errCode, String errStr) {
        PayResp r = new PayResp();
        r.errCode = errCode;
        r.errStr = errStr;
        return r;
    }

    @Test
    public void eachResultCodeAsWritten() {
        assertEquals("用户取消支付 (closed)", answer(pay(-2, null)));
        assertEquals("支付失败：签名错误 (closed)", answer(pay(-1, "签名错误")));
        assertEquals(-1, PayOrderActivity.wxPayResultCode);
        // a response that is no payment's is left alone
        assertEquals("null", answer(new SendAuth.Resp()));
        assertEquals("支付成功 (closed)", answer(pay(0, null)));
        assertEquals(0, PayOrderActivity.wxPayResultCode);
    }
}
