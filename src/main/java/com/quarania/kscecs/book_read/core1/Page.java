/*
 * Groups lines and merges their anchor ids without duplicates, so containsAnchorId can report
 * whether this page holds a given anchor.
 */
package com.quarania.kscecs.book_read.core1;

import android.text.TextUtils;

import java.util.ArrayList;

class Page {
    private Line[] lines;
    private ArrayList<String> anchorIds;

    Page(Line[] lines) {
        this.lines = lines;
        // Needs a non-null array with no null entries.
        for (Line line : lines) {
            ArrayList<String> lineAnchorIds = line.getAnchorIds();
            if (lineAnchorIds == null || lineAnchorIds.isEmpty()) {
                continue;
            }
            if (anchorIds == null) {
                anchorIds = new ArrayList<>();
            }
            for (String anchorId : lineAnchorIds) {
                if (!anchorIds.contains(anchorId)) {
                    anchorIds.add(anchorId);
                }
            }
        }
    }

    Line[] getLines() {
        return lines;
    }

    /**
     * 判断本页是否含有指定锚点
     */
    boolean containsAnchorId(String id) {
        // anchorIds stays null when no line had an id.
        if (anchorIds == null) {
            return false;
        }
        for (String s : anchorIds) {
            if (TextUtils.equals(id, s)) {
                return true;
            }
        }
        return false;
    }
}
