/*
 * Generic reply envelope holding a status code, a message text and a payload whose type is the T
 * parameter.
 */
package com.quarania.kscecs.net.response_entity;

/**
 * 接口返回的外层结构 {"code":0,"message":"","data":...}，code 为 0 表示成功
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
