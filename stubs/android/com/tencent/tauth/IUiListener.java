// Stand-in for IUiListener of the outside Tencent QQ Open SDK (com.tencent.tauth).
// Written for this app from its callers (login_about/LoginActivity); it is not the SDK's code.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();

    void onWarning(int code);
}
