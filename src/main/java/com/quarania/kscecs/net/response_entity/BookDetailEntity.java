/*
 * A Book extended with a list of related books, which the getter returns as stored.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.Book;

import java.util.ArrayList;

public class BookDetailEntity extends Book {

    private ArrayList<Book> relatedReadingEntities;

    public ArrayList<Book> getRelatedReadingEntities() {
        return relatedReadingEntities;
    }
}
