/*
 * Lays out a flat array of word and image elements into pages of lines that fit a page box, draws
 * the current page onto a Canvas, and turns taps on links or images into listener callbacks.
 * resetPage measures every element with the shared Paint, packs elements left to right into lines,
 * and stacks the lines into pages. draw and the gesture listener then read pages[pageIndex] and
 * offset everything by the page padding. Text size, line height, word space and page size only
 * change the layout after resetPage runs again, and resetPage does nothing until setAllElements
 * has supplied elements.
 */
package com.quarania.kscecs.book_read.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Renderer {

    /**
     * Callbacks fired from onSingleTapUp after onDown has matched an element; an element with an
     * href is reported as a link even when it is an image.
     */
    public interface OnReadClickListener {
        void onLinkClick(String href);

        void onImageClick(String url);
    }

    public interface ImageGetter {
        Bitmap getImage(String url);

        /**
         * Pairs an image URL with its natural size; imageResize uses only the ratio width / height
         * to fit the image to the page.
         */
        class ImageSourceAndSize {
            private String source;
            private float width;
            private float height;

            public ImageSourceAndSize(String source, float width, float height) {
                this.source = source;
                this.width = width;
                this.height = height;
            }
        }
    }

    /**
     * pageX and pageY are the padding offsets added when drawing and hit testing; pageW and pageH
     * bound every fit check in layout.
     */
    private float pageX, pageY;
    private float pageW, pageH;

    /**
     * Multiplier on measured glyph height: a word's line height is its bounds height times this,
     * and an image gets textSize * (lineHeight - 1) of extra height.
     */
    private float lineHeight = 1.5F;
    /**
     * Fraction of a word's measured width added as spacing, split evenly: with width 40 and 0.25,
     * each side gets 5, so the element is 50 wide.
     */
    private float wordSpace = 0.25F;
    private float textSize = 25F;
    /**
     * Starts empty so navigation and onTouchEvent see zero pages before the first resetPage.
     */
    private Page[] pages = new Page[0];
    /**
     * Shared by layout and drawing: text size, colour, style and bold flag are changed per
     * element, so each use sets what it needs first.
     */
    private Paint paint = new Paint();
    private int textColor = 0xFF000000;

    private int pageIndex;

    private GestureDetector gestureDetector;
    private Renderer.OnReadClickListener onReadClickListener;
    private ImageGetter imageGetter;

    /**
     * Elements are changed in place: layout writes their sizes and x offsets, and imageResize
     * writes image content sizes.
     */
    private Element[] allElements;

    public Renderer(Context context) {
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(textSize / 10F);
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        gestureDetector = new GestureDetector(context, onGestureListener);
    }

    /**
     * Sizes are read only during resetPage and imageResize, so a new size needs another resetPage
     * to reflow the pages.
     */
    public void setSize(float width, float height, float paddingLeft, float paddingTop) {
        pageW = width;
        pageH = height;
        pageX = paddingLeft;
        pageY = paddingTop;
    }

    public void setOnReadClickListener(Renderer.OnReadClickListener onReadClickListener) {
        this.onReadClickListener = onReadClickListener;
    }

    public void setAllElements(Element[] allElements) {
        this.allElements = allElements;
    }

    /**
     * Used for every word whose own colour is -1; other words keep their own colour.
     */
    public void setTextColor(int color) {
        textColor = color;
        paint.setColor(color);
    }

    /**
     * Drawing scales this by each word's size scale, but widths and heights are only remeasured by
     * resetPage.
     */
    public void setTextSize(float size) {
        textSize = size;
        paint.setTextSize(size);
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
     * Returns whether the index moved; at the first page, or with no pages, it stays put and
     * returns false.
     */
    public boolean prePage() {
        boolean prePage = false;
        if (pages == null || pages.length == 0) {

        } else if (pageIndex > 0) {
            pageIndex--;
            prePage = true;
        }
        return prePage;
    }

    public boolean nextPage() {
        boolean nexPage = false;
        if (pages == null || pages.length == 0) {

        } else if (pageIndex + 1 < pages.length) {
            pageIndex++;
            nexPage = true;
        }
        return nexPage;
    }

    /**
     * Clamps the index into the page range: with 5 pages, toPage(9) lands on 4 and toPage(-3)
     * lands on 0.
     */
    public void toPage(int index) {
        if (index < 0) {
            pageIndex = 0;
        } else if (index >= pages.length) {
            pageIndex = pages.length - 1;
        } else {
            pageIndex = index;
        }
    }

    public void toLastPage() {
        pageIndex = pages.length - 1;
    }

    /**
     * Goes to the first page whose lines contain the anchor; the index is unchanged when no page
     * has it.
     */
    public void toAnchor(String anchorId) {
        for (int i = 0; i < pages.length; i++) {
            if (pages[i].containsAnchorId(anchorId)) {
                toPage(i);
                break;
            }
        }
    }

    /**
     * Tells the caller whether any of the given image URLs lies on the current page, e.g. to
     * decide whether a newly loaded bitmap needs a redraw.
     */
    public boolean imageShowing(ImageGetter.ImageSourceAndSize... sources) {
        if (sources.length == 0 || pages == null || pageIndex < 0 || pageIndex >= pages.length) {
            return false;
        }
        for (Line line : pages[pageIndex].getLines()) {
            for (Element element : line.getElements()) {
                // type 2: image element
                if (element.getType() == 2) {
                    for (ImageGetter.ImageSourceAndSize source : sources) {
                        if (TextUtils.equals(((ImageElm) element).getUrl(), source.source)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sizes only images that have no content size yet, and returns after the first match. Resized
     * images need resetPage to reflow.
     */
    public boolean imageResize(ImageGetter.ImageSourceAndSize... sources) {
        if (sources.length == 0 || allElements == null) {
            return false;
        }
        for (Element element : allElements) {
            if (element.getType() == 2) {
                for (ImageGetter.ImageSourceAndSize source : sources) {
                    ImageElm image = (ImageElm) element;
                    if (TextUtils.equals(image.getUrl(), source.source)
                            && (image.getContentWidth() == 0 || image.getContentHeight() == 0)) {
                        // The image fills the page on its limiting side: a 800x600 source (ratio
                        // 1.33) on a 400x700 page (ratio 0.57) becomes 400 wide and 300 high, and
                        // small sources are scaled up the same way.
                        float whp = source.width / source.height;
                        if (whp > pageW / pageH) {
                            image.setContentWidth(pageW);
                            image.setContentHeight(pageW / whp);
                        } else {
                            image.setContentHeight(pageH);
                            image.setContentWidth(pageH * whp);
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void draw(Canvas canvas) {
        if (pages == null || pages.length == 0 || pageIndex < 0 || pageIndex >= pages.length) {
            return;
        }
        if (paint == null) {
            return;
        }
        float dx, dy;
        for (Line line : pages[pageIndex].getLines()) {
            dx = pageX + line.getXInPage();
            dy = pageY + line.getYInPage();
            for (Element element : line.getElements()) {
                // type 1: word element, type 2: image element
                if (element.getType() == 1) {
                    WordElm word = (WordElm) element;
                    paint.setTextSize(textSize * word.getSizeScale());
                    float x = dx + word.getXInLine() + word.getLeftSpace();
                    // The baseline sits below the line top by the word height minus half the extra
                    // spacing: height 45 with lineHeight 1.5 gives 30 of glyph and 15 of spacing,
                    // so y = dy + 45 - 7.5 = dy + 37.5.
                    float y = dy + word.getHeight() - (word.getHeight() - word.getHeight() / lineHeight) / 2F;
                    // A word color of -1 means none was set (WordElm starts at -1) and falls back
                    // to textColor.
                    paint.setColor(word.getColor() != -1 ? word.getColor() : textColor);
                    // Bold is set from either attribute and reset for every word, so it never
                    // carries over from the previous word.
                    paint.setFakeBoldText("bold".equals(word.getAttrMap().get("font-style")) || "bold".equals(word.getAttrMap().get("font-weight")));
                    // Superscript lifts the baseline by 1.5 glyph heights; subscript lowers it by
                    // half a glyph height.
                    if ("sup".equals(word.getAttrMap().get("font-style"))) {
                        y -= word.getContentHeight() * 1.5;
                    }
                    if ("sub".equals(word.getAttrMap().get("font-style"))) {
                        y += word.getContentHeight() * 0.5;
                    }
                    canvas.drawText(word.getContent(), x, y, paint);
                } else if (element.getType() == 2) {
                    ImageElm image = (ImageElm) element;
                    float x = dx + image.getXInLine() + image.getLeftSpace();
                    // Centres the image content vertically within its element height, which
                    // includes the line spacing added in resetPage.
                    float y = dy + (image.getHeight() - image.getContentHeight()) / 2F;
                    float width = image.getWidth(), height = image.getContentHeight();
                    // The bitmap is cached only through a weak reference, so once it is collected
                    // the ImageGetter is asked again on the next draw.
                    Bitmap bitmap = image.getTmpBitmap() == null ? null : image.getTmpBitmap().get();
                    if (bitmap == null && imageGetter != null) {
                        bitmap = imageGetter.getImage(image.getUrl());
                        if (bitmap != null) {
                            image.setTmpBitmap(new WeakReference<>(bitmap));
                        }
                    }
                    // Without a bitmap an outline placeholder is drawn, 50 by 50 when the image
                    // has no size; the style is set back to FILL so later text is filled.
                    if (bitmap == null) {
                        paint.setStyle(Paint.Style.STROKE);
                        if (image.getWidth() > 0 && image.getHeight() > 0) {
                            canvas.drawRect(x, y, x + width, y + height, paint);
                        } else {
                            canvas.drawRect(x, y, x + 50, y + 50, paint);
                        }
                        paint.setStyle(Paint.Style.FILL);
                    } else {
                        canvas.drawBitmap(bitmap, null, new RectF(x, y, x + width, y + height), paint);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds all pages from allElements. With turnFirstPage false, the old index is clamped to
     * the new page count instead of being reset.
     */
    public void resetPage(boolean turnFirstPage) {
        if (allElements == null || allElements.length == 0) {
            return;
        }
        ArrayList<Page> finishedPages = new ArrayList<>();
        ArrayList<Line> finishedLines = new ArrayList<>();
        ArrayList<Element> finishingLineElements = new ArrayList<>();
        Line lastLine;
        //计算每个单词的尺寸
        Rect dirty = new Rect();
        // Each element is measured first and then placed, so placement always uses its current
        // size.
        for (Element element : allElements) {
            if (element.getType() == 1) {
                WordElm word = (WordElm) element;
                paint.setTextSize(textSize * word.getSizeScale());
                paint.getTextBounds(word.getContent(), 0, word.getContent().length(), dirty);
                float width = paint.measureText(word.getContent(), 0, word.getContent().length());
                // Height is at least the text size: a word whose bounds are 12 high at size 25
                // with lineHeight 1.5 gets 18, raised to 25.
                float height = dirty.height() * lineHeight;
                if (height < paint.getTextSize()) {
                    height = paint.getTextSize();
                }
                word.setLeftSpace(width * wordSpace / 2F);
                word.setRightSpace(word.getLeftSpace());
                word.setWidth(width + word.getLeftSpace() + word.getRightSpace());
                word.setHeight(height);
                word.setContentWidth(dirty.width());
                word.setContentHeight(dirty.height());
                // The first word of a paragraph that is not centred or right-aligned is indented
                // by textIndent widths of one wide character at the base text size plus word
                // space: a width of 25 gives 31.25, so an indent of 2 gives 62.5.
                if (word.isNewLine() && !"center".equals(word.getAttrMap().get("text-align")) && !"right".equals(word.getAttrMap().get("text-align"))) {
                    paint.setTextSize(textSize);
                    float cWidth = paint.measureText("中", 0, 1) * (1 + wordSpace);
                    word.setXInLine(word.getTextIndent() * cWidth);
                }
            } else if (element.getType() == 2) {
                ImageElm image = (ImageElm) element;
                // Unsized images with positive scales take a fraction of the page, e.g. width
                // scale 0.5 on a 400-wide page gives 200.
                if ((image.getContentWidth() == 0 || image.getContentHeight() == 0) && image.getWidthScale() > 0 && image.getHeightScale() > 0) {
                    image.setContentWidth(pageW * image.getWidthScale());
                    image.setContentHeight(pageH * image.getHeightScale());
                }
                // Oversized images shrink to fit the page box and keep their aspect ratio, using
                // the same rule as imageResize.
                if (image.getContentWidth() > pageW || image.getContentHeight() > pageH) {
                    float whp = image.getContentWidth() / image.getContentHeight();
                    if (whp > pageW / pageH) {
                        image.setContentWidth(pageW);
                        image.setContentHeight(pageW / whp);
                    } else {
                        image.setContentHeight(pageH);
                        image.setContentWidth(pageH * whp);
                    }
                }
                image.setWidth(image.getContentWidth());
                // Adds the same spacing a text line gets: with size 25 and lineHeight 1.5, 12.5 is
                // added to the content height.
                image.setHeight(image.getContentHeight() + textSize * (lineHeight - 1F));
                if (image.isNewLine()) {
                    image.setXInLine(0);
                }
            }
            // An element that starts a new line first closes the pending line, then becomes the
            // first element of the next one.
            if (element.isNewLine()) {
                //先处理正在加入的line
                lastLine = finishedLines.isEmpty() ? null : finishedLines.get(finishedLines.size() - 1);
                // Lines stack directly under the previous line on the same page, starting at 0 on
                // a new page.
                float lineY = lastLine == null ? 0 : lastLine.getYInPage() + lastLine.getHeight();
                Line line = new Line(lineY, finishingLineElements.toArray(new Element[finishingLineElements.size()]), pageW);
                //检测当前页面是否还放置得下
                if (line.getYInPage() + line.getHeight() > pageH) {
                    //当前页面已经放不下，生成新页面
                    if (finishedLines.isEmpty()) {
                        //创建空页
                        finishedPages.add(new Page(new Line[0]));
                    } else {
                        //创建新页
                        finishedPages.add(new Page(finishedLines.toArray(new Line[finishedLines.size()])));
                        finishedLines.clear();
                    }
                    finishedLines.add(new Line(0, finishingLineElements.toArray(new Element[finishingLineElements.size()]), pageW));
                } else {
                    //加入当前已加入的行
                    finishedLines.add(line);
                }
                // The new-line element keeps the x offset set while measuring it (an indent, or 0
                // for images) rather than being reset here.
                finishingLineElements.clear();
                finishingLineElements.add(element);
            } else {
                if (finishingLineElements.isEmpty()) {
                    element.setXInLine(0);
                    finishingLineElements.add(element);
                } else {
                    //放不放得下
                    Element lastElement = finishingLineElements.get(finishingLineElements.size() - 1);
                    // Fits when the new element's right edge stays within the page width: last
                    // element at x 300 and 60 wide, new 40 wide, page 400 gives 400 <= 400, so it
                    // fits.
                    if (lastElement.getXInLine() + lastElement.getWidth() <= pageW - element.getWidth()) {
                        //放得下
                        element.setXInLine(lastElement.getXInLine() + lastElement.getWidth());
                        finishingLineElements.add(element);
                    } else {
                        //放不下
                        //先处理已加入的行
                        lastLine = finishedLines.isEmpty() ? null : finishedLines.get(finishedLines.size() - 1);
                        float lineY = lastLine == null ? 0 : lastLine.getYInPage() + lastLine.getHeight();
                        Line line = new Line(lineY, finishingLineElements.toArray(new Element[finishingLineElements.size()]), pageW);
                        //检测当前页面是否还放置得下
                        if (line.getYInPage() + line.getHeight() > pageH) {
                            //当前页面已经放不下，生成新页面
                            if (finishedLines.isEmpty()) {
                                //创建空页
                                finishedPages.add(new Page(new Line[0]));
                            } else {
                                //创建新页
                                finishedPages.add(new Page(finishedLines.toArray(new Line[finishedLines.size()])));
                                finishedLines.clear();
                            }
                            finishedLines.add(new Line(0, finishingLineElements.toArray(new Element[finishingLineElements.size()]), pageW));
                        } else {
                            //加入当前已加入的行
                            finishedLines.add(line);
                        }
                        finishingLineElements.clear();
                        // An element that starts a wrapped line always begins at x 0, so wrapped
                        // lines get no indent.
                        element.setXInLine(0);
                        finishingLineElements.add(element);
                    }
                }
            }
        }
        //先处理已加入的行
        if (!finishingLineElements.isEmpty()) {
            lastLine = finishedLines.isEmpty() ? null : finishedLines.get(finishedLines.size() - 1);
            float lineY = lastLine == null ? 0 : lastLine.getYInPage() + lastLine.getHeight();
            Line line = new Line(lineY, finishingLineElements.toArray(new Element[finishingLineElements.size()]), pageW);
            if (line.getYInPage() + line.getHeight() > pageH && !finishedLines.isEmpty()) {
                finishedPages.add(new Page(finishedLines.toArray(new Line[finishedLines.size()])));
                finishedLines.clear();
                finishedLines.add(new Line(0, finishingLineElements.toArray(new Element[finishingLineElements.size()]), pageW));
            } else {
                finishedLines.add(line);
            }
            finishingLineElements.clear();
        }
        // Gathered lines that never overflowed still form the final page.
        if (!finishedLines.isEmpty()) {
            finishedPages.add(new Page(finishedLines.toArray(new Line[finishedLines.size()])));
            finishedLines.clear();
        }
        pages = finishedPages.toArray(new Page[finishedPages.size()]);
        // Measuring scaled each word's size, so the base size is restored for later measuring.
        paint.setTextSize(textSize);
        if (turnFirstPage) {
            pageIndex = 0;
        } else {
            toPage(pageIndex);
        }
    }

    /**
     * Touches are handled only when there are pages and a listener, and only as far as the gesture
     * detector accepts them.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return pages.length != 0 && onReadClickListener != null && gestureDetector.onTouchEvent(event);
    }

    private GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        private Element touchedElm;

        @Override
        public boolean onDown(MotionEvent e) {
            float dx, dy, dy2;
            for (Line line : pages[pageIndex].getLines()) {
                dx = pageX + line.getXInPage();
                dy = pageY + line.getYInPage();
                dy2 = dy + line.getHeight();
                for (Element element : line.getElements()) {
                    if (e.getX() > dx + element.getXInLine()
                            && e.getX() < dx + element.getXInLine() + element.getWidth()
                            && e.getY() > dy
                            && e.getY() < dy2) {
                        if (!TextUtils.isEmpty((CharSequence) element.getAttrMap().get("href"))) {
                            touchedElm = element;
                            return true;
                        } else if (element.getType() == 2) {
                            touchedElm = element;
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The recorded element is cleared before dispatch, so each down produces at most one
            // callback.
            if (touchedElm == null) {
                return false;
            }
            Element el = touchedElm;
            touchedElm = null;
            String href = (String) el.getAttrMap().get("href");
            if (!TextUtils.isEmpty(href)) {
                onReadClickListener.onLinkClick(href);
                return true;
            } else if (el.getType() == 2) {
                onReadClickListener.onImageClick(((ImageElm) el).getUrl());
                return true;
            }
            return false;
        }
    };
}
