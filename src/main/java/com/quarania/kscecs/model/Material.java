/*
 * Models a downloadable material with its price, introduction and link to a standard. It resolves
 * its file id and file address from whichever field is filled, returning an empty address rather
 * than a bare prefix. Favorite and state are string codes interpreted by the boolean methods.
 */
package com.quarania.kscecs.model;

import android.text.TextUtils;

import com.quarania.kscecs.net.RequestHelper;

public class Material {
    private String informationId;
    private String informationName;
    private String informationPrice;
    private String informationIntroduction;
    private String informationFileId;
    private String standardNo;
    private String title;

    public String getInformationId() {
        return informationId;
    }

    public String getInformationName() {
        return informationName;
    }

    public String getInformationPrice() {
        return informationPrice;
    }

    public String getTitle() {
        return title;
    }

    public String getStandardNo() {
        return standardNo;
    }

    public String getOrderPayDatetime() {
        return orderPayDatetime;
    }

    private String orderPayDatetime;

    /**
     * A null or empty address gives an empty string rather than a bare host. Otherwise the stored
     * relative path is appended to the image host.
     */
    public String getFileAddress() {
        return TextUtils.isEmpty(fileAddress)?"":RequestHelper.server("http://www.standards-portal.example/")+fileAddress;
    }

    /**
     * Prefers fileId and falls back to informationFileId when fileId is null or empty.
     */
    public String getFileId() {
        return TextUtils.isEmpty(fileId)?informationFileId:fileId;
    }

    public String getInformationIntroduction() {
        return informationIntroduction;
    }

    private String fileId;
    private String fileAddress;

    /**
     * Either flag equal to "1" marks a favorite. setFavorite writes "1" to both flags or "2" to
     * both.
     */
    public boolean isFavorite() {
        return TextUtils.equals(this.isCollect, "1")||TextUtils.equals(this.isCollection, "1");
    }

    public void setFavorite(boolean collect) {
        this.isCollect = collect ? "1" : "2";
        this.isCollection = !collect ? "2" : "1";
    }

    private String isCollect;
    private String isCollection;

    private String isState;

    /**
     * Only an isState of "2" reads as not off; null reads as off.
     */
    public boolean isOff() {
        return !"2".equals(isState);
    }
}
