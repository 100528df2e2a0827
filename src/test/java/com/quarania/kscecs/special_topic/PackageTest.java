/*
 * Drives the two package detail screens under Robolectric: a training package opened by its id,
 * and a lesson package reached through a topic list. Each test checks what the screen shows, then
 * favourites the package, adds it to the cart and opens its content, acting through the shared
 * media helpers. It confirms each request through the stub server's records, read with isFavorite,
 * inCart and db(). Payment is simulated by writing the purchase into those records with
 * markBought, after which content that asked to be bought must play instead.
 */
package com.quarania.kscecs.special_topic;

import static com.quarania.kscecs.media.MediaTestUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.media.NewVodPlayerActivity;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.mylibrary.AudioPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The h1600dp qualifier makes the window 1600dp tall, so RecyclerViews lay out more rows and the
 * text lookups can reach items lower in the lists.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PackageTest {
    @Before
    public void setUp() {
        start();
    }

    @Test
    public void trainPackageFavouriteCartAndContentBoughtWithIt() {
        TrainPackageDetailActivity a = open(TrainPackageDetailActivity.class,
                new Intent().putExtra("topicPackageId", "4401"), "装配式建筑培训套餐");
        // Collects every text in the window, so a failing assertion prints what the screen
        // actually showed.
        List<String> t = TestUtil.texts(a.getWindow().getDecorView());
        assertTrue(t.toString(), t.containsAll(List.of("装配式建筑标准宣贯", "¥60.00", "培训视频", "培训音频",
                "装配式结构施工与验收")));
        click(a, R.id.ib_add_to_favorites);
        // Packages, their videos and their audios are each stored under their own type number: 9
        // for this package, 13 for the package's video below.
        assertTrue(isFavorite("9", "4401"));
        click(a, R.id.btn_view);
        // On an unpaid package, btn_view adds the package to the cart, recorded under type 14 with
        // the package id.
        assertTrue(inCart(14, "4401"));

        // a video of the package is favourited as a training video
        View rv = a.findViewById(R.id.rv_related);
        // Clicking a related row starts the video detail, and started hands that intent to open so
        // the detail screen is built from it.
        clickRow(rv, "装配式结构施工与验收");
        click(open(SpecialTopicVideoDetailActivity.class, started(a, SpecialTopicVideoDetailActivity.class), "装配式结构施工与验收"),
                R.id.ib_add_to_favorites);
        assertTrue(isFavorite("13", "4202"));

        // a priced training audio not bought goes to the cart as a training audio
        clickRow(a.findViewById(R.id.tab_layout), "培训音频");
        // Pressing play on a priced audio that is not bought asks first. Confirming the buy tip
        // puts the audio in the cart, and the prompt about going to the cart is then confirmed as
        // well.
        clickInRow(rv, "预制构件质量控制", R.id.ib_play);
        confirm(a.getString(R.string.read_standard_buy_media_tip));
        assertTrue(inCart(13, "4302"));
        confirm(a.getString(R.string.to_shopping_cart_q));

        // the package paid: its audios play, and it is no longer offered
        db().markBought(USER, 14, "4401");
        click(a, R.id.btn_cart);
        // btn_cart opens MyCartActivity for a result, and handing back RESULT_OK makes the detail
        // reload. settle lets that reload finish before btn_view is checked.
        shadowOf(a).receiveResult(started(a, MyCartActivity.class), Activity.RESULT_OK, null);
        TestUtil.settle();
        assertEquals(View.GONE, a.findViewById(R.id.btn_view).getVisibility());
        // The same play button now starts the audio player instead of asking to buy, because the
        // paid package covers the audio.
        clickInRow(rv, "预制构件质量控制", R.id.ib_play);
        assertEquals(TestUtil.server().baseUrl() + "media/train_audio/4302.mp3",
                started(a, AudioPlayerActivity.class).getStringExtra("audioPath"));
    }

    @Test
    public void lessonPackageFavouriteCartDownloadAndContent() throws Exception {
        // Opens the type 1 topic list, picks the concrete topic and returns its detail screen,
        // from which the lesson package row is clicked.
        SpecialTopicDetailActivity topic = SpecialTopicTest.topic("1", "标准解读专题", "混凝土结构规范专题", "混凝土结构设计课程包");
        clickRow(topic.findViewById(R.id.recycler_view), "混凝土结构设计课程包");
        LessonPackageDetailActivity a = open(LessonPackageDetailActivity.class,
                started(topic, LessonPackageDetailActivity.class), "混凝土结构设计课程包");
        View tabs = a.findViewById(R.id.tab_layout), rv = a.findViewById(R.id.rv_related);
        List<String> t = TestUtil.texts(a.getWindow().getDecorView());
        assertTrue(t.toString(), t.containsAll(List.of("规范、微课、解读与资料", "¥99.00", "标准", "图书", "配套资料",
                "标准附件", "微课", "解读视频", "解读音频", "培训视频", "BIM视频", "混凝土结构设计规范")));
        click(a, R.id.ib_add_to_favorites);
        assertTrue(isFavorite("11", "4501"));
        click(a, R.id.btn_view);
        assertTrue(inCart(15, "4501"));

        // a material: the system DownloadManager fetches it from the server
        clickRow(tabs, "配套资料");
        clickRow(rv, "混凝土结构设计计算表格");
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow keeps every enqueued request, so the one at count minus one is the request
        // just made for this material.
        ShadowDownloadManager.ShadowRequest r = shadowOf(shadowOf(dm).getRequest(shadowOf(dm).getRequestCount() - 1));
        assertTrue(r.getDestination().toString().endsWith("/concrete_tables.xlsx"));
        assertEquals(TestUtil.server().baseUrl() + "personalCenter/downloadInformationApp.action?informationId=4601",
                r.getUri().toString());
        // Opens the request's URL against the stub server to check that it serves the file's
        // content, not only that the URL is well formed.
        try (InputStream in = new URL(r.getUri().toString()).openStream()) {
            assertEquals("建工标准资料：混凝土结构设计计算表格", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        // a class video of the package, not bought: offered to the cart as a class video
        clickRow(tabs, "微课");
        clickRow(rv, "GB 50010 第2讲：材料");
        // A class video of the package that is not bought asks with the lesson buy tip. Confirming
        // adds it to the cart under type 12 and shows the success toast.
        confirm(a.getString(R.string.lesson_video_buy_tip));
        assertTrue(inCart(12, "9102"));
        assertEquals(a.getString(R.string.add_to_cart_succeeded), ShadowToast.getTextOfLatestToast());

        // the package paid: its priced contents play
        db().markBought(USER, 15, "4501");
        // Once the package is marked bought, the same row starts NewVodPlayerActivity with the
        // server's media URL for class 9102.
        clickRow(rv, "GB 50010 第2讲：材料");
        assertEquals(TestUtil.server().baseUrl() + "media/class/9102.mp4",
                started(a, NewVodPlayerActivity.class).getStringExtra("url"));
    }
}
