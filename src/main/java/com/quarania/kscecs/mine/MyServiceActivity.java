/*
 * Shows whether the user currently holds the paid service and offers a way to buy it. onResume
 * asks the server for the user's service record each time the screen comes to the front, so
 * returning from BuyServiceActivity shows the new state. A valid service fills and shows the lo_0
 * block; otherwise only lo_1 is shown.
 */
package com.quarania.kscecs.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Vip;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.pub.BuyServiceActivity;
import com.quarania.kscecs.pub.User;

public class MyServiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        // Both buttons open the same purchase screen.
        findViewById(R.id.btn_0).setOnClickListener(v -> startActivity(new Intent(MyServiceActivity.this, BuyServiceActivity.class)));
        findViewById(R.id.btn_1).setOnClickListener(v -> startActivity(new Intent(MyServiceActivity.this, BuyServiceActivity.class)));
    }

    @Override
    protected void onResume() {
        // Fetched in onResume rather than onCreate so the state is re-read after each visit to the
        // purchase screen.
        super.onResume();
        RequestHelper.app_request.request("personalCenter/myServiceApp",
                new ParamHelper()
                        .put("userId", User.getInstance().getUserId())
                        .getMap(),
                Vip.class,
                (code, msg, vip) -> {
                    // A failed call or an empty body only shows the message and leaves both
                    // layouts as they were.
                    if (code != 0 || vip == null) {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (vip.isVip()) {
                        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.my_service_valid, vip.getOrderEndTime(), vip.getSurplusTime()));
                        // Colours the characters at indices 5 to 8 of the formatted text (end
                        // index 9 is exclusive); the formatted string must be at least 9
                        // characters long or setSpan throws.
                        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 5, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        ((TextView) findViewById(R.id.tv_0)).setText(ssb);

                        // Exactly one of the two blocks is visible after each response.
                        findViewById(R.id.lo_1).setVisibility(View.GONE);
                        findViewById(R.id.lo_0).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lo_0).setVisibility(View.GONE);
                        findViewById(R.id.lo_1).setVisibility(View.VISIBLE);
                    }
                });
    }
}
