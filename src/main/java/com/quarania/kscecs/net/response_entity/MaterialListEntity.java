/*
 * Material records plus a row count, both private with getters only; when unset, the list is null
 * and the count is 0.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.Material;

import java.util.ArrayList;

public class MaterialListEntity {
    private int rowCount;

    public int getRowCount() {
        return rowCount;
    }

    private ArrayList<Material> records;

    public ArrayList<Material> getRecords() {
        return records;
    }
}
