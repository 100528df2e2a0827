/*
 * OkHttp interceptor that sets a "Plat" header of android and the current user's token on each
 * outgoing request before passing it on.
 */
package com.quarania.kscecs.net;

import com.quarania.kscecs.pub.User;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeadersInterceptor implements Interceptor {
    private final HashMap<String, String> headers = new HashMap<>();

    @Override
    public synchronized Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        headers.put("Plat", "android");
        // The token is read again on every call; when it is null the loop skips it, and the
        // request goes out without a token header.
        headers.put("token", User.getInstance().getToken());
        try {
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                if (value == null) continue;
                builder.header(key, value).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chain.proceed(builder.build());
    }
}
