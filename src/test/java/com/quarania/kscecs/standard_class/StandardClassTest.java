/*
 * Tests the class videos of a standard and a single class video, on the tall h1600dp
 * configuration. Favouriting works from the list, and a favourite changed inside the video screen
 * returns as an activity result that the list row follows. A priced video first goes to the cart.
 * Once bought, it starts the player with the server's media URL and a MediaRecordParams record.
 * Setup and the open, click and inCart steps come from the statically imported MediaTestUtil.
 */
package com.quarania.kscecs.standard_class;

import static com.quarania.kscecs.media.MediaTestUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.media.NewVodPlayerActivity;
import com.quarania.kscecs.net.request_entity.MediaRecordParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp")
public class StandardClassTest {
    @Before
    public void setUp() {
        start();
    }

    @Test
    public void classVideosOfAStandardWithFavourites() {
        StandardClassListActivity list = open(StandardClassListActivity.class, null, "GB 50010 第1讲：基本规定");
        clickRow(list.getWindow().getDecorView(), "混凝土结构设计规范  GB 50010-2010");
        StandardClassActivity a = TestUtil.next(list, StandardClassActivity.class);
        View rv = a.findViewById(R.id.recycler_view);
        List<String> t = TestUtil.texts(rv);
        // The class screen lists GB 50010's lectures and a description line, and the GB 50016
        // lecture must be absent.
        assertTrue(t.toString(), t.containsAll(List.of("混凝土结构设计规范  GB 50010-2010", "GB 50010 第1讲：基本规定",
                "GB 50010 第4讲：构造规定", "混凝土与钢筋的强度取值。")) && !t.contains("GB 50016 第1讲：总则与术语"));

        // Favouriting from the row stores type "7" for video 9102.
        clickInRow(rv, "GB 50010 第2讲：材料", R.id.iv_favorite);
        assertTrue(isFavorite("7", "9102"));
        assertEquals(R.drawable.favorite_s, icon(rv, "GB 50010 第2讲：材料", R.id.iv_favorite));

        // the class video opens for a result: unfavoured there, the row follows
        clickRow(rv, "GB 50010 第2讲：材料");
        Intent i = started(a, ClassVideoActivity.class);
        // The started intent is built into a real activity, so the result it sets can be handed
        // back to the list by hand.
        ClassVideoActivity video = Robolectric.buildActivity(ClassVideoActivity.class, i).setup().get();
        TestUtil.settle();
        t = TestUtil.texts(video.getWindow().getDecorView());
        assertTrue(t.toString(), t.containsAll(List.of("¥10.00", "相关标准：混凝土结构设计规范 GB 50010-2010",
                "王建，教授级高级工程师。", "GB 50010 第3讲：承载能力计算")));
        click(video, R.id.ib_add_to_favorites);
        assertFalse(isFavorite("7", "9102"));
        // Passing the video's result code and intent to the list stands in for returning to it.
        // The row icon then turns to favorite_u.
        shadowOf(a).receiveResult(i, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());
        TestUtil.settle();
        assertEquals(R.drawable.favorite_u, icon(rv, "GB 50010 第2讲：材料", R.id.iv_favorite));
    }

    @Test
    public void pricedClassVideoGoesToCartThenPlaysWhenBought() {
        ClassVideoActivity a = open(ClassVideoActivity.class, new Intent().putExtra("videoId", "9102"),
                "GB 50010 第2讲：材料");
        click(a, R.id.btn_view);
        // Unbought, view asks to buy. Confirming puts the video in the cart as type 12 and shows
        // the cart badge.
        confirm(a.getString(R.string.read_standard_buy_media_tip));
        assertTrue(inCart(12, "9102"));
        assertEquals(a.getString(R.string.add_to_cart_succeeded), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_cart_num).getVisibility());

        // After the purchase is written to Db, view starts NewVodPlayerActivity with the server's
        // media URL.
        db().markBought(USER, 12, "9102");
        click(a, R.id.btn_view);
        Intent i = started(a, NewVodPlayerActivity.class);
        assertEquals(TestUtil.server().baseUrl() + "media/class/9102.mp4", i.getStringExtra("url"));
        MediaRecordParams p = (MediaRecordParams) i.getSerializableExtra("MediaRecordParams");
        // The record carries identify 4, the video id and the lecture title as dataStr.
        assertEquals("4 9102 GB 50010 第2讲：材料", p.identify + " " + p.sourceId + " " + p.dataStr);
    }
}
