/*
 * Application singleton that sets up shared helpers and holds the login-expiry flow and the social
 * SDK clients. onCreate stores the instance and initialises the preference and toast helpers
 * before any activity can use them. The WeChat and QQ clients are created lazily on first request
 * and then reused.
 */
package com.quarania.kscecs;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.SpNames;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.util.EasySharedPreferences;
import com.quarania.kscecs.util.EasyToast;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class MyApplication extends Application {
    private static MyApplication instance;

    private IWXAPI wxApi;
    private Tencent tencent;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs, so static callers only work once the
        // application has been created.
        instance = this;
        EasySharedPreferences.init(this);
        EasyToast.init(this);
    }

    /**
     * 登录失效：清除本地登录信息，打开登录页
     */
    public void relogin() {
        User.getInstance().setFromUserEntity(null);
        User.getInstance().setToken(null);
        // 与退出登录一样去掉自动登录用的用户ID
        getSharedPreferences(SpNames.SP_NAME.getName(), Context.MODE_PRIVATE).edit()
                .remove(SpNames.STRING_USER_ID.getName()).apply();
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, because
        // there is no existing activity task to join.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 微信API，首次使用时创建并注册到微信
     */
    public IWXAPI getWxApi() {
        // The API is created and registered with the app id only on the first call, and later
        // calls reuse the same object.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, true);
            wxApi.registerApp(Constants.WX_APP_ID);
        }
        return wxApi;
    }

    /**
     * QQ互联实例
     */
    public Tencent getTencent() {
        // Created on first use and then cached for all later share calls.
        if (tencent == null) {
            tencent = Tencent.createInstance(Constants.QQ_APP_ID, this);
        }
        return tencent;
    }
}
