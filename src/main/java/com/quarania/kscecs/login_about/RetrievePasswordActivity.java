/*
 * Password recovery screen that hosts the phone-reset fragment in its container and closes when
 * the back button is pressed.
 */
package com.quarania.kscecs.login_about;

import android.os.Bundle;
import android.widget.TextView;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;

/**
 * 找回密码
 */
public class RetrievePasswordActivity extends BaseActivity {
    private TextView titleTv;
    private RetrieveByPhoneFragment phoneFm;
    private RetrieveByMailFragment mailFm;
    private boolean retrieveType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        titleTv = (TextView) findViewById(R.id.tv_title);

        // On recreation the fragment manager restores the fragment itself, so here it is only
        // looked up; adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.lo_fragment_container, phoneFm = new RetrieveByPhoneFragment()).commit();
        } else {
            phoneFm = (RetrieveByPhoneFragment) getFragmentManager().findFragmentById(R.id.lo_fragment_container);
        }
    }
}
