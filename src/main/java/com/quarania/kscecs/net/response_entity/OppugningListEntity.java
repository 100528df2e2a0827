/*
 * Oppugning records plus a row count that is stored as given and not computed from the list, so
 * the two can differ.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.Oppugning;

import java.util.ArrayList;

public class OppugningListEntity {
    private int rowCount;

    public int getRowCount() {
        return rowCount;
    }

    private ArrayList<Oppugning> records;
    public ArrayList<Oppugning> getRecords() {
        return records;
    }
}
