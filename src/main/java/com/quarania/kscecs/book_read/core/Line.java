/*
 * Builds one laid-out line from its elements: the constructor sizes it, aligns it and collects
 * anchor ids in a single pass, then gives every element the line's height.
 */
package com.quarania.kscecs.book_read.core;

import android.text.TextUtils;

import java.util.ArrayList;

class Line {

    private Element[] elements;

    private float height;
    private float width;

    private float XInPage;
    private float YInPage;

    private ArrayList<String> anchorIds;

    /**
     * Height is the tallest element and width the sum of widths. Any element with text-align
     * center centers the line, e.g. page 300 and width 200 give X 50; otherwise any right-aligned
     * element puts X at 100, else X stays 0. A null or empty array leaves all sizes at 0 and no
     * anchor ids.
     */
    Line(float YInPage, Element[] elements, float pageWidth) {
        this.YInPage = YInPage;
        this.elements = elements;
        if (elements == null || elements.length == 0) {
            return;
        }

        boolean centerText = false;
        boolean rightText = false;
        for (Element elm : elements) {
            if (elm.getHeight() > height) {
                height = elm.getHeight();
            }
            width += elm.getWidth();

            if (!centerText && "center".equals(elm.getAttrMap().get("text-align"))) {
                centerText = true;
            }
            if (!rightText && "right".equals(elm.getAttrMap().get("text-align"))) {
                rightText = true;
            }

            String anchorId = (String) elm.getAttrMap().get("id");
            if (!TextUtils.isEmpty(anchorId)) {
                if (anchorIds == null) {
                    anchorIds = new ArrayList<>();
                }
                if (!anchorIds.contains(anchorId)) {
                    anchorIds.add(anchorId);
                }
            }
        }

        // Done after the first loop because the line height is known only once every element has
        // been seen.
        for (Element elm : elements) {
            elm.setHeight(height);
        }

        if (centerText) {
            XInPage = (pageWidth - width) / 2;
        } else if (rightText) {
            XInPage = pageWidth - width;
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
