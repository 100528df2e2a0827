/*
 * Serializable set of inputs telling FillUserInfoActivity which sections to show and what to
 * pre-fill.
 */
package com.quarania.kscecs.login_about;

import java.io.Serializable;

public class FillUserInfoRequest implements Serializable {
    public String userId;
    public boolean isNeedBindPhone;
    public boolean isNeedBindCode;
    public String userName;
    public String nickName;
}
