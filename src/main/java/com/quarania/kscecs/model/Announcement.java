/*
 * Holds one announcement's fields as strings and hands them out through getters, with no logic
 * beyond one null guard. It ties the notice to a standard through standardId and standardNo, and
 * carries the issuing department in both a full and a short name form.
 */
package com.quarania.kscecs.model;

/**
 * 公告
 */

public class Announcement {
    private String stdNoticeId;//公告ID
    private String standardId;//总标准ID
    private String stdNoticeNo;
    private String stdNoticeThumbnailHeadlines;
    private String stdNoticeHeadlines;
    private String stdNoticeContent;
    private String stdNoticeInscribe;
    private String stdNoticeDate;
    private String stdNoticeStandard;
    private String stdNoticeHits;
    private String stdNoticeDepartment;
    private String departmentShortName;
    private String standardNo;
    private String departmentName;
    private String title;

    public String getStdNoticeId() {
        return stdNoticeId;
    }

    public String getStandardId() {
        return standardId;
    }

    public String getStdNoticeDepartment() {
        return stdNoticeDepartment;
    }

    public String getStdNoticeNo() {
        return stdNoticeNo;
    }

    public String getStdNoticeThumbnailHeadlines() {
        return stdNoticeThumbnailHeadlines;
    }

    public String getStdNoticeHeadlines() {
        return stdNoticeHeadlines;
    }


    public String getStdNoticeContent() {
        return stdNoticeContent;
    }

    public String getStdNoticeInscribe() {
        return stdNoticeInscribe;
    }

    public String getStdNoticeDate() {
        return stdNoticeDate;
    }

    public String getStdNoticeStandard() {
        return stdNoticeStandard;
    }

    public String getStdNoticeHits() {
        return stdNoticeHits;
    }


    public String getDepartmentShortName() {
        return departmentShortName;
    }

    /**
     * A null standard number comes back as an empty string, so callers can concatenate or display
     * it without a null check. Every other getter here returns its field as is, null included.
     */
    public String getStandardNo() {
        return standardNo == null ? "" : standardNo;
    }

    public String getDepartmentName() {
        return departmentName;
    }


    public String getTitle() {
        return title;
    }
}
