/*
 * Covers reading a standard as a member: paging through chapters, jumping through the contents
 * screen, opening a clause image, and reader settings that must outlive a restart. The contents
 * screen's choice comes back to the reader through receiveResult with the intent the reader
 * started. The settings test simulates a restart by swapping the Settings singleton for a new
 * instance built through its private constructor.
 */
package com.quarania.kscecs.read;

import static com.quarania.kscecs.standard.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.pub.Settings;
import com.quarania.kscecs.standard.StandardDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;

@RunWith(AppTestRunner.class)
public class ReadStandardTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
        TestUtil.signIn("1002"); // a member: may read every own standard
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void chaptersPageTheContentsJumpAndImagesOpenFullScreen() {
        StandardDetailActivity d = detail("5001", false);
        click(d, R.id.btn_view);
        ReadStandardActivity r = TestUtil.next(d, ReadStandardActivity.class);
        assertNotNull(find(root(r), "1 总则"));
        assertNotNull(find(root(r), "1.0.1 为了在混凝土结构设计中贯彻执行"));
        click(r, R.id.b_next_chapter);
        assertNotNull(find(root(r), "2.1 术语"));
        assertNotNull(find(root(r), "以混凝土为主制成的结构"));
        click(r, R.id.b_pre_chapter);
        click(r, R.id.b_pre_chapter);
        // From chapter 2, the first back press reaches chapter 1 and the second shows the
        // first-page toast.
        assertEquals(r.getString(R.string.already_first_page), ShadowToast.getTextOfLatestToast());

        click(r, R.id.b_contents); // shows the overlay
        click(r, R.id.b_contents); // opens the contents
        Intent i = shadowOf(r).peekNextStartedActivityForResult().intent;
        StandardContentsActivity c = TestUtil.next(r, StandardContentsActivity.class);
        click(find(root(c), "3.2 钢筋"));
        // Choosing 3.2 in the contents returns that choice to the reader, which jumps there; next
        // chapter then shows the last-page toast.
        shadowOf(r).receiveResult(i, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        TestUtil.settle();
        assertNotNull(find(root(r), "纵向受力普通钢筋"));
        click(r, R.id.b_next_chapter);
        assertEquals(r.getString(R.string.already_last_page), ShadowToast.getTextOfLatestToast());

        // Back on 3.1, the test waits for the clause image to reach the cache before tapping its
        // clickable span.
        click(r, R.id.b_pre_chapter);
        File img = new File(Tools.getCachePath(r), "standard5001/fig3-1-1.png");
        TestUtil.waitFor("the clause image", img::exists);
        TestUtil.settle();
        TextView clause = find(root(r), "混凝土强度等级应按立方体抗压强度标准值确定");
        ClickableSpan[] spans = ((Spanned) clause.getText()).getSpans(0, clause.length(), ClickableSpan.class);
        // The first clickable span in the clause opens the image dialog fragment, which carries
        // the image's server URL.
        spans[0].onClick(clause);
        TestUtil.settle();
        String[] urls = r.getFragmentManager().findFragmentByTag("viewImagesDialog").getArguments().getStringArray("imageUrls");
        assertEquals(TestUtil.server().baseUrl() + "stdimg/5001/fig3-1-1.png", urls[0]);
    }

    @Test
    public void readingSettingsAreKeptForNextTime() throws Exception {
        ReadStandardActivity r = open(ReadStandardActivity.class, "standardId", "5001");
        float size = find(root(r), "1 总则").getTextSize();
        click(r, R.id.b_text_size_add);
        float larger = find(root(r), "1 总则").getTextSize();
        // One step is expected to grow the text by 18/16, for example from 16 px to 18 px, within
        // half a pixel.
        assertEquals(size * 18 / 16, larger, 0.5);
        click(r, R.id.ib_read_bg_color_5); // the night swatch
        assertEquals(Color.DKGRAY, ((ColorDrawable) r.findViewById(R.id.lo_root).getBackground()).getColor());
        // Unchecking system brightness lets the seek bar set the window's own brightness; a
        // progress of 51 is expected to give 0.2.
        click(r, R.id.cb_brightness_system);
        SeekBar bar = r.findViewById(R.id.sb_brightness);
        bar.setProgress(51);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(0.2f, r.getWindow().getAttributes().screenBrightness, 0.01);
        r.finish();

        // the app starts again: nothing is in memory, the reader takes the settings from storage
        Constructor<Settings> fresh = Settings.class.getDeclaredConstructor();
        // The private constructor makes a new Settings object, which then replaces the static
        // ourInstance.
        fresh.setAccessible(true);
        TestUtil.setStatic(Settings.class, "ourInstance", fresh.newInstance());
        r = open(ReadStandardActivity.class, "standardId", "5001");
        assertEquals(larger, find(root(r), "1 总则").getTextSize(), 0.01);
        assertEquals(Color.DKGRAY, ((ColorDrawable) r.findViewById(R.id.lo_root).getBackground()).getColor());
        assertEquals(0.2f, r.getWindow().getAttributes().screenBrightness, 0.01);
        // The system-brightness box is still unchecked after the restart.
        assertFalse(((CheckBox) r.findViewById(R.id.cb_brightness_system)).isChecked());
    }
}
