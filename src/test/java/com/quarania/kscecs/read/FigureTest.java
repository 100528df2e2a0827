/*
 * Opens the reader at chapter 3.1.1 with native graphics, so the downloaded figure is actually
 * decoded. The test waits until the figure's file is in the reader's cache and lets pending work
 * settle. It then asks the reader for the drawable with the arguments 480 and 40 and expects a
 * bitmap 240 pixels wide.
 */
package com.quarania.kscecs.read;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.standard.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** A figure in a clause, decoded from the reader's download as on a phone (native graphics). */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FigureTest {
    @Test
    public void theClausesFigureIsDownloadedAndDrawn() {
        TestUtil.resetApp(true);
        TestUtil.signIn("1002");
        ReadStandardActivity r = Screens.open(ReadStandardActivity.class, "standardId", "5001", "chapterId", "3.1.1");
        File cached = new File(Tools.getCachePath(r) + "/standard5001/fig3-1-1.png");
        // Waiting on the cached file keeps the test from asking for the figure before its download
        // has been written.
        TestUtil.waitFor("the figure's download", cached::exists);
        TestUtil.settle();
        BitmapDrawable figure = (BitmapDrawable) r.getDrawable("stdimg/5001/fig3-1-1.png", 480, 40);
        assertEquals(240, figure.getBitmap().getWidth());
    }
}
