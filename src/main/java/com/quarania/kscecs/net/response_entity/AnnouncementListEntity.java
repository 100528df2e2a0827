/*
 * Paged announcement result: the records for one page plus rowCount, and the getters return the
 * stored references.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.Announcement;

import java.util.ArrayList;

public class AnnouncementListEntity {

    private int rowCount;

    private ArrayList<Announcement> records;

    public int getRowCount() {
        return rowCount;
    }

    public ArrayList<Announcement> getRecords() {
        return records;
    }
}
