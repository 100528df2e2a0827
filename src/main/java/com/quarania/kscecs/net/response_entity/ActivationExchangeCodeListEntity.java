/*
 * One page of redeem code records plus the total row count; records stays null if never filled.
 */
package com.quarania.kscecs.net.response_entity;

import java.util.ArrayList;

public class ActivationExchangeCodeListEntity {

    private int rowCount;

    private ArrayList<ActivationExchangeCodeInfo> records;

    public int getRowCount() {
        return rowCount;
    }

    public ArrayList<ActivationExchangeCodeInfo> getRecords() {
        return records;
    }
}
