/*
 * Cart lesson package entry whose isOff returns true for every isState except "2", including null.
 */
package com.quarania.kscecs.net.response_entity;

public class CartLessonPackageItemBean {

    public String packId;
    public String code;
    public String packIntroduction;
    public String packName;
    public String packPrice; // 套餐价格，为 -1 时不售卖
    public String codePrice; // 免费，为 -1 时不售卖
    public String isState;  // 1：待上/下架，2：已上/下架


    public boolean isOff() {
        return !"2".equals(isState);
    }
}
