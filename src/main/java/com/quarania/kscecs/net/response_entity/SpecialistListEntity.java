/*
 * Specialist records with a row count; both are read-only here and default to null and 0
 * respectively.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.Specialist;

import java.util.ArrayList;

public class SpecialistListEntity {
    private int rowCount;

    public int getRowCount() {
        return rowCount;
    }

    private ArrayList<Specialist> records;

    public ArrayList<Specialist> getRecords() {
        return records;
    }
}
