/*
 * Answers whether a given list position counts as selected.
 */
package com.quarania.kscecs.book.tagview;

public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
