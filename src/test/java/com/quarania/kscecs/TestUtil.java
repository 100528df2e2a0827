package com.quarania.kscecs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarania.kscecs.main.MainActivity;
import com.quarania.kscecs.model.local.SPAppInfoEntity;
import com.quarania.kscecs.net.JsonUtils;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.UserEntity;
import com.quarania.kscecs.pub.SpNames;
import com.quarania.kscecs.pub.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import stubserver.StubServer;

/** What the tests share: the running stub server, waiting for its replies, signing in, moving between screens. */
public final class TestUtil {
    private TestUtil() {
    }

    public static StubServer server() {
        return StubServer.get();
    }

    /** Runs the main looper until the server has answered everything and the replies have been handled. */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        int quietRounds = 0;
        while (quietRounds < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            quietRounds = server().isQuiet(150) && callsInFlight() == 0 && shadowOf(Looper.getMainLooper()).isIdle()
                    ? quietRounds + 1 : 0;
            if (System.currentTimeMillis() > end) fail("the app did not settle");
            sleep(30);
        }
    }

    /** The app's requests (RequestHelper's two clients) that are queued or running. */
    private static int callsInFlight() {
        int n = 0;
        try {
            Field f = RequestHelper.class.getDeclaredField("retrofit");
            f.setAccessible(true);
            for (RequestHelper r : new RequestHelper[]{RequestHelper.app_request, RequestHelper.login_request}) {
                Retrofit retrofit = (Retrofit) f.get(r);
                if (retrofit == null) continue;
                Dispatcher d = ((OkHttpClient) retrofit.callFactory()).dispatcher();
                n += d.runningCallsCount() + d.queuedCallsCount();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return n;
    }

    /** Runs the main looper until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            sleep(30);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Forgets what earlier tests left on the server and in the app's singletons (Robolectric resets the preferences,
     * not static fields): the seeded server state, no user, no token, the privacy consent given unless a test asks
     * otherwise.
     */
    public static void resetApp(boolean agreed) {
        server().db.reset();
        User.getInstance().setFromUserEntity(null);
        User.getInstance().setToken(null);
        setStatic(SPAppInfoEntity.class, "spAppInfoEntity", null);
        SPAppInfoEntity.getInstance().isHaveInitApp = agreed;
        SPAppInfoEntity.getInstance().commit();
    }

    public static void setStatic(Class<?> c, String field, Object value) {
        try {
            Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs a seeded user in as LoginActivity leaves it: the user, a token from the server, the stored user id. */
    public static void signIn(String userId) {
        UserEntity u = JsonUtils.object(server().db.find("users", "userId", userId).toString(), UserEntity.class);
        assertNotNull("seeded user " + userId, u);
        User.getInstance().setFromUserEntity(u);
        User.getInstance().setToken(server().db.newToken(userId));
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences(SpNames.SP_NAME.getName(), 0).edit()
                .putString(SpNames.STRING_USER_ID.getName(), userId).apply();
    }

    /** Starts the app as the launcher does and waits for its first replies. */
    public static MainActivity startMain() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return a;
    }

    /** Starts the activity that from started last (asserting its class), and waits for its replies. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, i).setup().get();
        settle();
        return a;
    }

    /** Every text shown in a view tree, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Clicks the first visible view showing exactly this text. */
    public static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view shows \"" + text + "\"", v);
        v.performClick();
    }

    public static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
