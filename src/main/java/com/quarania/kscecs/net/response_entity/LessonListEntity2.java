/*
 * Read-only holder for one page of Lesson records plus paging figures. No constructor or setter
 * assigns the private fields, so records stays null and every count stays 0 unless something
 * writes the fields directly.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.Lesson;

import java.util.ArrayList;

public class LessonListEntity2 {
    private ArrayList<Lesson> records;
    public ArrayList<Lesson> getRecords() {
        return records;
    }

    /**
     * Paging figures are stored exactly as received, and nothing here checks that pageNow lies
     * within pageCount or that rowCount matches the size of records.
     */
    private int pageCount;
    private int pageSize;
    private int pageNow;
    private int rowCount;
    private int startPage;
    private int pagecode;
    private int firstResult;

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
