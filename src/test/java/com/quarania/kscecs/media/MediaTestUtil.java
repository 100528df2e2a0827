/*
 * Static helpers shared by the media tests, all working for the fixed USER against the stub
 * server's Db and Robolectric's shadows. Tests call start() first, which resets the app and signs
 * USER in, then open() to build a screen and wait for a given text. The row helpers locate a view
 * by the text it shows, then climb to its row; the click helpers and confirm() call
 * TestUtil.settle after tapping so queued work ends before the asserts run. The query helpers read
 * the cart, the favourites and the play records that the server stored for USER.
 */
package com.quarania.kscecs.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.quarania.kscecs.TestUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Db;

/** What the interpretation, class, topic, package and player tests share. */
public final class MediaTestUtil {
    /**
     * The user id start() signs in and every cart and favourite check filters by.
     */
    public static final String USER = "1001";

    private MediaTestUtil() {
    }

    public static Db db() {
        return TestUtil.server().db;
    }

    /** The seeded server state (TestUtil.resetApp) and USER signed in. */
    public static void start() {
        TestUtil.resetApp(true);
        TestUtil.signIn(USER);
    }

    /** Starts a screen and waits until it shows the text (a first request may leave after settle() returns). */
    public static <T extends Activity> T open(Class<T> cls, Intent intent, String text) {
        // A null intent builds the screen with none; otherwise the caller's intent is changed in
        // place to target cls.
        T a = Robolectric.buildActivity(cls, intent == null ? null : intent.setClassName(RuntimeEnvironment.getApplication(),
                cls.getName())).setup().get();
        // The test first waits for the text, since a first request may still be pending after
        // settle(), then settles any work the reply queued.
        TestUtil.waitFor(text, () -> TestUtil.findText(a.getWindow().getDecorView(), text) != null);
        TestUtil.settle();
        return a;
    }

    /** The view with this id in the row showing the text; for 0 the row (nearest clickable view). */
    public static View inRow(View root, String text, int id) {
        View v = TestUtil.findText(root, text);
        assertNotNull("no view shows \"" + text + "\"", v);
        while (id == 0 ? !v.hasOnClickListeners() : v.findViewById(id) == null) v = (View) v.getParent();
        return id == 0 ? v : v.findViewById(id);
    }

    public static void clickRow(View root, String text) {
        clickInRow(root, text, 0);
    }

    public static void clickInRow(View root, String text, int id) {
        inRow(root, text, id).performClick();
        TestUtil.settle();
    }

    public static int icon(View root, String text, int id) {
        // Gives the resource id the image's drawable was made from, which tests compare to
        // R.drawable values; -1 means not from a resource.
        return shadowOf(((ImageView) inRow(root, text, id)).getDrawable()).getCreatedFromResId();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestUtil.settle();
    }

    /** Answers the last dialog, which shows this message, with OK. */
    public static void confirm(String message) {
        // The latest dialog must be an appcompat AlertDialog, and its message must match exactly
        // before OK is tapped.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.settle();
    }

    public static Intent started(Activity from, Class<?> cls) {
        // Each call takes the next queued start, so calls in a row see starts in the order they
        // happened.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    public static boolean inCart(int type, String id) {
        // The lock is the Db's monitor, which the server handlers also take, so the cart is not
        // changed by a reply while this loop reads it.
        synchronized (db()) {
            for (JsonObject c : db().cart) {
                // An entry counts only when the user, the integer cart type and the item id all
                // match.
                if (USER.equals(Db.str(c, "userId")) && type == c.get("shoppingCartType").getAsInt()
                        && id.equals(Db.str(c, "shoppingCartTypeId"))) return true;
            }
        }
        return false;
    }

    public static boolean isFavorite(String collectType, String id) {
        return db().isFavorite(USER, collectType, id);
    }

    /** The last play record the server received: sourceId|identify|duration|userId. */
    public static String lastRecord() {
        // The newest record is the last in the table; if no record was sent the list is empty and
        // get() throws.
        List<JsonObject> r = db().table("play_records");
        JsonObject o = r.get(r.size() - 1);
        return Db.str(o, "sourceId") + "|" + Db.str(o, "identify") + "|" + Db.str(o, "duration") + "|" + Db.str(o, "userId");
    }
}
