/*
 * Checks the profile screen opened from the Mine tab's header. It first checks that the screen
 * shows the seeded user's name, nickname, phone and email. It then checks that a picked picture
 * becomes the avatar. A 40 by 30 red PNG is written to the cache and returned as the ACTION_PICK
 * result. The test expects a success toast and an avatar URL under the server's files/ path. That
 * URL must hold the same bytes, and the image view must end up drawing red. NATIVE graphics mode
 * gives real pixels for compress and getPixel.
 */
package com.quarania.kscecs.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.main.MainActivity;
import com.quarania.kscecs.pub.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The profile (PersonalInfoActivity, from the Mine tab's header): the user's data and a new avatar. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalInfoTest {
    @Before
    public void setUp() {
        // Starts from seeded data; the test signs in itself through mineTab.
        TestUtil.resetApp(true);
    }

    /**
     * Runs even when the test fails, so an uploaded avatar cannot carry over to the next test.
     */
    @After
    public void tearDown() {
        // the new avatar is stored on the seeded user's row; later tests start from the seed again
        MineMenuSteps.setField("users", "userId", "1003", "userHead", "");
    }

    @Test
    public void profileShowsTheUserAndAPickedPictureBecomesTheAvatar() throws Exception {
        // Signs in as 1003 and shows the Mine tab, whose header button then opens the profile.
        MainActivity main = MineMenuSteps.mineTab("1003");
        main.findViewById(R.id.btn_login_or_personal_info).performClick();
        PersonalInfoActivity a = TestUtil.next(main, PersonalInfoActivity.class);
        assertEquals("李娜", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("lina", ((TextView) a.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("13800000003", ((TextView) a.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("lina@example.com", ((TextView) a.findViewById(R.id.tv_email)).getText().toString());

        // A solid red bitmap, so any pixel, such as (10, 10) checked at the end, is red once
        // decoded again.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File picture = new File(a.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        a.findViewById(R.id.btn_change_avatar).performClick();
        // The avatar button starts a pick for a result; the test answers it itself with the file's
        // Uri, as a gallery would.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        TestUtil.settle();

        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        String url = User.getInstance().getAvatarUrl();
        // The stored file is fetched over HTTP and compared byte for byte with the picked one.
        assertTrue(url, url.startsWith(TestUtil.server().baseUrl() + "files/"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        ImageView avatar = a.findViewById(R.id.iv_avatar);
        // Polled because the image loads asynchronously; the drawable must be a BitmapDrawable
        // before a pixel can be read.
        TestUtil.waitFor("the new avatar", () -> {
            Drawable d = avatar.getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getPixel(10, 10) == Color.RED;
        });
    }
}
