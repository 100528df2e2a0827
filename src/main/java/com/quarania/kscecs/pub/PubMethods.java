/*
 * Static helpers that activities share: HTML display in a WebView with images capped to the view
 * width, favorite changes, adding books, standards and media to the shopping cart, starting audio
 * or video playback, saving play records and opening the community page. Most network helpers
 * follow one pattern. They check login, show a LoadingDialog, and send through
 * RequestHelper.app_request. The reply callback then dismisses the dialog, treats errorCode 0 as
 * success and toasts errorMsg otherwise. Each successful cart addition ends the same way: a toast
 * when there is no OnBuyListener, a confirm dialog when showDialog is set, or a direct addedToCart
 * call.
 */
package com.quarania.kscecs.pub;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.quarania.kscecs.R;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.media.NewVodPlayerActivity;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.mylibrary.AudioPlayerActivity;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.request_entity.MediaRecordParams;
import com.quarania.kscecs.net.response_entity.BaseResponse;
import com.quarania.kscecs.net.response_entity.InitVisitorTokenEntity;
import com.quarania.kscecs.net.response_entity.VideoInfoEntity;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class PubMethods {

    /**
     * 处理标准Html
     * @param webView
     * @param html
     */
    public static void handleHtml(WebView webView, String html) {
        // Returning true consumes long clicks, so the WebView's default long-press handling does
        // not run; pinch zoom is allowed and text is drawn at 90% size.
        webView.setOnLongClickListener(v -> true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setTextZoom(90);

        // Scans each <img tag in turn and forces max-width:100% into its style; start moves past
        // each handled tag, so the next search never rescans it.
        StringBuilder sb = new StringBuilder(html);
        int start = 0;
        while (true) {
            int i = sb.indexOf("<img", start);
            if (i < 0) {
                break;
            }
            int j = sb.indexOf(">", i);
            if (j < 0) {
                break;
            }
            // For a self-closing tag the insertion point moves before the slash: in <img src=a.png
            // /> j moves from the '>' at 16 to the '/' at 15, giving <img src=a.png
            // style="max-width:100%"/>.
            if (sb.charAt(j - 1) == '/') {
                j--;
            }
            // temp is a snapshot of the tag without its closing bracket; offsets found in it are
            // relative to i and get shifted by i when applied to sb.
            String temp = sb.substring(i, j);
            int k = temp.indexOf("style=");
            if (k < 0) {
                sb.insert(j, "style=\"max-width:100%\"");
                // The insertion lengthened sb, so the closing '>' is searched for again instead of
                // reusing j.
                start = sb.indexOf(">", i);
            } else {
                // The character right after style= is taken as the quote, and q is its closing
                // match: for <img style="height:50px" src=x> k is 5, the quote is at 11 and q is
                // 23.
                int q = temp.indexOf(temp.substring(k + 6, k + 7), k + 7);
                // Inserting before the closing quote keeps the existing rules and adds the width
                // cap last.
                sb.insert(q + i, ";max-width:100%");
                // A height rule inside the style value is removed so the height can follow the
                // capped width; only a match before q counts, which ignores a height attribute
                // outside the style.
                int m = temp.indexOf("height", k + 7);
                if (m >= 0 && m < q) {
                    int n = temp.indexOf(";", m);
                    if (n < 0 || n > q) {
                        n = q;
                    }
                    // n is the rule's own semicolon, or q when height is the last rule; sb now has
                    // the inserted ';' at q+i, so deleting up to n+1+i also removes it. In the
                    // example, indices 12 to 23 go, leaving style="max-width:100%";
                    // style="height:50px;color:red" becomes style="color:red;max-width:100%".
                    sb.delete(m + i, n + 1 + i);
                }
                start = sb.indexOf(">", i);
            }
            // Steps past the closing '>' so the next indexOf starts after this tag.
            start += 1;
        }
        // With a null base URL the page loads as about:blank, so relative image paths are not
        // resolved against any host.
        webView.loadDataWithBaseURL(null, sb.toString(), "text/html; charset=UTF-8", null, null);
    }

    /**
     * 收藏与取消收藏
     * @param collectType
     * @param collectId
     * @param onResponseListener
     */
    public static void changeFavoriteState(Constants.FavoriteType collectType, String collectId, RequestHelper.OnResponseListener<Object> onResponseListener) {
        // No current favorite state is sent, so this side does not choose between adding and
        // removing; the reply goes straight to the caller's listener, with Object as the body
        // type.
        RequestHelper.app_request.request("personalCenter/createAndRemoveCollectApp", new ParamHelper()
                .put("userId", User.getInstance().getUserId())
                .put("collectType", collectType.getValue())
                .put("collectId", collectId)
                .getMap(), Object.class, onResponseListener);
    }


    /**
     * Notified once an item is in the cart, either directly or after the user confirms the
     * follow-up dialog.
     */
    public interface OnBuyListener {
        void addedToCart();
    }

    /**
     * 购买图书
     * @param activity
     * @param bookId
     * @param onBuyListener
     */
    public static void buyBook(Activity activity, String bookId, OnBuyListener onBuyListener) {
        // Defaults to asking the user before the listener runs.
        buyBook(activity, bookId, true, onBuyListener);
    }

    /**
     * 购买图书
     * @param activity
     * @param bookId
     * @param onBuyListener
     */
    public static void buyBook(Activity activity, String bookId, boolean showDialog, OnBuyListener onBuyListener) {
        // A logged-out user is sent to login and nothing is added; the listener is not called and
        // the purchase is not resumed here.
        if (!User.getInstance().isLoggedIn()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        // The loading dialog is dismissed first in the reply callback, before any branch.
        LoadingDialog loadingDialog = LoadingDialog.show(activity.getFragmentManager());
        RequestHelper.app_request.request("trade/addShoppingcartApp", new ParamHelper()
                .put("userId", User.getInstance().getUserId())
                .put("shoppingCartTypeId", bookId)
                .put("shoppingCartType", Constants.ItemType.BOOK.getValue())
                .getMap(), Object.class, (RequestHelper.OnResponseListener<Object>)(errorCode, errorMsg, response) -> {
            loadingDialog.dismiss();
            // errorCode 0 means success; any other code shows the reply message and skips the
            // listener.
            if (errorCode != 0) {
                Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                return;
            }
            // Without a listener only a success toast appears; with one, showDialog decides
            // whether the user confirms first, and cancelling leaves the item in the cart without
            // calling the listener.
            if (onBuyListener == null) {
                Toast.makeText(activity, R.string.add_to_cart_succeeded, Toast.LENGTH_SHORT).show();
            } else {
                if (showDialog) {
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.to_shopping_cart_q)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.ok, (dialog, which) -> onBuyListener.addedToCart())
                            .show();
                } else {
                    onBuyListener.addedToCart();
                }
            }
        });
    }

    /**
     * 购买标准
     * @param activity
     * @param courseId
     * @param onBuyListener
     */
    public static void buyStandard(Activity activity, String courseId, OnBuyListener onBuyListener) {
        // Defaults to a regular standard rather than a third-party one.
        buyStandard(activity, courseId, false, onBuyListener);
    }

    /**
     * 购买标准
     * @param activity
     * @param courseId
     * @param isThirdParty
     * @param onBuyListener
     */
    public static void buyStandard(Activity activity, String courseId, boolean isThirdParty, OnBuyListener onBuyListener) {
        // Defaults to confirming before the listener runs.
        buyStandard(activity, courseId, isThirdParty, true, onBuyListener);
    }

    /**
     * 购买标准
     * @param activity
     * @param courseId
     * @param isThirdParty
     * @param showDialog
     * @param onBuyListener
     */
    public static void buyStandard(Activity activity, String courseId, boolean isThirdParty, boolean showDialog, OnBuyListener onBuyListener) {
        if (!User.getInstance().isLoggedIn()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        // VIP users and third-party standards skip the service offer and go straight to the cart
        // request.
        if (User.getInstance().isVip() || isThirdParty) {
            buyStandard2(activity, courseId, isThirdParty, showDialog, onBuyListener);
        } else {
            // Both buttons act: the negative one still adds the standard to the cart, while the
            // positive one opens the service purchase screen and adds nothing.
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.buy_service_tip)
                    .setNegativeButton(R.string.buy_service_cancel, (dialog, which) -> buyStandard2(activity, courseId, isThirdParty, showDialog, onBuyListener))
                    .setPositiveButton(R.string.buy_service_ok, (dialog, which) -> activity.startActivity(new Intent(activity, BuyServiceActivity.class)))
                    .show();
        }
    }

    /**
     * 购买标准2
     * @param activity
     * @param courseId
     * @param isThirdParty
     * @param showDialog
     * @param onBuyListener
     */
    private static void buyStandard2(Activity activity, String courseId, boolean isThirdParty, boolean showDialog, OnBuyListener onBuyListener) {
        // Has no login check of its own, so callers do it first; the reply handling matches
        // buyBook, with the cart type chosen by isThirdParty.
        LoadingDialog loadingDialog = LoadingDialog.show(activity.getFragmentManager());
        RequestHelper.app_request.request("trade/addShoppingcartApp", new ParamHelper()
                .put("userId", User.getInstance().getUserId())
                .put("shoppingCartTypeId", courseId)
                .put("shoppingCartType", (isThirdParty ? Constants.ItemType.THIRD_PARTY_STANDARD : Constants.ItemType.STANDARD).getValue())
                .getMap(), Object.class, (RequestHelper.OnResponseListener<Object>)(errorCode, errorMsg, response) -> {
            loadingDialog.dismiss();
            if (errorCode != 0) {
                Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                return;
            }
            if (onBuyListener == null) {
                Toast.makeText(activity, R.string.add_to_cart_succeeded, Toast.LENGTH_SHORT).show();
            } else {
                if (showDialog) {
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.to_shopping_cart_q)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                onBuyListener.addedToCart();
                            })
                            .show();
                } else {
                    onBuyListener.addedToCart();
                }
            }
        });
    }

    /**
     * 音视频播放
     * @param activity
     * @param media
     */
    public static void mediaPlay(Activity activity, Media media) {
        // No listener, so a purchase reached through the -2 branch ends with a toast; login, if
        // needed, uses requestCode 0.
        mediaPlay(activity, media, false, 0, null);
    }

    /**
     * 音视频播放
     * @param activity
     * @param media
     */
    public static void mediaPlay(Activity activity, Media media, OnBuyListener onBuyListener) {
        // Confirms before the listener runs; login, if needed, uses requestCode 0.
        mediaPlay(activity, media, true, 0, onBuyListener);
    }

    /**
     * 音视频播放
     * @param activity
     * @param media
     */
    public static void mediaPlay(Activity activity, Media media, int requestCode, OnBuyListener onBuyListener) {
        // requestCode goes to startActivityForResult when login is needed, so the caller can
        // recognise the login result.
        mediaPlay(activity, media, true, requestCode, onBuyListener);
    }


    /**
     * 保存播放记录
     * @param mediaRecordParams map
     */
    public static void saveRecord(MediaRecordParams mediaRecordParams){
        // Mutates the given params object, setting userId to the user's id, or to an empty string
        // when logged out.
        mediaRecordParams.userId = User.getInstance().isLoggedIn() ?User.getInstance().getUserId():"";
        // The callback logs errorMsg whatever the errorCode; nothing reaches the caller.
        RequestHelper.app_request.request("/statistic/record", mediaRecordParams, InitVisitorTokenEntity.class, (errorCode, errorMsg, response) -> Log.e("======>>保存播放记录成功！！！", errorMsg));
    }

    /**
     * 音视频播放
     * @param activity
     * @param media
     * @param showDialog
     */
    public static void mediaPlay(Activity activity, Media media, boolean showDialog, int requestCode, OnBuyListener onBuyListener) {
        // A null media is rejected with a parameter-error toast before the login check.
        if (media == null) {
            Toast.makeText(activity, R.string.param_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!User.getInstance().isLoggedIn()) {
            // Unlike the purchase helpers, login is started for a result, with the caller's
            // requestCode.
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
            return;
        }
        ParamHelper paramHelper = new ParamHelper();
        paramHelper.put("fileType", 4);
        paramHelper.put("userId", User.getInstance().isLoggedIn() ? User.getInstance().getUserId() : "");

        String id = "";
        // A non-empty file id takes precedence and is sent as fileId; otherwise the audio/video id
        // is sent as avId. Whichever is chosen also becomes the id in the play record.
        if (TextUtils.isEmpty(media.getAudioVideoFileId())) {
            id = media.getAudioVideoId();
            paramHelper.put("avId", id);
        } else {
            id = media.getAudioVideoFileId();
            paramHelper.put("fileId", id);
        }
        // Type "1" sends isVideo "2"; any other type, including null, sends "1".
        paramHelper.put("isVideo", "1".equals(media.getAudioVideoType()) ? "2" : "1");
        LoadingDialog loadingDialog = LoadingDialog.show(activity.getFragmentManager());
        // id is assigned more than once, so the lambda needs this effectively final copy.
        final String finalId = id;
        RequestHelper.app_request.request("common/searchPlaybackAddressApp", paramHelper.getMap(), VideoInfoEntity.class, (RequestHelper.OnResponseListener<VideoInfoEntity>)(errorCode, errorMsg, response) -> {
            loadingDialog.dismiss();
            if (errorCode == 0) {
                // Type "1" opens the audio player with record params built from 3; every other
                // type opens the video player with 4. Both records carry the id chosen above and
                // the media name.
                if (TextUtils.equals(media.getAudioVideoType(), "1")) {
                    AudioPlayerActivity.start(activity, response, new MediaRecordParams(3,finalId,media.getAudioVideoName()));
                } else {
                    NewVodPlayerActivity.start(activity, response, new MediaRecordParams(4,finalId,media.getAudioVideoName()));
                }
            } else if (errorCode == -2) {
                // Cart type: audio whose collect type equals the AUDIO_TRAIN value goes in as
                // TRAIN_AUDIO, other audio as AUDIO, and every non-audio type as VIDEO.
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.read_standard_buy_media_tip)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // 培训音频（collectType 8）以 TRAIN_AUDIO 加入购物车
                            RequestHelper.app_request.request("trade/addShoppingcartApp", new ParamHelper()
                                    .put("userId", User.getInstance().getUserId())
                                    .put("shoppingCartTypeId", media.getAudioVideoId())
                                    .put("shoppingCartType", (TextUtils.equals(media.getAudioVideoType(), "1") ? (Constants.FavoriteType.AUDIO_TRAIN.getValue().equals(media.getCollectType()) ? Constants.ItemType.TRAIN_AUDIO : Constants.ItemType.AUDIO) : Constants.ItemType.VIDEO).getValue())
                                    .getMap(), Object.class, (RequestHelper.OnResponseListener<Object>)(errorCode1, errorMsg1, response1) -> {
                                // Same success handling as the purchase helpers, using this call's
                                // showDialog and listener.
                                if (errorCode1 != 0) {
                                    Toast.makeText(activity, errorMsg1, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (onBuyListener == null) {
                                    Toast.makeText(activity, R.string.add_to_cart_succeeded, Toast.LENGTH_SHORT).show();
                                } else {
                                    if (showDialog) {
                                        new AlertDialog.Builder(activity)
                                                .setMessage(R.string.to_shopping_cart_q)
                                                .setNegativeButton(R.string.cancel, null)
                                                .setPositiveButton(R.string.ok, (dialog2, which2) -> onBuyListener.addedToCart())
                                                .show();
                                    } else {
                                        onBuyListener.addedToCart();
                                    }
                                }
                            });
                        })
                        .show();
            } else {
                // Any other non-zero code only shows its message, and no player starts.
                Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 下载资料
     * @param activity
     * @param onBuyListener
     */
    public static void downloadMaterial(Activity activity, String id, String materialUrl, OnBuyListener onBuyListener) {
        // Shows only the materials download tip, with an OK button that just closes it.
        new AlertDialog.Builder(activity).setMessage(R.string.materials_download_tip)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * 进入科教论坛
     * @param activity
     */
    public static void toCommunity(Activity activity) {
        // Logged-out users go to login; this method does not open the community after they log in.
        if (!User.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            return;
        }
        // A new OkHttp client and Retrofit instance are built on each call; the interceptor logs
        // full request and response bodies.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(httpLoggingInterceptor);
        // Relative paths from CommunityRequest resolve against this base URL, and Retrofit rejects
        // a base URL that does not end in '/'.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RequestHelper.server("https://www.forum.example/"))
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        CommunityRequest communityRequest = retrofit.create(CommunityRequest.class);
        // Sends the user's id and name as query parameters; the reply's data field is later used
        // as the page URL.
        Call<BaseResponse<String>> call = communityRequest.request(User.getInstance().getUserId(), User.getInstance().getName());
        // On Android, Retrofit delivers these callbacks on the main thread, which lets them show
        // toasts and start activities.
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // Three checks run in order: a non-2xx status, a missing body, then an empty data
                // string; each logs, toasts and stops.
                if (!response.isSuccessful()) {
                    Log.e("请求错误", response.message());
                    Toast.makeText(activity, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                BaseResponse<String> body = response.body();
                if (body == null) {
                    Log.e("请求错误", "返回数据为空");
                    Toast.makeText(activity, "返回数据为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                String data = body.getData();
                if (TextUtils.isEmpty(data)) {
                    Log.e("请求错误", "返回数据不正确");
                    Toast.makeText(activity, "返回数据不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The returned data string opens as the page URL in WebActivity, under the
                // community title.
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("url", data);
                intent.putExtra("title", activity.getString(R.string.knowledge_community));
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // Network failures are only logged, and the user sees no message.
                Log.e("请求失败", t.toString());
            }
        });
    }

    /**
     * Retrofit interface whose method issues a GET to the relative path, with userId and userName
     * appended as query parameters.
     */
    private interface CommunityRequest {
        @GET("common/loginCommunityIndexApp.action")
        Call<BaseResponse<String>> request(@Query("userId") String userId, @Query("userName") String userName);
    }
}
