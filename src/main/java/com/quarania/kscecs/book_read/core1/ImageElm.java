/*
 * An image element whose url, and optional percent scale or px content size, come from Analyzer.
 */
package com.quarania.kscecs.book_read.core1;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

class ImageElm extends Element {

    private String url;  //图片url
    private float widthScale; //宽度缩放比例
    private float heightScale; //高度缩放比例
    /**
     * Held weakly, so the cached bitmap may be collected at any time; readers must handle a
     * cleared or null reference.
     */
    private WeakReference<Bitmap> tmpBitmap; //临时缓存的bitmap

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
        return TYPE_IMAGE;
    }
}
