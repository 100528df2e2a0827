/*
 * Drives the standards tab of the search results reached from the main screen. It sorts by
 * standard number, filters by state through the filter panel, and favourites rows, which first
 * requires a login. Favourite state flows both ways: a row button writes to the stub Db, and a
 * favourite changed in the detail screen comes back as an activity result that updates the row's
 * icon.
 */
package com.quarania.kscecs.standard;

import static com.quarania.kscecs.main.SearchSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.main.MainActivity;
import com.quarania.kscecs.main.SearchResultActivity;
import com.quarania.kscecs.mylibrary.CustomTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class StandardListTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    /**
     * Opens the filter panel, ticks one state box and confirms. Calling it again with the same box
     * unticks it, which the test uses to clear the filter.
     */
    private static void filter(View tab, int checkBox) {
        tab.findViewById(R.id.btn_filter).performClick();
        tab.findViewById(checkBox).performClick();
        tab.findViewById(R.id.btn_confirm).performClick();
        // The extra 50 ms leaves a margin, so the delayed reload has run before settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // the reload waits 200 ms
        TestUtil.settle();
    }

    @Test
    public void standardsSortFilterByStateAndFavouriteAfterLogin() {
        MainActivity m = TestUtil.startMain();
        ((CustomTabLayout) m.findViewById(R.id.tl_home_page)).getChildAt(0).performClick();
        SearchResultActivity a = TestUtil.next(m, SearchResultActivity.class);
        View tab = tabView(a, 0);
        RecyclerView rv = list(tab);
        clickRow(tab.findViewById(R.id.sort_tab_layout), "标准号");
        assertEquals(Arrays.asList("5005", "5001", "5003", "5002", "5004", "5006"), standardIds(rv)); // by number

        filter(tab, R.id.cb_state_2); // 废止
        // Only 5005 and 5003 carry the 废止 state, and they keep the number order.
        assertEquals(Arrays.asList("5005", "5003"), standardIds(rv));
        // The filter button's icon turns to filter_checked while a filter is active.
        assertEquals(R.drawable.filter_checked, icon(tab, R.id.btn_filter));

        // Signed out, the favourite button starts LoginActivity for a result instead of
        // favouriting. The row is clicked again once the login result has been delivered.
        row(rv, 0).findViewById(R.id.btn_add_to_favorites).performClick();
        Intent login = startedForResult(a, LoginActivity.class);
        TestUtil.signIn("1001");
        result(a, login, Activity.RESULT_OK, null);
        row(rv, 0).findViewById(R.id.btn_add_to_favorites).performClick();
        TestUtil.settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TestUtil.server().db.isFavorite("1001", "1", "5005"));
        assertEquals(R.drawable.favorite_s, icon(row(rv, 0), R.id.iv_favorites));

        // a third-party standard is favourited as such; the detail's favourite result reaches the row
        filter(tab, R.id.cb_state_2);
        // With the filter cleared, the full number order applies again, so row 4 is 5004. It is
        // third-party and is favourited under type "5" rather than "1".
        row(rv, 4).findViewById(R.id.btn_add_to_favorites).performClick();
        TestUtil.settle();
        assertTrue(TestUtil.server().db.isFavorite("1001", "5", "5004"));
        row(rv, 4).performClick();
        Intent i = startedForResult(a, StandardDetailActivity.class);
        assertTrue(i.getBooleanExtra("thirdParty", false));
        // Unfavouriting in a detail started from the same intent deletes the Db row, and the list
        // row's icon follows the returned result.
        favouriteInDetail(a, i, () -> Screens.start(StandardDetailActivity.class, i));
        assertFalse(TestUtil.server().db.isFavorite("1001", "5", "5004"));
        assertEquals(R.drawable.favorite_u, icon(row(rv, 4), R.id.iv_favorites));
    }
}
