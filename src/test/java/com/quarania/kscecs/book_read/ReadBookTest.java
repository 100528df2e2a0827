/*
 * Robolectric tests of the book reader, run signed in as user 1001. A reader is opened through the
 * detail screen's trial button or directly with a bookId extra. Each test waits until a page is
 * laid out, then turns pages or chapters with buttons inside the settings panel. page() reads what
 * the reader shows by drawing its view onto a bitmap and joining the recorded text runs by
 * baseline. page() also fills lastPaint, rects, starts and baselines, so a test must call it
 * before reading any of them. Some tests rewrite the stub server's chapter, style or image rows
 * before opening the reader, so the reader loads that content.
 */
package com.quarania.kscecs.book_read;

import static com.quarania.kscecs.book.BookTests.click;
import static com.quarania.kscecs.book.BookTests.db;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.book.BookDetailActivity;
import com.quarania.kscecs.book.BookTests;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.pub.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class ReadBookTest {
    /**
     * Paint of the last text run the latest page() call recorded; the settings test reads its size
     * and colour. If no text was drawn, it keeps the value from an earlier call.
     */
    private Paint lastPaint;
    /**
     * Number of rectangle draws the shadow canvas recorded in the latest page() call.
     */
    private int rects;
    /** Where each line of the page drawn last starts. */
    private final List<Float> starts = new ArrayList<>();
    /** Where each line of the page drawn last sits (its baseline). */
    private final List<Float> baselines = new ArrayList<>();

    /**
     * Each test starts from a reset app with user 1001 signed in, whose cart the purchase checks
     * read.
     */
    @Before
    public void setUp() {
        TestUtil.resetApp(true);
        TestUtil.signIn("1001");
    }

    /**
     * Opens the reader directly, without the detail screen's access check; callers follow with
     * waitShown before reading pages.
     */
    private static ReadBookActivity reader(String bookId) {
        Intent i = new Intent().putExtra("bookId", bookId).setClassName("com.quarania.kscecs", ReadBookActivity.class.getName());
        return Robolectric.buildActivity(ReadBookActivity.class, i).setup().get();
    }

    /** The lines of the page the reader shows, as its view draws them. */
    private List<String> page(Activity a) {
        View rv = a.findViewById(R.id.read_view);
        // The bitmap takes the view's own width and height, so the view must already be laid out
        // by setup().
        Canvas c = new Canvas(Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), Bitmap.Config.ARGB_8888));
        rv.draw(c);
        ShadowCanvas sc = Shadow.extract(c);
        List<String> lines = new ArrayList<>();
        float y = Float.NaN;
        starts.clear();
        baselines.clear();
        // Text runs that share a baseline join into one line. For example, runs "第1章" and " 绪论"
        // drawn at y=40 form one line, and a run at y=70 opens the next line and records that
        // run's x and y.
        for (int k = 0; k < sc.getTextHistoryCount(); k++) {
            ShadowCanvas.TextHistoryEvent e = sc.getDrawnTextEvent(k);
            // y starts as NaN, and NaN equals nothing, so the first run always opens a line. A run
            // that goes back to an earlier y after another line opens a new line rather than
            // joining the old one.
            if (e.y != y) {
                lines.add("");
                starts.add(e.x);
                baselines.add(e.y);
            }
            y = e.y;
            lines.set(lines.size() - 1, lines.get(lines.size() - 1) + e.text);
            lastPaint = e.paint;
        }
        rects = sc.getRectPaintHistoryCount();
        return lines;
    }

    /** Waits until the reader has laid out a page showing this line and takes page turns again. */
    private void waitShown(Activity a, String line) throws Exception {
        // The private loading flag is read by reflection. The wait ends only when loading is false
        // and the line is on the page, so a page turn issued next is not dropped mid-load.
        Field loading = ReadBookActivity.class.getDeclaredField("loading");
        loading.setAccessible(true);
        TestUtil.waitFor(line, () -> {
            try {
                return !loading.getBoolean(a) && page(a).contains(line);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        TestUtil.settle();
    }

    /**
     * The page and chapter buttons live inside the settings panel, so each id is looked up under
     * f_settings before the click.
     */
    private static void turn(Activity a, int id) {
        click(a.findViewById(R.id.f_settings), id);
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, make a tap. settle() then lets the resulting
        // click or dialog run.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestUtil.settle();
    }

    @Test
    public void trialChapterInPagesThenBuyPromptThenNextChapter() throws Exception {
        BookDetailActivity d = BookTests.detail("6001");
        d.findViewById(R.id.btn_try).performClick();
        // Opening the trial through the detail screen starts the reader; next() takes that started
        // activity.
        ReadBookActivity a = TestUtil.next(d, ReadBookActivity.class);
        waitShown(a, "第1章 绪论");
        List<String> p = page(a);
        // the book's style sheet centres the title, the paragraphs start at the left
        assertTrue(starts.toString(), starts.get(0) > 100 && starts.get(1) < 50);
        assertTrue(p.toString(), p.contains("混凝土包裹在钢筋外面，还能保护钢筋免于锈蚀，提高结构的耐久性与耐火性。"));
        // <br> breaks the caption; <img> without a slash is an image and opens no tag whose end shows as text
        assertTrue(p.toString(), p.contains("图1-1 钢筋混凝土简支梁") && p.contains(" 单位：mm"));
        assertFalse(p.toString(), p.toString().contains("<"));
        assertEquals("第1章 绪论", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());

        // b_next_chapter moves one page here: the chapter's closing line shows without its title.
        turn(a, R.id.b_next_chapter);
        p = page(a);
        assertTrue(p.toString(), p.contains("——本章完——") && !p.contains("第1章 绪论"));
        // the end of the trial: chapter 2 must be bought
        turn(a, R.id.b_next_chapter);
        // Two dialogs come in order, the purchase tip and then the cart question. Confirming both
        // puts book 6001 in the cart and starts the cart screen, while the reader keeps its last
        // page.
        BookTests.confirm(a.getString(R.string.book_purchase_tip));
        BookTests.confirm(a.getString(R.string.to_shopping_cart_q));
        assertTrue(BookTests.inCart("1001", "6001"));
        assertEquals(MyCartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page(a).contains("——本章完——"));

        // The purchase is recorded straight in the stub database, so the next turn loads chapter
        // 2.
        db().markBought("1001", 5, "6001");
        turn(a, R.id.b_next_chapter);
        waitShown(a, "第2章 材料的力学性能");
        assertEquals("第2章 材料的力学性能", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // back from a chapter's first page: the previous chapter's last page
        turn(a, R.id.b_pre_chapter);
        waitShown(a, "——本章完——");
    }

    @Test
    public void contentsJumpToASectionAndAnImageOpensFullScreen() throws Exception {
        ReadBookActivity a = reader("6002");
        waitShown(a, "第1章 总则");
        // The contents screen is started only after the second of these clicks, and the later
        // contents test clicks twice as well.
        turn(a, R.id.b_contents);
        turn(a, R.id.b_contents);
        // The intent is kept so the contents screen's result can be handed back by hand with
        // receiveResult.
        Intent toContents = shadowOf(a).peekNextStartedActivityForResult().intent;
        BookContentsActivity c = TestUtil.next(a, BookContentsActivity.class);
        List<String> t = TestUtil.texts(c.getWindow().getDecorView());
        assertTrue(t.toString(), t.contains("第2章 安全疏散") && t.contains(" 2.1 疏散楼梯") && t.contains(" 2.2 安全出口"));
        // The leading space marks a section row under its chapter. clickRow climbs to the
        // clickable parent row, and the click finishes the contents screen with its choice as the
        // result.
        BookTests.clickRow(c.getWindow().getDecorView(), " 2.2 安全出口");
        assertTrue(c.isFinishing());
        shadowOf(a).receiveResult(toContents, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        waitShown(a, "2.2 安全出口");
        List<String> p = page(a);
        assertTrue(p.toString(), !p.contains("第2章 安全疏散") && p.contains("图2-1 封闭楼梯间平面") && p.contains(" 单位：mm"));

        // the page before holds the figure alone: it is fetched from the book's path and a tap shows it full screen
        turn(a, R.id.b_pre_chapter);
        // With the figure alone on the page, no text is drawn.
        assertTrue(page(a).isEmpty());
        File cached = new File(Tools.getCachePath(a) + "/book6002/images/fig2-1.png");
        // && evaluates left to right, so page(a) runs before rects is read and the count belongs
        // to this draw.
        TestUtil.waitFor("the figure", () -> cached.exists() && page(a).isEmpty() && rects == 0);
        // The tap at (60, 60) falls on the figure. It opens the viewImagesDialog fragment, whose
        // first URL is the server base plus ebook/6002/images/fig2-1.png.
        tap(a.findViewById(R.id.read_view), 60, 60);
        DialogFragment dialog = (DialogFragment) a.getFragmentManager().findFragmentByTag("viewImagesDialog");
        assertEquals(TestUtil.server().baseUrl() + "ebook/6002/images/fig2-1.png",
                dialog.getArguments().getStringArray("imageUrls")[0]);
    }

    @Test
    public void aTagRuleOfTheStyleSheetAppliesAndAFigureSentWithoutALengthIsReportedAsFailed() throws Exception {
        // Rows are rewritten before the reader opens. The style sheet keeps only a tag rule for
        // h2, and chapter 600201 gets a title, a line and the figure.
        db().find("book_files", "path", "6002/style.css").addProperty("text", "h2{text-align:center;}");
        db().find("book_files", "path", "6002/images/fig2-1.png").addProperty("text", ""); // sent chunked, no length
        db().find("book_chapters", "chapterId", "600201").addProperty("content",
                "<html><head><link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\"/></head><body><h2>第1章 总则</h2><p>图前</p>"
                        + "<img src=\"images/fig2-1.png\" width=\"40px\" height=\"30px\"/></body></html>");
        ReadBookActivity a = reader("6002");
        waitShown(a, "第1章 总则");
        page(a);
        // Only the h2 rule can centre the title here; the paragraph still starts at the left.
        assertTrue(starts.toString(), starts.get(0) > 100 && starts.get(1) < 50);
        TestUtil.waitFor("the failure", () -> "图片下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsApplyAndAreKept() throws Exception {
        ReadBookActivity a = reader("6002");
        waitShown(a, "第1章 总则");
        float density = a.getResources().getDisplayMetrics().density;
        View root = a.findViewById(R.id.lo_root), settings = a.findViewById(R.id.f_settings);
        click(settings, R.id.b_text_size_add);
        page(a);
        // One step up gives a text size of 18 in density-independent units, so 18 times density in
        // pixels.
        assertEquals(18 * density, lastPaint.getTextSize(), 0.01);
        // Colour 5 pairs a dark grey background with light grey text. Colour 2 takes its
        // background from read_bg_2 and draws black text.
        click(settings, R.id.ib_read_bg_color_5);
        page(a);
        assertEquals(Color.DKGRAY, ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(Color.LTGRAY, lastPaint.getColor());
        click(settings, R.id.ib_read_bg_color_2);
        page(a);
        int bg2 = ContextCompat.getColor(a, R.color.read_bg_2);
        assertEquals(bg2, ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(Color.BLACK, lastPaint.getColor());
        // brightness: the bar at its middle, then the system's brightness unchecked
        View bar = settings.findViewById(R.id.sb_brightness);
        // A tap at the bar's middle sets the brightness, and unchecking the system option makes
        // the window apply it, about 0.5.
        tap(bar, bar.getWidth() / 2f, bar.getHeight() / 2f);
        click(settings, R.id.cb_brightness_system);
        float brightness = a.getWindow().getAttributes().screenBrightness;
        assertEquals(0.5f, brightness, 0.05f);

        // kept: a new reader after a restart (the settings read anew) shows them
        a.finish();
        // A fresh Settings from its private constructor replaces the singleton in ourInstance, so
        // reader b must read the settings back from storage.
        Constructor<Settings> fresh = Settings.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        TestUtil.setStatic(Settings.class, "ourInstance", fresh.newInstance());
        ReadBookActivity b = reader("6002");
        waitShown(b, "第1章 总则");
        // lastPaint comes from the page() calls waitShown made on reader b.
        assertEquals(18 * density, lastPaint.getTextSize(), 0.01);
        assertEquals(bg2, ((ColorDrawable) b.findViewById(R.id.lo_root).getBackground()).getColor());
        assertEquals(brightness, b.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void aBookWithoutContentsClosesAndAChapterNotBoughtStaysInTheContents() throws Exception {
        // Book 6003 has no contents: the reader shows a toast and finishes itself.
        ReadBookActivity empty = reader("6003");
        TestUtil.settle();
        assertEquals("没有章节目录数据", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());

        ReadBookActivity a = reader("6001");
        waitShown(a, "第1章 绪论");
        turn(a, R.id.b_contents);
        turn(a, R.id.b_contents);
        BookContentsActivity c = TestUtil.next(a, BookContentsActivity.class);
        // Chapter 3 is not bought, so a single purchase tip appears. The contents screen stays
        // open, and confirming puts the book in the cart.
        BookTests.clickRow(c.getWindow().getDecorView(), "第3章 受弯构件正截面承载力");
        BookTests.confirm(a.getString(R.string.book_purchase_tip));
        assertFalse(c.isFinishing());
        assertTrue(BookTests.inCart("1001", "6001"));
    }

    @Test
    public void aChaptersLastLineThatDoesNotFitShowsOnTheNextPage() throws Exception {
        // a page holds 22 of these one-line paragraphs: the 23rd, the chapter's last, does not fit below them
        StringBuilder html = new StringBuilder("<html><body>");
        // Paragraphs are numbered 1 to 23, each on one line.
        for (int k = 1; k <= 23; k++) html.append("<p>第").append(k).append("段正文。</p>");
        db().find("book_chapters", "chapterId", "600201").addProperty("content", html.append("</body></html>").toString());
        ReadBookActivity a = reader("6002");
        waitShown(a, "第1段正文。");
        View rv = a.findViewById(R.id.read_view);
        // A baseline below the padded bottom would be cut off.
        int bottom = rv.getHeight() - rv.getPaddingBottom();
        List<String> p = page(a);
        // The loop stops at the page holding the 23rd paragraph or after the third page, so a lost
        // line cannot loop forever and makes the final assertion fail.
        for (int n = 1; ; n++) {
            for (float y : baselines) assertTrue("page " + n + " draws a line at " + y + ", below its bottom " + bottom, y <= bottom);
            if (p.contains("第23段正文。") || n == 3) break;
            turn(a, R.id.b_next_chapter);
            p = page(a);
        }
        assertTrue(p.toString(), p.contains("第23段正文。"));
    }
}
