/*
 * Sends POST requests to "<path>.action" under a base URL through Retrofit and OkHttp, and unwraps
 * the server's BaseResponse envelope for callbacks. All the public request overloads funnel into
 * the private request method. That method gets a Call from getBaseResponseCall, enqueues it,
 * filters the reply through getObjectBaseResponse and converts the envelope's data to the caller's
 * class. requestList follows the same flow but hands the data over as a JSON string. Transport
 * failures reach the listener as RESULT_ERROR, HTTP errors and empty bodies as RESULT_FAIL, and a
 * code of -4 triggers a relogin with no callback.
 */
package com.quarania.kscecs.net;

import android.text.TextUtils;
import android.util.Log;

import com.quarania.kscecs.MyApplication;
import com.quarania.kscecs.net.response_entity.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public class RequestHelper {
    /**
     * Resolved once when the class loads, so setting the kscecs.server property later does not
     * move the shared instances.
     */
    public static final String URL = server("http://www.server.example/");
    /**
     * Two instances with the same base URL; each builds and keeps its own Retrofit and OkHttp
     * client on first use.
     */
    public static RequestHelper app_request = new RequestHelper(URL);
    public static RequestHelper login_request = new RequestHelper(URL);

    private String baseUrl = URL;
    /**
     * Built lazily by getBaseResponseCall and reused for every later call on this instance.
     */
    private Retrofit retrofit;

    private RequestHelper(String url) {
        this.baseUrl = url;
    }

    /**
     * Fire-and-forget: there is no listener, so neither results nor errors are reported anywhere.
     */
    public void request(String path) {
        request(path, null, null, null, Object.class, null);
    }

    public void request(String path, Map<String, Object> params) {
        request(path, null, null, params, Object.class, null);
    }

    public <T> void request(String path, Class<T> tClass, OnResponseListener<T> onResponse) {
        request(path, null, null, null, tClass, onResponse);
    }

    public <T> void request(String path, Map<String, Object> params, Class<T> tClass, OnResponseListener<T> onResponse) {
        request(path, null, null, params, tClass, onResponse);
    }

    public <T> void request(String path, MultipartBody.Part file, Class<T> tClass, OnResponseListener<T> onResponse) {
        request(path, file, null, null, tClass, onResponse);
    }

    public <T> void request(String path, MultipartBody.Part file, Map<String, Object> params, Class<T> tClass, OnResponseListener<T> onResponse) {
        request(path, file, null, params, tClass, onResponse);
    }

    /**
     * Sends o as the request body, serialized by the Gson converter.
     */
    public <T> void request(String path, Object o, Class<T> tClass, OnResponseListener<T> onResponse) {
        request(path, null, o, null, tClass, onResponse);
    }

    /**
     * Exactly one body form is used, chosen in getBaseResponseCall by priority: file, then o, then
     * params, then none.
     */
    private <T> void request(String path, MultipartBody.Part file, Object o, Map<String, Object> params, Class<T> tClass, OnResponseListener<T> onResponse) {
        getBaseResponseCall(path, file, o, params).enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                BaseResponse<Object> tBaseResponse = getObjectBaseResponse(response, onResponse);
                if (tBaseResponse == null) return;
                // The envelope's data arrives as an untyped Object; it is written back to JSON and
                // read again as tClass, so callers receive their own type.
                String map_json = JsonUtils.toJson(tBaseResponse.getData());
                T data = JsonUtils.object(map_json, tClass);

                if (onResponse != null) {
                    onResponse.onResponse(tBaseResponse.getCode(), tBaseResponse.getMessage(), data);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                // Transport errors are matched by text: a message containing "connectexception" or
                // "timeout" in any case is replaced by a short user-facing message, and anything
                // else is passed on as the exception's toString.
                String tmp = t.toString();
                Log.e("请求失败", tmp);

                String lowerTmp = tmp.toLowerCase();
                if (lowerTmp.contains("connectexception")) {
                    tmp = "网络未连接";
                } else if (lowerTmp.contains("timeout")) {
                    tmp = "请求超时";
                }
                if (onResponse != null) {
                    onResponse.onResponse(BaseOnResponseListener.RESULT_ERROR, tmp, null);
                }
            }
        });
    }

    private Call<BaseResponse<Object>> getBaseResponseCall(String path, MultipartBody.Part file, Object o, Map<String, Object> params) {
        // The client is built once per instance. HeadersInterceptor is added before the logging
        // interceptor, so the logged request already carries the Plat and token headers.
        if (retrofit == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // keep the auth token out of the request log
            loggingInterceptor.redactHeader("token");
            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
            okHttpBuilder.addInterceptor(new HeadersInterceptor())
                    .addInterceptor(loggingInterceptor);

            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpBuilder.build())
                    .addConverterFactory(GsonConverterFactory.create(JsonUtils.createGson()))
                    .build();
        }


        Call<BaseResponse<Object>> call_8;
        // A file forces a multipart upload, and any params become text form parts via
        // String.valueOf, e.g. page=2 becomes a part named page with value 2.
        if (file != null) {
            List<MultipartBody.Part> parts = new ArrayList<>();
            parts.add(file);

            if (params != null) {
                Set<String> strings = params.keySet();
                for (String key : strings) {
                    Object o1 = params.get(key);
                    MultipartBody.Part part = MultipartBody.Part.createFormData(key, String.valueOf(o1));
                    parts.add(part);
                }
            }

            // The path is inserted without re-encoding, so "user/login" posts to baseUrl +
            // "user/login.action".
            call_8 = retrofit.create(RequestInterface.class).uploadFile(path, parts);
        } else if (o != null) {
            call_8 = retrofit.create(RequestInterface.class).request(path, o);
        } else if (params != null) {
            // Params sent without a file go out form-urlencoded.
            call_8 = retrofit.create(RequestInterface.class).request(path, params);
        } else {
            call_8 = retrofit.create(RequestInterface.class).request(path);
        }
        return call_8;
    }

    /**
     * Same flow as request but without a target class: the envelope's data is handed to the
     * listener as a JSON string, which the caller parses itself.
     */
    public void requestList(String path, Map<String, Object> params, OnResponseStringListener onResponse) {
        getBaseResponseCall(path, null, null, params).enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                BaseResponse<Object> tBaseResponse = getObjectBaseResponse(response, onResponse);
                if (tBaseResponse == null) return;
                String map_json = JsonUtils.toJson(tBaseResponse.getData());

                if (onResponse != null) {
                    onResponse.onResponse(tBaseResponse.getCode(), tBaseResponse.getMessage(), map_json);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                String tmp = t.toString();
                Log.e("请求失败", tmp);

                String lowerTmp = tmp.toLowerCase();
                if (lowerTmp.contains("connectexception")) {
                    tmp = "网络未连接";
                } else if (lowerTmp.contains("timeout")) {
                    tmp = "请求超时";
                }
                if (onResponse != null) {
                    onResponse.onResponse(BaseOnResponseListener.RESULT_ERROR, tmp, null);
                }
            }
        });
    }

    /**
     * Returns the envelope only for a usable reply; otherwise it has already notified the listener
     * and returns null, so callers just stop. The checks run in order: HTTP error status, then a
     * null body, then code -4.
     */
    private <T> BaseResponse<Object> getObjectBaseResponse(Response<BaseResponse<Object>> response,
                                                           BaseOnResponseListener onResponse) {
        if (!response.isSuccessful()) {
            String err_msg = response.message();
            Log.e("请求失败", err_msg);
            // Only a "timeout" status message is reworded; others reach the listener unchanged
            // with RESULT_FAIL.
            if (err_msg.toLowerCase().contains("timeout")) {
                err_msg = "请求超时";
            }
            Log.e("请求错误", err_msg);
            notifyErrorMssage(onResponse, err_msg);
            return null;
        }

        BaseResponse<Object> tBaseResponse = response.body();
        if (tBaseResponse == null) {
            Log.e("请求错误", "返回数据为空");
            notifyErrorMssage(onResponse, "返回数据为空");
            return null;
        }
        if (!TextUtils.isEmpty(tBaseResponse.getMessage())) {
            Log.i("返回信息", tBaseResponse.getMessage());
        }
        // Code -4 starts MyApplication's relogin and returns null without notifying the listener,
        // so the callback never fires for this call.
        if (tBaseResponse.getCode() == -4) {
            //重新登录
            MyApplication.getInstance().relogin();
            return null;
        }
        return tBaseResponse;
    }

    /**
     * Routes a failure to whichever listener type was passed; a null listener, or any other
     * BaseOnResponseListener subtype, receives nothing.
     */
    private void notifyErrorMssage(BaseOnResponseListener onResponse, String mssage) {
        if (onResponse instanceof OnResponseListener) {
            ((OnResponseListener<Object>) onResponse).onResponse(BaseOnResponseListener.RESULT_FAIL, mssage, null);
        } else if (onResponse instanceof OnResponseStringListener) {
            ((OnResponseStringListener) onResponse).onResponse(BaseOnResponseListener.RESULT_FAIL, mssage, null);
        }
    }

    /**
     * Built from server() on each call, so unlike URL these follow later changes to the
     * kscecs.server property.
     */
    public static String getUserAgreementUrl() {
        return server("http://server.example/") + "userAgreement/searchUserAgreementDetail.action";
    }

    public static String getPrivacyAgreementUrl() {
        return server("http://server.example/") + "userAgreement/searchPrivacyOptionsDetail.action";
    }

    public static String getCallUsUrl() {
        return server("http://server.example/") + "userAgreement/contactUs.action";
    }

    /**
     * The backend's base URL: the system property "kscecs.server" where it is set, else the fixed address given.
     */
    public static String server(String fixedUrl) {
        return System.getProperty("kscecs.server", fixedUrl);
    }

    /**
     * Result codes for failures produced on the client: RESULT_ERROR when no reply arrived,
     * RESULT_FAIL for an HTTP error or an empty body.
     */
    public interface BaseOnResponseListener {
        int RESULT_ERROR = -779;
        int RESULT_FAIL = -778;
    }

    @FunctionalInterface
    public interface OnResponseListener<T> extends BaseOnResponseListener {
        void onResponse(int result_code, String msg, T data);
    }

    @FunctionalInterface
    public interface OnResponseStringListener extends BaseOnResponseListener {
        void onResponse(int result_code, String msg, String data);
    }

    /**
     * Every method posts to "{path}.action"; the four differ only in how the body is encoded:
     * none, form fields, a converter-serialized object, or multipart parts.
     */
    private interface RequestInterface {
        @POST("{path}.action")
        Call<BaseResponse<Object>> request(
                @Path(encoded = true, value = "path") String path);

        @FormUrlEncoded
        @POST("{path}.action")
        Call<BaseResponse<Object>> request(
                @Path(encoded = true, value = "path") String path,
                @FieldMap Map<String, Object> params);

        @POST("{path}.action")
        Call<BaseResponse<Object>> request(
                @Path(encoded = true, value = "path") String path,
                @Body Object o);

        @Multipart
        @POST("{path}.action")
        Call<BaseResponse<Object>> uploadFile(@Path(encoded = true, value = "path") String path,
                                              @Part List<MultipartBody.Part> file);
    }
}
