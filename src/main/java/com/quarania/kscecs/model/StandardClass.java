/*
 * Read-only view of a standard with its attached ClassVideo entries; every field has a getter and
 * none has a setter. Videos can appear both in list and in pageView.records, with
 * pageView.rowCount alongside. Unlike Standard, the date getters here return null as stored.
 */
package com.quarania.kscecs.model;

import com.quarania.kscecs.util.MyPathUtil;

import java.util.List;

public class StandardClass {

    private String standardId;
    private String title;
    private String standardNo;
    private String fileAddress;
    private String standardMaterialDate;
    private String standardReleaseDate;
    private List<ClassVideo> list;
    private PageView pageView;

    public String getStandardId() {
        return standardId;
    }

    public String getTitle() {
        return title;
    }

    public String getStandardNo() {
        return standardNo;
    }

    public String getFileAddress() {
        return MyPathUtil.getFullImageUrl(fileAddress);
    }

    public String getStandardMaterialDate() {
        return standardMaterialDate;
    }

    public String getStandardReleaseDate() {
        return standardReleaseDate;
    }

    public List<ClassVideo> getList() {
        return list;
    }

    public PageView getPageView() {
        return pageView;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing StandardClass; rowCount
     * reads 0 when it was never assigned.
     */
    public class PageView {
        private int rowCount;
        private List<ClassVideo> records;

        public int getRowCount() {
            return rowCount;
        }

        public List<ClassVideo> getRecords() {
            return records;
        }
    }
}
