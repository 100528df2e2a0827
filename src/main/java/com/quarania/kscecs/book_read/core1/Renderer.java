/*
 * Lays out a flat array of word and image elements into lines and pages that fit a given page box,
 * draws the current page onto a Canvas, and turns taps on links or images into listener callbacks.
 * Callers set the page size, text settings and elements, then call resetPage to build pages.
 * Drawing, paging and touch handling all read the pages array and pageIndex that resetPage leaves
 * behind. Image sizes can arrive later through imageResize, but only resetPage turns them into
 * element widths and heights. Bitmaps come from the ImageGetter and are cached on each image
 * element through a weak reference.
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

public class Renderer {
    private float pageW;
    private float pageH;
    private float pageX;
    private float pageY;
    /**
     * Multiplier on a word's measured glyph height that gives its line height; images get textSize
     * * (lineHeight - 1) of extra height to match.
     */
    private float lineHeight = 1.5F;
    /**
     * Fraction of each word's measured width added as padding, split evenly between its left and
     * right sides.
     */
    private float wordSpace = 0.25F;
    private float textSize = 25F;
    /**
     * Starts empty rather than null, so paging and onTouchEvent can run before the first layout.
     */
    private Page[] pages = new Page[0];
    /**
     * Stays null until setAllElements is called; resetPage and imageResize do nothing while it is
     * null.
     */
    private Element[] allElements;
    private int pageIndex;
    private Paint paint = new Paint();
    private int textColor = Color.BLACK;// 文字颜色
    private GestureDetector gestureDetector;
    private Renderer.OnReadClickListener onReadClickListener;
    private Renderer.ImageGetter imageGetter;
    private GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Element hit by the last onDown that was a link or an image; onSingleTapUp reads it and
        // clears it.
        private Element touchedElm;
        // Hit-tests the touch point against the current page, using each line's top and height and
        // each element's x and width (word width includes its padding). The comparisons are
        // strict, so a touch exactly on an edge misses. Returns true only when a link or image is
        // under the finger.
        public boolean onDown(MotionEvent e) {
            Line[] lines = pages[pageIndex].getLines();
            int lineCount = lines.length;

            for(int i = 0; i < lineCount; ++i) {
                Line line = lines[i];
                float l = pageX + line.getXInPage();
                float t = pageY + line.getYInPage();
                float b = t + line.getHeight();
                Element[] elements = line.getElements();
                int elementCount = elements.length;

                for(int j = 0; j < elementCount; ++j) {
                    Element element = elements[j];
                    float left = l + element.getXInLine();
                    float right = left + element.getWidth();
                    if (e.getX() > left && e.getX() < right && e.getY() > t && e.getY() < b) {
                        // A link is checked before the image type, so an image with an href is
                        // reported as a link.
                        if (!TextUtils.isEmpty((CharSequence)element.getAttrMap().get("href"))) {
                            touchedElm = element;
                            return true;
                        }

                        if (element.getType() == 2) {
                            touchedElm = element;
                            return true;
                        }
                    }
                }
            }

            return false;
        }

        // Called after a down that hit something; a link url wins over an image url. The listener
        // is set, because onTouchEvent only forwards events when it is.
        public boolean onSingleTapUp(MotionEvent e) {
            if (touchedElm == null) {
                return false;
            } else {
                Element element = touchedElm;
                touchedElm = null;
                String url = (String)element.getAttrMap().get("href");
                if (!TextUtils.isEmpty(url)) {
                    onReadClickListener.onLinkClick(url);
                    return true;
                } else {
                    if (element.getType() == 2) {
                        url = ((ImageElm)element).getUrl();
                        onReadClickListener.onImageClick(url);
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
    };

    /**
     * The stroke width is a tenth of the text size and is used for the placeholder frames of
     * missing images.
     */
    public Renderer(Context context) {
        paint.setColor(-16777216);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(textSize / 10F);
        paint.setAntiAlias(true);
        paint.setFlags(1);
        gestureDetector = new GestureDetector(context, onGestureListener);
    }

    /**
     * pageW and pageH bound the layout, while pageX and pageY only offset drawing and hit-testing.
     * No relayout happens here; call resetPage afterwards.
     */
    public void setSize(float pageW, float pageH, float pageX, float pageY) {
        this.pageW = pageW;
        this.pageH = pageH;
        this.pageX = pageX;
        this.pageY = pageY;
    }

    public void setOnReadClickListener(Renderer.OnReadClickListener onReadClickListener) {
        this.onReadClickListener = onReadClickListener;
    }

    public void setAllElements(Element[] allElements) {
        this.allElements = allElements;
    }

    /**
     * Default colour for words whose own colour is -1.
     */
    public void setTextColor(int color) {
        this.paint.setColor(this.textColor = color);
    }

    /**
     * Base size, scaled per word by its size scale; the layout only reflects it after resetPage.
     */
    public void setTextSize(float textSize) {
        this.paint.setTextSize(this.textSize = textSize);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setWordSpace(float wordSpace) {
        this.wordSpace = wordSpace;
    }

    public void setImageGetter(Renderer.ImageGetter imageGetter) {
        this.imageGetter = imageGetter;
    }

    /**
     * Returns whether the page actually changed, so the caller knows whether to redraw.
     */
    public boolean prePage() {
        if (pages != null && pages.length != 0) {
            if (pageIndex <= 0) {
                return false;
            } else {
                --pageIndex;
                return true;
            }
        } else {
            return false;
        }
    }

    public boolean nextPage() {
        if (pages != null && pages.length != 0) {
            if (pageIndex + 1 >= pages.length) {
                return false;
            } else {
                ++pageIndex;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Clamps to the valid range. With no pages the second branch sets pageIndex to -1, which draw
     * and imageShowing then skip.
     */
    public void toPage(int page) {
        if (page < 0) {
            pageIndex = 0;
        } else if (page >= pages.length) {
            pageIndex = pages.length - 1;
        } else {
            pageIndex = page;
        }

    }

    /**
     * Yields -1 when there are no pages.
     */
    public void toLastPage() {
        pageIndex = pages.length - 1;
    }

    /**
     * Jumps to the first page containing the anchor; if none does, the current page stays as it
     * is.
     */
    public void toAnchor(String anchorId) {
        Page page;
        for(int i = 0; i < pages.length; i++) {
            page = pages[i];
            if (page.containsAnchorId(anchorId)) {
                toPage(i);
                return;
            }
        }

    }

    /**
     * Returns true when any image on the current page has a url equal to any given source, which
     * tells the caller whether newly loaded images affect what is on screen.
     */
    public boolean imageShowing(Renderer.ImageGetter.ImageSourceAndSize... imageSourceAndSizes) {
        if (imageSourceAndSizes.length != 0 && pages != null && pages.length != 0 && pageIndex >= 0 && pageIndex < pages.length) {
            Line[] lines = pages[pageIndex].getLines();
            int lineCount = lines.length;

            for(int i = 0; i < lineCount; ++i) {
                Line line = lines[i];
                Element[] elements = line.getElements();
                int elementCount = elements.length;

                for(int j = 0; j < elementCount; ++j) {
                    Element element = elements[j];
                    if (element.getType() == 2) {
                        Renderer.ImageGetter.ImageSourceAndSize[] sizes = imageSourceAndSizes;
                        int sizeCount = imageSourceAndSizes.length;

                        for(int k = 0; k < sizeCount; ++k) {
                            Renderer.ImageGetter.ImageSourceAndSize imgSrcSize = sizes[k];
                            if (TextUtils.equals(((ImageElm)element).getUrl(), imgSrcSize.source)) {
                                return true;
                            }
                        }
                    }
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Gives a natural size only to image elements whose content size is still unknown, and returns
     * on the first match, so one call sizes at most one element. Pages keep their old geometry
     * until resetPage runs.
     */
    public boolean imageResize(Renderer.ImageGetter.ImageSourceAndSize... imageSourceAndSizes) {
        if (imageSourceAndSizes.length != 0 && allElements != null) {
            Element[] elements = allElements;
            int elementCount = allElements.length;

            for(int i = 0; i < elementCount; ++i) {
                Element element = elements[i];
                if (element.getType() == 2) {
                    Renderer.ImageGetter.ImageSourceAndSize[] sizes = imageSourceAndSizes;
                    int sizeCount = imageSourceAndSizes.length;

                    for(int j = 0; j < sizeCount; ++j) {
                        Renderer.ImageGetter.ImageSourceAndSize imgSrcSize = sizes[j];
                        ImageElm imgElm = (ImageElm)element;
                        if (TextUtils.equals(imgElm.getUrl(), imgSrcSize.source) && (imgElm.getContentWidth() == 0F || imgElm.getContentHeight() == 0F)) {
                            // fit the image into the page keeping its aspect ratio
                            if (imgSrcSize.width / imgSrcSize.height > pageW / pageH) {
                                // Wider than the page: an 800 by 600 source on a 400 by 600 page
                                // has ratio 1.33 against 0.67, so the width becomes 400 and the
                                // height 400 / 1.33 = 300.
                                imgElm.setContentWidth(pageW);
                                imgElm.setContentHeight(pageW / (imgSrcSize.width / imgSrcSize.height));
                            } else {
                                // Taller than the page: a 300 by 900 source on a 400 by 600 page
                                // has ratio 0.33 against 0.67, so the height becomes 600 and the
                                // width 600 * 0.33 = 200.
                                imgElm.setContentHeight(pageH);
                                imgElm.setContentWidth(pageH * (imgSrcSize.width / imgSrcSize.height));
                            }

                            return true;
                        }
                    }
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Positions come from pageX and pageY plus the line offset plus the element offset in its
     * line; words and images also add their left padding.
     */
    public void draw(Canvas canvas) {
        if (pages != null && pages.length != 0) {
            if (pageIndex < 0 || pageIndex >= pages.length) {
                return;
            }

            if (paint == null) {
                return;
            }

            Page page = pages[pageIndex];
            Line[] lines = page.getLines();
            int lineCount = lines.length;

            for(int i = 0; i < lineCount; ++i) {
                Line line = lines[i];
                float x = pageX + line.getXInPage();
                float y = pageY + line.getYInPage();
                Element[] elements = line.getElements();
                int elementCount = elements.length;

                for(int j = 0; j < elementCount; ++j) {
                    Element element = elements[j];
                    float left;
                    float centerY;
                    if (element.getType() == 1) {
                        WordElm wordElement = (WordElm)element;
                        // The paint is shared with layout and with other words, so size, colour
                        // and bold are set again for every word.
                        paint.setTextSize(textSize * wordElement.getSizeScale());
                        left = x + element.getXInLine() + wordElement.getLeftSpace();
                        // The baseline is the line top plus the element height, minus half the
                        // extra spacing. With height 37.5 and lineHeight 1.5 the glyph height is
                        // 25, the extra is 12.5, and the baseline lands 31.25 below the line top.
                        centerY = element.getHeight() + y;
                        centerY -= (element.getHeight() - element.getHeight() / lineHeight) / 2F;
                        paint.setColor(wordElement.getColor() != -1 ? wordElement.getColor() : textColor);// 设置颜色
                        // Fake bold is set for every word, true or false, so one bold word does
                        // not leave later words bold.
                        paint.setFakeBoldText("bold".equals(wordElement.getAttrMap().get("font-style")) || "bold".equals(wordElement.getAttrMap().get("font-weight")));
                        if ("sup".equals(wordElement.getAttrMap().get("font-style"))) {
                            // Superscript raises the baseline by 1.5 glyph heights; subscript
                            // below lowers it by half a glyph height.
                            centerY = (float)((double)centerY - (double)wordElement.getContentHeight() * 1.5D);
                        }

                        if ("sub".equals(wordElement.getAttrMap().get("font-style"))) {
                            centerY = (float)((double)centerY + (double)wordElement.getContentHeight() * 0.5D);
                        }

                        canvas.drawText(wordElement.getContent(), left, centerY, paint);
                    } else if (element.getType() == 2) {
                        ImageElm imgElm = (ImageElm)element;
                        left = x + imgElm.getXInLine() + imgElm.getLeftSpace();
                        // The image top is pushed down by half of the extra line spacing, 6.25 in
                        // the example above, and the bottom is one content height below it.
                        centerY = y + (element.getHeight() - imgElm.getContentHeight()) / 2F;
                        float r = left + element.getWidth();
                        float b = centerY + imgElm.getContentHeight();
                        // The weak reference may have been cleared, in which case the bitmap is
                        // asked for again from the ImageGetter on this draw.
                        Bitmap bitmap = imgElm.getTmpBitmap() == null ? null : imgElm.getTmpBitmap().get();
                        if (bitmap == null && imageGetter != null) {
                            bitmap = imageGetter.getImage(imgElm.getUrl());
                            if (bitmap != null) {
                                imgElm.setTmpBitmap(new WeakReference<>(bitmap));
                            }
                        }

                        // An element with zero size gets a fixed 50 by 50 frame. The style goes
                        // back to FILL afterwards so the following words are drawn filled.
                        if (bitmap == null) {
                            // placeholder frame while the image is not available
                            paint.setStyle(Paint.Style.STROKE);
                            if (element.getWidth() > 0F && element.getHeight() > 0F) {
                                canvas.drawRect(left, centerY, r, b, paint);
                            } else {
                                canvas.drawRect(left, centerY, left + 50F, centerY + 50F, paint);
                            }

                            paint.setStyle(Paint.Style.FILL);
                        } else {
                            // The whole bitmap is scaled into a rectangle one element width wide
                            // and one content height tall.
                            canvas.drawBitmap(bitmap, null, new RectF(left, centerY, r, b), paint);
                        }
                    }
                }
            }

        }
    }

    /**
     * Builds all pages in one pass over allElements. An element flagged as a new line, or one that
     * no longer fits, closes the pending elementList as a Line. A Line that would pass pageH first
     * closes the current page. resetToFirstPage chooses between going back to page 0 and keeping
     * the current index clamped to the new page count.
     */
    public void resetPage(boolean resetToFirstPage) {
        if (allElements != null && allElements.length != 0) {
            List<Page> pageList = new ArrayList();
            List<Line> lineList = new ArrayList();
            List<Element> elementList = new ArrayList();
            Rect textBounds = new Rect();
            Element[] elements = allElements;
            int elementCount = allElements.length;

            for(int i = 0; i < elementCount; ++i) {
                Element element = elements[i];
                float w;
                float h;
                if (element.getType() == 1) {
                    WordElm wordElm = (WordElm)element;
                    paint.setTextSize(textSize * wordElm.getSizeScale());
                    paint.getTextBounds(wordElm.getContent(), 0, wordElm.getContent().length(), textBounds);
                    w = paint.measureText(wordElm.getContent(), 0, wordElm.getContent().length());
                    // Height is the glyph bounds height times lineHeight, but never below the text
                    // size. Bounds of 20 with lineHeight 1.5 give 30, while bounds of 10 give 15,
                    // which is raised to 25 at text size 25.
                    float boundsH = (float)textBounds.height() * lineHeight;
                    h = boundsH < paint.getTextSize() ? paint.getTextSize() : boundsH;
                    // With a measured width of 40 and wordSpace 0.25, each side gets 5 of padding,
                    // making the element 50 wide.
                    wordElm.setLeftSpace(w * wordSpace / 2F);
                    wordElm.setRightSpace(wordElm.getLeftSpace());

                    wordElm.setWidth(w + wordElm.getLeftSpace() + wordElm.getRightSpace());
                    wordElm.setHeight(h);
                    wordElm.setContentWidth((float)textBounds.width());
                    wordElm.setContentHeight((float)textBounds.height());
                    // paragraph indent for left-aligned text
                    if (wordElm.isNewLine() && !"center".equals(wordElm.getAttrMap().get("text-align")) && !"right".equals(wordElm.getAttrMap().get("text-align"))) {
                        // The indent is counted in widths of one reference character at the base
                        // text size plus word spacing. A textIndent of 2 with a character width of
                        // 25 and wordSpace 0.25 gives 2 * 25 * 1.25 = 62.5.
                        paint.setTextSize(textSize);
                        wordElm.setXInLine(wordElm.getTextIndent() * (paint.measureText("中", 0, 1) * (wordSpace + 1F)));
                    }
                } else if (element.getType() == 2) {
                    ImageElm imgElm = (ImageElm)element;
                    // Without a known size, an image with positive scales is sized as a fraction
                    // of the page box.
                    if ((imgElm.getContentWidth() == 0F || imgElm.getContentHeight() == 0F) && imgElm.getWidthScale() > 0F && imgElm.getHeightScale() > 0F) {
                        imgElm.setContentWidth(pageW * imgElm.getWidthScale());
                        imgElm.setContentHeight(pageH * imgElm.getHeightScale());
                    }

                    // Oversized images shrink to fit the page while keeping their width to height
                    // ratio, the same way imageResize fits them.
                    if (imgElm.getContentWidth() > pageW || imgElm.getContentHeight() > pageH) {
                        w = imgElm.getContentWidth() / imgElm.getContentHeight();
                        if (w > pageW / pageH) {
                            imgElm.setContentWidth(pageW);
                            imgElm.setContentHeight(pageW / w);
                        } else {
                            imgElm.setContentHeight(pageH);
                            imgElm.setContentWidth(pageH * w);
                        }
                    }

                    imgElm.setWidth(imgElm.getContentWidth());
                    // The added height gives the image the same extra spacing a word gets. At text
                    // size 25 and lineHeight 1.5 that is 12.5.
                    imgElm.setHeight(imgElm.getContentHeight() + textSize * (lineHeight - 1F));
                    if (imgElm.isNewLine()) {
                        imgElm.setXInLine(0F);
                    }
                }

                Element lastElm;
                Line prevLine;
                if (element.isNewLine()) {
                    // start a new page when the next line would not fit
                    if (!lineList.isEmpty()) {
                        prevLine = lineList.get(lineList.size() - 1);
                        // The fit test adds this element's height to the bottom of the last placed
                        // line and compares the sum with pageH.
                        if (prevLine.getYInPage() + prevLine.getHeight() + element.getHeight() > pageH) {
                            pageList.add(new Page(lineList.toArray(new Line[lineList.size()])));
                            lineList.clear();
                        }
                    }

                    prevLine = lineList.isEmpty() ? null : lineList.get(lineList.size() - 1);
                    // A line's top is the bottom of the previous line on the same page, or 0 at
                    // the top of a new page.
                    lineList.add(new Line(prevLine == null ? 0F : prevLine.getYInPage() + prevLine.getHeight(), elementList.toArray(new Element[elementList.size()]), pageW));
                    elementList.clear();
                    elementList.add(element);
                } else if (elementList.isEmpty()) {
                    element.setXInLine(0F);
                    elementList.add(element);
                } else {
                    lastElm = elementList.get(elementList.size() - 1);
                    // Wraps when this element would pass the right edge. With the last element at
                    // x 300 and width 50 on a 400-wide page, an element 60 wide fails, since 350
                    // is more than 340.
                    if (lastElm.getXInLine() + lastElm.getWidth() <= pageW - element.getWidth()) {
                        element.setXInLine(lastElm.getXInLine() + lastElm.getWidth());
                        elementList.add(element);
                    } else {
                        if (!lineList.isEmpty()) {
                            prevLine = lineList.get(lineList.size() - 1);
                            if (prevLine.getYInPage() + prevLine.getHeight() + element.getHeight() > pageH) {
                                pageList.add(new Page(lineList.toArray(new Line[lineList.size()])));
                                lineList.clear();
                            }
                        }

                        prevLine = lineList.isEmpty() ? null : lineList.get(lineList.size() - 1);
                        lineList.add(new Line(prevLine == null ? 0F : prevLine.getYInPage() + prevLine.getHeight(), elementList.toArray(new Element[elementList.size()]), pageW));
                        elementList.clear();
                        element.setXInLine(0F);
                        elementList.add(element);
                    }
                }
            }

            Line lastLine;
            // Flushes the remaining elements as the final line. If that line overflows and the
            // page already has lines, it moves to a fresh page at y 0.
            if (!elementList.isEmpty()) {
                lastLine = lineList.isEmpty() ? null : lineList.get(lineList.size() - 1);
                Line line = new Line(lastLine == null ? 0F : lastLine.getYInPage() + lastLine.getHeight(), elementList.toArray(new Element[elementList.size()]), pageW);
                if (line.getYInPage() + line.getHeight() > pageH && !lineList.isEmpty()) {
                    pageList.add(new Page(lineList.toArray(new Line[lineList.size()])));
                    lineList.clear();
                    lineList.add(new Line(0F, elementList.toArray(new Element[elementList.size()]), pageW));
                } else {
                    lineList.add(line);
                }
                elementList.clear();
            }

            if (!lineList.isEmpty()) {
                pageList.add(new Page(lineList.toArray(new Line[lineList.size()])));
                lineList.clear();
            }

            // The old pages are replaced in full, and the paint goes back to the base size after
            // the per-word sizes set during measuring.
            pages = pageList.toArray(new Page[pageList.size()]);
            paint.setTextSize(textSize);
            if (resetToFirstPage) {
                pageIndex = 0;
            } else {
                toPage(pageIndex);
            }

        }
    }

    /**
     * Forwards events only when pages exist and a listener is set; otherwise it reports the event
     * as unhandled.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return pages.length != 0 && onReadClickListener != null && gestureDetector.onTouchEvent(event);
    }

    public interface OnReadClickListener {
        void onLinkClick(String url);

        void onImageClick(String url);
    }

    /**
     * getImage may return null, in which case draw shows a placeholder frame and asks again on the
     * next draw.
     */
    public interface ImageGetter {
        Bitmap getImage(String url);

        /**
         * The natural size of a loaded image, keyed by the url that image elements carry.
         * imageShowing and imageResize read its fields directly.
         */
        public static class ImageSourceAndSize {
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
}
