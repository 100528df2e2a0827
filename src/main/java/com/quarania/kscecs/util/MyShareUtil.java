/*
 * Builds share requests for a link described by ShareResultInfo (title, description, url). WeChat
 * goes through the application's lazily created API. QQ and Qzone go through the application's
 * shared client with a parameter bundle. A single static listener turns the QQ result into a
 * toast.
 */
package com.quarania.kscecs.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.quarania.kscecs.MyApplication;
import com.quarania.kscecs.net.response_entity.ShareResultInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * 分享链接到微信、QQ、QQ空间
 */
public class MyShareUtil {
    // QQ互联分享参数的键和值（与 QQ SDK 中 QQShare / QzoneShare 的常量相同）
    private static final String KEY_TYPE = "req_type";
    /**
     * The QQ and Qzone type values are both 1 but are kept as separate constants for the two share
     * calls.
     */
    private static final int QQ_TYPE_DEFAULT = 1;          // 图文分享
    private static final int QZONE_TYPE_IMAGE_TEXT = 1;    // 图文分享
    private static final String KEY_TITLE = "title";
    private static final String KEY_SUMMARY = "summary";
    private static final String KEY_TARGET_URL = "targetUrl";
    private static final String KEY_IMAGE_URL = "imageUrl";

    /**
     * 分享链接到微信
     *
     * @param scene 0: 会话，1: 朋友圈
     */
    public static void shareUrl2Wx(Context context, ShareResultInfo info, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = info.url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = info.title;
        msg.description = info.description;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamp suffix gives each request its own transaction id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any scene other than 1, including unexpected values, is sent to a chat session.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        MyApplication.getInstance().getWxApi().sendReq(req);
    }

    /**
     * 分享链接到QQ好友
     */
    public static void shareUrl2QQ(Activity activity, ShareResultInfo info) {
        Bundle params = new Bundle();
        params.putInt(KEY_TYPE, QQ_TYPE_DEFAULT);
        params.putString(KEY_TITLE, info.title);
        params.putString(KEY_SUMMARY, info.description);
        params.putString(KEY_TARGET_URL, info.url);
        // The QQ client comes from MyApplication and is created there on first use.
        MyApplication.getInstance().getTencent().shareToQQ(activity, params, shareListener);
    }

    /**
     * 分享链接到QQ空间
     */
    public static void shareUrl2QQZoom(Activity activity, ShareResultInfo info) {
        Bundle params = new Bundle();
        params.putInt(KEY_TYPE, QZONE_TYPE_IMAGE_TEXT);
        params.putString(KEY_TITLE, info.title);
        params.putString(KEY_SUMMARY, info.description);
        params.putString(KEY_TARGET_URL, info.url);
        // Qzone is given an empty image list, so the share carries no image.
        params.putStringArrayList(KEY_IMAGE_URL, new ArrayList<>());
        MyApplication.getInstance().getTencent().shareToQzone(activity, params, shareListener);
    }

    /**
     * Shared by both QQ share calls. Success and error show a toast, while cancel and warning do
     * nothing.
     */
    private static final IUiListener shareListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            EasyToast.getDEFAULT().show("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            EasyToast.getDEFAULT().show(uiError.errorMessage);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWarning(int code) {
        }
    };
}
