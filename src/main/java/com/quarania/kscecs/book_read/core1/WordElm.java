/*
 * Holds one drawable piece of text with its own style: a color, a size factor on the renderer's
 * base text size, and an indent count that resetPage multiplies by a full-width character width.
 * Its type 1 tells the renderer to cast elements to WordElm.
 */
package com.quarania.kscecs.book_read.core1;

class WordElm extends Element {

    private String content;
    /**
     * -1 (not set) makes the renderer use its own text color.
     */
    private int color = -1;
    private float sizeScale = 1;
    private int textIndent;

    String getContent() {
        return content;
    }

    void setContent(String content) {
        this.content = content;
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

    @Override
    byte getType() {
        return 1;
    }
}
