/*
 * Checks the question list for user 1001, using questions created through the server's endpoints.
 * The questions are an unpaid one, another user's, one back-dated to expire, one waiting, and one
 * answered with text and with a voice clip uploaded for specialist 1002. The list must show only
 * 1001's three paid questions with their states, and the answered one must be bold until opened.
 * Its detail must show both answers and play the voice from a cached download. The second test
 * checks that a picture in editor HTML is scaled to the screen width.
 */
package com.quarania.kscecs.mine;

import static com.quarania.kscecs.mine.PersonalSteps.ask;
import static com.quarania.kscecs.mine.PersonalSteps.icon;
import static com.quarania.kscecs.mine.TradeSteps.db;
import static com.quarania.kscecs.mine.TradeSteps.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.mine.sub.MyQuestionDetailActivity;
import com.quarania.kscecs.mylibrary.Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.Db;

/** My questions (Mine menu): the paid questions put, their state, and the answers, text and voice. */
@RunWith(AppTestRunner.class)
public class QuestionsTest {
    @Before
    public void setUp() {
        // Resets to the seed so the list holds only the questions made here.
        TestUtil.resetApp(true);
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView binds only rows near the screen, so the position is scrolled into view and
        // laid out first; otherwise findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(position);
        TestUtil.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void paidQuestionsShowTheirStateAndTheAnswersTextAndVoicePlayedFromTheServer() throws Exception {
        // The unpaid question and the other user's question must both be left out of 1001's list.
        ask("1001", "未付款的问题", false);
        ask("1003", "别人的问题", true);
        String expired = ask("1001", "过期的问题", true);
        // Back-dating the creation time makes this paid question show as expired.
        MineMenuSteps.setField("standard_questions", "questionId", expired, "expertAskCreateDatetime", "2020-01-01 10:00:00");
        ask("1001", "C25混凝土能否用于基础？", true);
        String answered = ask("1001", "梁的最小配筋率如何取值？", true);
        byte[] clip = "kscecs voice answer".getBytes(StandardCharsets.UTF_8);
        // The clip is uploaded as the answering app does; the path in the reply becomes the audio
        // answer.
        JsonObject up = PersonalSteps.upload("personalCenter/fileUploadApp", "2024_01_01_10_00_00.mp3", clip, "userId", "1002");
        String path = up.getAsJsonArray("data").get(0).getAsJsonObject().get("filePath").getAsString();
        // Two separate answers, text and then voice of length 3, which the detail shows as two
        // rows.
        assertEquals(0, PersonalSteps.answer(answered, "<p>按表8.5.1取值。</p>", "", "").get("code").getAsInt());
        assertEquals(0, PersonalSteps.answer(answered, "", path, "3").get("code").getAsInt());

        MyQuestionsActivity a = MineMenuSteps.tap(MineMenuSteps.mineTab("1001"), "我的提问", MyQuestionsActivity.class);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        assertEquals(3, PersonalSteps.count(a));
        assertEquals("已回答|待回答|已过期", text(row(list, 0), R.id.tv_state) + "|" + text(row(list, 1), R.id.tv_state)
                + "|" + text(row(list, 2), R.id.tv_state));
        View first = row(list, 0);
        assertEquals("提问对象：王建", text(first, R.id.tv_to));
        // A bold put time marks an answer not seen yet; opening the detail moves submitState to
        // "2", as checked below.
        assertTrue(((TextView) first.findViewById(R.id.tv_put_time)).getPaint().isFakeBoldText()); // an answer not seen yet

        first.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(answered, i.getStringExtra("questionId"));
        MyQuestionDetailActivity d = Robolectric.buildActivity(MyQuestionDetailActivity.class, i).setup().get();
        TestUtil.settle();
        assertEquals("2", Db.str(db().find("standard_questions", "questionId", answered), "submitState"));
        assertEquals("问题类型：条文解释", text(d.findViewById(android.R.id.content), R.id.tv_type));
        assertEquals("回答时间：" + Db.str(db().find("standard_questions", "questionId", answered), "expertAskReplyDatetime"),
                text(d.findViewById(android.R.id.content), R.id.tv_answer_time));
        RecyclerView answers = d.findViewById(R.id.recycler_view);
        assertEquals(2, answers.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, answers.getChildAt(0).findViewById(R.id.wv_content).getVisibility());
        View voice = answers.getChildAt(1);
        assertEquals(View.GONE, voice.findViewById(R.id.wv_content).getVisibility());
        assertEquals("3\"", text(voice, R.id.tv_audio_length));

        // played from the server's file: downloaded, then played to its end
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        voice.findViewById(R.id.cv_audio).performClick();
        // Polled because the clip is downloaded before playing; the row is fetched again on each
        // try as it can be rebound.
        TestUtil.waitFor("playing", () -> answers.getChildAt(1) != null && icon(answers.getChildAt(1), R.id.iv_audio) == R.drawable.voice_playing);
        String url = TestUtil.server().baseUrl() + path;
        File local = new File(Tools.getCachePath(d), url.replaceAll("http|/|:", "_"));
        assertArrayEquals(clip, Files.readAllBytes(local.toPath()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Once playback ends the icon goes back to the idle voice drawable.
        assertEquals(R.drawable.voice, icon(answers.getChildAt(1), R.id.iv_audio));
    }

    @Test
    public void aQuestionWithAPictureFromTheEditorOpensWithThePictureFittedToTheScreen() {
        String q = ask("1001", "见附图", true);
        // as the rich-text editor writes it (Html.toHtml): the img tag is not closed by "/>"
        String html = "<p dir=\"ltr\">见附图<img src=\"" + TestUtil.server().baseUrl() + "files/figure.png\"></p>\n";
        // The stored question text is replaced by this HTML, so the detail renders an editor-made
        // picture.
        MineMenuSteps.setField("standard_questions", "questionId", q, "expertAskContent", html);

        MyQuestionsActivity a = MineMenuSteps.tap(MineMenuSteps.mineTab("1001"), "我的提问", MyQuestionsActivity.class);
        row(a.findViewById(R.id.recycler_view), 0).performClick();
        MyQuestionDetailActivity d = TestUtil.next(a, MyQuestionDetailActivity.class);
        assertEquals("提问对象：王建", text(d.findViewById(android.R.id.content), R.id.tv_to));
        String shown = shadowOf((WebView) d.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data;
        // The style is inserted straight after the src's closing quote with no space, so even the
        // unclosed img tag gets max-width 100%.
        assertTrue(shown, shown.contains("files/figure.png\"style=\"max-width:100%\">"));
    }
}
