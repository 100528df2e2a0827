/*
 * Starts a WeChat authorization login and receives its result through the open SDK's callback
 * activity. requestWxLogin stores the caller's listener and a fresh state string in static fields,
 * then sends a SendAuth request through the application's shared API object. When the answer comes
 * back, onCreate or onNewIntent passes the intent to handleIntent, which calls onResp. A
 * successful auth response whose state matches the stored one hands the code to the listener once.
 * Failures show a toast, and failed auth responses also drop the listener. Every response path
 * ends by finishing the activity.
 */
package com.quarania.kscecs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quarania.kscecs.MyApplication;
import com.quarania.kscecs.util.MD5;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.security.SecureRandom;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    /**
     * Static, so it carries over from requestWxLogin to whichever instance of this activity
     * receives the response. It is set to null before or instead of use, so each login notifies at
     * most once.
     */
    private static OnWxLoginListener onWxLoginListener;
    /**
     * 调起微信登录
     * @return 回调校验码
     */
    public static String requestWxLogin(OnWxLoginListener onWxLoginListener) {
        WXEntryActivity.onWxLoginListener = onWxLoginListener;//存静态变量
        // The state combines the package name, the current time and a random long, passed through
        // MD5.string2MD5. Each request therefore gets a new value to compare against resp.state.
        LoginRequest_state = MD5.string2MD5(MyApplication.getInstance().getPackageName()+System.currentTimeMillis()+new SecureRandom().nextLong());
        SendAuth.Req req = new SendAuth.Req();
        //授权读取用户信息
        req.scope = "snsapi_userinfo";
        //自定义信息
        req.state = LoginRequest_state;
        //向微信发送请求
        MyApplication.getInstance().getWxApi().sendReq(req);
        // The same state is returned so the caller has it too.
        return LoginRequest_state;
    }
    /**存返回值校验*/
    private static String LoginRequest_state;

    /**
     * 微信登录结果监听
     */
    public interface OnWxLoginListener{
        /**微信登录成功，返回登录凭证code*/
        void onWxLoginResult(String code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setText("处理中...");
        setContentView(textView);

        wxApi = MyApplication.getInstance().getWxApi();
        // handleIntent parses the delivered intent and calls back onReq or onResp on this handler.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery when an existing instance is
        // reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);//必须调用此句话
    }

    /**
     * 微信发送请求到第三方应用时，会回调到该方法
     */
    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * 请求响应的方法
     * 当第三方向微信终端发送请求时，微信发送回来的信息会回调到该方法中
     */
    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("微信回调", "errCode:" + baseResp.errCode + ",errStr:" + baseResp.errStr);
        String result;
        // ERR_OK returns from both of its branches, so the toast and listener reset below run only
        // for error codes.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:{
                // Only an auth response carries the code and state; any other successful response
                // just closes the page.
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH && (baseResp instanceof SendAuth.Resp)) {
                    closePageAndNotifyWxLoginResult((SendAuth.Resp) baseResp);
                    return;
                }else {
                    finish();
                    return;
                }
            }
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "用户取消";
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                result = "发送失败";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "授权被拒绝";
                break;
            default:
                // Unknown codes show the raw errCode and errStr in the message.
                result = "登录失败{" + baseResp.errCode + "," + baseResp.errStr+"}";
                break;
        }
        // A failed login clears the listener, so a later response finds nothing to notify.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            onWxLoginListener = null;
        }
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        finish();
    }
    private void closePageAndNotifyWxLoginResult(SendAuth.Resp resp) {
        // The code is delivered only if a listener is waiting, a state was stored, and that state
        // equals the one echoed back in resp.state. In every other case the page closes without
        // notifying anyone.
        if (onWxLoginListener!=null && !TextUtils.isEmpty(LoginRequest_state)){
            if (LoginRequest_state.equals(resp.state)){
                // The field is cleared before the callback. A listener that calls requestWxLogin
                // again therefore keeps the listener it just registered, and a repeated delivery
                // finds no listener.
                OnWxLoginListener listener = onWxLoginListener;
                onWxLoginListener = null;
                listener.onWxLoginResult(resp.code);
            }
        }
        finish();
    }

    /**
     * 微信access_token 返回实体
     */
    class WxResultEntity {
        private String access_token;//	接口调用凭证
        private String expires_in;//	access_token接口调用凭证超时时间，单位（秒）
        private String refresh_token;//	用户刷新access_token
        private String openid;//	授权用户唯一标识
        private String scope;//	用户授权的作用域，使用逗号（,）分隔
        private String unionid;//	当且仅当该移动应用已获得该用户的userinfo授权时，才会出现该字段
    }
}
