/*
 * One row of elements at a vertical offset. The constructor sums the element widths and takes the
 * tallest element's height, which it then gives to every element. It also collects distinct id
 * anchors and sets the row's start x from text-align.
 */
package com.quarania.kscecs.book_read.core1;

import android.text.TextUtils;

import java.util.ArrayList;

class Line {
    private Element[] elements;
    private float width;  //所有元素宽度累加
    private float height;  //取最高的元素高度
    private float XInPage; //行绘制位置（从左边开始）
    private float YInPage; //顶部位置
    private ArrayList<String> anchorIds;

    Line(float YInPage, Element[] elements, float contentWidth) {
        this.YInPage = YInPage;
        this.elements = elements;
        // With no elements, width, height and x stay 0 and anchorIds stays null.
        if (elements == null || elements.length == 0) {
            return;
        }
        boolean isCenter = false;
        boolean isRight = false;
        for (Element element : elements) {
            if (element.getHeight() > this.height) {
                this.height = element.getHeight();
            }
            width += element.getWidth();
            // If any element is centered, centering wins over right alignment.
            if (!isCenter && "center".equals(element.getAttrMap().get("text-align"))) {
                isCenter = true;
            }
            if (!isRight && "right".equals(element.getAttrMap().get("text-align"))) {
                isRight = true;
            }
            String attrId = (String) element.getAttrMap().get("id");
            if (!TextUtils.isEmpty(attrId)) {
                if (anchorIds == null) {
                    anchorIds = new ArrayList<>();
                }
                if (!anchorIds.contains(attrId)) {
                    anchorIds.add(attrId);
                }
            }
        }
        for (Element element : elements) {
            element.setHeight(this.height);  //调整最大高度
        }
        // With a content width of 300 and a row width of 200, centering starts at 50 and right
        // alignment at 100. Otherwise the row starts at 0.
        if (isCenter) {
            XInPage = (contentWidth - width) / 2;
        } else if (isRight) {
            XInPage = contentWidth - width;
        }
    }

    Element[] getElements() {
        return elements;
    }

    float getXInPage() {
        return XInPage;
    }

    float getYInPage() {
        return YInPage;
    }

    float getHeight() {
        return height;
    }

    ArrayList<String> getAnchorIds() {
        return anchorIds;
    }
}
