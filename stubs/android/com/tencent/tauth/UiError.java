// Stand-in for UiError of the outside Tencent QQ Open SDK (com.tencent.tauth).
// Written for this app from its callers (login_about/LoginActivity); it is not the SDK's code.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
