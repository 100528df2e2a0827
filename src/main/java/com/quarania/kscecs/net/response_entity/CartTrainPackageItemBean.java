/*
 * Cart training package entry whose isOff is false only when isState equals "2".
 */
package com.quarania.kscecs.net.response_entity;

public class CartTrainPackageItemBean {

    public String packageId;
    public String packageName;
    public String packageIntroduction;
    public String packagePrice; // 套餐价格，为 -1 时不售卖
    public String isState;// 1：待上/下架，2：已上/下架

    public boolean isOff() {
        return !"2".equals(isState);
    }
}
