/*
 * Opens the new standards screen from the main screen and checks its three server-filled lists
 * (published, effected and third-party) by their standard numbers. It then checks that clicking a
 * row starts the standard detail with the right id and third-party flag.
 */
package com.quarania.kscecs.standard;

import static com.quarania.kscecs.main.SearchSteps.*;
import static org.junit.Assert.*;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class NewStandardsTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    /**
     * Collects the tv_n_o_ text of every adapter position in order, giving a list that can be
     * compared with an expected sequence.
     */
    private static List<String> numbers(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(text(row(rv, i), R.id.tv_n_o_));
        }
        return out;
    }

    @Test
    public void listsComeFromTheServerAndEachItemOpensItsStandard() {
        MainActivity m = TestUtil.startMain();
        m.findViewById(R.id.btn_new_standards).performClick();
        NewStandardsActivity a = TestUtil.next(m, NewStandardsActivity.class);
        RecyclerView published = a.findViewById(R.id.rv_new_published);
        RecyclerView third = a.findViewById(R.id.rv_new_third_party_standards);
        assertEquals(Arrays.asList("GB 50016-2014", "GB 50010-2010", "GB 50011-2010", "GB 50010-2002"), numbers(published));
        // by implementation date: here the same order
        assertEquals(numbers(published), numbers(a.findViewById(R.id.rv_new_effected)));
        assertEquals(Arrays.asList("T/CECS 002-2019", "T/CECS 001-2017"), numbers(third));

        // Row 1 of the published list is GB 50010-2010, whose standard id is 5001.
        row(published, 1).performClick();
        Intent i = started(a, StandardDetailActivity.class);
        assertEquals("5001", i.getStringExtra("standardId"));
        // The default is the opposite of the expected value, so a missing extra fails the check.
        assertFalse(i.getBooleanExtra("thirdParty", true));
        // Row 0 of the third-party list is T/CECS 002-2019, which must open id 5006 with
        // thirdParty set.
        row(third, 0).performClick();
        i = started(a, StandardDetailActivity.class);
        assertEquals("5006", i.getStringExtra("standardId"));
        assertTrue(i.getBooleanExtra("thirdParty", false));
    }
}
