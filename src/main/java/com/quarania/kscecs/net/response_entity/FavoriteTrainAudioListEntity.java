/*
 * Holds the favorited audio records and their total row count, with read-only getters.
 */
package com.quarania.kscecs.net.response_entity;

import java.util.ArrayList;

public class FavoriteTrainAudioListEntity {

    private int rowCount;
    private ArrayList<AudioItemBean> records;

    public int getRowCount() {
        return rowCount;
    }

    public ArrayList<AudioItemBean> getRecords() {
        return records;
    }
}
