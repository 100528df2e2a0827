/*
 * Tests the notes list opened from the Mine menu. Notes are created through the stub server's
 * createNote endpoint, the same way the reader's note editor saves them. One test covers the whole
 * flow in order: listing newest first, a row click opening ReadStandardActivity, the edit button
 * opening ReadStandardCreateNoteActivity whose result is handed back to refresh the row, and
 * swiping to delete. It ends with a swipe the server refuses because the note is already gone.
 */
package com.quarania.kscecs.mine;

import static com.quarania.kscecs.mine.PersonalSteps.count;
import static com.quarania.kscecs.mine.TradeSteps.db;
import static com.quarania.kscecs.mine.TradeSteps.row;
import static com.quarania.kscecs.mine.TradeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Html;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.read.ReadStandardActivity;
import com.quarania.kscecs.read.ReadStandardCreateNoteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

/** My notes (Mine menu): the notes written in the reader, opened in the reader, edited, deleted by swiping. */
@RunWith(AppTestRunner.class)
public class NotesTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    /** A note saved as the reader's note editor saves it. */
    private static void note(String userId, String standardId, String chapterId, String content) {
        // Builds the JSON by joining strings, so content must not contain quotes or backslashes;
        // type "2" is the value the editor sends.
        JsonObject r = TradeSteps.post("personalCenter/createNote", "{\"userId\":\"" + userId + "\",\"standardId\":\"" + standardId
                + "\",\"chapterId\":\"" + chapterId + "\",\"content\":\"" + content + "\",\"type\":\"2\"}");
        // The server replies with code 0 on success; on failure the message shows the whole reply.
        assertEquals(r.toString(), 0, r.get("code").getAsInt());
    }

    @Test
    public void notesAreListedOpenedInTheReaderEditedAndDeletedBySwiping() throws Exception {
        note("1001", "5001", "1.0.1", "<p>注意适用范围</p>");
        note("1001", "5002", "1.0.1", "<p>防火总则要点</p>");
        note("1002", "5001", "1.0.2", "<p>别人的笔记</p>");
        MyNotesActivity a = MineMenuSteps.tap(MineMenuSteps.mineTab("1001"), "我的笔记", MyNotesActivity.class);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // count is the number of list rows; user 1002's note is left out.
        assertEquals(2, count(a));
        // The note on standard 5002 was created second, so it is listed first.
        assertEquals("标准：建筑设计防火规范", text(list.getChildAt(0), R.id.mStandardNameTextView)); // newest first
        // The first stored note of user 1001 is the one on standard 5001; its clause text comes
        // from the server.
        JsonObject n = db().find("notes", "userId", "1001");
        // A row's title is the chapter id followed by the clause text.
        String title = "条文：1.0.1" + Db.str(n, "clause");
        assertTrue(title, title.startsWith("条文：1.0.1为了在混凝土结构设计中贯彻执行国家的技术经济政策"));
        assertTrue(text(row(a, title), R.id.mRichTextView).contains("注意适用范围"));
        assertTrue(text(row(a, title), R.id.mCreateTimeTextView).startsWith("创建时间：20"));

        // Clicking a row starts the reader for a result, passing the note's standard and chapter
        // ids.
        row(a, title).performClick();
        ShadowActivity.IntentForResult read = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ReadStandardActivity.class.getName() + " 5001 1.0.1", read.intent.getComponent().getClassName() + " "
                + read.intent.getStringExtra("standardId") + " " + read.intent.getStringExtra("chapterId"));

        // The edit button on the same row starts the note editor instead.
        row(a, title).findViewById(R.id.mEditTextView).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        // Robolectric does not open the editor, so it is built from the captured intent and starts
        // with the note's content.
        ReadStandardCreateNoteActivity e = Robolectric.buildActivity(ReadStandardCreateNoteActivity.class, edit.intent).setup().get();
        assertTrue(((EditText) e.findViewById(R.id.mRichText)).getText().toString().contains("注意适用范围"));
        ((EditText) e.findViewById(R.id.mRichText)).setText("注意适用范围与例外");
        // Saving sends the edit to the server before the editor finishes.
        TestUtil.clickText(e.getWindow().getDecorView(), "保存");
        TestUtil.settle();
        // The "H5Info" result equals what the server now stores, which shows the save reached the
        // server before the result was set.
        assertEquals(shadowOf(e).getResultIntent().getStringExtra("H5Info"), Db.str(n, "content"));
        // The content is stored as HTML, so it is parsed before the new text is checked.
        assertTrue(Html.fromHtml(Db.str(n, "content"), 0).toString().contains("注意适用范围与例外"));
        // Handing the result back makes the list show the edited text.
        shadowOf(a).receiveResult(edit.intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        TestUtil.settle();
        assertTrue(text(row(a, title), R.id.mRichTextView).contains("注意适用范围与例外"));

        // Swiping a row deletes the note on the server and removes the row: one row is left, and
        // one stored note.
        PersonalSteps.swipe(list, row(a, title));
        assertEquals(1, count(a));
        assertEquals(1, db().table("notes").stream().filter(o -> "1001".equals(Db.str(o, "userId"))).count());

        // a note already deleted elsewhere: refused, and the row comes back
        synchronized (db()) {
            // Deletes the remaining note on the server while the list still shows it.
            db().table("notes").removeIf(o -> "1001".equals(Db.str(o, "userId")));
        }
        // The server answers the delete with an error, which is shown as a toast, and the row is
        // put back.
        PersonalSteps.swipe(list, row(a, "标准：建筑设计防火规范"));
        assertEquals("笔记不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(a));
    }
}
