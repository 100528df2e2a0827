package com.quarania.kscecs.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.main.MainActivity;
import com.quarania.kscecs.mylibrary.CustomTabLayout;

/** The way into the mine screens: the app started with a signed-in user, the Mine tab open, an entry tapped. */
final class MineMenuSteps {
    private MineMenuSteps() {
    }

    /** Signs the user in, starts the app and opens its Mine tab. */
    static MainActivity mineTab(String userId) {
        TestUtil.signIn(userId);
        MainActivity main = TestUtil.startMain();
        ((CustomTabLayout) main.findViewById(R.id.tl_main)).getChildAt(2).performClick();
        TestUtil.settle();
        return main;
    }

    /** Taps the menu entry showing this text, as a user can (shown and clickable), and starts the screen it opens. */
    static <T extends Activity> T tap(MainActivity main, String entry, Class<T> cls) {
        View label = TestUtil.findText(main.findViewById(R.id.menu_layout), entry);
        assertNotNull("menu entry " + entry, label);
        View item = (View) label.getParent();
        assertTrue(entry + " clickable", item.isClickable());
        item.performClick();
        return TestUtil.next(main, cls);
    }

    /** Sets a field of a server row in memory. */
    static void setField(String table, String key, String value, String field, String to) {
        JsonObject row = TestUtil.server().db.find(table, key, value);
        synchronized (TestUtil.server().db) {
            row.addProperty(field, to);
        }
    }
}
