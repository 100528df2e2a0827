/*
 * Read-only membership record whose getters return the fields as stored. isVip compares orderType
 * with "2" and "3" through the null-safe TextUtils.equals, so a null or any other value gives
 * false.
 */
package com.quarania.kscecs.model;

import android.text.TextUtils;

public class Vip {

    private String vipId;
    private String vipName;
    private String vipMoney;
    private String vipRemark;
    private String orderType;
    private String orderEndTime;
    private String surplusTime;

    public String getVipId() {
        return vipId;
    }

    public String getVipName() {
        return vipName;
    }

    public String getVipMoney() {
        return vipMoney;
    }

    public String getVipRemark() {
        return vipRemark;
    }

    public boolean isVip(){
        return TextUtils.equals(orderType,"2") || TextUtils.equals(orderType,"3");
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public String getSurplusTime() {
        return surplusTime;
    }
}
