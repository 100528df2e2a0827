package com.quarania.kscecs.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.net.JsonUtils;
import com.quarania.kscecs.net.response_entity.UserEntity;
import com.quarania.kscecs.pub.SpNames;
import com.quarania.kscecs.pub.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.Supplier;

import stubserver.BookApi;
import stubserver.Db;

/**
 * What the book and reader tests share. The server's rows are Gson objects of the test JVM's class loader, not the
 * sandbox's, so they are read here as JSON text (no Db method taking or giving a JsonObject is called).
 */
public final class BookTests {
    private BookTests() {
    }

    public static Db db() {
        return TestUtil.server().db;
    }

    /** Signs a seeded user in as TestUtil.signIn does, reading the user as JSON text. */
    public static void signIn(String userId) {
        for (Object u : db().table("users")) {
            if (!u.toString().contains("\"userId\":\"" + userId + "\"")) continue;
            User.getInstance().setFromUserEntity(JsonUtils.object(u.toString(), UserEntity.class));
            User.getInstance().setToken(db().newToken(userId));
            RuntimeEnvironment.getApplication().getSharedPreferences(SpNames.SP_NAME.getName(), Context.MODE_PRIVATE)
                    .edit().putString(SpNames.STRING_USER_ID.getName(), userId).apply();
            return;
        }
        throw new AssertionError("no user " + userId);
    }

    /** Whether the user's cart holds this book. */
    public static boolean inCart(String userId, String bookId) {
        synchronized (db()) {
            for (Object c : db().cart) {
                String s = c.toString();
                if (s.contains("\"userId\":\"" + userId + "\"") && s.contains("\"shoppingCartType\":5")
                        && s.contains("\"shoppingCartTypeId\":\"" + bookId + "\"")) return true;
            }
        }
        return false;
    }

    /** How many rows the user's cart holds (other tests may leave theirs). */
    public static int cartSize(String userId) {
        synchronized (db()) {
            return (int) db().cart.stream().filter(c -> c.toString().contains("\"userId\":\"" + userId + "\"")).count();
        }
    }

    /** Forgets the user's cart rows, purchases and favourites of the books 6001..6024. */
    public static void forget(String userId) {
        synchronized (db()) {
            ((List<?>) db().cart).removeIf(c -> c.toString().contains("\"userId\":\"" + userId + "\"")
                    && c.toString().contains("\"shoppingCartType\":5"));
            db().bought.removeIf(b -> b.startsWith(userId + "|5|"));
            ((List<?>) db().favorites).removeIf(f -> f.toString().contains("\"userId\":\"" + userId + "\"")
                    && f.toString().contains("\"collectType\":\"2\""));
        }
    }

    /** Opens a book's detail as the lists do, and waits for its access check. */
    public static BookDetailActivity detail(String bookId) {
        Intent i = new Intent().putExtra("bookId", bookId).setClassName("com.quarania.kscecs", BookDetailActivity.class.getName());
        return afterAccessCheck(() -> Robolectric.buildActivity(BookDetailActivity.class, i).setup().get());
    }

    /** Runs what opens or reloads a book's detail, then waits until the detail's access check was answered and handled. */
    public static <T> T afterAccessCheck(Supplier<T> action) {
        int before = BookApi.ACCESS_CHECKS.get();
        T t = action.get();
        TestUtil.waitFor("the access check", () -> BookApi.ACCESS_CHECKS.get() > before);
        TestUtil.settle();
        return t;
    }

    public static void afterAccessCheck(Runnable action) {
        afterAccessCheck(() -> {
            action.run();
            return null;
        });
    }

    /** Answers the dialog shown last with OK, after checking its message, and waits for the replies. */
    public static void confirm(String message) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.settle();
    }

    /** Clicks the nearest clickable view around the one showing this text, and waits for the replies. */
    public static void clickRow(View root, String text) {
        View v = TestUtil.findText(root, text);
        assertNotNull("no view shows \"" + text + "\"", v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        TestUtil.settle();
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        TestUtil.settle();
    }
}
