/*
 * Supplies the text a tag view shows for one data item.
 */
package com.quarania.kscecs.book.tagview;

public interface ITagItemData {
    String getShowTitle();
}
