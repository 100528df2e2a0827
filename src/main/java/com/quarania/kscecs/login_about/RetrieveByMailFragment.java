/*
 * Password recovery by e-mail: a send button checks the address, wraps it in a JSON object and
 * posts that JSON text through a Retrofit interface, with a loading dialog shown until the call
 * ends. Each click builds its own OkHttp client and Retrofit instance. The callback dismisses the
 * dialog on every path and reports HTTP errors, empty bodies and failures by toast and log.
 * Otherwise it shows the server's message and closes the activity when the result status is 1.
 */
package com.quarania.kscecs.login_about;

import android.app.Fragment;
import android.os.Bundle;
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

/**
 * 通过邮箱找回密码
 */
public class RetrieveByMailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_retrieve_by_mail, container, false);
        EditText mailEt = (EditText) v.findViewById(R.id.et_mail);
        // The EditText is captured by the lambda, so each click reads whatever the field holds at
        // that moment.
        v.findViewById(R.id.btn_send).setOnClickListener(v1 -> {
            String mail = mailEt.getText().toString();
            // Only emptiness is checked; the address format is not checked before sending.
            if (mail.length() == 0){
                mailEt.setError(getString(R.string.input_mail));
                mailEt.requestFocus();
                return;
            }

            // 组装请求体
            JSONObject jo = new JSONObject();
            // JSONObject.put declares a checked JSONException, so its failure branch returns
            // before any dialog is shown.
            try {
                jo.put("email", mail);
            } catch (JSONException e) {
                e.printStackTrace();
                if (isVisible()){
                    Toast.makeText(getActivity(), "组装参数出错了，这种情况不应该发生", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // 发起请求
            LoadingDialog ld = LoadingDialog.show(getFragmentManager());
            //region 创建请求
            Retrofit retrofit = new Retrofit.Builder()
                    .client(new OkHttpClient.Builder()
                            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                            .build())
                    .baseUrl("https://member.publisher.example/sso/api/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            // retrieveByMail takes the body as a string, passed below as jo.toString().
            LoginAboutRequest request = retrofit.create(LoginAboutRequest.class);

            Callback<BaseResult> callback = new Callback<BaseResult>() {
                @Override
                public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                    // The dialog is dismissed first so it is closed whichever branch returns.
                    ld.dismiss();
                    // 处理响应结果
                    if (!response.isSuccessful()){
                        // A non-2xx HTTP status ends here, with the HTTP reason phrase as the
                        // message.
                        Log.e("======>>" + "密码找回出错", response.message());
                        if (isVisible()){
                            Toast.makeText(getActivity(), "密码找回出错：" + response.message(), Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }

                    BaseResult br = response.body();
                    if (br == null){
                        Log.e("======>>" + "密码找回出错", "返回结果是空的");
                        if (isVisible()){
                            Toast.makeText(getActivity(), "密码找回出错：返回结果是空的", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }

                    if (isVisible()){
                        Toast.makeText(getActivity(), br.get_Message(), Toast.LENGTH_SHORT).show();
                    }
                    // Status 1 in the body counts as success; any other status keeps the screen
                    // open with the server's message shown.
                    if (br.get_Status() == 1 && getActivity() != null){
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure(Call<BaseResult> call, Throwable t) {
                    // Network or conversion failures land here; the throwable is only logged, and
                    // the user sees a generic message.
                    ld.dismiss();
                    Log.e("======>>" + "密码找回出错", t.toString());
                    if (isVisible()){
                        Toast.makeText(getActivity(), "密码找回出错", Toast.LENGTH_SHORT).show();
                    }
                }
            };

            Call<BaseResult> call = request.retrieveByMail(jo.toString());
            // enqueue runs the call asynchronously, and Retrofit on Android delivers the callback
            // on the main thread, so toasts are shown directly.
            call.enqueue(callback);
            //endregion
        });
        return v;
    }
}
