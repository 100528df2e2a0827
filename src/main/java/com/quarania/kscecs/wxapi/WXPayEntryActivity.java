/*
 * Receives WeChat pay results from the open SDK's callback and reports them with a toast. onCreate
 * or onNewIntent hands the intent to the shared API object's handleIntent, which calls onResp. For
 * pay responses, success sets PayOrderActivity.wxPayResultCode to 0, and every pay outcome shows a
 * toast and finishes the activity.
 */
package com.quarania.kscecs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quarania.kscecs.MyApplication;
import com.quarania.kscecs.mine.PayOrderActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setText("处理中...");
        setContentView(textView);

        // This is the application's shared API object, the same one WXEntryActivity uses to send
        // its login request.
        api = MyApplication.getInstance().getWxApi();
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when the result reaches an instance that is already
        // running.
        setIntent(intent);
        api.handleIntent(intent, this);//必须调用此句话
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
    public void onResp(BaseResp resp) {
        Log.d("微信支付回调", "errCode:" + resp.errCode + ",errStr:" + resp.errStr);
        // Only pay responses are handled; other response types leave the page open with no toast.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0 means success and -2 means the user cancelled; any other code counts as a failure.
            if (resp.errCode == 0) {
                //支付成功
                PayOrderActivity.wxPayResultCode = 0;
                // Only the success path writes PayOrderActivity.wxPayResultCode; cancel and
                // failure leave it unchanged.
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                finish();
            }else  if(resp.errCode == -2){
                Toast.makeText(this,"用户取消支付",Toast.LENGTH_SHORT).show();
                finish();
            }else {
                // The failure toast includes the errStr reported by the SDK.
                Toast.makeText(this,"支付失败："+resp.errStr, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
