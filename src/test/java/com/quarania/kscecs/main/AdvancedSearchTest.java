/*
 * Exercises the advanced search form opened from the main screen. Small helpers set its spinners,
 * date pickers and text fields, and search() starts the results screen and returns that screen's
 * list. One test checks sorting and favouriting, including a favourite that first requires login
 * and one turned off again in the detail screen. The other narrows the results step by step by
 * state, department, date bound, title words and hot topic.
 */
package com.quarania.kscecs.main;

import static com.quarania.kscecs.main.SearchSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.standard.AdvancedSearchedStandardsActivity;
import com.quarania.kscecs.standard.StandardDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class AdvancedSearchTest {
    /**
     * The form screen, built fresh before each test from a new main screen.
     */
    private AdvancedSearchActivity a;

    @Before
    public void setUp() {
        TestUtil.resetApp(true);
        MainActivity m = TestUtil.startMain();
        m.findViewById(R.id.btn_advanced_search).performClick();
        a = TestUtil.next(m, AdvancedSearchActivity.class);
    }

    private void select(int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
    }

    private void type(int field, String text) {
        ((EditText) a.findViewById(field)).setText(text);
    }

    private void date(int id, int year, int month, int day) {
        a.findViewById(id).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is 1-based here and DatePickerDialog's is 0-based, so date(id, 2005, 1, 1) selects
        // January 1st 2005.
        d.updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.settle();
    }

    private RecyclerView search() {
        a.findViewById(R.id.btn_search).performClick();
        // Each call starts a new results screen and returns its list, so a list taken earlier
        // keeps its own results.
        return list(TestUtil.next(a, AdvancedSearchedStandardsActivity.class).getWindow().getDecorView());
    }

    @Test
    public void formFindsSortsAndFavouritesStandards() {
        Spinner hot = a.findViewById(R.id.sn_3);
        assertEquals(3, hot.getCount());
        // Index 2 is the last of the three hot-topic entries.
        assertEquals("消防安全", hot.getAdapter().getItem(2));
        select(R.id.sn_0, 1); // 建筑结构
        date(R.id.tv_6, 2005, 1, 1);
        type(R.id.et_12, "中国建筑科学研究院");
        RecyclerView rv = search();
        Activity r = (Activity) rv.getContext();
        assertEquals(Arrays.asList("5001", "5003"), standardIds(rv));
        clickRow(r.findViewById(R.id.sort_tab_layout), "发布日期");
        // The first click on the release-date tab reverses the default order, and the second click
        // below restores it.
        assertEquals(Arrays.asList("5003", "5001"), standardIds(rv));
        clickRow(r.findViewById(R.id.sort_tab_layout), "发布日期");
        assertEquals(Arrays.asList("5001", "5003"), standardIds(rv));

        // logged out: login first, then the list reloads and the favourite goes through
        row(rv, 0).findViewById(R.id.btn_add_to_favorites).performClick();
        // While logged out, the favourite button starts login for a result instead of saving.
        Intent login = startedForResult(r, LoginActivity.class);
        TestUtil.signIn("1001");
        // Returning RESULT_OK after signIn reloads the list. The first click is not replayed, so a
        // second click is needed.
        result(r, login, Activity.RESULT_OK, null);
        row(rv, 0).findViewById(R.id.btn_add_to_favorites).performClick();
        TestUtil.settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TestUtil.server().db.isFavorite("1001", "1", "5001"));
        assertEquals(R.drawable.favorite_s, icon(row(rv, 0), R.id.iv_favorites));

        // the detail's favourite result reaches the row
        row(rv, 0).performClick();
        Intent i = startedForResult(r, StandardDetailActivity.class);
        // The detail turns the favourite off, and its result is passed back to the results screen.
        favouriteInDetail(r, i, () -> Robolectric.buildActivity(StandardDetailActivity.class, i).setup().get());
        assertFalse(TestUtil.server().db.isFavorite("1001", "1", "5001"));
        assertEquals(R.drawable.favorite_u, icon(row(rv, 0), R.id.iv_favorites));
    }

    @Test
    public void stateDepartmentsTitleAndDateBoundsNarrowTheResults() {
        select(R.id.sn_14, 3); // 废止
        type(R.id.et_10, "建设部");
        // Filtering by state and department leaves two standards.
        assertEquals(2, count(search()));
        date(R.id.tv_9, 2005, 1, 1);
        // The date bound set on tv_9 leaves only 5005.
        assertEquals(Arrays.asList("5005"), standardIds(search()));
        // This clears that date bound before the title and person words are added.
        a.findViewById(R.id.ib_clear_9).performClick();
        type(R.id.et_4, "抗震");
        type(R.id.et_13, "赵");
        assertEquals(Arrays.asList("5003"), standardIds(search()));
        select(R.id.sn_3, 1); // 装配式建筑
        // The added hot-topic filter matches none of the remaining standards.
        assertEquals(0, count(search()));
    }
}
