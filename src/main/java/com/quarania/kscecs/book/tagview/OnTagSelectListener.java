/*
 * Callback receiving the tag layout and its currently selected positions.
 */
package com.quarania.kscecs.book.tagview;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
