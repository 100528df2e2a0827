/*
 * Provides e-mail registration. The form is checked field by field, the values go into a JSON
 * string, and it is posted through a Retrofit client built for each request. A reply with status 1
 * sets the host activity's result to the mail address as account, together with the password, and
 * finishes it. The get-code button posts only the mail address and shows a loading dialog until
 * the call ends. Every callback checks isVisible before showing a toast, because replies can
 * arrive after the fragment is gone.
 */
package com.quarania.kscecs.login_about;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.quarania.kscecs.R;
import com.quarania.kscecs.mylibrary.LoadingDialog;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegisterByMailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The EditTexts are looked up once and captured by the click lambdas, which read their
        // current text when clicked.
        View view = inflater.inflate(R.layout.fragment_register_by_mail, container, false);
        EditText etUserName = view.findViewById(R.id.et_user_name);
        EditText etPassword = view.findViewById(R.id.et_password);
        EditText etPasswordAgain = view.findViewById(R.id.et_password_again);
        EditText etMail = view.findViewById(R.id.et_mail);
        EditText etVfCode = view.findViewById(R.id.et_vf_code);
        view.findViewById(R.id.btn_get_vf_code).setOnClickListener(v -> getVfCode(etMail));
        // Phone is optional: it is never validated and is sent only when non-empty.
        EditText etPhone = view.findViewById(R.id.et_phone);

        view.findViewById(R.id.btn_register).setOnClickListener(v -> {
            String userName = etUserName.getText().toString();
            // Checks run in order: user name, password, confirmation, password equality, mail,
            // code. The first failing field gets the error and focus, and nothing is sent.
            if (userName.length() == 0) {
                etUserName.setError(getString(R.string.input_user_name));
                etUserName.requestFocus();
                return;
            }
            String password = etPassword.getText().toString();
            if (password.length() == 0) {
                etPassword.setError(getString(R.string.input_password));
                etPassword.requestFocus();
                return;
            }
            String confirmPassword = etPasswordAgain.getText().toString();
            if (confirmPassword.length() == 0) {
                etPasswordAgain.setError(getString(R.string.input_password_again));
                etPasswordAgain.requestFocus();
                return;
            }
            // Content comparison, so "abc" against "abd" fails and the password_confirm_failed
            // error goes on the confirmation field.
            if (!TextUtils.equals(password, confirmPassword)) {
                etPasswordAgain.setError(getString(R.string.password_confirm_failed));
                etPasswordAgain.requestFocus();
                return;
            }
            String mail = etMail.getText().toString();
            if (mail.length() == 0) {
                etMail.setError(getString(R.string.input_mail));
                etMail.requestFocus();
                return;
            }
            String vfCode = etVfCode.getText().toString();
            if (vfCode.length() == 0) {
                etVfCode.setError(getString(R.string.input_vf_code));
                etVfCode.requestFocus();
                return;
            }
            String phone = etPhone.getText().toString();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("username", userName);
                jsonObject.put("password", password);
                jsonObject.put("confirmpassword", confirmPassword);
                jsonObject.put("email", mail);
                // A blank phone leaves the mobile key out entirely rather than sending an empty
                // string.
                if (!TextUtils.isEmpty(phone)) {
                    jsonObject.put("mobile", phone);
                }
                jsonObject.put("emailcode", vfCode);
            } catch (JSONException e) {
                e.printStackTrace();
                if (isVisible()) {
                    Toast.makeText(getActivity(), "组装参数出错了，这种情况不应该发生", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Request body carries the password, so only headers are logged
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            // A new OkHttpClient and Retrofit are built on every click. Retrofit requires the base
            // URL to end with "/" so that the relative paths in LoginAboutRequest resolve beneath
            // it.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl("https://member.example/sso/api/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            LoginAboutRequest request = retrofit.create(LoginAboutRequest.class);
            Call<BaseResult> call = request.registerByMail(jsonObject.toString());
            // enqueue runs the call in the background; on Android, Retrofit delivers these
            // callbacks on the main thread.
            call.enqueue(new Callback<BaseResult>() {
                @Override
                public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                    // A non-2xx HTTP status is logged and shown with the HTTP reason text, and the
                    // body is not read.
                    if (!response.isSuccessful()) {
                        Log.e("======>>注册出错", response.message());
                        if (isVisible()) {
                            Toast.makeText(getActivity(), "注册出错：" + response.message(), Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    BaseResult tmpResult = response.body();
                    if (null == tmpResult) {
                        Log.e("======>>注册出错", "返回结果是空的");
                        if (isVisible()) {
                            Toast.makeText(getActivity(), "注册出错：返回结果是空的", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    // The server message is shown for any status, but only status 1 closes the
                    // page.
                    if (isVisible()) {
                        Toast.makeText(getActivity(), tmpResult.get_Message(), Toast.LENGTH_SHORT).show();
                    }
                    if (tmpResult.get_Status() == 1) {
                        Intent intent = new Intent();
                        // The mail address, not the user name, is returned as the account, so
                        // LoginActivity prefills its account field with it.
                        intent.putExtra(RegisterActivity.RESULT_STRING_ACCOUNT, mail);
                        intent.putExtra(RegisterActivity.RESULT_STRING_PASSWORD, password);
                        Activity activity = getActivity();
                        // getActivity is null once the fragment is detached, in which case no
                        // result is set.
                        if (activity != null) {
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResult> call, Throwable t) {
                    Log.e("======>>注册出错", t.toString());
                    if (isVisible()) {
                        Toast.makeText(getActivity(), "注册出错", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        });

        return view;
    }


    //获取验证码
    private void getVfCode(EditText etMail) {
        // Only emptiness is checked here; the address format is left to the server.
        String mail = etMail.getText().toString();
        if (mail.length() == 0) {
            etMail.setError(getString(R.string.input_mail));
            etMail.requestFocus();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", mail);
        } catch (JSONException e) {
            e.printStackTrace();
            if (isVisible()) {
                Toast.makeText(getActivity(), "组装参数出错了，这种情况不应该发生", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The dialog is shown only after the input checks pass and is dismissed in both callbacks,
        // so every outcome of the call closes it.
        LoadingDialog loadingDialog = LoadingDialog.show(getFragmentManager());
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // At BODY level the full request and response bodies, including the mail address, go to
        // the log.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://member.example/sso/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        LoginAboutRequest request = retrofit.create(LoginAboutRequest.class);
        Call<BaseResult> call = request.getMailVfCode(jsonObject.toString());
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                if (!response.isSuccessful()) {
                    Log.e("======>>发送验证码", response.message());
                    if (isVisible()) {
                        Toast.makeText(getActivity(), "注册出错：" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                BaseResult tmpResult = response.body();
                if (null == tmpResult) {
                    Log.e("======>>发送验证码", "返回结果是空的");
                    if (isVisible()) {
                        Toast.makeText(getActivity(), "注册出错：返回结果是空的", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // The message is shown whatever the status, and no countdown or status check
                // follows.
                if (isVisible()) {
                    Toast.makeText(getActivity(), tmpResult.get_Message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                loadingDialog.dismiss();
                Log.e("======>>发送验证码", t.toString());
                if (isVisible()) {
                    Toast.makeText(getActivity(), t.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
