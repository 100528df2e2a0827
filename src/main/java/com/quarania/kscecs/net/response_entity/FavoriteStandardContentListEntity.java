/*
 * Holds one page of favorited standard clauses, with the same paging counters as the other
 * favorite lists.
 */
package com.quarania.kscecs.net.response_entity;

import java.util.List;

public class FavoriteStandardContentListEntity {

    public int firstResult;
    public int startPage;
    public int pageNow;
    public int pageCount;
    public int rowCount;
    public int pageSize;
    public int pagecode;
    public List<FavoriteStandardContent> records;
}
