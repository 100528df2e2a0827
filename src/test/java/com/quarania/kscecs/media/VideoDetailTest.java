package com.quarania.kscecs.media;

import static com.quarania.kscecs.media.MediaTestUtil.click;
import static com.quarania.kscecs.media.MediaTestUtil.confirm;
import static com.quarania.kscecs.media.MediaTestUtil.db;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.tencent.liteav.demo.play.SuperPlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(AppTestRunner.class)
public class VideoDetailTest {
    private static final String USER = "1001";

    @Before
    public void setUp() {
        TestUtil.resetApp(true);
        MediaTestUtil.forget(USER, "7001");
    }

    @After
    public void tearDown() {
        MediaTestUtil.forget(USER, "7001");
    }

    private VideoDetailActivity open(String videoId) {
        Intent i = new Intent().putExtra("videoId", videoId);
        VideoDetailActivity a = Robolectric.buildActivity(VideoDetailActivity.class,
                i.setClassName("com.quarania.kscecs", VideoDetailActivity.class.getName())).setup().get();
        TestUtil.settle();
        return a;
    }

    @Test
    public void detailFavouriteReturnsResult() {
        MediaTestUtil.signIn(USER);
        VideoDetailActivity a = open("7001");
        List<String> t = TestUtil.texts(a.getWindow().getDecorView());
        assertTrue(t.toString(), t.contains("混凝土规范第4章解读") && t.contains("主讲专家：王建") && t.contains("¥20.00")
                && t.contains("相关标准：混凝土结构设计规范 GB 50010-2010"));

        click(a, R.id.ib_add_to_favorites);
        assertTrue(db().isFavorite(USER, "6", "7001"));
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("7001", result.getStringExtra("videoId"));
        assertTrue(result.getBooleanExtra("isFavorite", false));

        click(a, R.id.ib_add_to_favorites);
        assertFalse(db().isFavorite(USER, "6", "7001"));
        assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("isFavorite", true));
    }

    @Test
    public void pricedVideoGoesToCartThenPlaysWhenBought() throws Exception {
        MediaTestUtil.signIn(USER);
        VideoDetailActivity a = open("7001");
        click(a, R.id.btn_view);
        confirm(a.getString(R.string.read_standard_buy_media_tip));
        assertTrue(MediaTestUtil.inCart(USER, 4, "7001"));
        assertEquals(a.getString(R.string.add_to_cart_succeeded), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(a).getNextStartedActivity() == null ? 0 : 1);

        db().markBought(USER, 4, "7001");
        click(a, R.id.btn_view);
        Intent i = MediaTestUtil.started(a, NewVodPlayerActivity.class);
        assertEquals(TestUtil.server().baseUrl() + "media/video/7001.mp4", i.getStringExtra("url"));

        ActivityController<NewVodPlayerActivity> player = Robolectric.buildActivity(NewVodPlayerActivity.class, i).setup();
        SuperPlayerView view = player.get().findViewById(R.id.video_player_item_1);
        Field f = SuperPlayerView.class.getDeclaredField("mProgressListener");
        f.setAccessible(true);
        ((SuperPlayerView.OnVideoProgressListener) f.get(view)).onProgress(95, 600);
        player.pause().stop().destroy();
        TestUtil.settle();
        JsonObject r = MediaTestUtil.lastRecord();
        assertEquals("8001|4|95|" + USER, r.get("sourceId").getAsString() + "|" + r.get("identify").getAsInt() + "|"
                + r.get("duration").getAsLong() + "|" + r.get("userId").getAsString());
    }
}
