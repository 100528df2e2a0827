/*
 * Holds one favorited training package, and gives the image to display and whether the package is
 * unavailable.
 */
package com.quarania.kscecs.net.response_entity;

import android.text.TextUtils;

import com.quarania.kscecs.util.MyPathUtil;

public class FavoriteTrainPackageItemBean {

    public String packageName;
    public String packageId;
    public String packageIntroduction;
    public String coverAddress;
    public String salePrice;
    public String fileAddress;
    public String collectType;
    public String isState;

    public String getUIImagePath() {
        // The cover address is preferred. When it is null or empty the file address is used
        // instead, and the chosen path is passed to MyPathUtil to build the full URL.
        return MyPathUtil.getFullImageUrl(TextUtils.isEmpty(coverAddress) ? fileAddress : coverAddress);
    }

    public boolean isOff() {
        // Any isState other than "2", including null, means the package is off.
        return !"2".equals(isState);
    }
}
