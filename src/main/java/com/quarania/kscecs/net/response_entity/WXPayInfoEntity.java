/*
 * Read-only holder of the seven string values for a WeChat pay request. Each getter returns its
 * field unchanged, so any conversion, such as of the timestamp, is left to the caller.
 */
package com.quarania.kscecs.net.response_entity;

/**
 * 微信支付参数，对应 PayReq 的各个字段
 */
public class WXPayInfoEntity {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
