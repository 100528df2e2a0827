/*
 * Custom view that delegates drawing, touch handling, paging and styling to a Renderer. The
 * renderer is created in every constructor; it learns its drawable area from a one-shot global
 * layout listener, and its content from setSource, which parses HTML and CSS into elements on a
 * background thread. Each public operation forwards to the renderer and then requests a redraw,
 * repaginating first when text size or an image size changes.
 */
package com.quarania.kscecs.book_read.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

/**
 * 继承View以实现分页阅读效果
 * 可通过排版中的id跳转至指定页，可设置阅读字体色彩大小
 */
public class ReadView extends View {

    private Renderer renderer;

    /**
     * Constructor.
     */
    public ReadView(Context context) {
        super(context);
        init();
    }

    /**
     * Constructor.
     */
    public ReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Constructor.
     */
    public ReadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Constructor.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ReadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Renderer size is the view size minus padding, with the left and top padding passed as the
     * drawing offset; the listener removes itself, so this is sent once, after the first layout.
     */
    private void init() {
        this.renderer = new Renderer(getContext());
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                renderer.setSize(getWidth() - getPaddingLeft() - getPaddingRight(),
                        getHeight() - getPaddingBottom() - getPaddingTop(),
                        getPaddingLeft(), getPaddingTop());
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer != null) {
            renderer.draw(canvas);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The renderer's result decides whether the event is consumed.
        return renderer.onTouchEvent(event);
    }

    /**
     * 设置阅读区域的点击监听器
     */
    public void setOnReadClickListener(Renderer.OnReadClickListener listener) {
        renderer.setOnReadClickListener(listener);
    }

    /**
     * 设置需排版的文本，在子线程中解析
     *
     * @param htmlStr   需展示的文本信息
     * @param cssText   需使用的css样式
     * @param listener  加载完毕后的监听器
     */
    public void setSource(final String htmlStr, final String cssText, final OnLoadedListener listener) {
        if (renderer == null) {
            return;
        }
        // Parsing runs off the UI thread, and listener.onLoaded is called on that same background
        // thread, so the listener must be non-null and must switch to the UI thread before
        // touching views.
        Thread thread = new Thread() {
            @Override
            public void run() {
                ArrayList<Element> list = Analyzer.toElements(htmlStr, cssText);
                renderer.setAllElements(list.toArray(new Element[list.size()]));
                renderer.resetPage(true);
                listener.onLoaded();
            }
        };
        thread.start();
    }

    /**
     * 设置ImageGetter（非空时）并刷新
     */
    public void postInvalidateRenderer(Renderer.ImageGetter imageGetter) {
        if (imageGetter != null) {
            renderer.setImageGetter(imageGetter);
        }
        // postInvalidate may be called from any thread, while invalidateRenderer below uses
        // invalidate and must run on the UI thread.
        postInvalidate();
    }

    /**
     * 设置ImageGetter（非空时）并刷新
     */
    public void invalidateRenderer(Renderer.ImageGetter imageGetter) {
        if (imageGetter != null) {
            renderer.setImageGetter(imageGetter);
        }
        invalidate();
    }

    /**
     * 跳转至最后一页
     */
    public void toLastPage(){
        renderer.toLastPage();
        postInvalidate();
    }

    /**
     * 通过排版中的id跳转至所在的页
     */
    public void toAnchor(String anchorId){
        renderer.toAnchor(anchorId);
        postInvalidate();
    }

    /**
     * 图片大小变化时重新分页并刷新
     */
    public void refreshImageIfResize(final Renderer.ImageGetter.ImageSourceAndSize... sourceAndSizes) {
        if (renderer == null) {
            return;
        }
        // Repaginates and redraws only when the renderer reports that one of the given images
        // changed size.
        if (renderer.imageResize(sourceAndSizes)) {
            renderer.resetPage(false);
            postInvalidate();
        }
    }

    /**
     * 图片大小变化时重新分页并刷新，否则图片正在显示时仅刷新
     */
    public void refreshImageIfResizeOrShowing(final Renderer.ImageGetter.ImageSourceAndSize... sourceAndSizes) {
        if (renderer == null) {
            return;
        }
        if (renderer.imageResize(sourceAndSizes)) {
            renderer.resetPage(false);
            postInvalidate();
        } else if (renderer.imageShowing(sourceAndSizes)) {
            postInvalidate();
        }
    }

    /**
     * 往前翻页
     */
    public boolean prePage() {
        // Redraws only when the page actually changed; the result tells the caller whether a turn
        // happened.
        boolean success = renderer.prePage();
        if (success) {
            postInvalidate();
        }
        return success;
    }

    /**
     * 往后翻页
     */
    public boolean nextPage() {
        boolean success = renderer.nextPage();
        if (success) {
            postInvalidate();
        }
        return success;
    }

    /**
     * 设置文本大小
     */
    public void setTextSize(float fontSizeDp) {
        renderer.setTextSize(fontSizeDp);
        // A new text size changes element measurements, so pages are rebuilt before redrawing;
        // setTextColor below only redraws.
        renderer.resetPage(false);
        postInvalidate();
    }

    /**
     * 设置文本颜色
     */
    public void setTextColor(int color) {
        renderer.setTextColor(color);
        postInvalidate();
    }

    /**
     * 回调接口，加载完成后的接口
     */
    public interface OnLoadedListener {
        void onLoaded();
    }
}
