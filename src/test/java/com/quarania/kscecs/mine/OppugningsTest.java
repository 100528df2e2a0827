package com.quarania.kscecs.mine;

import static com.quarania.kscecs.mine.TradeSteps.db;
import static com.quarania.kscecs.mine.TradeSteps.row;
import static com.quarania.kscecs.mine.TradeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.Db;

/** My copyright objections (Mine menu): those raised on third-party standards, with the reply state and the reply. */
@RunWith(AppTestRunner.class)
public class OppugningsTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    /** An objection raised as OppugnCopyrightActivity raises it; its id. */
    private static String object(String userId, String standardId, String reason) throws Exception {
        // A multipart upload: the file part plus form fields given as name and value pairs.
        JsonObject r = PersonalSteps.upload("standard/createOppugnApp", "%2Fsdcard%2Fproof.pdf", "proof".getBytes(StandardCharsets.UTF_8),
                "userId", userId, "standardId", standardId, "questionHandleMail", "zhangsan@example.com",
                "questionHandlePhone", "13800000001", "questionUserName", "张三", "app", "android", "questionReason", reason,
                "originalFilename", "proof.pdf");
        assertEquals(r.toString(), 0, r.get("code").getAsInt());
        List<JsonObject> rows = db().table("oppugns");
        // The row just added is the last in the table, and its questionId is the id the app uses.
        return Db.str(rows.get(rows.size() - 1), "questionId");
    }

    /**
     * The detail screen is built straight from an intent and settled so that its request comes
     * back before it is read.
     */
    private static OppugningDetailActivity detail(Intent i) {
        OppugningDetailActivity d = Robolectric.buildActivity(OppugningDetailActivity.class, i).setup().get();
        TestUtil.settle();
        return d;
    }

    @Test
    public void objectionsAreListedWithTheirReplyStateAndDetail() throws Exception {
        String first = object("1001", "5004", "第3章引用了我单位的图集。");
        object("1001", "5006", "第5章表格与我单位标准相同。");
        object("1003", "5004", "别人的质疑");
        // State "2" is shown as the replied state, and the opinion becomes the reply text on the
        // detail screen.
        MineMenuSteps.setField("oppugns", "questionId", first, "questionState", "2");
        MineMenuSteps.setField("oppugns", "questionId", first, "questionHandleOpinion", "已核实，将在下一版中注明出处。");
        MyOppugningsActivity a = MineMenuSteps.tap(MineMenuSteps.mineTab("1001"), "我的质疑", MyOppugningsActivity.class);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The objection on 5006 was raised second, so it is listed first and is still unreplied.
        assertEquals("预制混凝土构件质量检验标准 T/CECS 002-2019", text(list.getChildAt(0), R.id.tv_standard)); // newest first
        assertEquals("未回复", text(list.getChildAt(0), R.id.tv_state));
        View replied = row(a, "装配式混凝土建筑技术标准 T/CECS 001-2017");
        // The reason and the state are joined so that one assertion checks both.
        assertEquals("第3章引用了我单位的图集。|已回复", text(replied, R.id.tv_reason) + "|" + text(replied, R.id.tv_state));
        // Only user 1001's two objections are listed; user 1003's is left out.
        assertEquals(2, PersonalSteps.count(a));

        replied.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        // The row passes the objection's questionId to the detail screen in the "oppugningId"
        // extra.
        assertEquals(first, i.getStringExtra("oppugningId"));
        View d = detail(i).findViewById(android.R.id.content);
        // The detail shows state, standard, name, file name, phone, mail and reply; they are
        // joined so that one assertion checks them all.
        assertEquals("已回复|装配式混凝土建筑技术标准 T/CECS 001-2017|张三|proof.pdf|13800000001|zhangsan@example.com|已核实，将在下一版中注明出处。",
                String.join("|", text(d, R.id.tv_state), text(d, R.id.tv_standard), text(d, R.id.tv_person), text(d, R.id.tv_file),
                        text(d, R.id.tv_phone), text(d, R.id.tv_mail), text(d, R.id.tv_reply)));

        // another user's objection is not shown
        String others = Db.str(db().find("oppugns", "userId", "1003"), "questionId");
        // The server refuses an objection that belongs to another user, and the screen shows its
        // message as a toast.
        detail(new Intent(a, OppugningDetailActivity.class).putExtra("oppugningId", others));
        assertEquals("质疑不存在", ShadowToast.getTextOfLatestToast());
    }
}
