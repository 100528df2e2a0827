/*
 * Question records and a row count, both read-only here; rowCount is independent of the size of
 * records.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.Question;

import java.util.ArrayList;

public class QuestionsEntity {
    private int rowCount;

    public int getRowCount() {
        return rowCount;
    }

    private ArrayList<Question> records;
    public ArrayList<Question> getRecords() {
        return records;
    }
}
