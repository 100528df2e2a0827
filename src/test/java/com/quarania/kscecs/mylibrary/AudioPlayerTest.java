package com.quarania.kscecs.mylibrary;

import static com.quarania.kscecs.media.MediaTestUtil.clickInRow;
import static com.quarania.kscecs.media.MediaTestUtil.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.PlayAudioService;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.media.MediaTestUtil;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.specialist.InterpretationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class AudioPlayerTest {
    private static final String USER = "1001";

    @Before
    public void setUp() {
        TestUtil.resetApp(true);
        MediaTestUtil.forget(USER, "7004");
        MediaTestUtil.signIn(USER);
    }

    @After
    public void tearDown() {
        MediaTestUtil.forget(USER, "7004");
    }

    private InterpretationActivity home() {
        InterpretationActivity a = Robolectric.buildActivity(InterpretationActivity.class).setup().get();
        TestUtil.settle();
        return a;
    }

    @Test
    public void freeAudioPlaysServerFileAndRecordsTime() {
        InterpretationActivity home = home();
        clickInRow(home.findViewById(R.id.rv_recommended_audio), "防火规范要点讲解", R.id.ib_play);
        Intent i = MediaTestUtil.started(home, AudioPlayerActivity.class);
        String url = TestUtil.server().baseUrl() + "media/audio/7002.mp3";
        assertEquals(url, i.getStringExtra("audioPath"));

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(180000, 500));
        PlayAudioService.PlayBinder binder = (PlayAudioService.PlayBinder)
                Robolectric.buildService(PlayAudioService.class).create().get().onBind(null);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayAudioService.class), binder);
        ActivityController<AudioPlayerActivity> player = Robolectric.buildActivity(AudioPlayerActivity.class, i).setup();
        // not on WiFi here: the player asks first
        confirm(player.get().getString(R.string.play_wifi_note_connected));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewGroup root = (ViewGroup) player.get().findViewById(android.R.id.content);
        assertEquals(View.GONE, ((ViewGroup) root.getChildAt(0)).getChildAt(1).getVisibility());
        assertTrue(binder.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(42));
        player.pause().stop().destroy();
        TestUtil.settle();
        JsonObject r = MediaTestUtil.lastRecord();
        assertEquals("8002|3|" + binder.getRealPlayTime() + "|" + USER, r.get("sourceId").getAsString() + "|"
                + r.get("identify").getAsInt() + "|" + r.get("duration").getAsLong() + "|" + r.get("userId").getAsString());
        assertTrue(binder.getRealPlayTime() >= 42000);
    }

    @Test
    public void pricedAudioNotBoughtOffersTheCart() {
        InterpretationActivity home = home();
        clickInRow(home.findViewById(R.id.rv_recommended_audio), "混凝土耐久性设计讲解", R.id.ib_play);
        confirm(home.getString(R.string.read_standard_buy_media_tip));
        assertTrue(MediaTestUtil.inCart(USER, 3, "7004"));
        confirm(home.getString(R.string.to_shopping_cart_q));
        MediaTestUtil.started(home, MyCartActivity.class);

        // paid: the same button plays it
        MediaTestUtil.db().markBought(USER, 3, "7004");
        clickInRow(home.findViewById(R.id.rv_recommended_audio), "混凝土耐久性设计讲解", R.id.ib_play);
        assertEquals(TestUtil.server().baseUrl() + "media/audio/7004.mp3",
                MediaTestUtil.started(home, AudioPlayerActivity.class).getStringExtra("audioPath"));
    }
}
