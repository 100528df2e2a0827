/*
 * Boots the app under Robolectric as on a first launch and records the first screen. It prints the
 * stub server's address, builds MainActivity and waits for the server's replies. If an
 * AgreementDialog is showing, it prints the dialog's texts and accepts by clicking its agree text.
 * It then prints the visible texts and renders the window into target/screen.png with PixelCopy.
 * The main looper must be idled after the copy request, because PixelCopy reports its result
 * through a Handler on the main looper.
 */
package com.quarania.kscecs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;

import com.quarania.kscecs.main.AgreementDialog;
import com.quarania.kscecs.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start (README): the stub server, then MainActivity as the launcher starts it on a first run. Prints
 * what the first screen shows and saves it to target/screen.png. Not part of the test suite.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        System.out.println("stub server: " + TestUtil.server().baseUrl());
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.settle();
        // Only a dialog that is still showing is accepted; settling after the click lets the app
        // react to the consent before the screen is read.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AgreementDialog && d.isShowing()) {
                System.out.println("first start, privacy consent: " + TestUtil.texts(d.getWindow().getDecorView()));
                d.findViewById(R.id.mAgreeTextView).performClick();
                TestUtil.settle();
            }
        }
        View decor = a.getWindow().getDecorView();
        System.out.println("first screen: " + TestUtil.texts(decor));
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Starts at -1, so if the callback never runs, the copy is reported as failed.
        int[] result = {-1};
        PixelCopy.request(a.getWindow(), bmp, r -> result[0] = r, new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        File png = new File("target/screen.png");
        // Creates target/ if it is missing, before the stream is opened.
        png.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen saved to " + png.getAbsolutePath() + (result[0] == PixelCopy.SUCCESS ? "" : " (copy failed)"));
    }
}
