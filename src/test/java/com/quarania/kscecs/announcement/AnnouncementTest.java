/*
 * Robolectric tests of the announcement screens against the seeded stub server: the list with its
 * search and paging, the detail, and the detail's link to a standard. Each test starts from
 * resetApp(true), which reseeds the server and marks the privacy consent as given. The list
 * helpers such as list, row, count, column, loadMore and search come from the static import of
 * SearchSteps.
 */
package com.quarania.kscecs.announcement;

import static com.quarania.kscecs.main.SearchSteps.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.main.MainActivity;
import com.quarania.kscecs.standard.StandardDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class AnnouncementTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    /**
     * Opens a detail directly with the announcementId extra, as another screen would, and waits
     * for its reply.
     */
    private static AnnouncementDetailActivity detail(String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AnnouncementDetailActivity.class).putExtra("announcementId", id);
        AnnouncementDetailActivity d = Robolectric.buildActivity(AnnouncementDetailActivity.class, i).setup().get();
        TestUtil.settle();
        return d;
    }

    @Test
    public void listSearchLoadMoreAndOneAnnouncementWithItsStandard() {
        MainActivity m = TestUtil.startMain();
        m.findViewById(R.id.btn_announcement).performClick();
        AnnouncementListActivity a = TestUtil.next(m, AnnouncementListActivity.class);
        RecyclerView rv = list(a.getWindow().getDecorView());
        // The first page shows 20 rows, and row 0 is the newest notice.
        assertEquals(20, count(rv));
        assertEquals("关于发布2024年工程建设标准编制计划的通知", text(row(rv, 0), R.id.tv_title));
        loadMore(rv, 23);

        // All three titles the search returns contain 防火; the search filters the same
        // RecyclerView, so rv stays usable.
        search(a, "防火", true);
        assertEquals(Arrays.asList("关于开展建筑防火标准宣贯培训的通知", "关于发布国家标准《建筑设计防火规范》局部修订的公告",
                "关于发布国家标准《建筑设计防火规范》的公告"), column(rv, R.id.tv_title));
        // Row 1 is the notice about the 局部修订 of the 建筑设计防火规范, whose detail links to standard 5002.
        row(rv, 1).performClick();
        AnnouncementDetailActivity d = TestUtil.next(a, AnnouncementDetailActivity.class);
        View v = d.getWindow().getDecorView();
        assertEquals("公告编号：第1号", text(v, R.id.tv_no_));
        assertTrue(text(v, R.id.tv_content).startsWith("现批准《建筑设计防火规范》局部修订的条文"));
        assertEquals("住建部 2018年03月30日", text(v, R.id.tv_department2) + " " + text(v, R.id.tv_date));
        assertEquals("相关标准：建筑设计防火规范 GB 50016-2014", text(v, R.id.btn_standard));
        d.findViewById(R.id.btn_standard).performClick();
        // The standard button starts StandardDetailActivity and passes the standard's id as the
        // standardId extra.
        assertEquals("5002", started(d, StandardDetailActivity.class).getStringExtra("standardId"));

        search(a, "公告", false);
        assertEquals(11, count(rv));
    }

    @Test
    public void aNoticeWithoutAStandardTheDetailServesHasNoButtonAndAnUnknownOneIsRefused() {
        // 9023 has no standard, and 9004 has one the detail does not link to, so both hide the
        // button; id 1 does not exist and only the toast appears.
        assertEquals(View.GONE, detail("9023").findViewById(R.id.btn_standard).getVisibility());
        assertEquals(View.GONE, detail("9004").findViewById(R.id.btn_standard).getVisibility()); // a third-party standard
        detail("1");
        assertEquals("公告不存在", ShadowToast.getTextOfLatestToast());
    }
}
