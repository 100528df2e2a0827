/*
 * Holds one favorited lesson package as public fields, plus a check of whether it is unavailable.
 */
package com.quarania.kscecs.net.response_entity;

public class FavoriteLessonPackageItemBean {
    public String id;
    public String code;
    public String title;
    public String image;
    public String createDatetime;
    public String createUser;
    public String codePrice;
    public String introduction;
    public String remark;
    public String special;
    public String specialTitle;
    public String imageId;
    public String price;

    public String packState;

    public boolean isOff() {
        // Any packState other than "2" counts as off, and that includes null or a missing value.
        return !"2".equals(packState);
    }

}
