/*
 * Robolectric tests of what MainActivity does at start against the stub server. They cover the
 * home tab built from server tables and carousel rows, the pull to refresh that reads parameter 12
 * again, and closing the app while replies are still pending. They also cover the one-time
 * agreement dialog, restoring a stored user and sending its token, the update dialog for a newer
 * version, the settings links to server pages, and the Mine tab for a guest and for a user. Tests
 * that change a seeded row, such as the parameter, the app version or a cart item, put it back in
 * a finally block, so the change does not outlive the test even when an assertion fails.
 */
package com.quarania.kscecs.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.mine.SettingsActivity;
import com.quarania.kscecs.model.local.SPAppInfoEntity;
import com.quarania.kscecs.mylibrary.CustomTabLayout;
import com.quarania.kscecs.pub.SpNames;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.pub.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The jobs of the app's start, from MainActivity as the launcher starts it, against the stub server. */
@RunWith(AppTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        // Most tests rely on the consent already given; the privacy test calls resetApp(false)
        // itself to see a first start.
        TestUtil.resetApp(true);
    }

    @Test
    public void homeTabShowsTheServersData() {
        MainActivity a = TestUtil.startMain();
        View home = a.findViewById(R.id.swipe_refresh_layout);
        List<String> t = TestUtil.texts(home);
        // The entries come in triples of table, shown field and date field, which is why the loop
        // steps by 3 and reads i + 1 and i + 2.
        String[] newest = {"standards", "title", "standardReleaseDate", "books", "bookName", "pubDate",
                "notices", "stdNoticeHeadlines", "stdNoticeDate"};
        for (int i = 0; i < newest.length; i += 3) {
            String date = newest[i + 2];
            // The newest row is found by comparing date strings as text, which orders them
            // correctly only while every date has the same fixed-width format.
            JsonObject first = TestUtil.server().db.table(newest[i]).stream()
                    .max(java.util.Comparator.comparing(o -> o.get(date).getAsString())).get();
            assertTrue(first + " in " + t, t.contains(first.get(newest[i + 1]).getAsString()));
        }
        assertTrue(t.contains("知识社区"));
        android.view.ViewGroup carouselDots = (android.view.ViewGroup)
                ((android.view.ViewGroup) a.findViewById(R.id.apv_home_page)).getChildAt(1);
        // The carousel's second child holds one dot per carousel row on the server.
        assertEquals(TestUtil.server().db.table("carousel").size(), carouselDots.getChildCount());
        // the carousel's image comes from the server
        android.widget.ImageView ad = (android.widget.ImageView) ((android.view.ViewGroup)
                ((android.view.ViewGroup) a.findViewById(R.id.apv_home_page)).getChildAt(0)).getChildAt(0);
        // A created-from resource id of -1 means the drawable was not made from an app resource,
        // so a placeholder from resources does not count as the loaded image.
        TestUtil.waitFor("the carousel's image",
                () -> ad.getDrawable() != null && shadowOf(ad.getDrawable()).getCreatedFromResId() == -1);
        // parameter 12 decides the community shortcut; a pull to refresh asks again
        JsonObject p = TestUtil.server().db.find("parameters", "parameterId", "12");
        p.addProperty("value", "0");
        try {
            SwipeRefreshLayout srl = (SwipeRefreshLayout) home;
            // Refreshing is switched on by hand first, so the check that it is off afterwards
            // shows the refresh handler ended it.
            srl.setRefreshing(true);
            pull(srl);
            TestUtil.settle();
            assertFalse(srl.isRefreshing());
            assertNull(TestUtil.findText(home, "知识社区"));
            // With the shortcut hidden the home tab layout keeps 4 children instead of the 5 that
            // SearchTest taps through.
            assertEquals(4, ((CustomTabLayout) a.findViewById(R.id.tl_home_page)).getChildCount());
        } finally {
            p.addProperty("value", "1");
        }
    }

    @Test
    public void closingTheAppBeforeTheHomeRepliesDoesNotCrash() {
        // the server (whose handlers lock the Db) answers only once the app is closed
        synchronized (TestUtil.server().db) {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        // Leaving the synchronized block lets the held replies reach the destroyed activity.
        TestUtil.settle(); // the replies arrive: no crash
    }

    /** A pull to refresh: SwipeRefreshLayout calls its listener. */
    static void pull(SwipeRefreshLayout srl) {
        try {
            // SwipeRefreshLayout offers no public call that plays a user's pull, so its private
            // listener field is read and called directly.
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A renamed or hidden field makes the test fail with the reflection error as the
            // cause.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first AgreementDialog still showing, or null; callers use null to mean no
     * agreement was offered.
     */
    private static Dialog agreement() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AgreementDialog && d.isShowing()) return d;
        return null;
    }

    @Test
    public void privacyConsentOnTheFirstStartOnly() {
        // Resetting with false puts the app in its first-start state, with no consent stored,
        // which is what makes the dialog appear.
        TestUtil.resetApp(false);
        MainActivity a = TestUtil.startMain();
        Dialog d = agreement();
        assertTrue(d.isShowing());
        d.findViewById(R.id.mAgreeTextView).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        assertTrue(SPAppInfoEntity.getInstance().isHaveInitApp);
        // The cached SPAppInfoEntity is cleared so the second start must read the consent from
        // storage, and the shown-dialog list is reset so agreement() sees only that start's
        // dialogs.
        TestUtil.setStatic(SPAppInfoEntity.class, "spAppInfoEntity", null);
        ShadowDialog.reset();
        TestUtil.startMain();
        assertNull(agreement());

        TestUtil.resetApp(false);
        a = TestUtil.startMain();
        // Declining finishes the activity and leaves isHaveInitApp false.
        agreement().findViewById(R.id.mNotAgreeTextView).performClick();
        assertTrue(a.isFinishing());
        assertFalse(SPAppInfoEntity.getInstance().isHaveInitApp);
    }

    @Test
    public void storedUserIsRestoredAndItsTokenSent() {
        TestUtil.signIn("1002");
        String token = User.getInstance().getToken();
        // Dropping the user entity leaves only the id stored by signIn, so the start must restore
        // the rest from the server.
        User.getInstance().setFromUserEntity(null); // the process ends: only the stored user id is left
        MainActivity a = TestUtil.startMain();
        assertTrue(User.getInstance().isLoggedIn());
        assertEquals("1002", User.getInstance().getUserId());
        // lastToken holds the token the stub server last received; it must equal the one signIn
        // gave, so the restored user sent its own token.
        assertEquals(token, TestUtil.server().lastToken);
        assertEquals("wangjian", mineName(a));
    }

    private static String mineName(MainActivity a) {
        // The activity uses the platform FragmentManager, so MineFragment is looked up there; its
        // view must already exist, and a missing fragment fails the test.
        for (android.app.Fragment f : a.getFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return ((TextView) f.getView().findViewById(R.id.tv_name)).getText().toString();
        }
        throw new AssertionError("no Mine tab");
    }

    @Test
    public void newerVersionOffersTheUpdateAfterThePermission() {
        // Both storage permissions are granted in advance, so the start reaches the version check
        // instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestUtil.startMain();
        // The seeded app_version row matches the app's own version, so the first start must show
        // no AlertDialog.
        assertFalse("same version: no dialog", ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        JsonObject v = TestUtil.server().db.find("app_version", "appType", "1");
        // Raising the server's version to 1.2.0 makes the next start offer an update naming it;
        // finally restores 1.0.0.
        v.addProperty("appVersionNo", "1.2.0");
        try {
            TestUtil.startMain();
            androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertTrue(((TextView) d.findViewById(android.R.id.message)).getText().toString().contains("1.2.0"));
        } finally {
            v.addProperty("appVersionNo", "1.0.0");
        }
    }

    @Test
    public void agreementPrivacyAndContactPagesOpenFromTheServer() {
        MainActivity a = TestUtil.startMain();
        a.findViewById(R.id.btn_settings).performClick();
        SettingsActivity s = TestUtil.next(a, SettingsActivity.class);
        String base = TestUtil.server().baseUrl();
        // The links and pages arrays are parallel, and each expected URL is base +
        // "userAgreement/" + page + ".action".
        int[] links = {R.id.mUserAgreementTextView, R.id.mPrivacyAgreementTextView, R.id.mCallUsTextView};
        String[] pages = {"searchUserAgreementDetail", "searchPrivacyOptionsDetail", "contactUs"};
        for (int i = 0; i < links.length; i++) {
            s.findViewById(links[i]).performClick();
            Intent intent = shadowOf(s).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            String url = intent.getStringExtra(WebActivity.EXTRA_STRING_URL);
            assertEquals(base + "userAgreement/" + pages[i] + ".action", url);
            // The WebActivity is built from the started intent, to show its WebView actually loads
            // the URL passed to it.
            WebActivity w = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            assertEquals(url, shadowOf((android.webkit.WebView) w.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void mineTabShowsAGuestOrTheUserWithBadges() {
        MainActivity a = TestUtil.startMain();
        ((CustomTabLayout) a.findViewById(R.id.tl_main)).getChildAt(2).performClick();
        TestUtil.settle();
        View mine = a.findViewById(R.id.menu_layout);
        assertEquals(a.getString(R.string.login), mineName(a));
        // For a guest the cart entry is drawn in the lighter grey 220; a signed-in user gets the
        // darker 100.
        assertEquals(Color.rgb(220, 220, 220), ((TextView) TestUtil.findText(mine, "购物车")).getCurrentTextColor());

        TestUtil.signIn("1001");
        // One cart row of type 5 and id 6001 is added straight to the server's cart for user 1001,
        // so the badge must read 1; the finally block takes it out.
        JsonObject item = new JsonObject();
        item.addProperty("userId", "1001");
        item.addProperty("shoppingCartType", 5);
        item.addProperty("shoppingCartTypeId", "6001");
        TestUtil.server().db.cart.add(item);
        try {
            a = TestUtil.startMain();
            mine = a.findViewById(R.id.menu_layout);
            assertEquals("zhangsan", mineName(a));
            assertEquals(Color.rgb(100, 100, 100), ((TextView) TestUtil.findText(mine, "购物车")).getCurrentTextColor());
            assertNotNull("cart badge", TestUtil.findText(mine, "1"));
        } finally {
            TestUtil.server().db.cart.remove(item);
        }
    }
}
