/*
 * Holds favorited training packages and their total row count, with read-only getters.
 */
package com.quarania.kscecs.net.response_entity;

import java.util.ArrayList;

public class FavoriteTrainPackageListEntity {

    private int rowCount;
    private ArrayList<FavoriteTrainPackageItemBean> records;

    public int getRowCount() {
        return rowCount;
    }

    public ArrayList<FavoriteTrainPackageItemBean> getRecords() {
        return records;
    }
}
