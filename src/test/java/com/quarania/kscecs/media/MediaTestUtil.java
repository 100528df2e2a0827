package com.quarania.kscecs.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.net.JsonUtils;
import com.quarania.kscecs.net.response_entity.UserEntity;
import com.quarania.kscecs.pub.SpNames;
import com.quarania.kscecs.pub.User;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.Db;

/**
 * What the interpretation, class, topic, package and player tests share. The server's rows are Gson objects of the
 * test JVM's class loader, not the sandbox's, so they are read here as JSON text (no Db method taking or giving a
 * JsonObject is called from the sandbox).
 */
public final class MediaTestUtil {
    private MediaTestUtil() {
    }

    public static Db db() {
        return TestUtil.server().db;
    }

    /** Clicks the row (the nearest clickable view) that shows this text, and waits for the replies. */
    public static void clickRow(View root, String text) {
        View v = TestUtil.findText(root, text);
        assertNotNull("no view shows \"" + text + "\"", v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        TestUtil.settle();
    }

    /** Clicks a view inside the row that shows this text (e.g. its favourite or play button). */
    public static void clickInRow(View root, String text, int id) {
        View v = TestUtil.findText(root, text);
        assertNotNull("no view shows \"" + text + "\"", v);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        v.findViewById(id).performClick();
        TestUtil.settle();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestUtil.settle();
    }

    /** Answers the dialog shown last with OK and waits for the replies; returns its message. */
    public static void confirm(String message) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        assertEquals(message, ((android.widget.TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.settle();
    }

    /** The intent of the activity started last from a screen (and takes it off the list). */
    public static Intent started(Activity from, Class<?> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** A server row (or list of rows) read as the sandbox's Gson objects. */
    public static List<JsonObject> rows(List<?> rows) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (db()) {
            for (Object o : rows) out.add(JsonParser.parseString(String.valueOf(o)).getAsJsonObject());
        }
        return out;
    }

    /** Signs a seeded user in as TestUtil.signIn does, reading the user as JSON text. */
    public static void signIn(String userId) {
        for (JsonObject u : rows(db().table("users"))) {
            if (!userId.equals(u.get("userId").getAsString())) continue;
            User.getInstance().setFromUserEntity(JsonUtils.object(u.toString(), UserEntity.class));
            User.getInstance().setToken(db().newToken(userId));
            RuntimeEnvironment.getApplication().getSharedPreferences(SpNames.SP_NAME.getName(), Context.MODE_PRIVATE)
                    .edit().putString(SpNames.STRING_USER_ID.getName(), userId).apply();
            return;
        }
        throw new AssertionError("no user " + userId);
    }

    /** Whether the user's cart holds this item. */
    public static boolean inCart(String userId, int type, String id) {
        for (JsonObject c : rows(db().cart)) {
            if (userId.equals(c.get("userId").getAsString()) && type == c.get("shoppingCartType").getAsInt()
                    && id.equals(c.get("shoppingCartTypeId").getAsString())) return true;
        }
        return false;
    }

    /** Forgets what a test leaves for one user: cart rows, purchases and favourites of these items. */
    public static void forget(String userId, String... ids) {
        synchronized (db()) {
            for (String id : ids) {
                ((List<?>) db().cart).removeIf(c -> c.toString().contains("\"userId\":\"" + userId + "\"")
                        && c.toString().contains("\"shoppingCartTypeId\":\"" + id + "\""));
                db().bought.removeIf(b -> b.startsWith(userId + "|") && b.endsWith("|" + id));
                ((List<?>) db().favorites).removeIf(f -> f.toString().contains("\"userId\":\"" + userId + "\"")
                        && f.toString().contains("\"collectId\":\"" + id + "\""));
            }
        }
    }

    /** The last play record the server received. */
    public static JsonObject lastRecord() {
        List<JsonObject> records = rows(db().table("play_records"));
        return records.isEmpty() ? null : records.get(records.size() - 1);
    }
}
