/*
 * Covers the purchased lists of the Mine menu. Each test buys items for user 1001 with
 * PersonalSteps.buy and leaves one order unpaid. One test also buys for another user. Each list is
 * opened with MineMenuSteps.tap, and only that user's paid items may show. Rows are found by title
 * with TradeSteps.row. Favourites are toggled with clickIn and confirmed both in the stub database
 * and by the row's icon. A row click is checked by the intent it starts, read through started().
 */
package com.quarania.kscecs.mine;

import static com.quarania.kscecs.mine.PersonalSteps.buy;
import static com.quarania.kscecs.mine.PersonalSteps.clickIn;
import static com.quarania.kscecs.mine.PersonalSteps.icon;
import static com.quarania.kscecs.mine.TradeSteps.db;
import static com.quarania.kscecs.mine.TradeSteps.row;
import static com.quarania.kscecs.mine.TradeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.book.BookDetailActivity;
import com.quarania.kscecs.main.MainActivity;
import com.quarania.kscecs.media.VideoDetailActivity;
import com.quarania.kscecs.mylibrary.AudioPlayerActivity;
import com.quarania.kscecs.special_topic.SpecialTopicVideoDetailActivity;
import com.quarania.kscecs.standard.StandardDetailActivity;
import com.quarania.kscecs.standard_class.ClassVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** What I bought (Mine menu: standards, books, materials, attachments, audios and videos): only what was paid. */
@RunWith(AppTestRunner.class)
public class PurchasedTest {
    @Before
    public void setUp() {
        // Resets to the seed so the orders made below are the only ones and orders.get(0) is the
        // first buy.
        TestUtil.resetApp(true);
    }

    @Test
    public void paidStandardsAreListedFavouritedAndTheDetailsFavouriteComesBack() {
        // Two paid standards for 1001 with order types 1 and 9, one unpaid and one paid by 1002;
        // only the first two may be listed.
        buy("1001", 1, "5001");
        buy("1001", 9, "5004");
        TradeSteps.order("1001", 1, "5003"); // not paid
        buy("1002", 1, "5005"); // another user's
        MyStandardsActivity a = MineMenuSteps.tap(MineMenuSteps.mineTab("1001"), "我的标准", MyStandardsActivity.class);
        View own = row(a, "混凝土结构设计规范 GB 50010-2010"), third = row(a, "装配式混凝土建筑技术标准 T/CECS 001-2017");
        // orders.get(0) is the order for 5001, so its time is this row's purchase date.
        assertEquals("购买时间：" + db().orders.get(0).get("orderDatetime").getAsString(), text(own, R.id.tv_purchasing_date));
        assertEquals("¥80.00", text(own, R.id.tv_price));
        // The third-party mark is hidden on the standard ordered with type 9 absent, i.e. the type
        // 1 row, and shown on the type 9 row.
        assertEquals(View.GONE, own.findViewById(R.id.mark_third_party).getVisibility());
        assertEquals(View.VISIBLE, third.findViewById(R.id.mark_third_party).getVisibility());
        // findText returns null when no view shows the text, so the unpaid standard and the other
        // user's standard are both absent.
        assertNull(TestUtil.findText(a.getWindow().getDecorView(), "建筑抗震设计规范 GB 50011-2010"));
        assertNull(TestUtil.findText(a.getWindow().getDecorView(), "混凝土结构设计规范 GB 50010-2002"));

        clickIn(a, "装配式混凝土建筑技术标准 T/CECS 001-2017", R.id.ib_add_to_favorites);
        // The favourite is stored under type "5" although the order used type 9; favourites and
        // orders number this item differently.
        assertTrue(db().isFavorite("1001", "5", "5004"));
        assertEquals(R.drawable.favorite_s, icon(row(a, "装配式混凝土建筑技术标准 T/CECS 001-2017"), R.id.ib_add_to_favorites));

        // the detail is asked for its result: a favourite set there shows in the list
        row(a, "混凝土结构设计规范 GB 50010-2010").performClick();
        // The row starts the detail for a result with request code 77, passing the standard id and
        // thirdParty false; all three are joined into one string so a failure shows them together.
        ShadowActivity.IntentForResult detail = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("77 5001 false", detail.requestCode + " " + detail.intent.getStringExtra("standardId") + " "
                + detail.intent.getBooleanExtra("thirdParty", true));
        // The detail is built by hand from the captured intent, since Robolectric records started
        // activities without launching them.
        StandardDetailActivity d = Robolectric.buildActivity(StandardDetailActivity.class, detail.intent).setup().get();
        TestUtil.settle();
        d.findViewById(R.id.btn_add_to_favorites).performClick();
        TestUtil.settle();
        assertTrue(db().isFavorite("1001", "1", "5001"));
        // Hands the detail's result back to the list as the system would on finishing; the list
        // then redraws that row's icon as a favourite.
        shadowOf(a).receiveResult(detail.intent, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        TestUtil.settle();
        assertEquals(R.drawable.favorite_s, icon(row(a, "混凝土结构设计规范 GB 50010-2010"), R.id.ib_add_to_favorites));
    }

    @Test
    public void paidBooksMaterialsAndAttachmentsAreListedFavouritedAndOpened() {
        // One item each for the book, material and attachment lists; the unpaid material must not
        // show in its list.
        buy("1001", 5, "6001");
        buy("1001", 6, "9201");
        buy("1001", 11, "9301");
        TradeSteps.order("1001", 6, "9203"); // not paid
        MainActivity main = MineMenuSteps.mineTab("1001");

        // All three lists are opened from the same main activity, one after another.
        MyBooksActivity books = MineMenuSteps.tap(main, "我的书籍", MyBooksActivity.class);
        assertEquals("购买时间：" + db().orders.get(0).get("orderDatetime").getAsString(), text(row(books, "混凝土结构设计原理"), R.id.tv_date));
        clickIn(books, "混凝土结构设计原理", R.id.ib_add_to_favorites);
        assertTrue(db().isFavorite("1001", "2", "6001"));
        row(books, "混凝土结构设计原理").performClick();
        ShadowActivity.IntentForResult book = shadowOf(books).getNextStartedActivityForResult();
        // Class name and book id are joined into one string so a failure shows both.
        assertEquals(BookDetailActivity.class.getName() + " 6001", book.intent.getComponent().getClassName() + " " + book.intent.getStringExtra("bookId"));

        MyMaterialsActivity materials = MineMenuSteps.tap(main, "我的资料", MyMaterialsActivity.class);
        assertEquals("¥15.00", text(row(materials, "混凝土结构设计计算示例"), R.id.tv_price));
        assertNull(TestUtil.findText(materials.getWindow().getDecorView(), "防火分区设计图例"));
        clickIn(materials, "混凝土结构设计计算示例", R.id.ib_add_to_favorites);
        assertTrue(db().isFavorite("1001", "3", "9201"));

        MyAttachmentsActivity attachments = MineMenuSteps.tap(main, "我的附件", MyAttachmentsActivity.class);
        assertEquals("¥20.00", text(row(attachments, "GB 50010-2010 条文说明.pdf"), R.id.tv_price));
        // Opening an attachment starts no screen here; it shows the download tip in a dialog.
        row(attachments, "GB 50010-2010 条文说明.pdf").performClick();
        assertEquals(attachments.getString(R.string.materials_download_tip),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void paidAudiosAndVideosAreInTheirTabsFavouritedAndOpened() {
        // One paid item for each tab the test visits, plus an unpaid audio that must not appear.
        buy("1001", 4, "7001");
        buy("1001", 3, "7004");
        buy("1001", 10, "4202");
        buy("1001", 12, "9102");
        TradeSteps.order("1001", 4, "7005"); // not paid
        MyMediasActivity a = MineMenuSteps.tap(MineMenuSteps.mineTab("1001"), "我的音视频", MyMediasActivity.class);
        View root = a.getWindow().getDecorView();

        assertEquals("相关标准：混凝土结构设计规范 GB 50010-2010", text(row(a, "混凝土规范第4章解读"), R.id.tv_standard));
        assertNull(TestUtil.findText(root, "抗震设防分类要点"));
        clickIn(a, "混凝土规范第4章解读", R.id.ib_add_to_favorites);
        assertTrue(db().isFavorite("1001", "6", "7001"));
        // A video row opens VideoDetailActivity with the video's id.
        row(a, "混凝土规范第4章解读").performClick();
        assertEquals("7001", started(a, VideoDetailActivity.class).getStringExtra("videoId"));

        // Tabs are switched by clicking their label, then settling so that tab's list loads before
        // rows are looked up.
        TestUtil.clickText(root, "解读音频");
        TestUtil.settle();
        row(a, "混凝土耐久性设计讲解").performClick(); // bought: it plays
        TestUtil.settle();
        // The player gets the server's file path built from the audio's id.
        assertEquals(TestUtil.server().baseUrl() + "media/audio/7004.mp3",
                started(a, AudioPlayerActivity.class).getStringExtra("audioPath"));

        TestUtil.clickText(root, "培训视频");
        TestUtil.settle();
        clickIn(a, "装配式结构施工与验收", R.id.ib_add_to_favorites);
        // Favourite type 13 here for an item ordered with type 10, and 7 below for type 12.
        assertTrue(db().isFavorite("1001", "13", "4202"));
        assertEquals(R.drawable.favorite_s, icon(row(a, "装配式结构施工与验收"), R.id.ib_add_to_favorites));
        row(a, "装配式结构施工与验收").performClick();
        assertEquals("4202", started(a, SpecialTopicVideoDetailActivity.class).getStringExtra("lessonId"));

        TestUtil.clickText(root, "微课");
        TestUtil.settle();
        clickIn(a, "GB 50010 第2讲：材料", R.id.ib_add_to_favorites);
        assertTrue(db().isFavorite("1001", "7", "9102"));
        row(a, "GB 50010 第2讲：材料").performClick();
        assertEquals("9102", started(a, ClassVideoActivity.class).getStringExtra("videoId"));
    }

    /**
     * Returns the next started intent after checking its target class; Robolectric removes it from
     * the queue, so each click's intent is read once.
     */
    private static Intent started(Activity from, Class<?> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }
}
