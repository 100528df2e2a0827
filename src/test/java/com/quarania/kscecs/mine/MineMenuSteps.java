package com.quarania.kscecs.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.main.MainActivity;
import com.quarania.kscecs.mylibrary.CustomTabLayout;
import com.quarania.kscecs.net.JsonUtils;
import com.quarania.kscecs.net.response_entity.UserEntity;
import com.quarania.kscecs.pub.SpNames;
import com.quarania.kscecs.pub.User;

import org.robolectric.RuntimeEnvironment;

import stubserver.Db;

/** The way into the mine screens: the app started with a signed-in user, the Mine tab open, an entry tapped. */
final class MineMenuSteps {
    private MineMenuSteps() {
    }

    /** Signs the user in, starts the app and opens its Mine tab. */
    static MainActivity mineTab(String userId) {
        signIn(userId);
        MainActivity main = TestUtil.startMain();
        ((CustomTabLayout) main.findViewById(R.id.tl_main)).getChildAt(2).performClick();
        TestUtil.settle();
        return main;
    }

    /**
     * Signs a seeded user in as TestUtil.signIn does, but reads the row as JSON text: the server's Gson classes are
     * not the sandbox's, so TestUtil.signIn (Db.find returns a JsonObject) fails with a LinkageError.
     */
    static void signIn(String userId) {
        Db db = TestUtil.server().db;
        for (Object row : db.table("users")) {
            UserEntity u = JsonUtils.object(String.valueOf(row), UserEntity.class);
            if (!userId.equals(u.getUserId())) continue;
            User.getInstance().setFromUserEntity(u);
            User.getInstance().setToken(db.newToken(userId));
            RuntimeEnvironment.getApplication().getSharedPreferences(SpNames.SP_NAME.getName(), 0).edit()
                    .putString(SpNames.STRING_USER_ID.getName(), userId).apply();
            return;
        }
        throw new AssertionError("no user " + userId);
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

    /** Sets a field of a server row in memory (the server's Gson object, reached by reflection across the class loaders). */
    static void setField(String table, String key, String value, String field, String to) {
        for (Object row : TestUtil.server().db.table(table)) {
            if (String.valueOf(row).contains("\"" + key + "\":\"" + value + "\"")) {
                try {
                    row.getClass().getMethod("addProperty", String.class, String.class).invoke(row, field, to);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
