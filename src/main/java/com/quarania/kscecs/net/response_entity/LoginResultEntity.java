/*
 * Serializable login result; Lombok's @Data generates its getters, setters, equals, hashCode and
 * toString from the three private fields.
 */
package com.quarania.kscecs.net.response_entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class LoginResultEntity implements Serializable {

    private String isBindCode;
    private String isBindPhone;
    private UserEntity userInfo;

    @Data
    public static class UserInfoDTO implements Serializable {

    }
}
