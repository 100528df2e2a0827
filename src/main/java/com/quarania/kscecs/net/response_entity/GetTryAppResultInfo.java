/*
 * Holds the result of a trial request: the approval and expiry times, the contact details and the
 * application record with its progress entries. The getters turn the raw fields into labeled
 * display text. getBottomInfo builds a block of contact lines with one label per line. Two
 * isBeOverdue checks read separate expiredStatus fields, one at the top level and one inside
 * applyTrial, and each treats only "1" as expired.
 */
package com.quarania.kscecs.net.response_entity;

import android.text.TextUtils;

import java.util.List;

public class GetTryAppResultInfo {
    public String approvedTime;
    public String expirationTime;
    public String expirationTimeDay;
    public ContactInfoDTO contactInfo;
    public ApplyTrialDTO applyTrial;
    public String expiredStatus;

    public String getPassTime() {
        // String concatenation turns a null field into the text "null" after the label, and
        // getStartTime and getEndTime work the same way.
        return "剩余天数："+expirationTimeDay;
    }
    public String getStartTime() {
        return "开始使用时间："+approvedTime;
    }
    public String getEndTime() {
        return "过期时间："+expirationTime;
    }
    public String getBottomInfo() {
        // When there is no contact object the block is empty rather than null.
        if (contactInfo == null) {
            return "";
        }
        // Each non-empty field adds one labeled line. A newline is added only when something has
        // already been written, so the text never starts or ends with a newline. For example, if
        // only officePhone and email are set, the result is two lines: the phone line, then the
        // email line.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(contactInfo.contactName)) {
            sb.append("联系人：").append(contactInfo.contactName);
        }
        if (!TextUtils.isEmpty(contactInfo.officePhone)) {
            if (!TextUtils.isEmpty(sb)) {
                sb.append("\n");
            }
            sb.append("办公电话：").append(contactInfo.officePhone);
        }
        if (!TextUtils.isEmpty(contactInfo.mobilePhone)) {
            if (!TextUtils.isEmpty(sb)) {
                sb.append("\n");
            }
            sb.append("移动电话：").append(contactInfo.mobilePhone);
        }
        if (!TextUtils.isEmpty(contactInfo.email)) {
            if (!TextUtils.isEmpty(sb)) {
                sb.append("\n");
            }
            sb.append("电子邮箱：").append(contactInfo.email);
        }
        return sb.toString();
    }
    public boolean isBeOverdue() {
        // A null status or any value other than "1" counts as not expired.
        return "1".equals(expiredStatus);
    }

    public static class ContactInfoDTO {
        public String contactName;
        public String officePhone;
        public String mobilePhone;
        public String email;
    }

    public static class ApplyTrialDTO {

        public String applyTrialId;
        public String orgName;
        public String userId;
        public String createTime;
        public String updateTime;
        public String delFlag;
        public int currentTrialProgress;
        public String expiredStatus;
        public String expirationTime;// 过期时间
        public String region;
        public String name;
        public String numberUser;
        public String phone;
        /**
         * The progress steps of the application, each naming its handler and status.
         */
        public List<ProgressEntity> applyTrialProgressEntities;
        public boolean isBeOverdue() {
            return "1".equals(expiredStatus);
        }
    }

    public static class ProgressEntity {
        public String trialHandlerId;
        public String applyTrialId;
        public String applyTrialProgressId;
        public String trialHandlerName;
        public String progressStatus;
        public String progressCreateTime;
    }
}
