/*
 * Android view that shows paginated content through a Renderer, which measures, pages, draws and
 * handles touches. The renderer is sized once, on the first global layout, to the view minus its
 * padding. setSource parses the HTML and CSS on a background thread, hands the elements to the
 * renderer and resets paging. It then calls the listener on that same background thread. The
 * navigation, text, image and anchor methods delegate to the renderer, then request a redraw.
 */
package com.quarania.kscecs.book_read.core1;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

public class ReadView extends View {
    private Renderer renderer;

    public ReadView(Context context) {
        super(context);
        init();
    }

    public ReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ReadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        renderer = new Renderer(getContext());
        //监听布局加载完成
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call, so later layout changes do not resize the renderer.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Passes the inner size, for example a width of 1080 minus 40 of padding on each
                // side gives 1000, plus the left and top padding as the drawing origin.
                renderer.setSize(getWidth() - getPaddingLeft() - getPaddingRight(),
                        getHeight() - getPaddingBottom() - getPaddingTop(), getPaddingLeft(), getPaddingTop());
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer != null) {
            renderer.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch result comes from the renderer, so the view consumes whatever the renderer
        // reports.
        return renderer.onTouchEvent(event);
    }

    public void setOnReadClickListener(Renderer.OnReadClickListener listener) {
        renderer.setOnReadClickListener(listener);
    }

    public void setSource(final String source, final String cssContent, final OnLoadedListener onLoadedListener) {
        if (renderer == null) {
            return;
        }
        // Parsing runs off the UI thread. onLoaded is then called on this worker thread, not the
        // UI thread, and the listener must not be null.
        new Thread() {
            @Override
            public void run() {
                ArrayList<Element> elements = Analyzer.toElements(source, cssContent);
                renderer.setAllElements(elements.toArray(new Element[elements.size()]));
                renderer.resetPage(true);
                onLoadedListener.onLoaded();
            }
        }.start();
    }

    public void postInvalidateRenderer(Renderer.ImageGetter imageGetter) {
        if (imageGetter != null) {
            renderer.setImageGetter(imageGetter);
        }
        // postInvalidate can be called from any thread; invalidateRenderer below uses invalidate,
        // which must run on the UI thread.
        postInvalidate();
    }

    public void invalidateRenderer(Renderer.ImageGetter getter) {
        if (getter != null) {
            renderer.setImageGetter(getter);
        }
        invalidate();
    }

    public void toLastPage() {
        renderer.toLastPage();
        postInvalidate();
    }

    public void toAnchor(String anchorId) {
        renderer.toAnchor(anchorId);
        postInvalidate();
    }

    public void refreshImage(Renderer.ImageGetter.ImageSourceAndSize... imageSourceAndSizes) {
        if (renderer == null) {
            return;
        }
        // If the new sizes change layout, pages are rebuilt and redrawn. Otherwise there is a
        // redraw only when imageShowing reports true.
        if (renderer.imageResize(imageSourceAndSizes)) {
            renderer.resetPage(false);
            postInvalidate();
        } else if (renderer.imageShowing(imageSourceAndSizes)) {
            postInvalidate();
        }
    }

    /**
     * 上一页
     *
     * @return false为已经到头了
     */
    public boolean prePage() {
        boolean isSuccess = renderer.prePage();
        if (isSuccess) {
            postInvalidate();
        }
        return isSuccess;
    }

    /**
     * 下一页
     *
     * @return false为已经到头了
     */
    public boolean nextPage() {
        boolean isSuccess = renderer.nextPage();
        if (isSuccess) {
            postInvalidate();
        }
        return isSuccess;
    }

    public void setTextSize(float textSize) {
        renderer.setTextSize(textSize);
        // A size change alters measurements, so pages are rebuilt; a color change below only needs
        // a redraw.
        renderer.resetPage(false);
        postInvalidate();
    }

    public void setTextColor(int textColor) {
        renderer.setTextColor(textColor);
        postInvalidate();
    }

    /**
     * 加载结束监听
     */
    public interface OnLoadedListener {
        void onLoaded();
    }
}
