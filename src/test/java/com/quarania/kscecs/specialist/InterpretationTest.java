/*
 * Checks the specialist interpretation screens: the home page's lists and its more buttons, a
 * specialist's profile with the standards they interpreted, and the specialist column's favourite
 * icon after an audio goes to the cart. Screens are opened and clicked with the media helpers. The
 * next screen comes from the intent a click started or from TestUtil.next. Assertions compare
 * window texts, start extras, and the stub server's favourite and cart records.
 */
package com.quarania.kscecs.specialist;

import static com.quarania.kscecs.media.MediaTestUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.main.SearchResultActivity;
import com.quarania.kscecs.media.VideoDetailActivity;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.special_topic.SpecialTopicListActivity;
import com.quarania.kscecs.standard.SpecialistColumnActivity;
import com.quarania.kscecs.standard_class.StandardClassListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

@RunWith(AppTestRunner.class)
public class InterpretationTest {
    @Before
    public void setUp() {
        start();
    }

    private static List<String> texts(Activity a) {
        return TestUtil.texts(a.getWindow().getDecorView());
    }

    @Test
    public void homeListsAndEachMoreOpensItsList() {
        // The home screen needs no extras, so it is opened with a null intent.
        InterpretationActivity a = open(InterpretationActivity.class, null, "陈刚");
        List<String> t = texts(a);
        // newest first; the standards that have interpretations; three topics a group; three standards with classes
        assertEquals(List.of("陈刚", "赵芳", "李明", "王建"), t.subList(t.indexOf("陈刚"), t.indexOf("陈刚") + 4));
        assertTrue(t.indexOf("装配式建筑技术要点") < t.indexOf("混凝土规范第4章解读"));
        assertTrue(t.toString(), t.containsAll(List.of("安全疏散设计解读", "¥12.00", "建筑抗震设计规范  GB 50011-2010",
                "装配式建筑标准宣贯", "建设工程法规", "BIM技术应用", "GB 50010 第3讲：承载能力计算")));
        // The third GB 50010 lesson is on the home page, but the fourth must not be.
        assertFalse(t.contains("GB 50010 第4讲：构造规定"));

        click(a, R.id.btn_all_specialists);
        // Each more button opens its own list. TestUtil.next yields the started screen so its
        // texts can be read before the next click on the home activity.
        t = texts(TestUtil.next(a, SpecialistListActivity.class));
        assertTrue(t.toString(), t.containsAll(List.of("王建", "李明", "赵芳", "陈刚", "装配式建筑技术专家。")));
        click(a, R.id.btn_more_topic2Bim);
        t = texts(TestUtil.next(a, SpecialTopicListActivity.class));
        // The BIM more button opens only the BIM group of topics, so a topic from another group
        // must not be listed.
        assertTrue(t.toString(), t.contains("BIM专题") && t.contains("BIM技术应用") && !t.contains("建设工程法规"));
        click(a, R.id.btn_more_standard_class);
        t = texts(TestUtil.next(a, StandardClassListActivity.class));
        assertTrue(t.toString(), t.contains("GB 50010 第1讲：基本规定") && t.contains("GB 50016 第2讲：防火分区"));
        click(a, R.id.btn_more_recommended_qa);
        // Recommended questions open the search results at label index 5. The default of 0 makes a
        // missing extra fail.
        assertEquals(5, started(a, SearchResultActivity.class).getIntExtra("toLabelIndex", 0));
    }

    @Test
    public void specialistProfileWithInterpretations() {
        SpecialistListActivity list = open(SpecialistListActivity.class, null, "王建");
        clickRow(list.getWindow().getDecorView(), "王建");
        SpecialistDetailActivity a = TestUtil.next(list, SpecialistDetailActivity.class);
        List<String> t = texts(a);
        // one row per interpreted standard: its videos where it has any, else its audios
        assertTrue(t.toString(), t.containsAll(List.of("教授级高级工程师，长期从事混凝土结构设计与规范编制工作。", "混凝土结构设计规范",
                "视频", "音频", "混凝土规范第4章解读", "建筑设计防火规范", "防火规范要点讲解")));
        // This audio interprets GB 50010, which has videos, so the row shows those videos instead
        // and the audio is absent.
        assertFalse(t.contains("混凝土耐久性设计讲解"));

        View rv = a.findViewById(R.id.recycler_view);
        clickInRow(rv, "防火规范要点讲解", R.id.ib_add_to_favorites);
        // The audio in the fire code row is favourited under type 4.
        assertTrue(isFavorite("4", "7002"));
        clickRow(rv, "混凝土规范第4章解读");
        // A video row opens VideoDetailActivity with its videoId.
        assertEquals("7001", started(a, VideoDetailActivity.class).getStringExtra("videoId"));
    }

    @Test
    public void audioBoughtFromTheSpecialistColumnIsNotShownAsFavourite() {
        SpecialistColumnActivity a = open(SpecialistColumnActivity.class,
                new Intent().putExtra("standardId", "5001"), "王建");
        View rv = a.findViewById(R.id.recycler_view);
        clickRow(rv, "音频");
        clickInRow(rv, "混凝土耐久性设计讲解", R.id.ib_play);
        // Playing the audio that is not bought asks to buy, and confirming adds it to the cart
        // under type 3. The next prompt then leads to MyCartActivity.
        confirm(a.getString(R.string.read_standard_buy_media_tip));
        assertTrue(inCart(3, "7004"));
        confirm(a.getString(R.string.to_shopping_cart_q));
        // Returning RESULT_OK from the cart makes the column reload. The audio tab is then chosen
        // again before the icon is read.
        shadowOf(a).receiveResult(started(a, MyCartActivity.class), Activity.RESULT_OK, null);
        TestUtil.settle();
        clickRow(rv, "音频");
        // The audio's favourite button must still carry the favorite_u drawable, since putting an
        // audio in the cart must not mark it as a favourite.
        assertEquals(R.drawable.favorite_u, icon(rv, "混凝土耐久性设计讲解", R.id.ib_add_to_favorites));
    }
}
