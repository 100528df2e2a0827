/*
 * Holds one run of text plus its color, size scale and paragraph indent; Renderer2 measures and
 * draws it as element type 1.
 */
package com.quarania.kscecs.book_read.core;

class WordElm extends Element {
    private String content;
    // -1: 未设置，使用默认文字颜色
    private int color = -1;
    private float sizeScale = 1.0f;
    /**
     * Count of indent units for a paragraph's first word; resetPage multiplies it by the spaced
     * width of "中".
     */
    private int textIndent;

     String getContent() {
        return content;
    }

     void setContent(String content) {
        this.content = content;
    }

     byte getType() {
        return 1;
    }

     int getColor() {
        return color;
    }

     void setColor(int color) {
        this.color = color;
    }

     float getSizeScale() {
        return sizeScale;
    }

     void setSizeScale(float sizeScale) {
        this.sizeScale = sizeScale;
    }

     int getTextIndent() {
        return textIndent;
    }

     void setTextIndent(int textIndent) {
        this.textIndent = textIndent;
    }
}
