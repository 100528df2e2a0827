/*
 * Holds one page of class video records together with the paging counters sent with it. The fields
 * are private and have no setters or constructor, so they can only be filled by reflection, as a
 * JSON deserializer does.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.ClassVideo;

import java.util.ArrayList;

public class ClassVideoListEntity {

    private int firstResult;
    private int startPage;
    private int pageNow;
    private int pageCount;
    private int rowCount;
    private int pageSize;
    private int pagecode;
    private ArrayList<ClassVideo> records;

    /**
     * Returns the stored list itself, or null when the response had no records.
     */
    public ArrayList<ClassVideo> getRecords() {
        return records;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNow() {
        return pageNow;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getStartPage() {
        return startPage;
    }

    public int getPagecode() {
        return pagecode;
    }

    public int getFirstResult() {
        return firstResult;
    }
}
