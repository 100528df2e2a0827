/*
 * One page of books plus the total rowCount; records is null unless filled from outside.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.Book;

import java.util.ArrayList;

public class BookListEntity {

    private int rowCount;

    private ArrayList<Book> records;

    public int getRowCount() {
        return rowCount;
    }

    public ArrayList<Book> getRecords() {
        return records;
    }
}
