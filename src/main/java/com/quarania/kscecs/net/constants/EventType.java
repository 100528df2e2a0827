package com.quarania.kscecs.net.constants;

/**
 * 短信验证码的事件类型，作为 eventType 发给 login/sendSmsCodeAPP
 */
public enum EventType {
    login("1"),     // 登录
    register("2"),  // 注册
    findpwd("3");   // 找回密码

    private final String code;

    EventType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
