/*
 * Lays out a flat array of text and image elements into pages of positioned lines, draws the
 * current page onto a Canvas, and turns long presses on links or images into listener callbacks.
 * Call setSize and setAllElements before resetPage, because resetPage needs both to build the
 * pages. resetPage measures each word with the shared Paint, sizes images to the page, wraps
 * elements into lines and groups lines into pages. draw, page turning, imageShowing and the
 * gesture listener all read pages[pageIndex] and shift each line by pageX and pageY. Page size,
 * text size, spacing and image sizes only reach line and page positions when resetPage runs again.
 */
package com.quarania.kscecs.book_read.core;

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
     * Starts as an empty array, so page turning and onTouchEvent see length 0 before the first
     * layout; resetPage replaces it with a new array.
     */
    private Page[] pages;
    /**
     * Can become -1 when toPage or toLastPage runs on an empty array; draw and imageShowing reject
     * that value.
     */
    private int pageIndex;

    private float pageX;
    private float pageY;
    private float pageW;
    private float pageH;
    /**
     * Multiplier on line height: word height is glyph height times this, and images get textSize *
     * (lineHeight - 1) of extra height.
     */
    private float lineHeight = 1.5F;
    /**
     * Fraction of a word's measured width added as padding, split evenly between its two sides.
     */
    private float wordSpace = 0.25F;
    private float textSize = 25.0F;
    private int textColor = Color.BLACK;

    /**
     * One Paint is shared by measuring in resetPage and by drawing, and both change its text size.
     */
    private Paint paint = new Paint();
    private ImageGetter imageGetter;
    private OnReadClickListener onReadClickListener;
    private Element[] allElements;
    private GestureDetector gestureDetector;
    /**
     * Hit-tests long presses against the current page and marks the rest of that gesture as
     * consumed once a callback fired.
     */
    private GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() { //内部类：简单手指触摸事件监听器

        // Set when a long press hit a link or image and cleared on the next onDown, so the tap-up
        // and fling of the same gesture report as handled.
        private boolean longPressed;

        @Override
        public void onLongPress(MotionEvent e) { //长按事件
            // onReadClickListener is not null here, because onTouchEvent only feeds the detector
            // when a listener is set and pages exist.
            Line[] lines = pages[pageIndex].getLines();
            for (Line line : lines) {

                float lineX = pageX + line.getXInPage();
                float lineY = pageY + line.getYInPage();
                float rightY = lineY + line.getHeight();

                Element[] elements = line.getElements();
                for (Element element : elements) {

                    // rightX is the element's left edge on screen. The hit range covers its full
                    // width, including word padding, and excludes the edges.
                    float rightX = lineX + element.getXInLine();

                    if (e.getX() > rightX && e.getX() < rightX + element.getWidth()) {
                        if (e.getY() > lineY && e.getY() < rightY) {

                            // A non-empty href wins over the image check, so a linked image
                            // reports onLinkClick rather than onImageClick.
                            String href = (String) element.getAttrMap().get("href");
                            if (!TextUtils.isEmpty(href)) {

                                onReadClickListener.onLinkClick(href);
                                longPressed = true;
                            } else if (element.getType() == 2) {

                                ImageElm imgElm = (ImageElm) element;
                                onReadClickListener.onImageClick(imgElm.getUrl());
                                longPressed = true;
                            }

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

            // Returns true whenever the long press already fired a callback.
            return longPressed || super.onSingleTapUp(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { //滑动事件

            return longPressed || super.onFling(e1, e2, velocityX, velocityY);
        }
    };

    /**
     * The stroke width of textSize / 10 (2.5 at the default 25) is what image placeholder outlines
     * are drawn with, since later size changes don't update it.
     */
    public Renderer2(Context context) {
        this.pages = new Page[0];

        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(textSize / 10);
        paint.setAntiAlias(true); //抗锯齿
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        gestureDetector = new GestureDetector(context, onGestureListener);
    }

    /**
     * resetPage lays out within w × h; draw and hit tests add x and y to place that area on
     * screen.
     */
    public void setSize(float w, float h, float x, float y) {
        this.pageW = w;
        this.pageH = h;
        this.pageX = x;
        this.pageY = y;
    }

    public void setOnReadClickListener(OnReadClickListener onReadClickListener) {
        this.onReadClickListener = onReadClickListener;
    }

    public void setAllElements(Element[] allElements) {
        this.allElements = allElements;
    }

    /**
     * This color is only the fallback for words whose color is -1; draw sets the paint color again
     * for every word.
     */
    public void setTextColor(int textColor) {
        paint.setColor(this.textColor = textColor);
    }

    /**
     * Lines already laid out keep their old measurements until resetPage runs.
     */
    public void setTextSize(float textSize) {
        paint.setTextSize(this.textSize = textSize);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setWordSpace(float space) {
        this.wordSpace = space;
    }

    public void setImageGetter(ImageGetter imageGetter) {
        this.imageGetter = imageGetter;
    }

    /**
     * Returns false without moving at the first page or when there are no pages, so callers can
     * tell whether a turn happened.
     */
    public boolean prePage() {
        if (pages == null || pages.length == 0)
            return false;
        if (pageIndex <= 0)
            return false;
        pageIndex--;
        return true;
    }

    public boolean nextPage() {
        if (pages == null || pages.length == 0)
            return false;
        if (pageIndex + 1 >= pages.length)
            return false;
        pageIndex++;
        return true;
    }

    /**
     * Clamps into range: -3 becomes 0, and 12 with 10 pages becomes 9. With no pages, 0 >= length
     * 0 sets -1.
     */
    public void toPage(int index) {
        if (index < 0)
            pageIndex = 0;
        else if (index >= pages.length)
            pageIndex = pages.length - 1;
        else
            pageIndex = index;
    }

    public void toLastPage() {
        pageIndex = pages.length - 1;
    }


    /**
     * Goes to the first page whose containsAnchorId matches; with no match the current page stays.
     */
    public void toAnchor(String anchorId) {
        for (int i = 0; i < pages.length; i++) {

            Page page = pages[i];
            //id所在页
            if (page.containsAnchorId(anchorId)) {
                toPage(i);
                break;
            }
        }

    }


    /**
     * Fills in the display size of the first image element that matches a source URL and has no
     * size yet, fitting the source's aspect ratio to the page. Example on a 400x600 page (ratio
     * 0.667): an 800x400 source has ratio 2 and becomes 400x200, while a 300x600 source has ratio
     * 0.5 and becomes 300x600. Returns true only when it set a size, and stops at that match.
     */
    public boolean imageResize(ImageGetter.ImageSourceAndSize... sources) {
        if (sources.length == 0)
            return false;
        if (allElements == null)
            return false;
        for (Element element : allElements) {
            if (element.getType() == 2) {
                for (ImageGetter.ImageSourceAndSize source : sources) {
                    ImageElm imageElm = (ImageElm) element;
                    if (TextUtils.equals(imageElm.getUrl(), source.source)) {
                        if (imageElm.getContentWidth() == 0.0F || imageElm.getContentHeight() == 0.0F) {
                            float whScale = source.width / source.height;
                            float pageWhScale = pageW / pageH;
                            //大于页面宽高比：宽铺满
                            if (whScale > pageWhScale) {
                                imageElm.setContentWidth(pageW);
                                imageElm.setContentHeight(pageW / whScale);
                            } else {
                                imageElm.setContentHeight(pageH);
                                imageElm.setContentWidth(pageH * whScale);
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
     * True when any image on the current page has a URL among the given sources.
     */
    public boolean imageShowing(ImageGetter.ImageSourceAndSize... sources) {

        if (sources.length == 0)
            return false;
        if (pages == null || pages.length == 0 || pageIndex < 0 || pageIndex >= pages.length)
            return false;
        Page page = pages[pageIndex];
        Line[] lines = page.getLines();
        for (Line line : lines) {

            Element[] elements = line.getElements();
            for (Element element : elements) {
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
     * Each element is placed at pageX plus the line's x, plus its xInLine and left padding.
     */
    public void draw(Canvas canvas) {

        if (pages == null || pages.length == 0)
            return;

        if (pageIndex < 0 || pageIndex >= pages.length)
            return;

        if (paint == null)
            return;

        Page page = pages[pageIndex];
        Line[] lines = page.getLines();
        for (Line line : lines) {


            float lineX = pageX + line.getXInPage();
            float lineY = pageY + line.getYInPage();


            Element[] elements = line.getElements();
            for (Element element : elements) {

                if (element.getType() == 1) {


                    // A color of -1 means none was set (WordElm starts at -1) and falls back to
                    // textColor. "bold" in either font-style or font-weight turns on fake bold.
                    WordElm wordElm = (WordElm) element;
                    paint.setTextSize(wordElm.getSizeScale() * textSize);

                    float x = lineX + wordElm.getXInLine() + wordElm.getLeftSpace();
                    // With word height H and lineHeight 1.5, H / 1.5 is the glyph band, which is
                    // centered in H with the baseline at its bottom. For H = 30 the baseline is
                    // lineY + 30 - 5 = lineY + 25.
                    float y = lineY + wordElm.getHeight() - (wordElm.getHeight() - wordElm.getHeight() / lineHeight) / 2;
                    //颜色
                    paint.setColor(wordElm.getColor() != -1 ? wordElm.getColor() : textColor);
                    //加粗
                    paint.setFakeBoldText("bold".equals(wordElm.getAttrMap().get("font-style")) || "bold".equals(wordElm.getAttrMap().get("font-weight")));

                    // Superscript lifts the baseline by 1.5 glyph heights and subscript lowers it
                    // by 0.5; for a glyph 20 tall that is 30 up or 10 down. Both are read from
                    // font-style only.
                    if ("sup".equals(wordElm.getAttrMap().get("font-style"))) {
                        //左上
                        y = (float) (y - (wordElm.getContentHeight() * 1.5));     //字体移动，上标注释
                    }
                    if ("sub".equals(wordElm.getAttrMap().get("font-style"))) {
                        //左下
                        y = (float) (y + (wordElm.getContentHeight() * 0.5));     //字体向下移动，下标注释
                    }

                    canvas.drawText(wordElm.getContent(), x, y, paint);
                } else if (element.getType() == 2) {


                    ImageElm imageElm = (ImageElm) element;
                    float x1 = lineX + imageElm.getXInLine() + imageElm.getLeftSpace();
                    // The top edge sits half the spacing band below lineY, and the bottom edge
                    // (y2) is one content height below it.
                    float y1 = lineY + ((imageElm.getHeight() - imageElm.getContentHeight()) / 2);
                    float x2 = x1 + imageElm.getWidth();
                    float y2 = y1 + imageElm.getContentHeight();
                    // The weak reference lets the bitmap be reclaimed; once it is cleared,
                    // imageGetter is asked again and the result is cached again.
                    Bitmap bitmap = null;
                    if (imageElm.getTmpBitmap() != null) {
                        bitmap = imageElm.getTmpBitmap().get();
                    }
                    if (bitmap == null && imageGetter != null) {
                        bitmap = imageGetter.getImage(imageElm.getUrl());
                        if (bitmap != null) {
                            imageElm.setTmpBitmap(new WeakReference<>(bitmap));
                        }
                    }

                    // Without a bitmap an outline placeholder is drawn, a fixed 50x50 box when
                    // width or height isn't positive. FILL is restored afterwards so later words
                    // draw filled.
                    if (bitmap == null) {
                        paint.setStyle(Paint.Style.STROKE);
                        if (imageElm.getWidth() > 0 && imageElm.getHeight() > 0) {
                            canvas.drawRect(x1, y1, x2, y2, paint);
                        } else {
                            canvas.drawRect(x1, y1, x1 + 50, y1 + 50, paint);
                        }
                        paint.setStyle(Paint.Style.FILL);
                    } else {
                        // The whole bitmap (null source rect) is scaled into the image box.
                        canvas.drawBitmap(bitmap, null, new RectF(x1, y1, x2, y2), paint);
                    }

                }

            }

        }
    }

    /**
     * Rebuilds pages from allElements. keepFirstPage true goes to page 0; otherwise the old index
     * is clamped to the new page count. Null or empty allElements leaves the pages as they were.
     */
    public void resetPage(boolean keepFirstPage) {

        Element[] elements = this.allElements;
        if (elements == null || elements.length == 0)
            return;

        List<Page> pageList = new ArrayList<>();
        List<Line> lineList = new ArrayList<>();
        List<Element> elementList = new ArrayList<>();

        Rect rect = new Rect();
        Paint paint = this.paint;

        for (int i = 0; i < elements.length; i++) {

            Element element = elements[i];
            if (element.getType() == 1) {

                WordElm wordElm = (WordElm) element;
                // Height is the glyph bounds times lineHeight, never below the text size. Bounds
                // 20 tall at 1.5 give 30; bounds 10 tall give 15, which is raised to 25 at
                // textSize 25.
                paint.setTextSize(textSize * wordElm.getSizeScale());
                paint.getTextBounds(wordElm.getContent(), 0, wordElm.getContent().length(), rect);

                float txtW = paint.measureText(wordElm.getContent(), 0, wordElm.getContent().length());
                float txtH = rect.height() * lineHeight;
                if (txtH < paint.getTextSize())
                    txtH = paint.getTextSize();

                // A 40-wide word at wordSpace 0.25 gets 5 on each side, for a width of 50.
                wordElm.setLeftSpace(wordSpace * txtW / 2);
                wordElm.setRightSpace(wordElm.getLeftSpace());
                wordElm.setWidth(txtW + wordElm.getLeftSpace() + wordElm.getRightSpace());
                wordElm.setHeight(txtH);
                // Raw glyph bounds, which draw uses for superscript and subscript offsets.
                wordElm.setContentWidth(rect.width());
                wordElm.setContentHeight(rect.height());

                //段落的第一个字：XInLine右移textIndent个中文宽度;不是newLine个数

                if (wordElm.isNewLine() && "center".equals(wordElm.getAttrMap().get("text-align")) == false && "right".equals(wordElm.getAttrMap().get("text-align")) == false) {

                    paint.setTextSize(textSize);
                    // Measured at the base text size whatever the word's scale. A textIndent of 2,
                    // with "中" measuring 25 and wordSpace 0.25, gives 62.5.
                    wordElm.setXInLine(wordElm.getTextIndent() * (paint.measureText("中", 0, 1) * (wordSpace + 1)));

                }


            } else if (element.getType() == 2) {
                //图片
                ImageElm imageElm = (ImageElm) element;

                // Unsized images take widthScale and heightScale fractions of the page: 0.5 and
                // 0.25 of 400x600 give 200x150.
                if (imageElm.getContentWidth() == 0 || imageElm.getContentHeight() == 0) {
                    //网页图占窗百分比
                    if (imageElm.getWidthScale() > 0 && imageElm.getHeightScale() > 0) {
                        imageElm.setContentWidth(pageW * imageElm.getWidthScale());
                        imageElm.setContentHeight(pageH * imageElm.getHeightScale());
                    }

                }
                // Images larger than the page shrink and keep their ratio: 1000x500 on a 400x600
                // page has ratio 2 > 0.667 and becomes 400x200.
                if (imageElm.getContentWidth() > pageW || imageElm.getContentHeight() > pageH) {
                    float wh = imageElm.getContentWidth() / imageElm.getContentHeight();
                    float pagewh = pageW / pageH;
                    if (wh > pagewh) {
                        imageElm.setContentWidth(pageW);
                        imageElm.setContentHeight(pageW / wh);
                    } else {
                        imageElm.setContentHeight(pageH);
                        imageElm.setContentWidth(pageH * wh);
                    }
                }


                imageElm.setWidth(imageElm.getContentWidth());
                // Adds spacing to the image height: a 200 image at textSize 25 and lineHeight 1.5
                // gets 200 + 12.5 = 212.5.
                imageElm.setHeight(imageElm.getContentHeight() + textSize * (lineHeight - 1));
                if (imageElm.isNewLine())
                    imageElm.setXInLine(0);

            }

            //换行
            if (element.isNewLine()) {
                // A new-line element closes the pending elements into a line and then begins the
                // next pending list itself.
                if (!lineList.isEmpty()) {

                    Line line = lineList.get(lineList.size() - 1);
                    // The page breaks when the last line's bottom plus this element's height
                    // passes pageH: 560 + 30 + 30 = 620 > 600.
                    if (line.getYInPage() + line.getHeight() + element.getHeight() > pageH) {

                        pageList.add(new Page(lineList.toArray(new Line[lineList.size()])));
                        lineList.clear();
                    }
                }

                Line top = lineList.isEmpty() ? null : lineList.get(lineList.size() - 1);
                // Each line starts where the previous one ends, and restarts at 0 after a page
                // break.
                float yInPage = top == null ? 0 : top.getYInPage() + top.getHeight();
                Line line = new Line(yInPage, elementList.toArray(new Element[elementList.size()]), pageW);
                lineList.add(line);
                elementList.clear();
                elementList.add(element);
            } else {

                if (elementList.isEmpty()) {

                    element.setXInLine(0);
                    elementList.add(element);
                } else {
                    Element top = elementList.get(elementList.size() - 1);
                    //本行放得下
                    if (top.getXInLine() + top.getWidth() <= (pageW - element.getWidth())) {

                        element.setXInLine(top.getXInLine() + top.getWidth());
                        elementList.add(element);
                    } else {
                        if (!lineList.isEmpty()) {

                            Line line = lineList.get(lineList.size() - 1);
                            //本页放不下，换页
                            if (line.getYInPage() + line.getHeight() + element.getHeight() > pageH) {

                                pageList.add(new Page(lineList.toArray(new Line[lineList.size()])));
                                lineList.clear();
                            }
                        }

                        Line topLine = lineList.isEmpty() ? null : lineList.get(lineList.size() - 1);
                        float yInPage = topLine == null ? 0 : topLine.getYInPage() + topLine.getHeight();
                        Line line = new Line(yInPage, elementList.toArray(new Element[elementList.size()]), pageW);
                        lineList.add(line);
                        elementList.clear();

                        // A wrapped element opens the next pending list at x 0.
                        element.setXInLine(0);
                        elementList.add(element);
                    }

                }
            }

        }

        //剩下的
        if (!elementList.isEmpty()) {

            // If the final line would pass pageH and earlier lines exist, those lines become a
            // page and this line is rebuilt at y 0.
            Line top = lineList.isEmpty() ? null : lineList.get(lineList.size() - 1);
            float yInPage = top == null ? 0 : top.getYInPage() + top.getHeight();
            Line line = new Line(yInPage, elementList.toArray(new Element[elementList.size()]), pageW);
            if (line.getYInPage() + line.getHeight() > pageH && !lineList.isEmpty()) {
                pageList.add(new Page(lineList.toArray(new Line[lineList.size()])));
                lineList.clear();
                lineList.add(new Line(0, elementList.toArray(new Element[elementList.size()]), pageW));
            } else {
                lineList.add(line);
            }
            elementList.clear();
        }
        // Whatever lines remain always form the last page.
        if (!lineList.isEmpty()) {

            pageList.add(new Page(lineList.toArray(new Line[lineList.size()])));
            lineList.clear();
        }

        this.pages = pageList.toArray(new Page[pageList.size()]);
        // Restores the base text size after measuring each word at its own scale.
        paint.setTextSize(textSize);

        if (keepFirstPage) {
            this.pageIndex = 0;
        } else {
            toPage(this.pageIndex);
        }

    }


    /**
     * Returns false, leaving the event unconsumed, when there are no pages or no listener.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (pages.length != 0 && onReadClickListener != null)
            return gestureDetector.onTouchEvent(event);
        return false;
    }

    /**
     * Called from long presses; a link takes priority over an image.
     */
    public interface OnReadClickListener {

        void onLinkClick(String href);

        void onImageClick(String url);
    }

    /**
     * Supplies bitmaps by URL for draw; a null result produces the outline placeholder.
     */
    public interface ImageGetter {

        /**
         * source is matched against ImageElm URLs, and width and height give the ratio used by
         * imageResize.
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

        Bitmap getImage(String url);
    }

}
