/*
 * Base type for one layout unit, a single character or an image. It holds the unit's measured and
 * content sizes, its side gaps, its x position within a line, the attribute map inherited from
 * enclosing tags, and a new-line mark. Analyzer sets the attributes and the mark. Line reads
 * text-align and id from the map and raises each element's height to the line's tallest.
 */
package com.quarania.kscecs.book_read.core1;

import java.util.Map;

abstract class Element {

    private float width;  //元素宽度
    private float height;  //元素高度
    private float leftSpace;  //元素左侧应该空出的空隙
    private float rightSpace;
    private float contentWidth;  //内容实际宽度
    private float contentHeight;  //内容实际高度
    private float XInLine; //元素在行内的绘制位置
    private Map<String, Object> attrMap;  //元素属性表
    private boolean newLine;

    /**
     * Type codes returned by getType; ImageElm returns TYPE_IMAGE.
     */
    static final byte TYPE_WORD = 1;
    static final byte TYPE_IMAGE = 2;

    float getWidth() {
        return width;
    }

    void setWidth(float width) {
        this.width = width;
    }

    float getHeight() {
        return height;
    }

    void setHeight(float height) {
        this.height = height;
    }

    float getContentWidth() {
        return contentWidth;
    }

    void setContentWidth(float contentWidth) {
        this.contentWidth = contentWidth;
    }

    float getContentHeight() {
        return contentHeight;
    }

    void setContentHeight(float contentHeight) {
        this.contentHeight = contentHeight;
    }

    float getRightSpace() {
        return rightSpace;
    }

    void setRightSpace(float rightSpace) {
        this.rightSpace = rightSpace;
    }

    float getLeftSpace() {
        return leftSpace;
    }

    void setLeftSpace(float leftSpace) {
        this.leftSpace = leftSpace;
    }

    float getXInLine() {
        return XInLine;
    }

    void setXInLine(float XInLine) {
        this.XInLine = XInLine;
    }

    boolean isNewLine() {
        return newLine;
    }

    /**
     * The mark can only be set, never cleared.
     */
    void setNewLine() {
        this.newLine = true;
    }


    /**
     * Line reads this map without a null check, so every element placed in a Line needs a map set.
     */
    Map<String, Object> getAttrMap() {
        return attrMap;
    }

    void setAttrMap(Map<String, Object> attrMap) {
        this.attrMap = attrMap;
    }

    abstract byte getType();
}
