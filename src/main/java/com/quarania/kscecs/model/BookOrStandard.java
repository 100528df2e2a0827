/*
 * Holds one list entry that may be a book or a standard, sharing fields for the name, id, author
 * or standard number, and cover address.
 */
package com.quarania.kscecs.model;

import android.text.TextUtils;

import com.quarania.kscecs.util.MyPathUtil;

/**
 * 图书或标准
 */

public class BookOrStandard {

    private String authorOrStandardNo;
    private String fileAddress;
    private String bookOrStandardName;

    public String getBookOrStandardId() {
        return bookOrStandardId;
    }

    public String getBookOrStandardName() {
        return bookOrStandardName;
    }

    private String bookOrStandardId;

    public String getAuthorOrStandardNo() {
        return authorOrStandardNo;
    }

    public String getFileAddress() {
        return MyPathUtil.getFullImageUrl(fileAddress);
    }

    private String isBook;

    /**
     * Reads as a book for any isBook value except "2", so a null value also counts as a book.
     */
    public boolean isBook() {
        return !TextUtils.equals(isBook, "2");
    }
}
