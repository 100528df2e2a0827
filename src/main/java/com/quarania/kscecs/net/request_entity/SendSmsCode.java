/*
 * Request body naming a phone number and an event type string.
 */
package com.quarania.kscecs.net.request_entity;

public class SendSmsCode {

    public String eventType;
    public String phone;
}
