package com.quarania.kscecs.login_about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.main.MainActivity;
import com.quarania.kscecs.pub.SpNames;
import com.quarania.kscecs.pub.User;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Steps the account tests share: typing, clicking with the toast it leads to, passing a result back. */
final class AccountSteps {
    private AccountSteps() {
    }

    /** The app started as the launcher does, on its Mine tab. */
    static ActivityController<MainActivity> mineTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestUtil.settle();
        ((View) TestUtil.findText(main.get().findViewById(R.id.tl_main), "我的").getParent()).performClick();
        TestUtil.settle();
        return main;
    }

    /** The name the Mine tab shows after coming back to it. */
    static String mineName(ActivityController<MainActivity> main) {
        main.pause().resume();
        TestUtil.settle();
        View header = main.get().findViewById(R.id.btn_login_or_personal_info);
        return ((TextView) header.findViewById(R.id.tv_name)).getText().toString();
    }

    /** The login screen, once it holds the visitor token it asks for. */
    static LoginActivity openLogin() {
        return withToken(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    static LoginActivity withToken(LoginActivity a) {
        TestUtil.waitFor("the visitor token", () -> User.getInstance().getToken() != null);
        TestUtil.settle();
        return a;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String error(Activity a, int id) {
        return String.valueOf(((EditText) a.findViewById(id)).getError());
    }

    /** Clicks a view and answers the toast it leads to. */
    static String click(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        TestUtil.waitFor("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        TestUtil.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks a view that is to answer with no toast. */
    static void tap(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        TestUtil.settle();
    }

    /** Hands the result a finished screen set to the screen that started it for result. */
    static void returnTo(Activity parent, Activity child) {
        assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        TestUtil.settle();
    }

    static String storedUserId(Activity a) {
        return a.getSharedPreferences(SpNames.SP_NAME.getName(), 0).getString(SpNames.STRING_USER_ID.getName(), null);
    }

    /** A code that is not the one the server sent. */
    static String wrong(String code) {
        return "111111".equals(code) ? "222222" : "111111";
    }
}
