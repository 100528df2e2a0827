/*
 * Hosts the registration flow. The back button finishes the activity, and a
 * RegisterByPhoneFragment is placed in lo_fragment_container. The two constants are the result
 * extra keys that the fragments set and that LoginActivity reads to prefill its account fields.
 */
package com.quarania.kscecs.login_about;

import android.os.Bundle;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;

public class RegisterActivity extends BaseActivity {

    /**
     * Activity的返回参数之用户名
     */
    public final static String RESULT_STRING_ACCOUNT = "account";
    /**
     * Activity的返回参数之密码
     */
    public final static String RESULT_STRING_PASSWORD = "password";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.lo_fragment_container, new RegisterByPhoneFragment())
                    .commit();
        }
    }
}
