package com.quarania.kscecs.book_read;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.book_read.core.ReadView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(AppTestRunner.class)
public class ScratchTest {
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
    }

    @Test
    public void explore() throws Exception {
        com.quarania.kscecs.book.BookTests.signIn("1001");
        Intent i = new Intent().putExtra("bookId", "6001");
        i.setClassName("com.quarania.kscecs", ReadBookActivity.class.getName());
        ReadBookActivity a = Robolectric.buildActivity(ReadBookActivity.class, i).setup().get();
        TestUtil.settle();
        TestUtil.waitFor("loaded", () -> a.findViewById(R.id.lo_loading).getVisibility() == View.GONE);
        ReadView rv = a.findViewById(R.id.read_view);
        System.out.println("rv " + rv.getWidth() + "x" + rv.getHeight());
        for (int p = 0; p < 4; p++) {
            Canvas c = new Canvas(Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), Bitmap.Config.ARGB_8888));
            rv.draw(c);
            Object sh = Shadow.extract(c);
            System.out.println("shadow " + sh.getClass());
            ShadowCanvas sc = (ShadowCanvas) sh;
            StringBuilder sb = new StringBuilder();
            float y = -1;
            for (int k = 0; k < sc.getTextHistoryCount(); k++) {
                ShadowCanvas.TextHistoryEvent e = sc.getDrawnTextEvent(k);
                if (e.y != y) { sb.append("\n[" + e.x + "," + e.y + "]"); y = e.y; }
                sb.append(e.text);
            }
            System.out.println("PAGE " + p + ": " + sb + "\nrects " + sc.getRectPaintHistoryCount());
            a.findViewById(R.id.b_next_chapter).performClick();
            TestUtil.settle();
        }
        Thread.sleep(1500);
        TestUtil.settle();
    }
}
