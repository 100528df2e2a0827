/*
 * Redeem code record with helpers that turn its raw string codes into display labels, texts and a
 * cover image URL.
 */
package com.quarania.kscecs.net.response_entity;

import android.text.TextUtils;

import com.quarania.kscecs.R;
import com.quarania.kscecs.net.RequestHelper;

public class ActivationExchangeCodeInfo {

    public String sourceName;
    public String redeemCodeType;
    public String redeemCode;
    public String redeemCodeStatus;
    public String bindTime; // 绑定时间
    public String expirationTime; // 过期时间
    public String coverAddress; // 封面图地址

    public int getUITypeIcon() {
        return R.mipmap.ic_activation_type_1;
    }

    /**
     * Only type "1" has a label; any other value, including null, gives an empty string.
     */
    public String getUITypeName() {
        if ("1".equals(redeemCodeType)) {
            return "课程包";
        }

        return "";
    }

    public boolean isOverdue() {
        return "2".equals(redeemCodeStatus);
    }

    /**
     * Status "0", "1" and "2" map to three labels, with "2" also being what isOverdue tests;
     * anything else shows nothing.
     */
    public String getUIStatusName() {
        if ("0".equals(redeemCodeStatus)) {
            return "未使用";
        }
        else if ("1".equals(redeemCodeStatus)) {
            return "使用中";
        }
        else if ("2".equals(redeemCodeStatus)) {
            return "已过期";
        }
        return "";
    }

    /**
     * Appends coverAddress to the result of RequestHelper.server, and a null coverAddress is
     * concatenated as the text null.
     */
    public String getUICoverUrl() {
        return RequestHelper.server("http://www.publisher.example/") + coverAddress;
    }

    public String getUIRedeemCode() {
        return "兑换码码：" + redeemCode;
    }

    public String getUIBindTime() {
        return "绑定时间：" + bindTime;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both show the permanent label instead of a
     * prefixed date.
     */
    public String getExpirationTime() {
        if (TextUtils.isEmpty(expirationTime)) {
            return "永久";
        }

        return "过期时间：" + expirationTime;
    }
}
