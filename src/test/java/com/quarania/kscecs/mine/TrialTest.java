/*
 * Drives the trial application screen, opened from the Mine menu, against the stub server and its
 * Db tables. Each test empties the application and SMS-code tables first, so every run starts with
 * no application on record. The current stage is read as the fragment in the activity's container,
 * and each step icon is read as the drawable resource its ImageView was created from. The form
 * test walks the validation toasts in order, requests a code, reads it back from the Db and
 * submits it. The decision test changes the stored application through MineApi and reopens the
 * screen after each change.
 */
package com.quarania.kscecs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import stubserver.Db;
import stubserver.MineApi;

/** The trial application (MyTryAppActivity, from the Mine menu): the form, then the stage the server reports. */
@RunWith(AppTestRunner.class)
public class TrialTest {
    /**
     * The stub server's Db, which serves the app's requests; the tests seed it and inspect it
     * directly.
     */
    private final Db db = TestUtil.server().db;

    @Before
    public void setUp() {
        TestUtil.resetApp(true);
        // Both tables are cleared so that no earlier test's application decides which stage opens
        // and no earlier code is the one smsCode returns.
        db.table("trial_applications").clear();
        db.table("trial_sms_codes").clear();
    }

    /**
     * Returns null while the progress reply has not arrived, as the last test checks.
     */
    private static Fragment stage(MyTryAppActivity a) {
        return a.getFragmentManager().findFragmentById(R.id.mFragmentContainer);
    }

    /**
     * Checks the step state by resource id: Robolectric records which resource the ImageView's
     * drawable came from, so no bitmaps have to be compared.
     */
    private static int icon(MyTryAppActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void type(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    private static String toastAfterClick(Fragment f, int id) {
        // The toast record is reset first, so a click that shows no toast returns null rather than
        // an older message; settle lets the server round trip finish before the toast is read.
        ShadowToast.reset();
        f.getView().findViewById(id).performClick();
        TestUtil.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void applyWithTheSmsCodeThenUnderReview() {
        MainActivity main = MineMenuSteps.mineTab("1001");
        MyTryAppActivity a = MineMenuSteps.tap(main, "试用申请", MyTryAppActivity.class);
        Fragment form = stage(a);
        assertTrue(form instanceof MyTryAppStep1Fragment);
        assertEquals(R.mipmap.ic_step_current, icon(a, R.id.mStep1ImageView));
        assertEquals("联系人：刘敏\n办公电话：010-88880000\n移动电话：13900000010\n电子邮箱：trial@example.com",
                ((TextView) form.getView().findViewById(R.id.mBottomInfoTextView)).getText().toString());

        type(form, R.id.mPhoneEditText, "1390000123");
        // A ten-digit number is refused before any request is made, so no code is stored.
        assertEquals("请输入正确的手机号", toastAfterClick(form, R.id.mGetCodeTextView));
        assertTrue(db.table("trial_sms_codes").isEmpty());
        // Submit checks the fields in the order asserted here: company name, contact, head count,
        // then code, with one toast for each missing field. Each type call fills only the field
        // that was just reported.
        assertEquals("请输入单位名称", toastAfterClick(form, R.id.mSubmitTextView));
        type(form, R.id.mCompanyNameEditText, "华建设计研究院");
        assertEquals("请输入联系人姓名", toastAfterClick(form, R.id.mSubmitTextView));
        type(form, R.id.mUserNameEditText, "张三");
        assertEquals("请输入使用人数", toastAfterClick(form, R.id.mSubmitTextView));
        type(form, R.id.mPersonNumberEditText, "20");
        assertEquals("请输入验证码", toastAfterClick(form, R.id.mSubmitTextView));

        type(form, R.id.mPhoneEditText, "13900001234");
        assertEquals("发送成功", toastAfterClick(form, R.id.mGetCodeTextView));
        assertFalse(form.getView().findViewById(R.id.mGetCodeTextView).isEnabled());
        // Reads the first row; this works only because setUp emptied the table and exactly one
        // code has been requested.
        String sms = smsCode();
        type(form, R.id.mCodeEditText, "000000"); // the server's codes run from 100000
        assertEquals("验证码错误", toastAfterClick(form, R.id.mSubmitTextView));
        // A wrong code stores no application.
        assertTrue(db.table("trial_applications").isEmpty());

        type(form, R.id.mCodeEditText, sms);
        assertEquals("提交成功", toastAfterClick(form, R.id.mSubmitTextView));
        assertTrue(stage(a) instanceof MyTryAppStep2Fragment);
        assertEquals(R.mipmap.ic_step_current, icon(a, R.id.mStep2ImageView));
        assertEquals(R.mipmap.ic_step_next, icon(a, R.id.mStep3ImageView));
        JsonObject row = db.table("trial_applications").get(0);
        assertEquals("1001", row.get("userId").getAsString());
        assertEquals("华建设计研究院", row.get("orgName").getAsString());
        assertEquals("20", row.get("numberUser").getAsString());
        assertEquals("13900001234", row.get("phone").getAsString());
        // A new application is stored with progress 1, and the screen shows it as step 2 current
        // with step 3 still ahead.
        assertEquals(1, row.get("currentTrialProgress").getAsInt());
    }

    private String smsCode() {
        return db.table("trial_sms_codes").get(0).get("code").getAsString();
    }

    @Test
    public void theScreenFollowsTheDecision() {
        MainActivity main = MineMenuSteps.mineTab("1001");
        MyTryAppActivity a = MineMenuSteps.tap(main, "试用申请", MyTryAppActivity.class);
        Fragment form = stage(a);
        type(form, R.id.mCompanyNameEditText, "华建设计研究院");
        type(form, R.id.mUserNameEditText, "张三");
        type(form, R.id.mPersonNumberEditText, "5");
        type(form, R.id.mPhoneEditText, "13900001234");
        toastAfterClick(form, R.id.mGetCodeTextView);
        type(form, R.id.mCodeEditText, smsCode());
        assertEquals("提交成功", toastAfterClick(form, R.id.mSubmitTextView));
        // After finishing, tapping the menu again opens a fresh screen, which loads the stage
        // again and still shows the review step.
        a.finish();
        assertTrue(stage(MineMenuSteps.tap(main, "试用申请", MyTryAppActivity.class)) instanceof MyTryAppStep2Fragment);

        LocalDate today = LocalDate.now();
        // Approved today for 30 days, so the pass stage should list today as the start, today plus
        // 30 as the expiry, and 30 remaining days.
        MineApi.approveTrial(db, "1001", today, 30);
        a = MineMenuSteps.tap(main, "试用申请", MyTryAppActivity.class);
        Fragment pass = stage(a);
        assertTrue(pass instanceof MyTryAppStep3PassFragment);
        assertEquals(R.mipmap.ic_step_current, icon(a, R.id.mStep3ImageView));
        assertEquals("审核通过", ((TextView) a.findViewById(R.id.mStep3TextView)).getText().toString());
        List<String> t = TestUtil.texts(pass.getView());
        assertTrue(t.toString(), t.containsAll(List.of("开始使用时间：" + today, "过期时间：" + today.plusDays(30), "剩余天数：30")));
        a.finish();

        // A 30-day trial that started 60 days ago ended 30 days ago, so the overdue stage opens
        // instead of the pass stage.
        MineApi.approveTrial(db, "1001", today.minusDays(60), 30);
        a = MineMenuSteps.tap(main, "试用申请", MyTryAppActivity.class);
        assertTrue(stage(a) instanceof MyTryAppStep3BeOverdueFragment);
        a.finish();

        MineApi.rejectTrial(db, "1001");
        a = MineMenuSteps.tap(main, "试用申请", MyTryAppActivity.class);
        assertTrue(stage(a) instanceof MyTryAppStep3RejectFragment);
        assertEquals(R.mipmap.ic_step_error, icon(a, R.id.mStep3ImageView));
        assertEquals("审核未通过", ((TextView) a.findViewById(R.id.mStep3TextView)).getText().toString());
    }

    @Test
    public void leavingTheScreenBeforeTheProgressArrivesDoesNotCrash() {
        MainActivity main = MineMenuSteps.mineTab("1001");
        ((View) TestUtil.findText(main.findViewById(R.id.menu_layout), "试用申请").getParent()).performClick();
        // The intent started by the menu click is taken from the shadow, so the activity can be
        // built by hand and stepped through its lifecycle.
        Intent i = shadowOf(main).getNextStartedActivity();
        ActivityController<MyTryAppActivity> c;
        // the server (whose handlers lock the Db) answers the progress only once the user has left the screen
        synchronized (db) {
            // While the lock is held, the screen is set up with no stage yet, then paused, its
            // state saved and stopped, all before any reply exists.
            c = Robolectric.buildActivity(MyTryAppActivity.class, i).setup();
            assertNull(stage(c.get()));
            c.pause().saveInstanceState(new Bundle()).stop();
        }
        TestUtil.settle(); // the reply arrives: no crash
        c.restart().resume();
        TestUtil.settle();
        // On return the stage is step 1, because setUp left no application for this user.
        assertTrue(stage(c.get()) instanceof MyTryAppStep1Fragment);
    }
}
