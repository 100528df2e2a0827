/*
 * One item of a lesson package, with public string fields, a check that compares collectType with
 * "2", and a file id lookup that falls back from one field to another.
 */
package com.quarania.kscecs.net.response_entity;

import android.text.TextUtils;

public class LessonPackageDetailCellInfo {
    public String coverAddress;
    public String collectType;
    public String fileAddress;
    public String id;
    public String source;
    public String title;
    public String type;
    public String appld;
    public String fileld;
    public String fileId;

    /**
     * equals is called on the literal, so a null collectType yields false instead of throwing.
     */
    public boolean isThirdParty() {
        return "2".equals(collectType);
    }

    /**
     * 优先使用 fileId，为空时使用 fileld
     */
    public String getFileId(){
        // TextUtils.isEmpty treats both null and "" as empty, so a fileId of "" with a fileld of
        // "a1" returns "a1". If both are empty, the fallback value is returned, and that value may
        // be null.
        return TextUtils.isEmpty(fileId) ? fileld : fileId;
    }
}
