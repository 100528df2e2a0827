/*
 * Tests the specialist side of questions as user 1002: the list of waiting questions, answering by
 * text or by recorded voice, and the list of answered or expired ones. Questions are created
 * through PersonalSteps.ask and read back from the stub server's standard_questions table. The
 * microphone helper swaps Robolectric's audio source for a generated two-second tone. The record
 * helper then presses the recording dialog's button in real time and waits for the send
 * confirmation. Each answer screen's result is fed back into the list by hand, which drives the
 * list's reload.
 */
package com.quarania.kscecs.mine;

import static com.quarania.kscecs.mine.PersonalSteps.ask;
import static com.quarania.kscecs.mine.PersonalSteps.count;
import static com.quarania.kscecs.mine.TradeSteps.db;
import static com.quarania.kscecs.mine.TradeSteps.row;
import static com.quarania.kscecs.mine.TradeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.main.MainActivity;
import com.quarania.kscecs.mine.sub.AnswerQuestionActivity;
import com.quarania.kscecs.mine.sub.MyQuestionDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.StubServer;

/** Answering as a specialist (user 1002, specialist 2001): the questions waiting, answering by text or voice, the answered ones. */
@RunWith(AppTestRunner.class)
public class ExpertAnswerTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    /**
     * The stored question row, looked up by its id.
     */
    private static JsonObject question(String id) {
        return db().find("standard_questions", "questionId", id);
    }

    /** Opens the waiting question: the row asks for the answer screen's result. */
    private static ShadowActivity.IntentForResult open(MyUnansweredQuestionsActivity list) {
        row(list, "提问人：张三").performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).peekNextStartedActivityForResult();
        assertTrue(started.intent.getBooleanExtra("first", false));
        return started;
    }

    /**
     * The answer dialog's custom view is the text field itself.
     */
    private static EditText input(android.app.AlertDialog d) {
        return (EditText) shadowOf(d).getView();
    }

    /** The microphone, allowed: two seconds of a 440 Hz tone (8000 samples a second), then nothing more. */
    private static void microphone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int n;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                size = Math.min(size, 16000 - n);
                for (int i = 0; i < size; i++) data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * n++ / 8000));
                if (size == 0) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return size;
            }
        });
    }

    /** Holds the recording dialog's button for a second, then waits for the question whether to send it. */
    private static void record(AnswerQuestionActivity a) throws InterruptedException {
        // The recording dialog is a fragment found by its tag. Its button is held down from event
        // time 0, the thread really sleeps a second, and the button is released at 1000.
        View hold = ((android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("AnswerWithVoiceDialog"))
                .getDialog().findViewById(R.id.btn_record);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(1000);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 0, 0, 0));
        // Waiting for an appcompat AlertDialog to be the latest dialog means the send confirmation
        // has appeared.
        TestUtil.waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void aWaitingQuestionIsAnsweredByTextThenAFollowUpIsAdded() {
        // Only the paid question counts as waiting; the unpaid one is left out of the count of 1.
        String q = ask("1001", "C25混凝土能否用于基础？", true);
        ask("1001", "未付款的问题", false);
        MainActivity main = MineMenuSteps.mineTab("1002");
        MyUnansweredQuestionsActivity list = MineMenuSteps.tap(main, "待回答问题", MyUnansweredQuestionsActivity.class);
        assertEquals(1, count(list));
        View r = row(list, "提问人：张三");
        assertEquals("¥20", text(r, R.id.tv_price));
        // A question just asked has between 47 and 48 hours left, so only the prefix is fixed.
        assertTrue(text(r, R.id.tv_left_time), text(r, R.id.tv_left_time).startsWith("剩余时间：47小时"));

        ShadowActivity.IntentForResult started = open(list);
        AnswerQuestionActivity a = TestUtil.next(list, AnswerQuestionActivity.class);
        assertEquals("回答问题", text(a.findViewById(android.R.id.content), R.id.btn_answer));
        a.findViewById(R.id.btn_answer).performClick();
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Sending with an empty field shows a toast and leaves the dialog open.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("请输入回答内容", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        input(d).setText("可以，但应满足耐久性要求。");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.settle();
        assertEquals("回答成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // State 1 marks the question answered, with the reply text stored on it.
        assertEquals("1", Db.str(question(q), "state"));
        assertTrue(question(q).toString().contains("\"expertAskReplyContent\":\"可以，但应满足耐久性要求。\""));
        // Handing the answer screen's result to the list makes it reload, and the answered
        // question leaves it.
        shadowOf(list).receiveResult(started.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        TestUtil.settle();
        assertEquals(0, count(list));

        MyAnsweredQuestionsActivity answered = MineMenuSteps.tap(main, "已回答问题", MyAnsweredQuestionsActivity.class);
        assertEquals("已回答", text(row(answered, "提问人：张三"), R.id.tv_state));
        row(answered, "提问人：张三").performClick();
        AnswerQuestionActivity more = TestUtil.next(answered, AnswerQuestionActivity.class);
        // An already-answered question opens the same screen with the follow-up label and its
        // single earlier answer; after the follow-up, the stored list holds 2.
        assertEquals("追加回答", text(more.findViewById(android.R.id.content), R.id.btn_answer));
        assertEquals(1, ((RecyclerView) more.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        more.findViewById(R.id.btn_answer).performClick();
        d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        input(d).setText("另见第3.1.2条。");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.settle();
        assertEquals(2, question(q).getAsJsonArray("list").size());
    }

    @Test
    public void aVoiceAnswerIsRecordedAsMp3UploadedAndReachesTheAsker() throws Exception {
        String q = ask("1001", "C25混凝土能否用于基础？", true);
        microphone();
        MyUnansweredQuestionsActivity list = MineMenuSteps.tap(MineMenuSteps.mineTab("1002"), "待回答问题", MyUnansweredQuestionsActivity.class);
        open(list);
        AnswerQuestionActivity a = TestUtil.next(list, AnswerQuestionActivity.class);

        // This button opens the recording dialog that record then holds down.
        a.findViewById(R.id.btn_record).performClick();
        TestUtil.settle();
        record(a);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定发送这段语音吗？", ((android.widget.TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.settle();
        assertEquals("回答成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // the server keeps the MP3 under the recording's own name, and its length in seconds
        JsonObject answer = question(q).getAsJsonArray("list").get(0).getAsJsonObject();
        // The stored path starts with files/, and the rest is the key of the upload. The name has
        // four digits, then five underscore-separated pairs of digits, and the .mp3 extension.
        String path = Db.str(answer, "expertAskReplyAudio");
        StubServer.Upload mp3 = db().uploads.get(path.substring("files/".length()));
        assertTrue(mp3.fileName, mp3.fileName.matches("\\d{4}(_\\d\\d){5}\\.mp3"));
        assertEquals("audio/mpeg", mp3.type);
        // Byte 0 masked to 0xFF and shifted left by 8, combined with the top three bits of byte 1,
        // equals 0xFFE0 only when all 11 frame-sync bits are set.
        assertEquals(0xFFE0, (mp3.bytes[0] & 0xFF) << 8 | mp3.bytes[1] & 0xE0); // an MPEG audio frame
        assertEquals("2", Db.str(answer, "expertAskReplyAudioLength"));

        // the asker's detail has it
        JsonObject detail = TradeSteps.post("personalCenter/myQuestionDetailApp", "{\"userId\":\"1001\",\"expertAskId\":\"" + q + "\"}");
        // The asker's detail endpoint returns the same audio path as the one stored for the
        // answer.
        assertEquals(path, Db.str(detail.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject(), "expertAskReplyAudio"));
    }

    @Test
    public void aRecordingMadeAfterTheScreenTurnedIsStillOfferedForSending() throws Exception {
        ask("1001", "C25混凝土能否用于基础？", true);
        microphone();
        MyUnansweredQuestionsActivity list = MineMenuSteps.tap(MineMenuSteps.mineTab("1002"), "待回答问题", MyUnansweredQuestionsActivity.class);
        open(list);
        // An ActivityController is used here so the screen can be recreated. The intent that open
        // only peeked at is consumed now.
        ActivityController<AnswerQuestionActivity> c =
                Robolectric.buildActivity(AnswerQuestionActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        TestUtil.settle();
        c.get().findViewById(R.id.btn_record).performClick();
        TestUtil.settle();
        c.recreate(); // the device turns while the recording dialog shows
        TestUtil.settle();
        // The test passes once record sees the confirmation from the recreated activity.
        record(c.get());
    }

    @Test
    public void onlyTheSpecialistsPaidQuestionsWithinTheTimeAreAnswered() {
        String late = ask("1001", "过期的问题", true);
        // Moving the creation time far back puts the question past its answer window.
        MineMenuSteps.setField("standard_questions", "questionId", late, "expertAskCreateDatetime", "2020-01-01 10:00:00");
        String unpaid = ask("1001", "未付款的问题", false);
        MainActivity main = MineMenuSteps.mineTab("1002");
        // Neither the late nor the unpaid question is waiting.
        assertEquals(0, count(MineMenuSteps.tap(main, "待回答问题", MyUnansweredQuestionsActivity.class)));

        // expired: among the answered ones, opened as a detail
        MyAnsweredQuestionsActivity answered = MineMenuSteps.tap(main, "已回答问题", MyAnsweredQuestionsActivity.class);
        assertEquals("已过期", text(row(answered, "提问人：张三"), R.id.tv_state));
        row(answered, "提问人：张三").performClick();
        // An expired question opens as a plain question detail, marked with fromAnswer.
        assertTrue(shadowOf(answered).peekNextStartedActivity().getBooleanExtra("fromAnswer", false));
        MyQuestionDetailActivity d = TestUtil.next(answered, MyQuestionDetailActivity.class);
        assertEquals("提问人：张三", text(d.findViewById(android.R.id.content), R.id.tv_starter));

        // The answer endpoint gives its own message for each case: past the deadline, an unpaid
        // question treated as missing, and a reply of only a space.
        assertEquals("该问题已超过回答期限", PersonalSteps.answer(late, "迟到的回答", "", "").get("message").getAsString());
        assertEquals("问题不存在", PersonalSteps.answer(unpaid, "回答", "", "").get("message").getAsString());
        assertEquals("请输入回答内容", PersonalSteps.answer(ask("1001", "新问题", true), " ", "", "").get("message").getAsString());
    }
}
