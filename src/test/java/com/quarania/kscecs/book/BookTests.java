package com.quarania.kscecs.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.quarania.kscecs.TestUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

import stubserver.BookApi;
import stubserver.Db;

/** What the book and reader tests share. */
public final class BookTests {
    private BookTests() {
    }

    public static Db db() {
        return TestUtil.server().db;
    }

    /** Whether the user's cart holds this book. */
    public static boolean inCart(String userId, String bookId) {
        synchronized (db()) {
            for (JsonObject c : db().cart) {
                if (userId.equals(Db.str(c, "userId")) && c.get("shoppingCartType").getAsInt() == 5
                        && bookId.equals(Db.str(c, "shoppingCartTypeId"))) return true;
            }
        }
        return false;
    }

    /** How many rows the user's cart holds. */
    public static int cartSize(String userId) {
        synchronized (db()) {
            return (int) db().cart.stream().filter(c -> userId.equals(Db.str(c, "userId"))).count();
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
