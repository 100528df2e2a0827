// Stand-in for Tencent of the outside Tencent QQ Open SDK (com.tencent.tauth).
// Written for this app from its callers (MyApplication, login_about/LoginActivity, util/MyShareUtil);
// it is not the SDK's code. No QQ client is reachable from here, so sign-in and sharing report an
// error to the listener on the main thread, as the SDK does when no QQ app is installed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        reportNoQQ(listener, "未安装QQ，无法使用QQ登录");
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportNoQQ(listener, "未安装QQ，无法分享到QQ");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        reportNoQQ(listener, "未安装QQ，无法分享到QQ空间");
    }

    /**
     * Hands a result from the QQ client to the listener. No QQ client is ever started here, so there
     * is never such a result.
     *
     * @return whether the result belonged to the QQ SDK
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static void reportNoQQ(IUiListener listener, String message) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, message, null)));
    }
}
