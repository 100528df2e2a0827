/*
 * Image element holding the image url, width and height as fractions of the available space, and a
 * weakly held bitmap that the garbage collector may clear, so callers must expect get() on it to
 * return null.
 */
package com.quarania.kscecs.book_read.core;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

/**
 * 内嵌图片元素
 */
class ImageElm extends Element {

    /**
     * 0.5 for a width of '50%'; stays 0 when no percentage was given.
     */
    private float widthScale;
    private float heightScale;

    private String url;

    //用于缓存图片
    private WeakReference<Bitmap> tmpBitmap;

    float getWidthScale() {
        return widthScale;
    }

    void setWidthScale(float widthScale) {
        this.widthScale = widthScale;
    }

    float getHeightScale() {
        return heightScale;
    }

    void setHeightScale(float heightScale) {
        this.heightScale = heightScale;
    }

    String getUrl() {
        return url;
    }

    void setUrl(String url) {
        this.url = url;
    }

    WeakReference<Bitmap> getTmpBitmap() {
        return tmpBitmap;
    }

    void setTmpBitmap(WeakReference<Bitmap> tmpBitmap) {
        this.tmpBitmap = tmpBitmap;
    }

    @Override
    byte getType() {
        return Element.TYPE_IMAGE;
    }
}
