/*
 * Confirms payment for one order whose id arrives in the intent. It loads and shows the order
 * details, then on the pay button asks the server for a payment order for Alipay or WeChat and
 * passes it to that SDK. On API 23 and above, READ_PHONE_STATE must be granted first, and a grant
 * re-enters pay(). Alipay reports its result through a callback, while the WeChat outcome is read
 * from the static wxPayResultCode when onResume runs. Either success opens MyOrdersActivity,
 * returns RESULT_OK with the order id and finishes.
 */
package com.quarania.kscecs.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.mine.sub.OrderItemAdapter;
import com.quarania.kscecs.model.Order;
import com.quarania.kscecs.model.OrderItem;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.WXPayInfoEntity;
import com.quarania.kscecs.pub.AliPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 确认支付
 */
public class PayOrderActivity extends BaseActivity implements OrderItemAdapter.OnItemClickListener {

    /**
     * The incoming extra key and the result key below share the same string, so callers can read
     * the id back under the key they sent.
     */
    public static final String EXTRA_STRING_ORDER_ID = "orderId";
    public static final String RESULT_DATA_ORDER_ID = "orderId";

    private String orderId;
    private RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);

        orderId = getIntent().getStringExtra(EXTRA_STRING_ORDER_ID);
        // A missing id ends the activity before any listener or network request is set up.
        if(TextUtils.isEmpty(orderId)) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        radioGroup = findViewById(R.id.radio_group);

        findViewById(R.id.btn_pay).setOnClickListener(v -> pay());

        getOrderInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the value 0 triggers the success path. Resetting it to -1 first stops a later
        // resume from repeating the toast, navigation and result.
        if(wxPayResultCode == 0) {
            wxPayResultCode = -1;
            Toast.makeText(this, R.string.pay_succeeded, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, MyOrdersActivity.class));
            Intent resultIntent = new Intent();
            resultIntent.putExtra(RESULT_DATA_ORDER_ID, orderId);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }

    /**
     * Public and static, so the value outlives this instance and can be set from outside it; -1 is
     * the idle value that onResume ignores.
     */
    public static int wxPayResultCode = -1;

    /**
     * This code is how onRequestPermissionsResult recognises the request made in pay().
     */
    private static final int PERMISSION_REQUEST = 77;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode != PERMISSION_REQUEST) {
            return;
        }
        // A single denied entry blocks payment. An empty grantResults array leaves accept true, so
        // pay() runs again and simply re-checks the permission.
        boolean accept = true;
        for(int result : grantResults){
            if(result != PackageManager.PERMISSION_GRANTED){
                accept = false;
                break;
            }
        }
        if(accept) {
            pay();
        } else {
            new AlertDialog.Builder(this).setMessage(R.string.permission_denied).setPositiveButton(R.string.ok, null).show();
        }
    }

    private void pay() {
        // Runtime permission checks only exist from API 23, so older versions go straight to
        // payment.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE};
            for(int i = 0; i < permissions.length; ++i){
                if(ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED){
                    // Returns without paying; onRequestPermissionsResult calls pay() again after a
                    // grant.
                    requestPermissions(permissions, PERMISSION_REQUEST);
                    return;
                }
            }
        }
        int id = radioGroup.getCheckedRadioButtonId();
        // Any checked id other than rb_ali, including -1 when nothing is checked, selects WeChat
        // (2).
        int payMethod = id != R.id.rb_ali ? 2 : 1;
        if(payMethod == 1) {
            RequestHelper.app_request.request("trade/assembleOrderApp", new ParamHelper().put("orderId", orderId).getMap(),
                    String.class,
                    (status, msg, response) -> {
                        // On the Alipay path the server response is the order string, handed
                        // unchanged to AliPay.pay.
                        if (status != 0) {
                            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        AliPay.pay(this, response, (success, message) -> {
                            if (success) {
                                // UI work is wrapped in runOnUiThread so it runs on the main
                                // thread, whichever thread delivers the Alipay callback.
                                runOnUiThread(() -> {
                                    Toast.makeText(this, R.string.pay_succeeded, Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(this, MyOrdersActivity.class));
                                    Intent resultIntent = new Intent();
                                    resultIntent.putExtra(RESULT_DATA_ORDER_ID, orderId);
                                    setResult(Activity.RESULT_OK, resultIntent);
                                    finish();
                                });
                            } else {
                                runOnUiThread(() -> new androidx.appcompat.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.ok, null).show());
                            }
                        });
                    });
        }
        else {
            RequestHelper.app_request.request("trade/assembleOrderWXApp", new ParamHelper().put("orderId", orderId).getMap(),
                    WXPayInfoEntity.class,
                    (status, msg, response) -> {
                        // The WeChat path only sends the request here. The outcome is handled
                        // later in onResume through wxPayResultCode, so no success handling
                        // happens in this callback.
                        if(response != null && status == 0) {
                            final String APP_ID = response.getAppId();
                            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, APP_ID, false);
                            // The app id comes from the server response and is registered before
                            // sendReq uses it.
                            msgApi.registerApp(APP_ID);

                            PayReq request = new PayReq();
                            request.appId = APP_ID;
                            request.partnerId = response.getPartnerId();
                            request.prepayId = response.getPrepayId();
                            request.packageValue = response.getPackageValue();
                            request.nonceStr = response.getNonceStr();
                            request.timeStamp = response.getTimeStamp();
                            request.sign = response.getSign();
                            msgApi.sendReq(request);
                        }
                        else {
                            // When the server gives no message, a fixed message asking the user to
                            // retry later is shown.
                            Toast.makeText(this, TextUtils.isEmpty(msg) ? "支付失败，请稍后重试" : msg,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });

        }

    }

    private void getOrderInfo() {
        // The dialog is dismissed first in the callback, so it closes on both success and failure.
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());
        RequestHelper.app_request.request("trade/searchOrderDetailApp",
                new ParamHelper().put("orderId", orderId).getMap(),
                Order.class,
                (status, msg, response) -> {
                    dialog.dismiss();
                    if(status != 0) {
                        Toast.makeText(this , msg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String dateStr = getString(R.string.label_order_date) + response.getOrderDatetime();
                    ((TextView)findViewById(R.id.tv_date)).setText(dateStr);

                    String orderNoStr = getString(R.string.label_order_no_) + response.getOrderNo();
                    ((TextView)findViewById(R.id.tv_no_)).setText(orderNoStr);

                    RecyclerView recyclerView = findViewById(R.id.recycler_view);
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    // This activity is passed as the item click listener, and its handler below
                    // does nothing.
                    recyclerView.setAdapter(new OrderItemAdapter(true, response.getChildOrderEntities(), this));

                    SpannableStringBuilder priceStr = new SpannableStringBuilder(getString(R.string.label_order_price_with_unit, response.getOrderMoney()));
                    // Everything after the first six characters of the formatted label is coloured
                    // red, which covers the amount and unit.
                    priceStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.text_red)), 6, priceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ((TextView)findViewById(R.id.tv_price)).setText(priceStr);
                });

    }

    /**
     * Empty, so tapping an order item on this screen has no effect.
     */
    @Override
    public void onItemClickListener(OrderItem orderItem) {
    }
}
