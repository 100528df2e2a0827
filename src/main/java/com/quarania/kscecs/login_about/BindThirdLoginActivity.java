/*
 * Screen that collects an account and password and hands them back to the activity that started
 * it. Confirming with both fields filled puts them into the result intent under the two public
 * keys and finishes with RESULT_OK.
 */
package com.quarania.kscecs.login_about;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;

public class BindThirdLoginActivity extends BaseActivity {
    public static final String RESULT_STRING_ACCOUNT = "account";
    public static final String RESULT_STRING_PASSWORD = "password";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_third_login);
        // Finishing here sets no result, so the caller receives RESULT_CANCELED.
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        EditText etAccount = findViewById(R.id.et_account);
        EditText etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            String account = etAccount.getText().toString();
            // Only zero length is rejected, so whitespace passes. The account is checked first and
            // each check returns early, so at most one field shows an error per tap.
            if (account.length() == 0) {
                etAccount.setError(getString(R.string.input_account));
                etAccount.requestFocus();
                return;
            }
            String password = etPassword.getText().toString();
            if (password.length() == 0) {
                etPassword.setError(getString(R.string.input_password));
                etPassword.requestFocus();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(RESULT_STRING_ACCOUNT, account);
            intent.putExtra(RESULT_STRING_PASSWORD, password);
            setResult(RESULT_OK, intent);
            finish();
        });
    }
}
