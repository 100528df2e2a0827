/*
 * Count-down for a verification-code button. checkCodeCd disables the button and starts a
 * one-second tick on the main looper that shows the remaining seconds. When the count reaches
 * zero, finish restores the original text and re-enables the button.
 */
package com.quarania.kscecs.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：倒计时期间按钮不可用并显示剩余秒数，结束后恢复原文字
 */
public class MyVerifyCodeHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView view;
    private CharSequence originalText;
    private int remain;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The count is shown before it is decremented, so 3 shows 3, 2 and 1, and the button
            // is restored one second after 1.
            if (remain <= 0) {
                finish();
                return;
            }
            view.setText(remain + "秒");
            remain--;
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 开始倒计时
     *
     * @param seconds 剩余秒数，小于等于 0 时直接恢复可用
     */
    public void checkCodeCd(TextView view, int seconds) {
        // 上一次倒计时还在进行时先恢复它的按钮
        finish();
        if (seconds <= 0) {
            view.setEnabled(true);
            return;
        }
        this.view = view;
        originalText = view.getText();
        remain = seconds;
        view.setEnabled(false);
        // The first tick runs at once on the calling thread, so the count appears without a
        // one-second delay.
        tick.run();
    }

    /**
     * 停止倒计时（页面销毁时调用）
     */
    public void clearTimer() {
        handler.removeCallbacks(tick);
        // Drops the view without restoring its text or enabled state.
        view = null;
    }

    private void finish() {
        handler.removeCallbacks(tick);
        if (view != null) {
            view.setText(originalText);
            view.setEnabled(true);
            view = null;
        }
    }
}
