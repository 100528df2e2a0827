/*
 * Robolectric tests of VideoDetailActivity for the priced video 7001 and of related screens, run
 * as MediaTestUtil.USER. One test toggles the favourite and checks the result intent handed back
 * to the opener. Another walks the purchase path: the first tap on view puts the video in the
 * cart, and after the server marks it bought the same tap starts the player. The player's
 * progress, sent when it closes, must arrive as a play record. The other tests check the server's
 * not-found message on six detail screens, and the cart badge after the cart is paid.
 */
package com.quarania.kscecs.media;

import static com.quarania.kscecs.media.MediaTestUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.mine.PayOrderActivity;
import com.quarania.kscecs.special_topic.LessonPackageDetailActivity;
import com.quarania.kscecs.special_topic.SpecialTopicVideoDetailActivity;
import com.quarania.kscecs.special_topic.TrainPackageDetailActivity;
import com.quarania.kscecs.specialist.SpecialistDetailActivity;
import com.quarania.kscecs.standard_class.ClassVideoActivity;
import com.tencent.liteav.demo.play.SuperPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.TradeApi;

@RunWith(AppTestRunner.class)
public class VideoDetailTest {
    @Before
    public void setUp() {
        start();
    }

    private static VideoDetailActivity detail() {
        // Every test here starts from video 7001 and waits for its title before acting.
        return open(VideoDetailActivity.class, new Intent().putExtra("videoId", "7001"), "混凝土规范第4章解读");
    }

    @Test
    public void detailFavouriteGoesBackAsTheResult() {
        VideoDetailActivity a = detail();
        List<String> t = TestUtil.texts(a.getWindow().getDecorView());
        assertTrue(t.toString(), t.containsAll(List.of("主讲专家：王建", "¥20.00", "相关标准：混凝土结构设计规范 GB 50010-2010")));

        // Each toggle sets RESULT_OK with the video id and the new favourite state, so the opening
        // list can update its row.
        click(a, R.id.ib_add_to_favorites);
        assertTrue(isFavorite("6", "7001"));
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("7001 true", result.getStringExtra("videoId") + " " + result.getBooleanExtra("isFavorite", false));
        click(a, R.id.ib_add_to_favorites);
        assertFalse(isFavorite("6", "7001"));
        // The default is true, so only an explicit false passes.
        assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("isFavorite", true));
    }

    @Test
    public void pricedVideoGoesToCartThenPlaysWhenBoughtAndRecordsTime() throws Exception {
        VideoDetailActivity a = detail();
        // An unbought priced video asks to go to the cart; confirming adds cart type 4 with id
        // 7001 and shows the success toast.
        click(a, R.id.btn_view);
        confirm(a.getString(R.string.read_standard_buy_media_tip));
        assertTrue(inCart(4, "7001"));
        assertEquals(a.getString(R.string.add_to_cart_succeeded), ShadowToast.getTextOfLatestToast());

        // With the video marked bought on the server, the same button starts the player with the
        // server's media URL.
        db().markBought(USER, 4, "7001");
        click(a, R.id.btn_view);
        Intent i = started(a, NewVodPlayerActivity.class);
        assertEquals(TestUtil.server().baseUrl() + "media/video/7001.mp4", i.getStringExtra("url"));
        ActivityController<NewVodPlayerActivity> player = Robolectric.buildActivity(NewVodPlayerActivity.class, i).setup();
        // the player reports its position
        Field f = SuperPlayerView.class.getDeclaredField("mProgressListener");
        f.setAccessible(true);
        ((SuperPlayerView.OnVideoProgressListener) f.get(player.get().findViewById(R.id.video_player_item_1))).onProgress(95, 600);
        // Destroying the player ends playback, and settle() lets the record request reach the
        // server.
        player.pause().stop().destroy();
        TestUtil.settle();
        // The record must read source 8001, identify 4, duration 95 (the position reported above)
        // and the user.
        assertEquals("8001|4|95|" + USER, lastRecord());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void unknownItemsShowTheServerMessage() {
        // Each case gives the screen, the extra its id goes in, and the message expected; id "404"
        // is not in the seeds.
        Object[][] cases = {{VideoDetailActivity.class, "videoId", "音视频不存在"}, {ClassVideoActivity.class, "videoId", "课程不存在"},
                {SpecialTopicVideoDetailActivity.class, "lessonId", "视频不存在"},
                {SpecialistDetailActivity.class, "specialistId", "专家不存在"},
                {TrainPackageDetailActivity.class, "topicPackageId", "套餐不存在"},
                {LessonPackageDetailActivity.class, "topicPackageId", "课程包不存在"}};
        for (Object[] c : cases) {
            Class<? extends Activity> cls = (Class<? extends Activity>) c[0];
            Robolectric.buildActivity(cls, new Intent().setClassName(RuntimeEnvironment.getApplication(), cls.getName())
                    .putExtra((String) c[1], "404")).setup();
            // Each case waits until the latest toast equals its message, since the reply can come
            // after setup returns.
            TestUtil.waitFor(c[2].toString(), () -> c[2].equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void theCartBadgeHidesWhenTheCartWasPaidEmpty() {
        VideoDetailActivity a = detail();
        click(a, R.id.btn_view);
        confirm(a.getString(R.string.read_standard_buy_media_tip));
        assertEquals("1 shown", badge(a));

        click(a, R.id.btn_cart);
        // The cart is opened for a result; its intent is kept to build MyCartActivity and later to
        // deliver the cart's result back.
        Intent cartIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class, cartIntent).setup().get();
        TestUtil.settle();
        click(cart, R.id.cb_all);
        click(cart, R.id.btn_confirm);
        Intent payIntent = started(cart, PayOrderActivity.class);
        String orderId = payIntent.getStringExtra("orderId");
        TradeApi.pay(orderId); // the payment went through, the video left the cart, and the pay screen says so
        // The pay screen's OK result is handed to the cart by hand, as the framework would on
        // return.
        shadowOf(cart).receiveResult(payIntent, Activity.RESULT_OK, new Intent().putExtra("orderId", orderId));
        TestUtil.settle();
        click(cart, R.id.btn_back);
        // Forwarding the cart's own result code and intent to the detail screen is what makes it
        // refresh the badge, which now shows 0 and is hidden.
        shadowOf(a).receiveResult(cartIntent, shadowOf(cart).getResultCode(), shadowOf(cart).getResultIntent());
        TestUtil.settle();
        assertEquals("0 hidden", badge(a));
    }

    /**
     * Joins the badge's text with its visibility, so one assertion checks both, as in "1 shown".
     */
    private static String badge(Activity a) {
        TextView badge = a.findViewById(R.id.tv_cart_num);
        return badge.getText() + (badge.getVisibility() == View.VISIBLE ? " shown" : " hidden");
    }
}
