/*
 * Plays audio from the recommended list of the interpretation screen, which MediaTestUtil opens
 * for a signed-in user. The media player is Robolectric's shadow, given a duration and a
 * preparation delay for the server's file. The app's PlayAudioService is bound to a binder built
 * by hand, so the test can ask whether it is playing and for how long. The priced and guest cases
 * check the dialogs and started screens instead of playback.
 */
package com.quarania.kscecs.mylibrary;

import static com.quarania.kscecs.media.MediaTestUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.PlayAudioService;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.specialist.InterpretationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class AudioPlayerTest {
    private InterpretationActivity home;

    @Before
    public void setUp() {
        start();
        home = open(InterpretationActivity.class, null, "防火规范要点讲解");
    }

    private void play(String name) {
        // Presses the play button in the row of the recommended-audio list that shows the name.
        clickInRow(home.findViewById(R.id.rv_recommended_audio), name, R.id.ib_play);
    }

    @Test
    public void freeAudioPlaysTheServersFileAndRecordsTheTimePlayed() {
        play("防火规范要点讲解");
        Intent i = started(home, AudioPlayerActivity.class);
        String url = TestUtil.server().baseUrl() + "media/audio/7002.mp3";
        assertEquals(url, i.getStringExtra("audioPath"));

        // Registers 180000 ms of audio with a 500 ms preparation delay for this URL, so the shadow
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(180000, 500));
        PlayAudioService.PlayBinder binder = (PlayAudioService.PlayBinder)
                Robolectric.buildService(PlayAudioService.class).create().get().onBind(null);
        // Any bindService call for PlayAudioService from the app receives this binder, so the test
        // watches the same player the activity drives.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayAudioService.class), binder);
        ActivityController<AudioPlayerActivity> player = Robolectric.buildActivity(AudioPlayerActivity.class, i).setup();
        // not on WiFi here: the player asks first
        confirm(player.get().getString(R.string.play_wifi_note_connected));
        // 500 ms of main-looper time covers the registered preparation delay; after it the second
        // child of the content root is hidden and playback is running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewGroup root = (ViewGroup) ((ViewGroup) player.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(View.GONE, root.getChildAt(1).getVisibility());
        assertTrue(binder.isPlaying());

        // All 42 s of looper time must be counted. Destroying the player records the time played,
        // which must be at least 42000 ms and appear as the third |-separated field of the last
        // record.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(42));
        player.pause().stop().destroy();
        TestUtil.settle();
        assertTrue(binder.getRealPlayTime() >= 42000);
        assertEquals("8002|3|" + binder.getRealPlayTime() + "|" + USER, lastRecord());
    }

    @Test
    public void pricedAudioNotBoughtOffersTheCart() {
        play("混凝土耐久性设计讲解");
        confirm(home.getString(R.string.read_standard_buy_media_tip));
        assertTrue(inCart(3, "7004"));
        confirm(home.getString(R.string.to_shopping_cart_q));
        started(home, MyCartActivity.class);

        // Once the server marks item 7004 of type 3 as bought, the same tap starts the player with
        // that item's file instead of showing the buy dialog.
        db().markBought(USER, 3, "7004");
        play("混凝土耐久性设计讲解");
        assertEquals(TestUtil.server().baseUrl() + "media/audio/7004.mp3",
                started(home, AudioPlayerActivity.class).getStringExtra("audioPath"));
    }

    @Test
    public void guestIsSentToLogInBeforePlaying() {
        TestUtil.resetApp(true);
        play("防火规范要点讲解");
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        // The class name and the request code are joined so that one assertion reports both.
        assertEquals(LoginActivity.class.getName() + " 77", login.intent.getComponent().getClassName() + " " + login.requestCode);
    }
}
