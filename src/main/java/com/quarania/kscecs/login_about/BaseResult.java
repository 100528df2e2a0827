/*
 * Holds a numeric status and a message, readable only through getters.
 */
package com.quarania.kscecs.login_about;

public class BaseResult {

    private int _Status;
    private String _Message;

    public int get_Status() {
        return _Status;
    }

    public String get_Message() {
        return _Message;
    }
}
