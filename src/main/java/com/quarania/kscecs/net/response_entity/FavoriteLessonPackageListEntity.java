/*
 * Holds one page of favorited lesson packages, with the paging counters sent with it, as public
 * fields.
 */
package com.quarania.kscecs.net.response_entity;

import java.util.List;

public class FavoriteLessonPackageListEntity {
    public int firstResult;
    public int startPage;
    public int pageNow;
    public int pageCount;
    public int rowCount;
    public int pageSize;
    public int pagecode;
    public List<FavoriteLessonPackageItemBean> records;
}
