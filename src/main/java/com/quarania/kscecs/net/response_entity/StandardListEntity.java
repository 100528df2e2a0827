/*
 * Standard records with a row count; both getters return the stored values, a null list and 0 when
 * unset.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.Standard;

import java.util.ArrayList;

public class StandardListEntity {
    private int rowCount;

    public int getRowCount() {
        return rowCount;
    }

    private ArrayList<Standard> records;

    public ArrayList<Standard> getRecords() {
        return records;
    }
}
