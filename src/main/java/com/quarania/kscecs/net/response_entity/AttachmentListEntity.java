/*
 * Paged attachment result holding one page of records and the total rowCount; getRecords returns
 * the stored list itself.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.Attachment;

import java.util.ArrayList;

public class AttachmentListEntity {

    private int rowCount;

    private ArrayList<Attachment> records;

    public int getRowCount() {
        return rowCount;
    }

    public ArrayList<Attachment> getRecords() {
        return records;
    }
}
