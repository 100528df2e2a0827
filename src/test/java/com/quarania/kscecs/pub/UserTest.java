/*
 * Checks what User restores from storage by building a second instance through its private
 * constructor. Sign-in, the avatar change and logout each go through the singleton before that
 * reload.
 */
package com.quarania.kscecs.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.TestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Constructor;

/** The signed-in user, kept by User through EasySharedPreferences, as the app finds it after a restart. */
@RunWith(AppTestRunner.class)
public class UserTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    private static User reload() throws Exception {
        // Reflection reaches the private no-argument constructor, so the assertions see what a
        // freshly built instance loads rather than the singleton's fields.
        Constructor<User> c = User.class.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    @Test
    public void userTokenAndAvatarSurviveARestart() throws Exception {
        TestUtil.signIn("1002");
        User.getInstance().setAvatarUrl("files/head.png");
        User restarted = reload();
        assertTrue(restarted.isLoggedIn());
        assertEquals("1002", restarted.getUserId());
        assertEquals(User.getInstance().getToken(), restarted.getToken());
        assertTrue(restarted.isSpecialist() && restarted.isVip());
        assertTrue(restarted.getAvatarUrl().endsWith("files/head.png"));
    }

    @Test
    public void logoutSurvivesARestart() throws Exception {
        TestUtil.signIn("1001");
        // A null entity is how this test signs the user out; after the reload no one is logged in
        // and the id is null.
        User.getInstance().setFromUserEntity(null);
        User restarted = reload();
        assertFalse(restarted.isLoggedIn());
        assertNull(restarted.getUserId());
    }
}
