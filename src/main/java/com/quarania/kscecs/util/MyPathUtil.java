/*
 * Turns image paths from the server into full URLs. Relative paths are prefixed with a fixed host,
 * and absolute http(s) links are left unchanged.
 */
package com.quarania.kscecs.util;

import android.text.TextUtils;

import com.quarania.kscecs.net.RequestHelper;

public class MyPathUtil {
    /** 图片服务器地址，与 Material、HomePageEntity.Ad 所用的相同 */
    private static final String IMAGE_HOST = RequestHelper.server("http://www.standards-portal.example/");

    /**
     * 图片相对路径转为完整地址：空值返回 ""，http(s) 开头的原样返回
     */
    public static String getFullImageUrl(String path) {
        if (TextUtils.isEmpty(path)) return "";
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        // The host is prepended with no separator added, so the host's trailing slash and the
        // path's start must fit together.
        return IMAGE_HOST + path;
    }
}
