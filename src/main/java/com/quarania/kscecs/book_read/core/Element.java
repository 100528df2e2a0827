/*
 * Base for the elements the analyzer emits and the layout positions: it holds the measured size,
 * content size, left and right spacing, X offset within the line, a one-way newline flag and a
 * reference to the attribute map, while subclasses report TYPE_WORD or TYPE_IMAGE through getType.
 */
package com.quarania.kscecs.book_read.core;

import java.util.Map;

/**
 * 文本元素对象
 */
abstract class Element {

    final static byte TYPE_WORD = 1;
    final static byte TYPE_IMAGE = 2;

    private float width;
    private float height;
    private float contentWidth;
    private float contentHeight;

    private float rightSpace;
    private float leftSpace;

    //记录元素在所在行的X坐标
    private float XInLine;

    private boolean newLine;

    private Map<String, Object> attrMap;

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
     * Only sets the flag; nothing here clears it once an element starts a line.
     */
    void setNewLine() {
        this.newLine = true;
    }

    Map<String, Object> getAttrMap() {
        return attrMap;
    }

    /**
     * Stores the given map itself; Line reads text-align and id from it, so it must not be null
     * for elements placed in a line.
     */
    void setAttrMap(Map<String, Object> attrMap) {
        this.attrMap = attrMap;
    }

    abstract byte getType();

}
