/*
 * Checks the main screen's tab bar and its double-press exit. The tab test clicks the tabs in the
 * order 1, 2, 0, and after each click expects the clicked tab's fragment shown and the other two
 * hidden. The back test expects a tip toast on the first press and the screen finishing on the
 * second.
 */
package com.quarania.kscecs.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.mylibrary.CustomTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    @Test
    public void tabsShowOneFragmentEach() {
        MainActivity a = TestUtil.startMain();
        CustomTabLayout tl = a.findViewById(R.id.tl_main);
        assertEquals(3, tl.getChildCount());
        Class<?>[] kinds = {HomePageFragment.class, ClassificationFragment.class, MineFragment.class};
        // Starting away from tab 0 means the initial tab is checked only after switching back to
        // it.
        for (int tab : new int[]{1, 2, 0}) {
            tl.getChildAt(tab).performClick();
            TestUtil.settle();
            for (int i = 0; i < kinds.length; i++) {
                Fragment f = fragment(a, kinds[i]);
                // i != tab is false only for the clicked tab, so exactly that fragment must be
                // visible.
                assertEquals(kinds[i].getSimpleName(), i != tab, f.isHidden());
            }
        }
    }

    private static Fragment fragment(MainActivity a, Class<?> kind) {
        // Compares classes exactly, so a subclass would not match. The test fails if the fragment
        // was never added.
        for (Fragment f : a.getFragmentManager().getFragments()) if (f.getClass() == kind) return f;
        throw new AssertionError("no " + kind.getSimpleName());
    }

    @Test
    public void secondBackPressWithinTwoSecondsQuits() {
        MainActivity a = TestUtil.startMain();
        a.onBackPressed();
        assertEquals(a.getString(R.string.quit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The second press follows at once, well inside the quit window.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
