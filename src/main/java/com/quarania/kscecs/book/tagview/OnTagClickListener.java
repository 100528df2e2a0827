/*
 * Callback taking the tag layout, the clicked view and its position.
 */
package com.quarania.kscecs.book.tagview;

import android.view.View;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
