package com.quarania.kscecs.net.response_entity;

public class ActivationInfo {

    public String code; // 激活码
    public String codeId; // 激活码id
    public String createDatetime; // 创建时间
    public String createUser; // 创建人
    public String bindDatetime; // 绑定时间
    public String bindUser; // 绑定用户
    /**
     * Stored as text, so compare it with "0" or "1" as strings.
     */
    public String isUse; // 是否使用（"0"：未使用，"1"：已使用）
    public String period; // 可以使用天数
}
