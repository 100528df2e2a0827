/*
 * Models a master-class video with its price, introductions, cover and the standard it belongs to,
 * plus a nested list of further ClassVideo entries. Favorite and state are derived from string
 * codes rather than stored as booleans.
 */
package com.quarania.kscecs.model;

import android.text.TextUtils;

import com.quarania.kscecs.util.MyPathUtil;

import java.util.ArrayList;

/**
 * 大师课
 */

public class ClassVideo {
    private String classId;
    private String className;
    private String classPrice;
    private String classIntroduction;
    private String authorIntroduction;
    private String fileAddress;
    private String standardId;
    private String title;
    private String standardNo;
    private String coverAddress;
    private String orderPayDatetime;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getClassIntroduction() {
        return classIntroduction;
    }

    public String getAuthorIntroduction() {
        return authorIntroduction;
    }

    /**
     * Prefers coverAddress. Only when it is null or empty is fileAddress used, and either one is
     * expanded through MyPathUtil.
     */
    public String getFileAddress() {
        return !TextUtils.isEmpty(coverAddress) ? MyPathUtil.getFullImageUrl(coverAddress) : MyPathUtil.getFullImageUrl(fileAddress);
    }

    public String getStandardId() {
        return standardId;
    }

    public String getTitle() {
        return title;
    }

    public String getStandardNo() {
        return standardNo;
    }

    public String getClassPrice() {
        return classPrice;
    }

    public String getOrderPayDatetime() {
        return orderPayDatetime;
    }

    private String isState;

    public boolean isOff() {
        return !"2".equals(isState);
    }

    /**
     * Any non-empty isCollect counts as a favorite, whatever its value, as does an isCollection
     * equal to "1".
     */
    public boolean isFavorite() {
        return !TextUtils.isEmpty(this.isCollect) || "1".equals(this.isCollection);
    }

    /**
     * Unfavoriting clears isCollect to an empty string and sets isCollection to "2", which makes
     * both tests in isFavorite fail.
     */
    public void setFavorite(boolean collect) {
        this.isCollect = collect ? "1" : "";
        this.isCollection = !collect ? "2" : "1";
    }

    private String isCollect;
    private String isCollection;

    public ArrayList<ClassVideo> getList() {
        return list;
    }

    private ArrayList<ClassVideo> list;

}
