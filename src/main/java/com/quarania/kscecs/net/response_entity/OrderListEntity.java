/*
 * Order records with a row count; the getters return the stored values, which are a null list and
 * a zero count when unset.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.Order;

import java.util.ArrayList;

public class OrderListEntity {
    private int rowCount;

    public int getRowCount() {
        return rowCount;
    }

    private ArrayList<Order> records;

    public ArrayList<Order> getRecords() {
        return records;
    }
}
