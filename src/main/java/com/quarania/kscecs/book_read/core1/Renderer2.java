/*
 * Lays out a flat array of word and image elements into pages of lines sized to a given page box.
 * It draws the current page onto a Canvas and turns long presses on links or images into listener
 * callbacks. Callers set the size, elements and style, then call resetPage, which measures each
 * element with the shared Paint, places it in lines and pages, and replaces the pages array. draw,
 * the navigation methods and the gesture listener only read that array and pageIndex. imageResize
 * changes sizes inside allElements, so its effect shows only after the next resetPage.
 */
package com.quarania.kscecs.book_read.core1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Renderer2 {

    /**
     * pageW and pageH bound the layout, since lines wrap at pageW and pages break at pageH; pageX
     * and pageY only offset drawing and hit-testing, so changing them needs no relayout.
     */
    private float pageW, pageH, pageX, pageY;
    private GestureDetector gestureDetector;
    private GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {

        // Set when a long press hit a link or image and cleared on each down, so that the tap-up
        // or fling ending the same gesture reports itself consumed.
        private boolean longPressed;

        @Override
        public void onLongPress(MotionEvent e) {
            // Hit-tests every element of the current page using the same offsets draw uses; bounds
            // are strict, so a point exactly on an element edge misses, and each element hit fires
            // its own callback. onTouchEvent already guarantees a listener and at least one page
            // here.
            for (Line line : pages[pageIndex].getLines()) {
                float yStart = pageY + line.getYInPage();
                float yEnd = yStart + line.getHeight();
                float xStart = pageX + line.getXInPage();
                for (Element e1 : line.getElements()) {
                    float x1 = xStart + e1.getXInLine();
                    float x2 = x1 + e1.getWidth();
                    if (e.getX() > x1 && e.getX() < x2 && e.getY() > yStart && e.getY() < yEnd) {
                        // A non-empty href wins over the image check, so a linked image reports
                        // onLinkClick rather than onImageClick.
                        String link = (String) e1.getAttrMap().get("href");
                        if (!TextUtils.isEmpty(link)) {
                            onReadClickListener.onLinkClick(link);
                            longPressed = true;
                        } else if (e1.getType() == 2) {
                            onReadClickListener.onImageClick(((ImageElm) e1).getUrl());
                            longPressed = true;
                        }
                    }
                }
            }
        }

        @Override
        public boolean onDown(MotionEvent e) {
            longPressed = false;
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The SimpleOnGestureListener default returns false, so this is true only after a
            // handled long press.
            return longPressed || super.onSingleTapUp(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return longPressed || super.onFling(e1, e2, velocityX, velocityY);
        }
    };
    private OnReadClickListener onReadClickListener;
    private float lineHeight = 1.5f;
    /**
     * Starts empty rather than null so navigation, draw and onTouchEvent work before the first
     * resetPage.
     */
    private Page[] pages = new Page[0];
    private int pageIndex;
    private Element[] allElements;

    /**
     * 每个字之间的留空，按字宽的比例计算
     */
    private float wordSpace = 0.25f;


    /**
     * Shared by measuring in resetPage and by draw; both change its text size, color and style per
     * element, so each element sets what it needs before use.
     */
    private Paint paint;
    private ImageGetter imageGetter;
    private float textSize = 25;
    private int textColor = Color.BLACK;

    public Renderer2(Context context) {
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        // Stroke width only matters in STROKE style, which draw uses for image placeholder
        // outlines; it keeps this initial value when setTextSize is called later.
        paint.setStrokeWidth(textSize / 10);
        paint.setAntiAlias(true);
        // setFlags replaces the whole flag set, leaving only ANTI_ALIAS_FLAG (value 1) on.
        paint.setFlags(1);

        gestureDetector = new GestureDetector(context, onGestureListener);
    }

    /**
     * New pageW and pageH take effect on the next resetPage; pageX and pageY apply on the next
     * draw.
     */
    public void setSize(float pageW, float pageH, float pageX, float pageY) {
        this.pageW = pageW;
        this.pageH = pageH;
        this.pageX = pageX;
        this.pageY = pageY;
    }

    public void setOnReadClickListener(OnReadClickListener onReadClickListener) {
        this.onReadClickListener = onReadClickListener;
    }

    public void setAllElements(Element[] allElements) {
        this.allElements = allElements;
    }

    public void setTextColor(int textColor) {
        paint.setColor(this.textColor = textColor);
    }

    public void setTextSize(float textSize) {
        paint.setTextSize(this.textSize = textSize);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setWordSpace(float wordSpace) {
        this.wordSpace = wordSpace;
    }

    public void setImageGetter(ImageGetter imageGetter) {
        this.imageGetter = imageGetter;
    }

    /**
     * Returns whether the page actually changed, which is false at the first page or with no
     * pages.
     */
    public boolean prePage() {
        if (pages != null && pages.length != 0) {
            if (pageIndex <= 0) return false;
            pageIndex--;
            return true;
        }
        return false;
    }

    public boolean nextPage() {
        if (pages != null && pages.length != 0) {
            if (pageIndex + 1 >= pages.length) return false;
            pageIndex++;
            return true;
        }
        return false;
    }

    /**
     * 调到某页，该次调用会跳到离目标页最近的页面，如果页下标值大于总页数则跳到最后一页
     */
    public void toPage(int page) {
        // Clamps to the valid range: with 5 pages, toPage(9) gives 4 and toPage(-3) gives 0. With
        // no pages a non-negative request gives -1, which draw rejects.
        if (page < 0) pageIndex = 0;
        else pageIndex = page >= pages.length ? pages.length - 1 : page;
    }

    /**
     * 调到最后一页
     */
    public void toLastPage() {
        // With no pages this sets -1, which draw and imageShowing treat as nothing to show.
        pageIndex = pages.length - 1;
    }

    /**
     * 根据锚点id调到某页，如果有多个就调第一个
     */
    public void toAnchor(String id) {
        // If no page holds the anchor, pageIndex stays unchanged.
        for (int i = 0; i < pages.length; i++) {
            if (pages[i].containsAnchorId(id)) {
                toPage(i);
                return;
            }
        }
    }

    /**
     * 判断当前页是否显示了给定的图片。
     *
     * @param srcs 图片来源，当前页中有任一符合者就返回true
     */
    public boolean imageShowing(ImageGetter.ImageSourceAndSize... srcs) {
        // Matching is by URL only; the width and height of each source are ignored here.
        if (srcs.length == 0) return false;
        if (pages != null && pageIndex >= 0 && pageIndex < pages.length) {
            Line[] lines = pages[pageIndex].getLines();
            for (Line line : lines) {
                for (Element e : line.getElements()) {
                    if (e.getType() == 2) {
                        for (ImageGetter.ImageSourceAndSize s : srcs)
                            if (TextUtils.equals(((ImageElm) e).getUrl(), s.source)) return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 调整图片尺寸显示，依据图像实际尺寸调整，而非byte流大小
     */
    public boolean imageResize(ImageGetter.ImageSourceAndSize... srcs) {
        // Resizes at most one element per call: the first image in allElements whose URL matches
        // and whose content size is still zero. It fits the source aspect ratio to the page; for
        // example a 400x200 source (ratio 2) on a 300x600 page (ratio 0.5) becomes 300 wide and
        // 150 high.
        if (srcs.length == 0) return false;
        if (allElements != null) {
            for (Element e : allElements) {
                if (e.getType() == 2) {
                    for (ImageGetter.ImageSourceAndSize s : srcs) {
                        ImageElm ie = (ImageElm) e;
                        if (TextUtils.equals(ie.getUrl(), s.source)
                                && (ie.getContentWidth() == 0 || ie.getContentHeight() == 0)) {
                            float wh1 = s.width / s.height;
                            float wh2 = pageW / pageH;
                            if (wh1 > wh2) {
                                ie.setContentWidth(pageW);
                                ie.setContentHeight(pageW / wh1);
                            } else {
                                ie.setContentHeight(pageH);
                                ie.setContentWidth(wh1 * pageH);
                            }
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 绘制当前页
     */
    public void draw(Canvas canvas) {
        if (pages == null || pages.length == 0) return;
        if (pageIndex < 0 || pageIndex >= pages.length) return;
        if (null == paint) return;
        for (Line line : pages[pageIndex].getLines()) {
            float xBase = pageX + line.getXInPage();
            float yBase = pageY + line.getYInPage();
            for (Element ele : line.getElements()) {
                if (ele.getType() == 1) {
                    WordElm wordElm = (WordElm) ele;
                    // The shared paint is rescaled per word because sizes and scales differ
                    // between elements.
                    paint.setTextSize(textSize * wordElm.getSizeScale());
                    float x = xBase + wordElm.getXInLine() + wordElm.getLeftSpace();
                    // Places the baseline inside the line box: height divided by lineHeight
                    // approximates the glyph height, and half the extra spacing is lifted off the
                    // bottom. With height 30 and lineHeight 1.5 the baseline sits 30 - (30 - 20) /
                    // 2 = 25 below the line top.
                    float y = yBase + wordElm.getHeight() - (wordElm.getHeight() - wordElm.getHeight() / lineHeight) / 2;
                    // A color of -1 means none was set (WordElm starts at -1) and falls back to
                    // the renderer's text color.
                    paint.setColor(wordElm.getColor() != -1 ? wordElm.getColor() : textColor);
                    // Bold comes from either attribute, and it is reset for every word because the
                    // paint is shared.
                    paint.setFakeBoldText("bold".equals(wordElm.getAttrMap().get("font-style")) || "bold".equals(wordElm.getAttrMap().get("font-weight")));
                    // Superscript lifts the baseline by 1.5 content heights, and subscript lowers
                    // it by half of one.
                    if ("sup".equals(wordElm.getAttrMap().get("font-style")))
                        y -= wordElm.getContentHeight() * 1.5;
                    if ("sub".equals(wordElm.getAttrMap().get("font-style")))
                        y += wordElm.getContentHeight() * 0.5;
                    canvas.drawText(wordElm.getContent(), x, y, paint);
                } else if (ele.getType() == 2) {
                    ImageElm ie = (ImageElm) ele;
                    float x = xBase + ie.getXInLine() + ie.getLeftSpace();
                    // Top is offset by half the added line spacing; the bottom is one content
                    // height below it.
                    float y = yBase + (ie.getHeight() - ie.getContentHeight()) / 2;
                    RectF r = new RectF(x, y, x + ie.getWidth(), y + ie.getContentHeight());
                    // The cached bitmap is held weakly, so it may be collected and fetched again
                    // from imageGetter on a later draw.
                    Bitmap b = ie.getTmpBitmap() == null ? null : ie.getTmpBitmap().get();
                    if (b == null && imageGetter != null) {
                        b = imageGetter.getImage(ie.getUrl());
                        if (b != null)
                            ie.setTmpBitmap(new WeakReference<>(b));
                    }
                    // Without a bitmap an outline stands in, as a 50x50 box when the element has
                    // no size; the style returns to FILL so later text is filled.
                    if (b == null) {
                        paint.setStyle(Paint.Style.STROKE);
                        if (ie.getWidth() > 0 && ie.getHeight() > 0)
                            canvas.drawRect(x, y, x + ie.getWidth(), y + ie.getContentHeight(), paint);
                        else
                            canvas.drawRect(x, y, x + 50, y + 50, paint);
                        paint.setStyle(Paint.Style.FILL);
                    } else {
                        // A null source rect draws the whole bitmap scaled into r.
                        canvas.drawBitmap(b, null, r, paint);
                    }
                }
            }
        }
    }

    /**
     * 重算各元素的宽高，位置等，并将其划分为各页面
     *
     * @param backToFirst 为true则回到第一页，否则尽量保持在之前那一页
     */
    public void resetPage(boolean backToFirst) {
        // Works in a single pass over allElements, collecting elements into a pending line and
        // finished lines into a pending page. An element flagged isNewLine, or one that would
        // cross pageW, closes the pending line, and a page is closed when the last stored line's
        // bottom plus the incoming element's height exceeds pageH. Calling it with no elements
        // keeps the old pages.
        if (allElements == null || allElements.length == 0) return;
        List<Page> pageList = new ArrayList<>();
        List<Line> lineList = new ArrayList<>();
        List<Element> eleList = new ArrayList<>();
        Rect rect = new Rect();
        for (Element element : allElements) {
            if (element.getType() == 1) {
                WordElm wordElm = (WordElm) element;
                paint.setTextSize(textSize * wordElm.getSizeScale());
                paint.getTextBounds(wordElm.getContent(), 0, wordElm.getContent().length(), rect);
                float w = paint.measureText(wordElm.getContent(), 0, wordElm.getContent().length());
                float h = rect.height() * lineHeight; // 测得的rect值和绘制时实际占的高度还是有些误差，所以有个放大系数
                // 数字或符号测得的高度可能太低，所以高度最低为字号
                if (h < paint.getTextSize()) h = paint.getTextSize();
                // The spacing is split evenly on both sides: a word measuring 20 with wordSpace
                // 0.25 gets 2.5 on each side and width 25.
                wordElm.setLeftSpace(w * wordSpace / 2);
                wordElm.setRightSpace(wordElm.getLeftSpace());
                wordElm.setWidth(w + wordElm.getLeftSpace() + wordElm.getRightSpace());
                wordElm.setHeight(h);
                wordElm.setContentWidth(rect.width());
                wordElm.setContentHeight(rect.height());

                // Only left-aligned new lines are indented. The unit is the width of one
                // full-width character at base size times (1 + wordSpace), so if it measures 25,
                // an indent of 2 gives 2 * 31.25 = 62.5.
                if (wordElm.isNewLine() && !"center".equals(wordElm.getAttrMap().get("text-align")) && !"right".equals(wordElm.getAttrMap().get("text-align"))) {
                    paint.setTextSize(textSize);
                    float sw = paint.measureText("中", 0, 1) * (wordSpace + 1);
                    wordElm.setXInLine(wordElm.getTextIndent() * sw); // 首行缩进
                }
            } else if (element.getType() == 2) { // 把图片控制在屏幕范围内
                ImageElm ie = (ImageElm) element;
                // An image with no known size takes its width and height as fractions of the page.
                if ((ie.getContentWidth() == 0 || ie.getContentHeight() == 0) && ie.getWidthScale() > 0 && ie.getHeightScale() > 0) {
                    ie.setContentWidth(pageW * ie.getWidthScale());
                    ie.setContentHeight(pageH * ie.getHeightScale());
                }
                // Oversized images shrink to fit while keeping aspect ratio: 800x400 on a 400x600
                // page has ratio 2 > 0.67, so it becomes 400x200.
                if (ie.getContentWidth() > pageW || ie.getContentHeight() > pageH) {
                    float wh1 = ie.getContentWidth() / ie.getContentHeight();
                    float wh2 = pageW / pageH;
                    if (wh1 > wh2) {
                        ie.setContentWidth(pageW);
                        ie.setContentHeight(pageW / wh1);
                    } else {
                        ie.setContentHeight(pageH);
                        ie.setContentWidth(wh1 * pageH);
                    }
                }
                ie.setWidth(ie.getContentWidth());
                // 图片高度补上行距部分，与文字行高保持比例
                ie.setHeight(ie.getContentHeight() + textSize * (lineHeight - 1));
                if (ie.isNewLine()) ie.setXInLine(0);
            }
            if (element.isNewLine()) { // 判断 重新计算高度，是否换页
                if (!lineList.isEmpty()) {
                    Line pl = lineList.get(lineList.size() - 1);
                    // The break test adds the incoming element's height to the bottom of the last
                    // stored line before the pending line is stored.
                    if (pl.getYInPage() + pl.getHeight() + element.getHeight() > pageH) {
                        pageList.add(new Page(lineList.toArray(new Line[lineList.size()])));
                        lineList.clear();
                    }
                }
                Line pl = lineList.isEmpty() ? null : lineList.get(lineList.size() - 1);
                float lastY = pl == null ? 0 : pl.getYInPage() + pl.getHeight();
                // Each new line starts at the bottom of the previous line on the same page, or at
                // 0 on a fresh page.
                lineList.add(new Line(lastY, eleList.toArray(new Element[eleList.size()]), pageW));
                eleList.clear();
                eleList.add(element);
            } else { // 判断宽度是否换行
                if (eleList.isEmpty()) {
                    element.setXInLine(0);
                    eleList.add(element);
                } else {
                    Element lastE = eleList.get(eleList.size() - 1);
                    // Wraps when the previous element's right edge plus this width exceeds pageW:
                    // with pageW 300, a previous edge at 290 and width 25, 290 > 275 wraps.
                    if (lastE.getXInLine() + lastE.getWidth() > pageW - element.getWidth()) {
                        if (!lineList.isEmpty()) {
                            Line pl = lineList.get(lineList.size() - 1);
                            if (pl.getYInPage() + pl.getHeight() + element.getHeight() > pageH) {
                                pageList.add(new Page(lineList.toArray(new Line[lineList.size()])));
                                lineList.clear();
                            }
                        }
                        Line pl = lineList.isEmpty() ? null : lineList.get(lineList.size() - 1);
                        float lastY = pl == null ? 0 : pl.getYInPage() + pl.getHeight();
                        lineList.add(new Line(lastY, eleList.toArray(new Element[eleList.size()]), pageW));
                        eleList.clear();
                        element.setXInLine(0);
                        eleList.add(element);
                    } else {
                        // Otherwise the element sits directly after the previous one, since widths
                        // already include the side spacing.
                        element.setXInLine(lastE.getXInLine() + lastE.getWidth());
                        eleList.add(element);
                    }
                }
            }
        }
        // Flushes the last pending elements; if their line overflows a page that already has
        // lines, they start a new page at y 0.
        if (!eleList.isEmpty()) {
            Line pl = lineList.isEmpty() ? null : lineList.get(lineList.size() - 1);
            float lastY = pl == null ? 0 : pl.getYInPage() + pl.getHeight();
            Line line = new Line(lastY, eleList.toArray(new Element[eleList.size()]), pageW);
            if (line.getYInPage() + line.getHeight() > pageH && !lineList.isEmpty()) {
                pageList.add(new Page(lineList.toArray(new Line[lineList.size()])));
                lineList.clear();
                lineList.add(new Line(0, eleList.toArray(new Element[eleList.size()]), pageW));
            } else {
                lineList.add(line);
            }
            eleList.clear();
        }
        if (!lineList.isEmpty()) {
            pageList.add(new Page(lineList.toArray(new Line[lineList.size()])));
            lineList.clear();
        }
        // The old pages are replaced only here, after the whole pass completes.
        pages = pageList.toArray(new Page[pageList.size()]);

        // Restores the base size changed by per-word scaling, so later measurements start from
        // textSize.
        paint.setTextSize(textSize);
        if (backToFirst) pageIndex = 0;
        else toPage(pageIndex);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Forwards to the detector only with pages and a listener present; otherwise it reports
        // false and the gesture callbacks never run.
        return pages.length != 0 && onReadClickListener != null && gestureDetector.onTouchEvent(event);
    }

    public interface OnReadClickListener {
        void onImageClick(String key);

        void onLinkClick(String href);
    }

    public interface ImageGetter {
        Bitmap getImage(String key);

        /**
         * Pairs an image URL, compared with ImageElm URLs, with its pixel size, which imageResize
         * reads directly because nested classes share private access.
         */
        class ImageSourceAndSize {
            private String source;
            private float width, height;

            public ImageSourceAndSize(String source, float width, float height) {
                this.source = source;
                this.width = width;
                this.height = height;
            }
        }
    }
}
