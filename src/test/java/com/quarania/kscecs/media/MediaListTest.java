/*
 * Robolectric tests of the search results' audio and video tab, index 3, for signed-in user 1001.
 * The list shows 20 rows, then loads more up to 24, and the helper open() taps one row at a time.
 * It checks the title, then which screen started and whether it was started for a result. Some
 * screens are also checked for the id and collect-type extras they were given. The favourite
 * button is then checked against the server's favourites table and the row's icon.
 */
package com.quarania.kscecs.media;

import static com.quarania.kscecs.main.SearchSteps.*;
import static org.junit.Assert.*;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.main.SearchResultActivity;
import com.quarania.kscecs.main.SearchSteps;
import com.quarania.kscecs.mylibrary.AudioPlayerActivity;
import com.quarania.kscecs.special_topic.SpecialTopicVideoDetailActivity;
import com.quarania.kscecs.standard_class.ClassVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MediaListTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
        // User 1001 is the owner of the favourites checked at the end.
        TestUtil.signIn("1001");
    }

    /** Taps the row and answers the screen it started for a result (or started plainly when forResult is false). */
    private static Intent open(SearchResultActivity a, RecyclerView rv, int position, String name, Class<?> cls, boolean forResult) {
        // The title is checked before the click, so a change in row order fails here with the
        // expected name rather than at a wrong screen.
        assertEquals(name, text(row(rv, position), R.id.tv_title));
        row(rv, position).performClick();
        TestUtil.settle();
        // Detail screens are started for a result; a free audio goes straight to the player with a
        // plain start.
        return forResult ? startedForResult(a, cls) : started(a, cls);
    }

    @Test
    public void everyKindOpensItsScreenAndAFavouriteFlips() {
        // The shared SearchSteps.open, not the local one, opens the results at tab 3.
        SearchResultActivity a = SearchSteps.open(null, 3);
        RecyclerView rv = list(a, 3);
        assertEquals(20, count(rv));
        // Rows 21 and later come from the second load, which the taps at 21 below depend on.
        loadMore(rv, 24);

        assertEquals("7001", open(a, rv, 0, "混凝土规范第4章解读", VideoDetailActivity.class, true).getStringExtra("videoId"));
        assertEquals("9101", open(a, rv, 8, "GB 50010 第1讲：基本规定", ClassVideoActivity.class, true).getStringExtra("videoId"));
        Intent lesson = open(a, rv, 15, "预制构件生产要点", SpecialTopicVideoDetailActivity.class, true);
        assertEquals("4201", lesson.getStringExtra("lessonId"));
        // The two lessons at rows 15 and 19 open the same screen but carry different collect
        // types, 13 and 12.
        assertEquals("13", lesson.getStringExtra("collectType"));
        assertEquals("12", open(a, rv, 19, "BIM建模入门", SpecialTopicVideoDetailActivity.class, true).getStringExtra("collectType"));
        // the free audios play at once
        open(a, rv, 1, "防火规范要点讲解", AudioPlayerActivity.class, false);
        open(a, rv, 21, "装配式建筑政策解读", AudioPlayerActivity.class, false);

        row(rv, 0).findViewById(R.id.ib_add_to_favorites).performClick();
        TestUtil.settle();
        // Favouriting the video in row 0, id 7001, is stored under collect type "6", and the row's
        // icon switches to the selected drawable.
        assertTrue(TestUtil.server().db.isFavorite("1001", "6", "7001"));
        assertEquals(R.drawable.favorite_s, icon(row(rv, 0), R.id.ib_add_to_favorites));
        row(rv, 21).findViewById(R.id.ib_add_to_favorites).performClick();
        TestUtil.settle();
        // The audio in row 21, id 4301, is stored under collect type "8".
        assertTrue(TestUtil.server().db.isFavorite("1001", "8", "4301"));
    }
}
