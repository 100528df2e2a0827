/*
 * Tests the favourites screen's twelve tabs, with data set up through the same server endpoint the
 * app's favourite toggles use. TABS drives every test. Its columns are: tab name, first type,
 * first id, second type, second id, first title, second title. A null in the second columns marks
 * a tab with one item. Items are favourited first column first, so the second item is the newer
 * one and is listed on top. The open helper keeps the controller so a test can pause and resume
 * the screen. It also drains the intents started while opening, so each getNextStartedActivity
 * check sees only what the test caused.
 */
package com.quarania.kscecs.mine;

import static com.quarania.kscecs.mine.TradeSteps.db;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.book.BookDetailActivity;
import com.quarania.kscecs.main.MainActivity;
import com.quarania.kscecs.media.VideoDetailActivity;
import com.quarania.kscecs.mylibrary.AudioPlayerActivity;
import com.quarania.kscecs.read.ReadStandardActivity;
import com.quarania.kscecs.special_topic.LessonPackageDetailActivity;
import com.quarania.kscecs.special_topic.SpecialTopicVideoDetailActivity;
import com.quarania.kscecs.special_topic.TrainPackageDetailActivity;
import com.quarania.kscecs.standard.StandardDetailActivity;
import com.quarania.kscecs.standard_class.ClassVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** My favourites (MyFavoritesActivity): the twelve tabs, swiping away, opening an item, playing audios. */
@RunWith(AppTestRunner.class)
public class FavoritesTest {
    private static final String U = "1001";
    /** Per tab: its name, the collectType the app's toggles write, the ids favourited (older first) and their rows' titles. */
    private static final String[][] TABS = {
            {"标准", "1", "5001", "5", "5004", "混凝土结构设计规范 GB 50010-2010", "装配式混凝土建筑技术标准 T/CECS 001-2017"},
            {"图书", "2", "6001", "2", "6002", "混凝土结构设计原理", "建筑防火设计手册"},
            {"解读视频", "6", "7001", "6", "7003", "混凝土规范第4章解读", "建筑防火分区设计解读"},
            {"解读音频", "4", "7002", "4", "7004", "防火规范要点讲解", "混凝土耐久性设计讲解"},
            {"配套资料", "3", "9201", "3", "9203", "混凝土结构设计计算示例", "防火分区设计图例"},
            {"培训视频", "13", "4201", "13", "4202", "预制构件生产要点", "装配式结构施工与验收"},
            {"BIM视频", "12", "4205", "12", "4206", "BIM建模入门", "BIM协同设计实务"},
            {"培训音频", "8", "4301", "8", "4302", "装配式建筑政策解读", "预制构件质量控制"},
            {"微课", "7", "9101", "7", "9105", "GB 50010 第1讲：基本规定", "GB 50016 第1讲：总则与术语"},
            {"培训套餐", "9", "4401", null, null, "装配式建筑培训套餐", null},
            {"标准条文", "10", "5001/1.0.2", "10", "5002/1.0.1", "混凝土结构设计规范", "建筑设计防火规范"},
            {"课程包", "11", "4501", null, null, "混凝土结构设计课程包", null}};

    /**
     * Kept so a test can pause and resume the list around a detail screen.
     */
    private ActivityController<MyFavoritesActivity> controller;
    private MyFavoritesActivity fav;

    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    /** Favourites an item through the endpoint the app's toggles call (a clause as "standardId/chapterId"). */
    private static void favour(String userId, String type, String id) {
        String[] clause = id.split("/");
        String extra = clause.length == 2 ? ",\"standardId\":\"" + clause[0] + "\"" : "";
        String r = TradeSteps.post("personalCenter/createAndRemoveCollectApp", "{\"userId\":\"" + userId + "\",\"collectType\":\""
                + type + "\",\"collectId\":\"" + clause[clause.length - 1] + "\"" + extra + "}").toString();
        assertTrue(r, r.contains("收藏成功"));
    }

    /**
     * Favouring the first column before the second makes the second the newest.
     */
    private static void favourAll() {
        for (String[] t : TABS) {
            favour(U, t[1], t[2]);
            if (t[3] != null) favour(U, t[3], t[4]);
        }
    }

    /** The favourites screen, from the Mine menu. */
    private void open() {
        MainActivity main = MineMenuSteps.mineTab(U);
        ((View) TestUtil.findText(main.findViewById(R.id.menu_layout), "我的收藏").getParent()).performClick();
        // The screen is built from the intent the menu tap started, so it is the same intent the
        // app would use.
        controller = Robolectric.buildActivity(MyFavoritesActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        fav = controller.get();
        // Any intents started while the screen loads are consumed, so later null checks mean
        // nothing new was started.
        TestUtil.settle();
        while (shadowOf(fav).getNextStartedActivity() != null) ;
    }

    /**
     * Clicks the tab's label, settles, then returns the list now shown.
     */
    private RecyclerView tab(String name) {
        TestUtil.clickText(fav.findViewById(R.id.tab_layout), name);
        TestUtil.settle();
        return list();
    }

    /**
     * The container's first child is the layout that wraps the list; the first RecyclerView among
     * its children is returned.
     */
    private RecyclerView list() {
        ViewGroup refresh = (ViewGroup) ((ViewGroup) fav.findViewById(R.id.lo_fragment_container)).getChildAt(0);
        for (int i = 0; ; i++) if (refresh.getChildAt(i) instanceof RecyclerView) return (RecyclerView) refresh.getChildAt(i);
    }

    /** The titles of the tab's rows, in order. */
    private static List<String> titles(RecyclerView rv) {
        List<String> all = new ArrayList<>();
        for (String[] t : TABS) all.addAll(Arrays.asList(t[5], t[6]));
        List<String> shown = TestUtil.texts(rv);
        shown.retainAll(all);
        return shown;
    }

    /**
     * Only rows currently laid out are searched; it returns null when none shows the title.
     */
    private static View row(RecyclerView rv, String title) {
        for (int i = 0; i < rv.getChildCount(); i++) if (TestUtil.findText(rv.getChildAt(i), title) != null) return rv.getChildAt(i);
        return null;
    }

    /**
     * On this screen the swipe helper is the last item decoration, not the first.
     */
    private static ItemTouchHelper.SimpleCallback swipe(RecyclerView rv) throws Exception {
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        return (ItemTouchHelper.SimpleCallback) f.get(rv.getItemDecorationAt(rv.getItemDecorationCount() - 1));
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestUtil.settle();
    }

    /**
     * Everything up to the first slash is dropped, so 5001/1.0.2 is checked as 1.0.2. A plain id
     * has indexOf -1, which gives substring(0), the whole id.
     */
    private static boolean isFavorite(String type, String id) {
        return db().isFavorite(U, type, id.substring(id.indexOf('/') + 1));
    }

    @Test
    public void everyTabListsWhatTheUserFavouritedOfItsKindNewestFirst() {
        favourAll();
        // A book favourited by user 1002 must not show in user 1001's book tab.
        favour("1002", "2", "6003"); // another user's
        open();
        for (String[] t : TABS) {
            // Newest first: the second-column title, then the first.
            List<String> expected = t[6] == null ? List.of(t[5]) : List.of(t[6], t[5]);
            RecyclerView rv = tab(t[0]);
            assertEquals(t[0], expected, titles(rv));
            assertEquals(t[0], expected.size(), rv.getAdapter().getItemCount());
        }
        // The clause tab shows the clause text, and the training audio tab shows the audio's
        // topic.
        assertTrue(TestUtil.texts(tab("标准条文")).contains("本规范适用于房屋和一般构筑物的钢筋混凝土、预应力混凝土以及素混凝土结构的设计。"));
        assertTrue(TestUtil.texts(tab("培训音频")).contains("装配式建筑标准宣贯")); // the audio's topic
    }

    @Test
    public void aTrainingVideoFavouredAmongMyPurchasesAppearsInItsTab() {
        // The training video is marked bought so it is listed among the user's own media, where it
        // is favourited.
        db().markBought(U, 10, "4202");
        MyMediasActivity medias = MineMenuSteps.tap(MineMenuSteps.mineTab(U), "我的音视频", MyMediasActivity.class);
        TestUtil.clickText(medias.findViewById(R.id.tab_layout), "培训视频");
        TestUtil.settle();
        View row = TestUtil.findText(medias.getWindow().getDecorView(), "装配式结构施工与验收");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The loop above climbs from the title up to the row directly under the list, which holds
        // the favourite button.
        row.findViewById(R.id.ib_add_to_favorites).performClick();
        TestUtil.settle();
        open();
        assertEquals(List.of("装配式结构施工与验收"), titles(tab("培训视频")));
    }

    @Test
    public void aLongListComesInPagesOfTwentyAndItsFooterCannotBeSwiped() throws Exception {
        // 24 books, 6001 to 6024, are favourited. The first page holds the newest 20 plus the
        // footer, 21 rows. Loading the rest gives 24 items plus the footer, 25.
        for (int id = 6001; id <= 6024; id++) favour(U, "2", String.valueOf(id));
        open();
        RecyclerView rv = tab("图书");
        assertEquals(21, rv.getAdapter().getItemCount()); // the newest twenty and the footer
        rv.scrollToPosition(20);
        TestUtil.settle();
        rv.scrollToPosition(24);
        TestUtil.settle();
        assertEquals(25, rv.getAdapter().getItemCount());
        // The oldest book, 6001, ends up at position 23, just before the footer at 24.
        assertNotNull(row(rv, "混凝土结构设计原理")); // the oldest, last
        RecyclerView.ViewHolder footer = rv.findViewHolderForAdapterPosition(24);
        assertEquals("没有更多了", TestUtil.texts(footer.itemView).get(0));
        // The footer reports no swipe directions, while a real item allows a left swipe.
        assertEquals(0, swipe(rv).getSwipeDirs(rv, footer));
        assertEquals(ItemTouchHelper.LEFT, swipe(rv).getSwipeDirs(rv, rv.findViewHolderForAdapterPosition(23)));
    }

    @Test
    public void swipingAnItemAwayRemovesItOnTheServerAndAFailedRemovalPutsItBack() throws Exception {
        favourAll();
        open();
        for (String[] t : TABS) {
            RecyclerView rv = tab(t[0]);
            // From each tab the newest item is removed: the second column when there is one, or
            // else the only item.
            String type = t[3] == null ? t[1] : t[3], id = t[3] == null ? t[2] : t[4], title = t[6] == null ? t[5] : t[6];
            swipe(rv).onSwiped(rv.getChildViewHolder(row(rv, title)), ItemTouchHelper.LEFT);
            TestUtil.settle();
            assertFalse(t[0], isFavorite(type, id));
            // What is left is the older item, or nothing in a one-item tab.
            assertEquals(t[0], t[6] == null ? List.of() : List.of(t[5]), titles(rv));
        }
        // reopened, each tab holds what is left
        open();
        for (String[] t : TABS) assertEquals(t[0], t[6] == null ? List.of() : List.of(t[5]), titles(tab(t[0])));

        // removed meanwhile elsewhere: the server refuses and the row stays
        RecyclerView rv = tab("图书");
        // The favourite is removed on the server directly, so the swipe gets the server's refusal
        // and the row stays.
        db().setFavorite(U, "2", "6001", false);
        swipe(rv).onSwiped(rv.getChildViewHolder(row(rv, "混凝土结构设计原理")), ItemTouchHelper.LEFT);
        TestUtil.settle();
        assertEquals("未收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("混凝土结构设计原理"), titles(rv));
    }

    @Test
    public void tappingAnItemOpensItsScreenAndAnOffItemOpensNothing() {
        favourAll();
        // Setting isState to 1 takes the first item of these tabs off, so tapping its row starts
        // nothing.
        MineMenuSteps.setField("books", "bookId", "6001", "isState", "1");
        MineMenuSteps.setField("standards", "standardId", "5001", "isState", "1");
        MineMenuSteps.setField("media", "audioVideoId", "7001", "isState", "1");
        MineMenuSteps.setField("lessons", "topicVideoId", "4201", "isState", "1");
        MineMenuSteps.setField("lessons", "topicVideoId", "4205", "isState", "1");
        MineMenuSteps.setField("classes", "classId", "9101", "isState", "1");
        open();
        // Each case holds a tab, the screen its newer row opens, an extra key and the value that
        // extra must carry. For the BIM tab that value is the collectType 12.
        Object[][] cases = {
                {"标准", StandardDetailActivity.class, "standardId", "5004"},
                {"图书", BookDetailActivity.class, "bookId", "6002"},
                {"解读视频", VideoDetailActivity.class, "videoId", "7003"},
                {"培训视频", SpecialTopicVideoDetailActivity.class, "lessonId", "4202"},
                {"BIM视频", SpecialTopicVideoDetailActivity.class, "collectType", "12"},
                {"微课", ClassVideoActivity.class, "videoId", "9105"},
                {"培训套餐", TrainPackageDetailActivity.class, "topicPackageId", "4401"},
                {"标准条文", ReadStandardActivity.class, "standardId", "5002"},
                {"课程包", LessonPackageDetailActivity.class, "topicPackageId", "4501"}};
        for (Object[] c : cases) {
            String[] t = Arrays.stream(TABS).filter(x -> x[0].equals(c[0])).findFirst().get();
            RecyclerView rv = tab(t[0]);
            // Only tabs with two items have an off row to tap, and the clause tab's older row is
            // skipped.
            if (t[6] != null && !t[0].equals("标准条文")) {
                row(rv, t[5]).performClick(); // off
                assertNull(t[0], shadowOf(fav).getNextStartedActivity());
            }
            row(rv, t[6] == null ? t[5] : t[6]).performClick();
            Intent i = shadowOf(fav).getNextStartedActivity();
            assertEquals(t[0], ((Class<?>) c[1]).getName(), i.getComponent().getClassName());
            assertEquals(t[0], c[3], i.getStringExtra((String) c[2]));
        }
    }

    @Test
    public void unfavouringOnTheOpenedScreenTakesTheItemOffTheTabOnReturn() {
        favourAll();
        open();
        // Each case holds a tab, the detail screen opened and the id of that screen's favourite
        // toggle.
        Object[][] cases = {
                {"标准", StandardDetailActivity.class, R.id.btn_add_to_favorites},
                {"培训视频", SpecialTopicVideoDetailActivity.class, R.id.ib_add_to_favorites},
                {"BIM视频", SpecialTopicVideoDetailActivity.class, R.id.ib_add_to_favorites},
                {"微课", ClassVideoActivity.class, R.id.ib_add_to_favorites},
                {"培训套餐", TrainPackageDetailActivity.class, R.id.ib_add_to_favorites},
                {"课程包", LessonPackageDetailActivity.class, R.id.ib_add_to_favorites}};
        for (Object[] c : cases) {
            String[] t = Arrays.stream(TABS).filter(x -> x[0].equals(c[0])).findFirst().get();
            String type = t[3] == null ? t[1] : t[3], id = t[3] == null ? t[2] : t[4], title = t[6] == null ? t[5] : t[6];
            RecyclerView rv = tab(t[0]);
            row(rv, title).performClick();
            Intent i = shadowOf(fav).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Activity detail = Robolectric.buildActivity((Class<Activity>) c[1], i).setup().get();
            TestUtil.settle();
            // The list is paused while the detail screen acts and resumed once its result is
            // delivered, which makes it reload and drop the item.
            controller.pause();
            detail.findViewById((int) c[2]).performClick();
            TestUtil.settle();
            assertFalse(t[0], isFavorite(type, id));
            shadowOf(fav).receiveResult(i, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
            controller.resume();
            TestUtil.settle();
            assertEquals(t[0], t[6] == null ? List.of() : List.of(t[5]), titles(list()));
        }
    }

    @Test
    public void audioTabsPlayThroughThePurchaseCheck() {
        favourAll();
        open();
        // Each case holds a tab, a free title, a priced title, and the cart type and id expected
        // for the priced one.
        String[][] cases = {{"解读音频", "防火规范要点讲解", "混凝土耐久性设计讲解", "3", "7004"},
                {"培训音频", "装配式建筑政策解读", "预制构件质量控制", "13", "4302"}};
        for (String[] c : cases) {
            RecyclerView rv = tab(c[0]);
            row(rv, c[1]).findViewById(R.id.ib_play).performClick(); // free
            TestUtil.settle();
            assertEquals(c[0], AudioPlayerActivity.class.getName(), shadowOf(fav).getNextStartedActivity().getComponent().getClassName());

            row(rv, c[2]).findViewById(R.id.ib_play).performClick(); // priced, not bought: offered the cart
            TestUtil.settle();
            assertNull(shadowOf(fav).getNextStartedActivity());
            // The first positive answer puts the priced audio in the cart. The second positive
            // answer opens the cart.
            answer(DialogInterface.BUTTON_POSITIVE);
            assertEquals(c[0], 1, db().cart.size());
            assertEquals(c[3] + "|" + c[4], db().cart.get(0).get("shoppingCartType").getAsString() + "|"
                    + db().cart.get(0).get("shoppingCartTypeId").getAsString());
            answer(DialogInterface.BUTTON_POSITIVE);
            assertEquals(MyCartActivity.class.getName(), shadowOf(fav).getNextStartedActivity().getComponent().getClassName());

            // Once bought, the priced audio plays. The cart is emptied so the next case again
            // expects exactly one row.
            db().markBought(U, Integer.parseInt(c[3]), c[4]); // paid
            row(rv, c[2]).findViewById(R.id.ib_play).performClick();
            TestUtil.settle();
            assertEquals(AudioPlayerActivity.class.getName(), shadowOf(fav).getNextStartedActivity().getComponent().getClassName());
            db().cart.clear();
        }
    }
}
