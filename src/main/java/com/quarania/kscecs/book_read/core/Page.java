/*
 * Groups a page's lines and merges their anchor ids, without duplicates, so a jump to an anchor id
 * can find the page containing it.
 */
package com.quarania.kscecs.book_read.core;

import android.text.TextUtils;

import java.util.ArrayList;

class Page {

    private Line[] lines;

    private ArrayList<String> anchorIds;

    /**
     * The lines array must be non-null; anchorIds stays null when no line has ids, which
     * containsAnchorId reads as absent.
     */
    Page(Line[] lines) {
        this.lines = lines;
        for (Line line : lines) {
            ArrayList<String> lintAnchorIds = line.getAnchorIds();
            if (lintAnchorIds == null || lintAnchorIds.isEmpty()) {
                continue;
            }
            if (anchorIds == null) {
                anchorIds = new ArrayList<>();
            }
            for (String lineAnchorId : lintAnchorIds) {
                if (!anchorIds.contains(lineAnchorId)) {
                    anchorIds.add(lineAnchorId);
                }
            }
        }
    }

    Line[] getLines() {
        return lines;
    }

    boolean containsAnchorId(String anchorId) {
        if (anchorIds == null) {
            return false;
        }
        for (String pageAnchorId : anchorIds) {
            if (TextUtils.equals(anchorId, pageAnchorId)) {
                return true;
            }
        }
        return false;
    }

}
