/*
 * Tests the organisation user screen: user 1003 sees the organisation's name and which of eight
 * authority marks it holds, and users 1001 and 1002 get no menu entry for the screen.
 */
package com.quarania.kscecs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The organisation user screen (OrganizationUserActivity, from the Mine menu). */
@RunWith(AppTestRunner.class)
public class OrganizationUserTest {
    /**
     * The eight authority marks, in order; the index is used in the failure message.
     */
    private static final int[] MARKS = {R.id.mark_0, R.id.mark_1, R.id.mark_2, R.id.mark_3, R.id.mark_4, R.id.mark_5,
            R.id.mark_6, R.id.mark_7};

    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    @Test
    public void anOrganisationUserSeesTheOrganisationAndItsAuthorities() {
        OrganizationUserActivity a = MineMenuSteps.tap(MineMenuSteps.mineTab("1003"), "机构用户", OrganizationUserActivity.class);
        assertEquals("您当前使用的是机构账号：华建设计研究院", ((TextView) a.findViewById(R.id.tv_organization)).getText().toString());
        // Only mark 0 is selected for user 1003's organisation; each of the others must not be
        // selected.
        for (int i = 0; i < MARKS.length; i++) {
            assertEquals("mark_" + i, i == 0, a.findViewById(MARKS[i]).isSelected());
        }
    }

    @Test
    public void theEntryIsShownOnlyToOrganisationUsers() {
        // Each user opens the Mine tab again, and the menu must contain no entry with this text.
        for (String userId : new String[]{"1001", "1002"}) {
            assertNull(userId, TestUtil.findText(MineMenuSteps.mineTab(userId).findViewById(R.id.menu_layout), "机构用户"));
        }
    }
}
