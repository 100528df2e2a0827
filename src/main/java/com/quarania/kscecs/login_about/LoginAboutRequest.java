/*
 * Retrofit interface in which every call is a GET to the same json path. The call differs only by
 * the method query value and by the caller's params string, which Retrofit appends as a
 * URL-encoded params query parameter. Each path also carries fixed username and password query
 * values. Most calls return BaseResult.
 */
package com.quarania.kscecs.login_about;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginAboutRequest {

    @GET("json?method=userLogin&username=interfaceuser&password=YOUR_API_PASSWORD")
    Call<LoginResult> login(@Query("params") String params);

    @GET("json?method=sendSMS&username=interfaceuser&password=YOUR_API_PASSWORD")
    Call<BaseResult> getVfCode(@Query("params") String params);

    @GET("json?method=sendEmail&username=interfaceuser&password=YOUR_API_PASSWORD")
    Call<BaseResult> retrieveByMail(@Query("params") String params);

    @GET("json?method=mobileRegister&username=interfaceuser&password=YOUR_API_PASSWORD")
    Call<BaseResult> registerByPhone(@Query("params") String params);

    @GET("json?method=emailRegister&username=interfaceuser&password=YOUR_API_PASSWORD")
    Call<BaseResult> registerByMail(@Query("params") String params);

    @GET("json?method=sendRegisterEmail&username=interfaceuser&password=YOUR_API_PASSWORD")
    Call<BaseResult> getMailVfCode(@Query("params") String params);

    @GET("json?method=resetPwd&username=interfaceuser&password=YOUR_API_PASSWORD")
    Call<BaseResult> retrieveByPhone(@Query("params") String params);

    /**
     * Returns the richer BindThirdLoginResult, which includes the success flag and user data.
     */
    @GET("json?method=Social.SocialBind&username=interfaceuser&password=YOUR_API_PASSWORD")
    Call<BindThirdLoginResult> bindThirdLogin(@Query("params") String params);
}
