package com.quarania.kscecs.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the standard and reader tests share: screens opened with their extras, list rows, menus and dialogs. */
public final class Screens {
    private Screens() {
    }

    /** Starts a screen with String extras given as name, value pairs and waits for its replies. */
    public static <T extends Activity> T open(Class<T> c, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return start(c, i);
    }

    public static <T extends Activity> T start(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        TestUtil.settle();
        return a;
    }

    /** The standard detail as StandardDetailActivity.start opens it. */
    public static StandardDetailActivity detail(String id, boolean thirdParty) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StandardDetailActivity.class);
        i.putExtra("standardId", id).putExtra("thirdParty", thirdParty);
        return start(StandardDetailActivity.class, i);
    }

    /** The screen the activity started last, asserting its class. */
    public static Intent started(Activity from, Class<?> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    public static void click(View v) {
        v.performClick();
        TestUtil.settle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Clicks the list row showing the text (the row itself, a child of its RecyclerView). */
    public static void clickRow(View root, String text) {
        View v = TestUtil.findText(root, text);
        assertNotNull("no row shows " + text, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        click(v);
    }

    /** Picks an entry of the detail's "more" menu. */
    public static void menu(Activity a, String entry) {
        click(a, R.id.btn_more);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickRow(p.getContentView(), entry);
    }

    public static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String message() {
        return ((android.widget.TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    public static void press(int which) {
        click(dialog().getButton(which));
    }

    /** Picks an item of the latest list dialog. */
    public static void pick(int position) {
        ListView l = dialog().getListView();
        l.performItemClick(l.getAdapter().getView(position, null, l), position, position);
        TestUtil.settle();
    }

    /** The first shown TextView whose text contains the part, or null. */
    public static android.widget.TextView find(View v, String part) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(part)) {
            return (android.widget.TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.TextView t = find(((android.view.ViewGroup) v).getChildAt(i), part);
                if (t != null) return t;
            }
        }
        return null;
    }

    public static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
