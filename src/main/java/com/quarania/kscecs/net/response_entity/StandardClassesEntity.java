/*
 * StandardClass records kept in an array rather than a list, alongside a row count stored
 * separately.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.StandardClass;

public class StandardClassesEntity {
    private int rowCount;

    public int getRowCount() {
        return rowCount;
    }

    private StandardClass[] records;
    public StandardClass[] getRecords() {
        return records;
    }
}
