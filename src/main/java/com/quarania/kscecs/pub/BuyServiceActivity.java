/*
 * Shows yearly and monthly membership prices and lets a logged-in user add one to the shopping
 * cart. onCreate binds the back and buy buttons, then calls getData, which fires two independent
 * parameter lookups whose replies fill the two price labels in whatever order they arrive. buy
 * sends users who are not logged in to LoginActivity; otherwise it posts the cart request behind a
 * loading dialog and, on success, opens MyCartActivity and closes this screen.
 */
package com.quarania.kscecs.pub;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;
import android.widget.Toast;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;

public class BuyServiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_service);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_buy_year).setOnClickListener(v -> buy(Constants.ItemType.YEARLY));
        findViewById(R.id.btn_buy_month).setOnClickListener(v -> buy(Constants.ItemType.MONTHLY));

        getData();
    }

    private void buy(Constants.ItemType type) {
        if (!User.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // The callback dismisses this dialog whether the code is zero or not.
        LoadingDialog loadingDialog = LoadingDialog.show(getFragmentManager());
        // Two codes are sent: shoppingCartTypeId is 7 for yearly and 6 for monthly, while
        // shoppingCartType is the enum value, 8 for YEARLY and 7 for MONTHLY.
        final ParamHelper param = new ParamHelper()
                .put("userId", User.getInstance().getUserId())
                .put("shoppingCartTypeId", type == Constants.ItemType.YEARLY ? "7" : "6")// 7年会员 6月会员
                .put("shoppingCartType", type.getValue());
        RequestHelper.app_request.request("trade/addShoppingcartApp", param.getMap(), Object.class, (code, msg, data) -> {
            loadingDialog.dismiss();
            // A non-zero code is a failure whose server message is shown as a toast; zero means
            // the item was added to the cart.
            if (code != 0) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            } else {
                startActivity(new Intent(this, MyCartActivity.class));
                finish();
            }
        });
    }

    private void getData() {
        // Parameter 7 fills the yearly price label and parameter 6 the monthly one.
        final ParamHelper param7 = new ParamHelper().put("parameterId", 7);
        RequestHelper.app_request.request("parameter/searchParameterApp", param7.getMap(), String.class, (code, msg, data) -> {
            if (code != 0) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            } else {
                // A null price becomes an empty string so the resource still formats and the spans
                // below cover zero characters.
                if (data == null) data = "";
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.service_year_price_with_param, data));
                // Both spans cover characters 0 up to the price length of the formatted text, so
                // they enlarge and bold the price only if the resource places it first; for a
                // price of 199 the first three characters are affected.
                spannableStringBuilder.setSpan(new RelativeSizeSpan(1.5f), 0, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) findViewById(R.id.tv_price_year)).setText(spannableStringBuilder);
            }
        });

        final ParamHelper param6 = new ParamHelper().put("parameterId", 6);
        RequestHelper.app_request.request("parameter/searchParameterApp", param6.getMap(), String.class, (code, msg, data) -> {
            if (code != 0) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            } else {
                if (data == null) data = "";
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.service_month_price_with_param, data));
                spannableStringBuilder.setSpan(new RelativeSizeSpan(1.5f), 0, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) findViewById(R.id.tv_price_month)).setText(spannableStringBuilder);
            }
        });
    }

}
