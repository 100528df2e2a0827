/*
 * Draws a ripple of translucent white circles expanding from the view's center. Six Circle objects
 * are created lazily on the first draw with a nonzero size. Each runs two endless animators, one
 * growing its radius from 0 to the view height and one fading its alpha, and the circles start one
 * second apart. While the view is visible a Timer requests a redraw every 10 ms. Hiding or
 * detaching stops the timer and cancels and drops the circles, and re-attaching restarts the timer
 * if it was running.
 */
package com.quarania.kscecs.mylibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 水波动画的view
 */

public class WaveView extends View {
    private Timer timer;
    private ArrayList<Circle> circles;
    private Paint paint;
    /**
     * Set in onDetachedFromWindow when the timer was running; read and cleared in
     * onAttachedToWindow to resume it.
     */
    private boolean resumeOnAttach;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        circles = new ArrayList<>();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        // This starting alpha is overwritten for each circle in onDraw.
        paint.setAlpha(13);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any existing timer is cancelled before a new one is made, so repeated VISIBLE calls
        // never stack timers. The task runs on the Timer's own thread, hence postInvalidate; at
        // one request every 10 ms that is about 100 redraw requests a second.
        if (visibility == View.VISIBLE) {
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    postInvalidate();
                }
            }, 0, 10);
        } else {
            // Clearing the circles means the next draw creates fresh ones, restarting the
            // one-second stagger from the first circle.
            clearCircles();
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach && getVisibility() == View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        resumeOnAttach = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        resumeOnAttach = timer != null;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        clearCircles();
        super.onDetachedFromWindow();
    }

    private void clearCircles() {
        for (Circle circle : circles) {
            circle.cancel();
        }
        circles.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped at zero size because each circle's radius and timing come from the height.
        if (getWidth() == 0 || getHeight() == 0) return;
        checkData();

        for (int i = 0; i < circles.size(); i++) {
            Circle circle = circles.get(i);
            canvas.save();
            paint.setAlpha(circle.alpha);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, circle.radius, paint);
            canvas.restore();
        }
    }

    private void checkData() {
        // Circles are created only when the list is empty: on the first sized draw, or after
        // clearCircles.
        if (!circles.isEmpty()) return;

        for (int i = 0; i < 6; i++) {
            circles.add(new Circle(i, getHeight()));
        }
    }

    private class Circle {
        int alpha;
        float radius;
        ValueAnimator valueAnimator;
        ValueAnimator valueAnimator1;

        void cancel() {
            valueAnimator.cancel();
            valueAnimator1.cancel();
        }

        /**
         * Duration is height × 3 ms and start delay is index × 1000 ms: at 300 px each cycle lasts
         * 900 ms, circle 0 starts at once and circle 5 after 5 s. Alpha steps 125 → 25 → 0 while
         * the radius goes 0 → height, with equal duration and delay so both stay in step.
         */
        Circle(int index, float height) {
            //透明度变换
            ValueAnimator color_animator = ValueAnimator.ofInt(0x7d, 0x19, 0);
            ValueAnimator.AnimatorUpdateListener update = animation -> alpha = (Integer) animation.getAnimatedValue();
            valueAnimator = color_animator.setDuration((long) (height * 3f));
            valueAnimator.setStartDelay(index * 1000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(update);
            valueAnimator.start();

            //范围变换
            ValueAnimator radius_animator = ValueAnimator.ofFloat(0, height);
            update = animation -> radius = (Float) animation.getAnimatedValue();
            valueAnimator1 = radius_animator.setDuration((long) (height * 3f));
            valueAnimator1.setStartDelay(index * 1000);
            valueAnimator1.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator1.addUpdateListener(update);
            valueAnimator1.start();
        }
    }
}
