/*
 * Drives the activation screen opened from the Mine menu against the stub server's database,
 * covering both of its tabs. Before each test, setUp resets the app and empties the activation and
 * redeem code tables, so every code a test relies on is one it inserts itself. The tab helper
 * finds a tab's fragment view by class. The first test checks refused input on the activation tab,
 * then gives the user a code and reopens the screen to check the read-only display. The second
 * test checks a refused redeem code, then checks that the user's 25 codes load in pages of twenty.
 */
package com.quarania.kscecs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.main.MainActivity;
import com.quarania.kscecs.mine.sub.ActivationCodeFragment;
import com.quarania.kscecs.mine.sub.ActivationExchangeCodeFragment;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import stubserver.Db;
import stubserver.MineApi;

/** Activation codes and redeem codes (ActivationActivity, from the Mine menu). */
@RunWith(AppTestRunner.class)
public class ActivationTest {
    /**
     * The stub server's live database: rows written to it here are what the app's requests read
     * back.
     */
    private final Db db = TestUtil.server().db;

    @Before
    public void setUp() {
        TestUtil.resetApp(true);
        // Emptying both tables matters: the first test expects user 1001 to hold no activation
        // code until it grants one.
        db.table("activation_codes").clear();
        db.table("redeem_codes").clear();
    }

    /**
     * Returns the view of the first fragment of the given class held by the activity's fragment
     * manager. It throws an AssertionError carrying the class's simple name when no such tab
     * exists, so a missing tab fails with a readable message.
     */
    private static View tab(ActivationActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError(cls.getSimpleName());
    }

    @Test
    public void activationCodeIsRefusedUntilTheUserHoldsOneThenReadOnly() {
        MainActivity main = MineMenuSteps.mineTab("1001");
        ActivationActivity a = MineMenuSteps.tap(main, "激活码", ActivationActivity.class);
        View v = tab(a, ActivationCodeFragment.class);
        assertEquals("13800000001", ((TextView) v.findViewById(R.id.mPhoneTextView)).getText().toString());
        EditText code = v.findViewById(R.id.mCodeEditText);
        View activate = v.findViewById(R.id.mActiveTextView);

        // No settle comes between the click and the toast check, so an empty field is refused on
        // the client without waiting for a response.
        activate.performClick();
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());

        code.setText("KS-0000-1111");
        // An unknown code does go to the server; settle lets the refusal come back before the
        // toast is read.
        activate.performClick();
        TestUtil.settle();
        assertEquals("激活码无效，请核对后重新输入", ShadowToast.getTextOfLatestToast());
        // After a refusal the form must stay usable: field editable, button shown, remaining-days
        // line hidden, screen still open.
        assertTrue(code.isEnabled());
        assertEquals(View.VISIBLE, activate.getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.mBottomInfoTextView).getVisibility());
        assertFalse(a.isFinishing());

        MineApi.giveActivationCode(db, "1001", "KS-2024-0001", 30);
        // The screen is closed and opened again, so the new screen loads the code the user now
        // holds.
        a.finish();
        v = tab(MineMenuSteps.tap(main, "激活码", ActivationActivity.class), ActivationCodeFragment.class);
        code = v.findViewById(R.id.mCodeEditText);
        assertEquals("KS-2024-0001", code.getText().toString());
        assertFalse(code.isEnabled());
        assertEquals(View.GONE, v.findViewById(R.id.mActiveTextView).getVisibility());
        // The 30 days passed to giveActivationCode show up directly as the remaining count.
        assertEquals("有效期还剩：30天", ((TextView) v.findViewById(R.id.mBottomInfoTextView)).getText().toString());
    }

    @Test
    public void redeemCodeIsRefusedAndTheUsersCodesArePaged() {
        // The dates are anchored 100 days back. Code i is bound on day+i and, except for i = 25,
        // expires on day+i+60. Code 1 therefore expires on day+61, 39 days ago, and code 24 on
        // day+84, 16 days ago, so every code but the last is expired. Code 25 has a null expiry
        // and is the one in use.
        LocalDate day = LocalDate.now().minusDays(100);
        for (int i = 1; i <= 25; i++) {
            MineApi.giveRedeemCode(db, "1001", "RC-" + (100 + i), "4501", day.plusDays(i),
                    i == 25 ? null : day.plusDays(i + 60));
        }
        // A code of user 1002 that must not show up; the expected totals of 20 and 25 leave it
        // out.
        MineApi.giveRedeemCode(db, "1002", "RC-OTHER", "4501", day, null);
        MainActivity main = MineMenuSteps.mineTab("1001");
        // Tab index 1 is the redeem code tab; settle lets it load before its view is looked up.
        ActivationActivity a = MineMenuSteps.tap(main, "激活码", ActivationActivity.class);
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        TestUtil.settle();
        View v = tab(a, ActivationExchangeCodeFragment.class);
        assertTrue(v.isShown());
        // The redeem tab refuses an empty field the same way, also without a round trip.
        v.findViewById(R.id.mActiveTextView).performClick();
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        ((EditText) v.findViewById(R.id.mCodeEditText)).setText("RC-999");
        v.findViewById(R.id.mActiveTextView).performClick();
        TestUtil.settle();
        assertEquals("兑换码无效，请核对后重新输入", ShadowToast.getTextOfLatestToast());

        RecyclerView rv = v.findViewById(R.id.mRecyclerView);
        LoadMoreAdapterWrapper<?> wrapper = (LoadMoreAdapterWrapper<?>) rv.getAdapter();
        // The wrapper adds its own rows around the source adapter, so the real item count is read
        // from getSrcAdapter: one page of 20.
        assertEquals(20, wrapper.getSrcAdapter().getItemCount());
        // Each row yields five texts, and index 2 holds the code after a label. The newest
        // binding, RC-125 bound on day+25, comes first.
        List<String> first = TestUtil.texts(rv.getChildAt(0));
        assertEquals(5, first.size());
        // The actual text is the assertion message, so a failure shows what the row held.
        assertTrue(first.get(2), first.get(2).endsWith("：RC-125"));
        assertEquals(List.of("课程包", "使用中", "绑定时间：" + day.plusDays(25), "永久"),
                List.of(first.get(0), first.get(1), first.get(3), first.get(4)));
        // Position 20 is one past the first page's last item; reaching it makes the list fetch the
        // remaining 5.
        rv.scrollToPosition(20);
        TestUtil.settle();
        assertEquals(25, wrapper.getSrcAdapter().getItemCount());
        rv.scrollToPosition(24);
        TestUtil.settle();
        // Position 24 is the last source item: RC-101, bound on day+1 and expired on day+61.
        List<String> last = TestUtil.texts(rv.findViewHolderForAdapterPosition(24).itemView);
        assertTrue(last.get(2), last.get(2).endsWith("：RC-101"));
        assertEquals(List.of("课程包", "已过期", "绑定时间：" + day.plusDays(1), "过期时间：" + day.plusDays(61)),
                List.of(last.get(0), last.get(1), last.get(3), last.get(4)));
    }
}
