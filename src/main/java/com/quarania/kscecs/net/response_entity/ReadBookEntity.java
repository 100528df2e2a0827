/*
 * Book reading data: an int probationChapter, a public path string and a Chapter array used as the
 * table of contents.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.Chapter;

public class ReadBookEntity {

    private int probationChapter;

    public int getProbationChapter() {
        return probationChapter;
    }

    private String bookPublicPath;
    public String getBookPublicPath() {
        return bookPublicPath;
    }

    /**
     * The getter hands out the array itself, so writing to its elements changes this entity.
     */
    private Chapter[] bookToc;
    public Chapter[] getBookToc() {
        return bookToc;
    }
}
