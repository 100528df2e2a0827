/*
 * Exercises the clause-level actions of the standard reader against the stub server: the trial
 * limit with the buy flow, clause and standard media, notes, favourites and sharing. Screens opens
 * activities with extras and finds views by their text, and row climbs from a found view up to its
 * list row. Results from child screens are handed back to the reader by hand through
 * receiveResult. The server's side is checked in the Db's cart, notes, uploads and favourites.
 */
package com.quarania.kscecs.read;

import static com.quarania.kscecs.standard.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.media.VideoDetailActivity;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.net.response_entity.ShareResultInfo;
import com.quarania.kscecs.standard_class.ClassVideoActivity;
import com.scrat.app.richtext.RichEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import stubserver.Db;

@RunWith(AppTestRunner.class)
public class ClauseTest {
    private final Db db = TestUtil.server().db;

    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The reader's row holding the view. */
    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void lockedInterpretationOffersTheBuyFlowAndTheTrialEndsAfterTheFirstChapter() {
        TestUtil.signIn("1002");
        ReadStandardActivity r = open(ReadStandardActivity.class, "standardId", "5001");
        // User 1002 owns standard 5001 and sees the interpretation text in the first clause.
        assertNotNull(find(root(r), "本条说明制定本规范的目的。"));

        TestUtil.signIn("1001"); // has not bought it: trying
        r = open(ReadStandardActivity.class, "standardId", "5001");
        // A user without the purchase reads in trial mode: the interpretation is hidden, and next
        // chapter only shows a toast while the first chapter stays on screen.
        assertNull(find(root(r), "本条说明制定本规范的目的。"));
        click(r, R.id.b_next_chapter);
        assertEquals("试读已结束，购买后可阅读全文", ShadowToast.getTextOfLatestToast());
        assertNotNull(find(root(r), "1.0.2 本规范适用于"));

        // The interpretation button in the 1.0.1 row opens the buy dialog.
        click(row(find(root(r), "1.0.1 为了")).findViewById(R.id.btn_interpretation));
        assertEquals(r.getString(R.string.buy_service_tip), message());
        // In this dialog it is the negative button that adds the standard to the cart, as type 1
        // with id 5001; a second dialog then asks about going to the cart.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(db.cart.toString(), db.cart.toString().contains("\"shoppingCartType\":1,\"shoppingCartTypeId\":\"5001\""));
        assertEquals(r.getString(R.string.to_shopping_cart_q), message());
        press(DialogInterface.BUTTON_POSITIVE);
        // Accepting opens the cart and finishes the reader.
        started(r, MyCartActivity.class);
        assertTrue(r.isFinishing());
    }

    @Test
    public void clauseMediaAndTheStandardsRelatedMediaOpenTheirScreens() {
        TestUtil.signIn("1002");
        ReadStandardActivity r = open(ReadStandardActivity.class, "standardId", "5001", "chapterId", "3.1.1");
        View row = row(find(root(r), "混凝土强度等级应按立方体"));
        // The media button expands a list inside the row; clicking a video there starts the class
        // video screen with id 9102.
        click(row.findViewById(R.id.btn_media));
        assertNotNull(find(row, "混凝土规范第4章解读"));
        assertNotNull(find(row, "混凝土耐久性设计讲解"));
        clickRow(row.findViewById(R.id.rv_media), "GB 50010 第2讲：材料");
        assertEquals("9102", started(r, ClassVideoActivity.class).getStringExtra("videoId"));

        click(r, R.id.b_media);
        StandardRelativeMediasActivity m = TestUtil.next(r, StandardRelativeMediasActivity.class);
        List<String> t = TestUtil.texts(root(m));
        assertTrue(t.toString(), t.containsAll(List.of("混凝土耐久性设计讲解", "GB 50010 第1讲：基本规定")));
        clickRow(m.findViewById(R.id.rv_video), "混凝土规范第4章解读");
        assertEquals("7001", started(m, VideoDetailActivity.class).getStringExtra("videoId"));

        // Standard 5999 is unknown to the server, and the screen shows the server's message as a
        // toast.
        open(StandardRelativeMediasActivity.class, "standardId", "5999"); // a failure is told, not a crash
        assertEquals("标准不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noteWithStylesAndAnImageIsSavedEditedAndDeleted() throws Exception {
        TestUtil.signIn("1002");
        ReadStandardActivity r = open(ReadStandardActivity.class, "standardId", "5001");
        click(find(root(r), "1.0.2 本规范适用于"));
        // Tapping a clause opens a dialog whose note item starts the note editor for a result;
        // that request intent is kept so the editor's result can be handed back later.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.mNoteTextView));
        Intent edit = shadowOf(r).peekNextStartedActivityForResult().intent;
        ReadStandardCreateNoteActivity n = TestUtil.next(r, ReadStandardCreateNoteActivity.class);
        // A new note has no delete button.
        assertFalse(shown(n, R.id.mDeleteImageButton));
        RichEditText et = n.findViewById(R.id.mRichText);
        et.setText("适用范围很广");
        // The first four characters are made bold, then the cursor moves to the end so the picked
        // image goes after the text.
        et.setSelection(0, 4);
        TestUtil.clickText(root(n), "加粗");
        et.setSelection(et.length());
        File pic = new File(n.getCacheDir(), "sketch.png");
        // A four-byte file serves as the picked image; its size is checked again on the server
        // side.
        Files.write(pic.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        TestUtil.clickText(root(n), "图片");
        Intent pick = shadowOf(n).getNextStartedActivityForResult().intent;
        shadowOf(n).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        TestUtil.settle();
        TestUtil.clickText(root(n), "保存");
        TestUtil.settle();
        List<JsonObject> notes = db.table("notes");
        JsonObject note = notes.get(notes.size() - 1);
        // The saved note is the last row of the notes table, keyed by user, standard and clause.
        assertEquals("1002|5001|1.0.2", Db.str(note, "userId") + "|" + Db.str(note, "standardId") + "|" + Db.str(note, "chapterId"));
        String html = Db.str(note, "content");
        // The bold run holds exactly four numeric character references, which are the four bold
        // characters escaped in the HTML.
        assertTrue(html, html.matches("(?s).*<b>(&#\\d+;){4}</b>.*"));
        assertTrue(html, android.text.Html.fromHtml(html).toString().startsWith("适用范围很广"));
        String src = TestUtil.server().baseUrl() + "files/";
        assertTrue(html, html.contains(src));
        // The upload's name runs from just after files/ to the next quote; the server's upload
        // under that name holds the four bytes written above.
        int at = html.indexOf(src) + src.length();
        assertEquals(4, db.uploads.get(html.substring(at, html.indexOf('"', at))).bytes.length);
        assertTrue(n.isFinishing());

        // The first request intent is reused to deliver the editor's result to the reader, which
        // then reloads its notes.
        shadowOf(r).receiveResult(edit, Activity.RESULT_OK, shadowOf(n).getResultIntent());
        TestUtil.settle();
        click(find(root(r), "1.0.2 本规范适用于"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.mNoteTextView));
        n = TestUtil.next(r, ReadStandardCreateNoteActivity.class);
        et = n.findViewById(R.id.mRichText);
        assertTrue(et.getText().toString().contains("适用范围很广"));
        et.append("，含预应力混凝土。");
        TestUtil.clickText(root(n), "保存");
        TestUtil.settle();
        // Saving again edits the same note: user 1002 still has one note, and the note object read
        // earlier now holds the appended text.
        assertEquals(1, notes.stream().filter(o -> Db.str(o, "userId").equals("1002")).count());
        assertTrue(android.text.Html.fromHtml(Db.str(note, "content")).toString().contains("，含预应力混凝土。"));

        shadowOf(r).receiveResult(edit, Activity.RESULT_OK, shadowOf(n).getResultIntent());
        TestUtil.settle();
        click(find(root(r), "1.0.2 本规范适用于"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.mNoteTextView));
        n = TestUtil.next(r, ReadStandardCreateNoteActivity.class);
        // Deleting removes the note from the table and returns IsDeleted as true to the caller.
        click(n, R.id.mDeleteImageButton);
        assertFalse(notes.contains(note));
        assertTrue(shadowOf(n).getResultIntent().getBooleanExtra("IsDeleted", false));
    }

    @Test
    public void clauseIsCollectedAndSharedWithTheServersUrl() throws Exception {
        TestUtil.signIn("1002");
        ReadStandardActivity r = open(ReadStandardActivity.class, "standardId", "5001");
        click(find(root(r), "1.0.1 为了"));
        ReadStandardShareDialog d = (ReadStandardShareDialog) ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.mCollectTextView));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The favourite is keyed by the user, the value "10", the clause and the standard.
        assertTrue(db.isFavorite("1002", "10", "1.0.1", "5001"));
        // the same clause number in another standard is a favourite of its own
        click(find(root(open(ReadStandardActivity.class, "standardId", "5002")), "1.0.1 为了预防"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.mCollectTextView));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // d still belongs to standard 5001, so this click removes only that favourite and 5002's
        // stays.
        click(d.findViewById(R.id.mCollectTextView));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(db.isFavorite("1002", "10", "1.0.1", "5001"));
        assertTrue(db.isFavorite("1002", "10", "1.0.1", "5002"));

        click(d.findViewById(R.id.mShareTextView));
        CommonShareDialog share = (CommonShareDialog) ShadowDialog.getLatestDialog();
        // shareResultInfo is private, so reflection is used to read what would be shared.
        Field f = CommonShareDialog.class.getDeclaredField("shareResultInfo");
        f.setAccessible(true);
        ShareResultInfo info = (ShareResultInfo) f.get(share);
        assertEquals("混凝土结构设计规范", info.title);
        // The share link is built on the stub server's base URL, with type 0 and the standard id.
        assertEquals(TestUtil.server().baseUrl() + "share.action?type=0&id=5001", info.url);
        click(share.findViewById(R.id.mShare2QQTextView));
        assertEquals("未安装QQ，无法分享到QQ", ShadowToast.getTextOfLatestToast());
        click(share.findViewById(R.id.mShare2WxTextView));
        // the WeChat SDK gets the request (and, with no WeChat installed here, refuses it)
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
    }
}
