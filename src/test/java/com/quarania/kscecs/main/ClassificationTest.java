/*
 * Walks the classification tab. The left list holds the root categories, and the right list shows
 * the selected root's children followed by their own children. Clicking a leaf or a middle row
 * opens SearchResultActivity with the id path from the root to that row in classificationIds. The
 * result tabs are then counted for that branch.
 */
package com.quarania.kscecs.main;

import static com.quarania.kscecs.main.SearchSteps.*;
import static org.junit.Assert.*;

import android.view.View;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.mylibrary.CustomTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class ClassificationTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    @Test
    public void rootsChildrenAndALeafOpenTheFilteredSearch() {
        MainActivity m = TestUtil.startMain();
        ((CustomTabLayout) m.findViewById(R.id.tl_main)).getChildAt(1).performClick();
        TestUtil.settle();
        // The root view lets clickRow and clickText search both lists in one pass.
        View tab = m.findViewById(R.id.rv_left).getRootView();
        assertEquals(Arrays.asList("专业分类", "管理层级分类", "对象分类", "热点专题", "历年真题"),
                TestUtil.texts(m.findViewById(R.id.rv_left)));
        assertEquals(Arrays.asList("建筑结构", "混凝土结构", "抗震设计", "钢结构", "建筑防火", "防火设计", "消防设施",
                "建筑施工", "装配式建筑", "质量检验"), TestUtil.texts(m.findViewById(R.id.rv_right)));

        clickRow(tab, "对象分类");
        assertEquals(Arrays.asList("房屋建筑", "民用建筑", "工业建筑", "构件与材料", "预制构件", "建筑材料"),
                TestUtil.texts(m.findViewById(R.id.rv_right)));

        TestUtil.clickText(tab, "预制构件");
        SearchResultActivity a = TestUtil.next(m, SearchResultActivity.class);
        // The path runs from the root, through the child, to the leaf: 3, 302, 30201.
        assertArrayEquals(new String[]{"3", "302", "30201"}, a.getIntent().getStringArrayExtra("classificationIds"));
        assertEquals(Arrays.asList("5004", "5006"), standardIds(list(a, 0)));
        // books, audio/video and Q&A of those standards; neither has clauses
        int[] expected = {2, 0, 0, 1, 1, 1};
        for (int i = 0; i < expected.length; i++) {
            // The message carries the tab index so a failure shows which tab's count is off.
            assertEquals("tab " + i, expected[i], count(list(a, i)));
        }

        // a middle row searches its whole branch
        clickRow(tab, "房屋建筑");
        a = TestUtil.next(m, SearchResultActivity.class);
        // A middle row's path stops at its own id.
        assertArrayEquals(new String[]{"3", "301"}, a.getIntent().getStringArrayExtra("classificationIds"));
        // The search covers every leaf under that row, giving four standards.
        assertEquals(4, count(list(a, 0)));
    }
}
