/*
 * Exercises screens reached from a standard detail's more menu: the specialist column, the paid
 * expert question flow and the supporting materials list. Each test opens the detail with
 * Screens.detail, picks a menu entry and follows to the next screen with TestUtil.next. Results
 * are checked in the stub server's Db. Favourites are looked up by user, type and id, and a
 * submitted question is checked through the question and order rows it appends. Every test starts
 * from a reset app signed in as user 1001, the id the stored question must carry.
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
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.media.VideoDetailActivity;
import com.quarania.kscecs.mine.PayOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Db;

@RunWith(AppTestRunner.class)
public class SpecialistsTest {
    /**
     * The stub server's database, read directly to see what the app's requests stored.
     */
    private final Db db = TestUtil.server().db;

    @Before
    public void setUp() {
        TestUtil.resetApp(true);
        TestUtil.signIn("1001");
    }

    @Test
    public void specialistColumnShowsExpertsWithTheirMedia() {
        StandardDetailActivity d = detail("5001", false);
        menu(d, "专家专栏");
        SpecialistColumnActivity a = TestUtil.next(d, SpecialistColumnActivity.class);
        View root = a.getWindow().getDecorView();
        assertTrue(TestUtil.texts(root).contains("王建"));
        clickRow(a.findViewById(R.id.recycler_view), "混凝土规范第4章解读");
        assertEquals("7001", started(a, VideoDetailActivity.class).getStringExtra("videoId"));

        TestUtil.clickText(root, "音频");
        TestUtil.settle();
        View audio = TestUtil.findText(root, "混凝土耐久性设计讲解");
        while (audio.findViewById(R.id.ib_add_to_favorites) == null) audio = (View) audio.getParent();
        click(audio.findViewById(R.id.ib_add_to_favorites));
        // The favourite is stored for user 1001 under type 4 with the audio's id.
        assertTrue(db.isFavorite("1001", "4", "7004"));

        // 王建 has only an audio on GB 50016: his row has the one tab the adapter sets, over that audio
        d = detail("5002", false);
        menu(d, "专家专栏");
        a = TestUtil.next(d, SpecialistColumnActivity.class);
        View row = TestUtil.findText(a.getWindow().getDecorView(), "王建");
        while (row.findViewById(R.id.tab) == null) row = (View) row.getParent();
        assertEquals(List.of("音频"), TestUtil.texts(row.findViewById(R.id.tab)));
        assertTrue(TestUtil.texts(row).contains("防火规范要点讲解"));
    }

    @Test
    public void paidQuestionIsCheckedStoredAndItsOrderMade() {
        StandardDetailActivity d = detail("5001", false);
        menu(d, "专家问答");
        // The menu entry first shows a dialog about the 48-hour answer. Pressing positive opens
        // PutQuestionActivity with the standard's specialist.
        assertTrue(message().contains("专家在48小时内作答"));
        press(DialogInterface.BUTTON_POSITIVE);
        PutQuestionActivity a = TestUtil.next(d, PutQuestionActivity.class);
        assertEquals("王建", text(a, R.id.tv_name));

        // Validation runs in order, and each failure stops the submit. With no question type the
        // result is a toast, with empty text an error on the question field, and with a fee of 9.5
        // the at-least-10 error on the fee field.
        click(a, R.id.btn_put_question);
        assertEquals(a.getString(R.string.select_question_type), ShadowToast.getTextOfLatestToast());
        click(a, R.id.rb_question_type_1);
        click(a, R.id.btn_put_question);
        assertEquals(a.getString(R.string.input_question_content), ((EditText) a.findViewById(R.id.et_question)).getError());
        ((EditText) a.findViewById(R.id.et_question)).setText("C25混凝土能否用于基础？");
        click(a, R.id.cb_input);
        ((EditText) a.findViewById(R.id.et_fee)).setText("9.5");
        click(a, R.id.btn_put_question);
        assertEquals(a.getString(R.string.price_at_least_10), ((EditText) a.findViewById(R.id.et_fee)).getError());
        ((EditText) a.findViewById(R.id.et_fee)).setText("12");

        // another specialist may be chosen from those answering on this standard
        click(a, R.id.btn_select_specialist);
        // peek leaves the request queued so TestUtil.next can still build SelectSpecialistActivity
        // from it. The intent kept here is needed to deliver the pick's result back.
        Intent pick = shadowOf(a).peekNextStartedActivityForResult().intent;
        SelectSpecialistActivity s = TestUtil.next(a, SelectSpecialistActivity.class);
        clickRow(s.findViewById(R.id.rv_specialists), "王建");
        // The chooser's result intent is handed to the question screen as the answer to its
        // request.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(s).getResultIntent());

        click(a, R.id.btn_put_question);
        // With every field valid, submitting asks for a confirmation that shows the fee of 12.
        assertEquals(a.getString(R.string.put_question_alert, "12"), message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.put_question_succeeded), ShadowToast.getTextOfLatestToast());
        String orderId = started(a, PayOrderActivity.class).getStringExtra("orderId");
        JsonObject q = db.questions.get(db.questions.size() - 1);
        // Compares the newest question row through one joined string: user, specialist, state,
        // content, direction, and the order id that the pay screen received.
        assertEquals("1001|2001|0|C25混凝土能否用于基础？|2|" + orderId, String.join("|", Db.str(q, "userId"),
                Db.str(q, "specialistId"), Db.str(q, "state"), Db.str(q, "expertAskContent"),
                Db.str(q, "expertConsultDirection"), Db.str(q, "orderId")));
        JsonObject o = db.orders.get(db.orders.size() - 1);
        assertEquals(orderId, Db.str(o, "orderId"));
        // The order created with the question carries the same id, state 1 and exactly the fee of
        // 12.
        assertEquals(1, o.get("orderState").getAsInt());
        assertEquals(12.0, o.get("orderMoney").getAsDouble(), 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aTypedPriceOfOnlyAPointAsksForThePriceAndPutsNothing() {
        StandardDetailActivity d = detail("5001", false);
        menu(d, "专家问答");
        press(DialogInterface.BUTTON_POSITIVE);
        PutQuestionActivity a = TestUtil.next(d, PutQuestionActivity.class);
        // The question count before submitting, so the final check proves nothing was stored.
        int questions = db.questions.size();
        click(a, R.id.rb_question_type_1);
        ((EditText) a.findViewById(R.id.et_question)).setText("C25混凝土能否用于基础？");
        click(a, R.id.cb_input);
        EditText fee = a.findViewById(R.id.et_fee);
        fee.setText("."); // numberDecimal lets the point alone be typed
        click(a, R.id.btn_put_question);
        assertEquals(a.getString(R.string.input_price), fee.getError());
        // The latest dialog is still the menu's, already dismissed by the press, so finding it
        // showing would mean a price confirmation had opened.
        assertFalse("no price confirmation", ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        assertEquals(questions, db.questions.size());
    }

    @Test
    public void supportingMaterialsListFavouriteAndDownloadTip() {
        StandardDetailActivity d = detail("5001", false);
        menu(d, "配套资料");
        SupportingMaterialsActivity a = TestUtil.next(d, SupportingMaterialsActivity.class);
        List<String> t = TestUtil.texts(a.getWindow().getDecorView());
        assertTrue(t.toString(), t.contains("王建") && t.contains("混凝土结构设计计算示例") && t.contains("混凝土强度等级对照表"));

        View row = TestUtil.findText(a.getWindow().getDecorView(), "混凝土结构设计计算示例");
        while (row.findViewById(R.id.ib_add_to_favorites) == null) row = (View) row.getParent();
        click(row.findViewById(R.id.ib_add_to_favorites));
        // Materials are favourited under type 3.
        assertTrue(db.isFavorite("1001", "3", "9201"));

        clickRow(a.findViewById(R.id.recycler_view), "混凝土强度等级对照表");
        // Clicking a material row shows the download tip dialog, and the test reads its message.
        assertEquals(a.getString(R.string.materials_download_tip), message());
    }
}
