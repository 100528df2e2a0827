/*
 * Drives logout end to end against the stub server. A user signed in as 1002 opens the Mine tab,
 * goes to settings and presses logout twice. Cancelling the first confirm dialog must leave both
 * the local session and the server's token entry untouched. Confirming the second must finish
 * settings with RESULT_LOGOUT, clear the local user and stored id, blank the token on the server,
 * and bring the Mine tab's name back to its sign-in prompt.
 */
package com.quarania.kscecs.login_about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.main.MainActivity;
import com.quarania.kscecs.mine.SettingsActivity;
import com.quarania.kscecs.pub.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging out from the settings screen the Mine tab opens. */
@RunWith(AppTestRunner.class)
public class LogoutTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    @Test
    public void logoutTellsTheServerAndLeavesAGuest() {
        TestUtil.signIn("1002");
        // Read before any logout so both server checks below look up the same key in the token
        // map.
        String token = User.getInstance().getToken();
        ActivityController<MainActivity> main = AccountSteps.mineTab();
        assertEquals("wangjian", AccountSteps.mineName(main));
        main.get().findViewById(R.id.btn_settings).performClick();
        SettingsActivity settings = TestUtil.next(main.get(), SettingsActivity.class);
        View logout = settings.findViewById(R.id.btn_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels the confirm dialog, which is expected to change nothing.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestUtil.settle();
        assertTrue(User.getInstance().isLoggedIn());
        // The server still maps the token to 1002, so cancelling sent no logout request.
        assertEquals("1002", TestUtil.server().db.tokens.get(token));

        logout.performClick();
        // Cleared just before confirming, so the wait below ends only on a toast raised after this
        // point, not on an earlier one.
        ShadowToast.reset();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.waitFor("the logout reply", () -> ShadowToast.getTextOfLatestToast() != null);
        TestUtil.settle();
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        assertEquals(SettingsActivity.RESULT_LOGOUT, shadowOf(settings).getResultCode());
        assertFalse(User.getInstance().isLoggedIn());
        assertNull(AccountSteps.storedUserId(settings));
        // The key is still in the server's token map, but its value is empty once the logout
        // request has gone through.
        assertEquals("", TestUtil.server().db.tokens.get(token));
        // Read from the main screen created before logout, so its Mine tab must update itself once
        // settings finishes.
        assertEquals("点击登录", AccountSteps.mineName(main));
    }
}
