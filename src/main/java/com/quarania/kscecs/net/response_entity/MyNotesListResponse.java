/*
 * Note list page with public fields; the page size and page number are strings, while rowCount is
 * an int.
 */
package com.quarania.kscecs.net.response_entity;

import java.util.List;

public class MyNotesListResponse {

    public int rowCount;
    public String pageSize;
    public String pageNow;
    public List<MyNoteInfo> records;

}
