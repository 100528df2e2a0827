/*
 * Classification filter entry shown as a tag whose title is classifyName, with classifyId kept
 * alongside.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.book.tagview.ITagItemData;

public class BookListScreenItem implements ITagItemData {
    public String classifyId;
    public String classifyName;

    @Override
    public String getShowTitle() {
        return classifyName;
    }
}
