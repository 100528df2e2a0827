/*
 * Covers the special topic screens under Robolectric: the topic list and its detail with tabs of
 * training videos, audios and packages; a BIM video's favourite, cart and playback; and sharing a
 * lesson to WeChat and QQ. The static topic helper walks from list to detail, and PackageTest
 * reuses it to reach a lesson package. Results are checked through window texts, the intents the
 * screens start, and the stub server's records of favourites, cart entries and purchases. Sharing
 * is observed by putting a recording proxy in place of the application's WeChat API object.
 */
package com.quarania.kscecs.special_topic;

import static com.quarania.kscecs.media.MediaTestUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.MyApplication;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.media.NewVodPlayerActivity;
import com.quarania.kscecs.mylibrary.AudioPlayerActivity;
import com.quarania.kscecs.net.request_entity.MediaRecordParams;
import com.quarania.kscecs.read.CommonShareDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SpecialTopicTest {
    @Before
    public void setUp() {
        start();
    }

    /**
     * Every text under the activity's window, used for containsAll checks that ignore order.
     */
    private static List<String> texts(Activity a) {
        return TestUtil.texts(a.getWindow().getDecorView());
    }

    /**
     * Opens the topic list for a topic type and title, clicks the row showing the topic, and opens
     * the detail from the intent the list started, passing shows to open. It is package-private so
     * PackageTest can reach a package through a real topic.
     */
    static SpecialTopicDetailActivity topic(String type, String title, String topic, String shows) {
        SpecialTopicListActivity list = open(SpecialTopicListActivity.class,
                new Intent().putExtra("trainingTopicType", type).putExtra("titleName", title), topic);
        clickRow(list.getWindow().getDecorView(), topic);
        Intent i = started(list, SpecialTopicDetailActivity.class);
        return open(SpecialTopicDetailActivity.class, i, shows);
    }

    @Test
    public void topicGroupAndOneTopicWithVideosAudiosAndPackages() {
        SpecialTopicDetailActivity a = topic("1", "标准解读专题", "装配式建筑标准宣贯", "预制构件生产要点");
        List<String> t = texts(a);
        // This topic has videos, audios and training packages but no lesson package, so the 课程包
        // tab must be absent.
        assertTrue(t.toString(), t.containsAll(List.of("装配式建筑标准宣贯", "培训视频", "培训音频", "培训套餐", "预制构件生产要点",
                "装配式结构施工与验收")) && !t.contains("课程包"));

        clickRow(a.findViewById(R.id.tab_layout), "培训音频");
        t = texts(a);
        // Switching tabs changes the list, so the texts are read again before the audio rows and
        // price are checked.
        assertTrue(t.toString(), t.containsAll(List.of("装配式建筑政策解读", "预制构件质量控制", "¥8.00")));
        // The audio's favourite is stored under type 8 with its id. Play then starts the audio
        // player with the server URL built from that id.
        clickInRow(a.findViewById(R.id.recycler_view), "装配式建筑政策解读", R.id.ib_add_to_favorites);
        assertTrue(isFavorite("8", "4301"));
        clickInRow(a.findViewById(R.id.recycler_view), "装配式建筑政策解读", R.id.ib_play);
        assertEquals(TestUtil.server().baseUrl() + "media/train_audio/4301.mp3",
                started(a, AudioPlayerActivity.class).getStringExtra("audioPath"));

        clickRow(a.findViewById(R.id.tab_layout), "培训套餐");
        clickRow(a.findViewById(R.id.recycler_view), "装配式建筑培训套餐");
        // A package row opens TrainPackageDetailActivity, passing the package id as
        // topicPackageId.
        assertEquals("4401", started(a, TrainPackageDetailActivity.class).getStringExtra("topicPackageId"));
    }

    @Test
    public void bimVideoFavouriteCartAndPlay() {
        // Type 3 is the BIM topic list, and the detail of BIM技术应用 leads to this video.
        SpecialTopicDetailActivity topic = topic("3", "BIM专题", "BIM技术应用", "BIM协同设计实务");
        clickRow(topic.findViewById(R.id.recycler_view), "BIM协同设计实务");
        SpecialTopicVideoDetailActivity a = open(SpecialTopicVideoDetailActivity.class,
                started(topic, SpecialTopicVideoDetailActivity.class), "BIM协同设计实务");
        List<String> t = texts(a);
        assertTrue(t.toString(), t.containsAll(List.of("BIM视频详情", "¥50.00", "BIM建模入门")));

        click(a, R.id.ib_add_to_favorites);
        assertTrue(isFavorite("12", "4206"));
        // Favouriting also sets a result intent with isFavorite true, so the screen that opened
        // the video can learn of the change.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("isFavorite", false));

        click(a, R.id.btn_view);
        // While the video is not bought, btn_view asks with the lesson buy tip, and confirming
        // adds the video to the cart under type 10.
        confirm(a.getString(R.string.lesson_video_buy_tip));
        assertTrue(inCart(10, "4206"));

        // bought: played as a BIM video (file type 10) from the VOD service
        db().markBought(USER, 10, "4206");
        click(a, R.id.btn_view);
        Intent i = started(a, NewVodPlayerActivity.class);
        // Joining appId and fileId checks both VOD identifiers in one assertion, with the fileId
        // kept as a string.
        assertEquals("1250000001 5285890781763144364", i.getStringExtra("appId") + " " + i.getStringExtra("fileId"));
        assertEquals(6, ((MediaRecordParams) i.getSerializableExtra("MediaRecordParams")).identify);
        // Robolectric only records the start intent, so the player is built directly from it to
        // check the identifiers it displays.
        NewVodPlayerActivity player = Robolectric.buildActivity(NewVodPlayerActivity.class, i).setup().get();
        assertTrue(texts(player).contains("appId: 1250000001\nfileId: 5285890781763144364"));
    }

    @Test
    public void shareLessonThroughWeChatAndQq() throws Exception {
        SpecialTopicVideoDetailActivity a = open(SpecialTopicVideoDetailActivity.class,
                new Intent().putExtra("lessonId", "4201").putExtra("collectType", "13"), "预制构件生产要点");
        List<Object> sent = new ArrayList<>();
        // wxApi is a private field of the application, replaced by reflection with a proxy of
        // IWXAPI. The handler adds the argument of each sendReq call to sent and answers true for
        // it, and false for any other method.
        Field f = MyApplication.class.getDeclaredField("wxApi");
        f.setAccessible(true);
        f.set(MyApplication.getInstance(), Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, m, args) -> m.getName().equals("sendReq") && sent.add(args[0])));
        click(a, R.id.mShareTextView);
        CommonShareDialog d = (CommonShareDialog) ShadowDialog.getLatestDialog();
        d.findViewById(R.id.mShare2WxCircleTextView).performClick();
        // The first recorded request is the timeline share just made.
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        String url = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        // The title, description and scene are joined so that one assertion checks the lesson's
        // title, its description and the timeline scene together.
        assertEquals("预制构件生产要点|预制构件的生产工艺与质量控制。|" + SendMessageToWX.Req.WXSceneTimeline,
                req.message.title + "|" + req.message.description + "|" + req.scene);
        assertTrue(url, url.startsWith(TestUtil.server().baseUrl()));
        // Fetches the share link from the stub server to check that it serves a page naming the
        // lesson.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("预制构件生产要点"));
        }

        d.findViewById(R.id.mShare2QQTextView).performClick();
        TestUtil.settle();
        // The QQ button ends with the toast saying QQ is not installed; settle runs first so the
        // toast has been shown.
        assertEquals("未安装QQ，无法分享到QQ", ShadowToast.getTextOfLatestToast());
    }
}
