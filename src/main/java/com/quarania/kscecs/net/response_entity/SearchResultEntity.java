/*
 * SearchResult records with their row count; the list getter returns null, not an empty list, when
 * nothing was set.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.SearchResult;

import java.util.ArrayList;

public class SearchResultEntity {
    private int rowCount;

    public int getRowCount() {
        return rowCount;
    }

    private ArrayList<SearchResult> records;

    public ArrayList<SearchResult> getRecords() {
        return records;
    }
}
