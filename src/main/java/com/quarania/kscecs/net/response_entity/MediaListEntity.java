/*
 * Media records with a total row count; rowCount is stored separately and is not derived from the
 * size of the list.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.Media;

import java.util.ArrayList;

public class MediaListEntity {
    private int rowCount;

    public int getRowCount() {
        return rowCount;
    }

    private ArrayList<Media> records;

    public ArrayList<Media> getRecords() {
        return records;
    }
}
