/*
 * Drives the settings screen opened from the Mine tab. The first test fills the cache and clears
 * it after confirming in a dialog. The other tests compare the server's app version with the
 * installed one. latestDialog() returns the texts of the last AlertDialog among all dialogs shown,
 * so the update check's loading dialog is skipped. The server's version row is changed with
 * MineMenuSteps.setField and put back to 1.0.0 after each test, so the next test again sees the
 * installed version as current.
 */
package com.quarania.kscecs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.main.MainActivity;
import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.pub.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Settings (SettingsActivity, from the Mine tab's settings button): clearing the cache, checking for an update. */
@RunWith(AppTestRunner.class)
public class SettingsTest {
    @Before
    public void setUp() {
        // Resets to the seed, whose app_version row is expected to read 1.0.0.
        TestUtil.resetApp(true);
    }

    @After
    public void tearDown() {
        // Restores the server version the first update test expects as current, even after a
        // failed test.
        MineMenuSteps.setField("app_version", "appType", "1", "appVersionNo", "1.0.0");
    }

    private static SettingsActivity settings(MainActivity main) {
        // The Mine tab's settings button starts SettingsActivity, which TestUtil.next builds from
        // the started intent.
        main.findViewById(R.id.btn_settings).performClick();
        return TestUtil.next(main, SettingsActivity.class);
    }

    /** The texts of the last AlertDialog shown (the loading dialog of the update check is shown too). */
    private static List<String> latestDialog() {
        AlertDialog last = null;
        // Keeps the last AlertDialog seen, so a later dialog of another type, such as the loading
        // one, is skipped; null if none was shown.
        for (Object d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog) last = (AlertDialog) d;
        return last == null ? null : TestUtil.texts(last.getWindow().getDecorView());
    }

    @Test
    public void clearingTheCacheEmptiesTheChapterCacheAndTheCacheFiles() throws Exception {
        MainActivity main = MineMenuSteps.mineTab("1001");
        // A chapter cache row and a 4096 byte file under the cache path give the screen something
        // to measure and clear.
        DBHelper dbHelper = new DBHelper(main);
        dbHelper.insertChapterCache("6001", "c1", "<p>第一章</p>");
        dbHelper.closeDb();
        File cached = new File(Tools.getCachePath(main), "book/6001/c1.html");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[4096]);

        SettingsActivity s = settings(main);
        TextView size = s.findViewById(R.id.tv_cache_size);
        assertFalse(size.getText().toString().isEmpty());
        s.findViewById(R.id.btn_clear_cache).performClick();
        assertTrue(latestDialog().contains("确定要清除缓存吗？"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clearing finishes asynchronously, so the test polls until the size text is empty before
        // checking the file and the row.
        TestUtil.waitFor("the cache size cleared", () -> size.getText().length() == 0);
        assertFalse(cached.exists());
        // An emptied chapter cache reads back as an empty string.
        assertEquals("", new DBHelper(main).getChapterCache("6001", "c1"));

        // A second clear with nothing left shows a toast instead of the dialog.
        s.findViewById(R.id.btn_clear_cache).performClick();
        assertEquals("暂无缓存可清理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkingForAnUpdateSaysItIsCurrentThenOffersTheServersNewerVersion() {
        // Storage permissions are granted first so the check is not stopped by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingsActivity s = settings(MineMenuSteps.mineTab("1001"));
        assertEquals("1.0.0", ((TextView) s.findViewById(R.id.tv_version)).getText().toString());
        s.findViewById(R.id.btn_check_update).performClick();
        TestUtil.settle();
        // the current version: the check says so
        assertEquals(List.of("检查更新", "当前已是最新版本", "确定"), latestDialog());

        // Raising the server's version above the installed 1.0.0 makes the same check offer an
        // update.
        MineMenuSteps.setField("app_version", "appType", "1", "appVersionNo", "1.1.0");
        s.findViewById(R.id.btn_check_update).performClick();
        TestUtil.settle();
        List<String> t = latestDialog();
        assertEquals(t.toString(), "发现新版本", t.get(0));
        // The offer's message starts with the new version and the server's update notes.
        assertTrue(t.toString(), t.get(1).startsWith("新版本：1.1.0\n更新内容：\n首个版本"));
    }

    @Test
    public void serverVersion1_10_0IsOfferedOverTheInstalled1_9_0() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // The installed name is set before the screen starts; 1.10.0 must beat 1.9.0 by comparing
        // each part as a number (10 > 9), though as plain strings "1.10.0" sorts before "1.9.0".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(app).versionName = "1.9.0";
        MineMenuSteps.setField("app_version", "appType", "1", "appVersionNo", "1.10.0");
        SettingsActivity s = settings(MineMenuSteps.mineTab("1001"));
        assertEquals("1.9.0", ((TextView) s.findViewById(R.id.tv_version)).getText().toString());
        s.findViewById(R.id.btn_check_update).performClick();
        TestUtil.settle();
        List<String> t = latestDialog();
        assertEquals(t.toString(), "发现新版本", t.get(0));
        assertTrue(t.toString(), t.get(1).startsWith("新版本：1.10.0"));
    }
}
