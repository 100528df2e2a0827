/*
 * Shows short toasts through the application context from any thread. init must run first; the
 * shared instance returned by getDEFAULT then posts to a main-looper handler when it is called off
 * the main thread.
 */
package com.quarania.kscecs.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * 用应用 Context 显示 Toast，可在任意线程调用
 */
public class EasyToast {
    private static Context appContext;
    private static final EasyToast DEFAULT = new EasyToast();

    /**
     * Bound to the main looper when the class loads, so posting works no matter which thread calls
     * show.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 在 Application.onCreate 中调用
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static EasyToast getDEFAULT() {
        return DEFAULT;
    }

    /**
     * 内容为空时不显示
     */
    public void show(CharSequence msg) {
        if (TextUtils.isEmpty(msg)) return;
        // On the main thread the toast is shown at once. Other threads post the same call to the
        // main looper, because Toast needs a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(() -> Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show());
        }
    }

    public void show(@StringRes int resId) {
        // Resolves the text through the application context, then applies the same empty check and
        // thread handling.
        show(appContext.getText(resId));
    }
}
