/*
 * Shows the detail page for one topic video. The launching Intent from start or buildArgsIntent
 * supplies the lesson id, video type and collect type; onCreate then loads the detail and the cart
 * count from the server. The detail response fills the cover, title, price, introduction, favorite
 * button and related-lesson grid. The favorite button's tag holds the current favorite state,
 * which changeFavoriteState flips and reports back through setResult. Viewing goes through
 * checkPlay, which fetches a playback address or offers to add the lesson to the cart. Login and
 * cart screens are started for result, and a RESULT_OK return from either reruns both requests.
 */
package com.quarania.kscecs.special_topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.media.NewVodPlayerActivity;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.model.Lesson;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.request_entity.MediaRecordParams;
import com.quarania.kscecs.net.response_entity.LessonDetailEntity;
import com.quarania.kscecs.net.response_entity.MineCountEntity;
import com.quarania.kscecs.net.response_entity.ShareResultInfo;
import com.quarania.kscecs.net.response_entity.VideoInfoEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.read.CommonShareDialog;
import com.quarania.kscecs.util.EasyToast;

public class SpecialTopicVideoDetailActivity extends BaseActivity implements View.OnClickListener, LessonAdapter.OnLessonClickListener {

    /**
     * Intent extra keys read in onCreate and written by buildArgsIntent; the lesson id key is also
     * exported below as a result key, so callers read the same name they passed in.
     */
    private static final String EXTRA_STRING_LESSON_ID = "lessonId";
    private static final String EXTRA_STRING_videoType = "videoType";
    private static final String EXTRA_STRING_collectType = "collectType";
    /**
     * The two request codes only tell the returns apart in onActivityResult; both lead to the same
     * reload.
     */
    private static final int REQUEST_CART = 7;

    private static final int REQUEST_LOGIN = 77;
    public static final String RESULT_DATA_STRING_LESSON_ID = EXTRA_STRING_LESSON_ID;
    /**
     * Result extra carrying the favorite state after the latest successful toggle; it is paired
     * with the lesson id extra.
     */
    public static final String RESULT_DATA_BOOLEAN_FAVOR_STATE = "isFavorite";


    private String videoType;
    private String collectType;

    private String lessonId;

    private TextView mVideoTitleTextView;
    private ImageButton favorIb;
    private TextView cartNumTv;

    /**
     * Holds the latest detail response; it is assigned before the error check, so a failed request
     * replaces it as well.
     */
    private LessonDetailEntity lessonDetailEntity;
    /**
     * Set from data.isOff() on each successful detail load; while it is true, favorite clicks
     * return without any request.
     */
    private boolean offShelves;

    public static void start(Context context, Lesson lesson) {
        context.startActivity(buildArgsIntent(context, lesson));
    }

    /**
     * A null lesson gives an Intent with no extras, which onCreate rejects with a toast and finish
     * because the lesson id is empty.
     */
    public static Intent buildArgsIntent(Context context, Lesson lesson) {
        Intent intent = new Intent(context, SpecialTopicVideoDetailActivity.class);
        if (lesson != null) {
            intent.putExtra(EXTRA_STRING_LESSON_ID, lesson.getTopicVideoId());
            intent.putExtra(EXTRA_STRING_videoType, lesson.getVideoType());
            intent.putExtra(EXTRA_STRING_collectType, lesson.collectType);
        }
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_topic_video_detail);

        lessonId = getIntent().getStringExtra(EXTRA_STRING_LESSON_ID);
        videoType = getIntent().getStringExtra(EXTRA_STRING_videoType);
        collectType = getIntent().getStringExtra(EXTRA_STRING_collectType);
        // Without a lesson id none of the requests can be built; the return stops onCreate before
        // any view is bound or any request is sent.
        if (TextUtils.isEmpty(lessonId)) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }

        TextView titleTv = findViewById(R.id.mTitleTextView);
        // The header title depends only on the collect type; any code that does not map to
        // VIDEO_BIM gets the training-video title.
        if (Constants.FavoriteType.VIDEO_BIM == Constants.FavoriteType.getByCode(collectType)) {
            titleTv.setText(R.string.videoBim_detail);
        } else {
            titleTv.setText(R.string.videoTrain_detail);
        }
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        mVideoTitleTextView = findViewById(R.id.tv_title);

        favorIb = findViewById(R.id.ib_add_to_favorites);
        favorIb.setOnClickListener(this);

        findViewById(R.id.btn_cart).setOnClickListener(this);
        cartNumTv = findViewById(R.id.tv_cart_num);
        findViewById(R.id.btn_view).setOnClickListener(this);

        findViewById(R.id.mShareTextView).setOnClickListener(this);

        // The two requests are independent and their callbacks may arrive in either order;
        // getCartNum does nothing for a logged-out user.
        getData();
        getCartNum();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_add_to_favorites:
                changeFavoriteState();
                break;
            case R.id.btn_cart:
                startActivityForResult(new Intent(this, MyCartActivity.class), REQUEST_CART);
                break;
            case R.id.btn_view:
                checkPlay();
                break;
            case R.id.mShareTextView:
                // Asks the server for share data for this lesson; a non-zero error code shows the
                // server message, otherwise a share dialog opens with the returned info.
                RequestHelper.app_request.request("common/searchShareUrlApp",
                        new ParamHelper()
                                .put("userId", User.getInstance().getUserId())
                                .put("objectId", lessonId)
                                .put("shareType", "2")
                                .getMap(),
                        ShareResultInfo.class,
                        (errorCode, msg, data) -> {
                            if (errorCode != 0) {
                                EasyToast.getDEFAULT().show(msg);
                                return;
                            }
                            new CommonShareDialog(this)
                                    .setShareResultInfo(data).show();
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both returns rerun the same loads, because the favorite flag and the cart count in the
        // responses depend on the logged-in user id.
        if (requestCode == REQUEST_CART && resultCode == Activity.RESULT_OK) {
            getData();
            getCartNum();
        } else if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            getData();
            getCartNum();
        }
    }

    @Override
    public void onLessonClick(Lesson lesson) {
        // A related lesson opens its own detail screen through start, with that lesson's id, video
        // type and collect type.
        start(this, lesson);
    }

    /**
     * Toggles the favorite state of the shown lesson. It does nothing for off-shelf lessons and
     * sends logged-out users to login first.
     */
    private void changeFavoriteState() {
        if (offShelves) {
            return;
        }

        if (!User.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
            return;
        }

        // The tag is a Boolean set by getData or by a previous toggle; a missing tag counts as not
        // favorite. Example: tag true, request succeeds, toast says removed, icon becomes
        // favorite_u, tag becomes false, result extra is false.
        boolean isFavor = favorIb.getTag() != null && (boolean) favorIb.getTag();
        // The request carries only the type and the id, not a target state; the local state is
        // inverted only after errorCode 0.
        PubMethods.changeFavoriteState(Constants.FavoriteType.getByCode(collectType), lessonId, (errorCode, errorMsg, result) -> {
            if (errorCode != 0) {
                Toast.makeText(SpecialTopicVideoDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                return;
            }

            Toast.makeText(SpecialTopicVideoDetailActivity.this, isFavor ?
                    R.string.remove_from_favorite_succeeded : R.string.add_to_favorite_succeeded, Toast.LENGTH_SHORT).show();

            boolean newFavor = !isFavor;
            favorIb.setImageResource(newFavor ? R.drawable.favorite_s : R.drawable.favorite_u);
            favorIb.setTag(newFavor);
            Intent intent = new Intent();
            intent.putExtra(RESULT_DATA_STRING_LESSON_ID, lessonId);
            intent.putExtra(RESULT_DATA_BOOLEAN_FAVOR_STATE, newFavor);
            // Each successful toggle overwrites the result, so a caller that started this screen
            // for result sees the final state when it returns.
            setResult(Activity.RESULT_OK, intent);
        });
    }

    /**
     * Loads the lesson detail and binds it to the page. The loading dialog is dismissed before the
     * error check, so it closes whether the request succeeds or fails.
     */
    private void getData() {
        LoadingDialog loadingDialog = LoadingDialog.show(getFragmentManager());
        RequestHelper.app_request.request("expert/searchTtopicVideoDetailApp",
                new ParamHelper()
                        .put("userId", User.getInstance().isLoggedIn() ? User.getInstance().getUserId() : "")
                        .put("topicVideoId", lessonId)
                        .put("videoType", videoType)
                        .getMap(),
                LessonDetailEntity.class,
                (errorCode, errorMsg, data) -> {
                    lessonDetailEntity = data;
                    loadingDialog.dismiss();
                    if (errorCode != 0) {
                        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The assignment inside the condition stores the off flag on every successful
                    // load; the mark is only made visible here.
                    if (offShelves = data.isOff()) {
                        findViewById(R.id.tv_off_mark).setVisibility(View.VISIBLE);
                    }

                    // Shows the placeholder image while the cover loads and the failure image if
                    // loading fails.
                    Glide.with(this).setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.image_default).error(R.drawable.image_failed))
                            .load(data.getCoverAddress()).into((ImageView) findViewById(R.id.iv_cover));

                    mVideoTitleTextView.setText(data.getTopicVideoTitle());

                    // The price text is the currency string from resources followed by salePrice
                    // exactly as the server sent it.
                    String price = getString(R.string.price_unit) + data.getSalePrice();
                    ((TextView) findViewById(R.id.tv_price)).setText(price);

                    TextView tvIntro = findViewById(R.id.tv_intro);
                    tvIntro.setText(Tools.transHtmlContent(tvIntro.getPaint().measureText("中"), getString(R.string.label_brief_introduction) + data.getTopicVideoIntroduction()));

                    // The tag is set together with the icon because changeFavoriteState reads the
                    // current state from the tag, not from the image.
                    favorIb.setImageResource(data.isFavorite() ? R.drawable.favorite_s : R.drawable.favorite_u);
                    favorIb.setTag(data.isFavorite());


                    RecyclerView recyclerView = findViewById(R.id.rv_related);
                    // A new two-column layout manager and a new adapter are installed on each
                    // load, replacing the previous grid contents.
                    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                    // Each related lesson's off flag is cleared before binding; a null list is
                    // skipped here and passed to the adapter unchanged.
                    if (data.getList() != null) {
                        for (Lesson l : data.getList()) {
                            l.setOff(false);
                        }
                    }
                    recyclerView.setAdapter(new LessonAdapter(data.getList(), this));
                });
    }

    /**
     * Shows the cart item count in the badge beside the cart button. It is skipped when logged
     * out, and a failed request leaves the badge unchanged.
     */
    private void getCartNum() {
        if (!User.getInstance().isLoggedIn()) {
            return;
        }

        RequestHelper.app_request.request("homePage/searchUserNumApp",
                new ParamHelper().put("userId", User.getInstance().getUserId()).getMap(),
                MineCountEntity.class,
                (errorCode, errorMsg, data) -> {
                    if (errorCode != 0) {
                        return;
                    }

                    int shoppingNum = data.getShoppingNum();
                    cartNumTv.setText(String.valueOf(shoppingNum));
                    // Example: a count of 3 shows "3"; a count of 0 or less hides the badge.
                    if (shoppingNum > 0) {
                        cartNumTv.setVisibility(View.VISIBLE);
                    } else {
                        cartNumTv.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Playing requires login. The fileType is 10 for a BIM video (collectType 12) and 6 for a
     * training video, as in LessonPackageDetailActivity; the record uses 6. On errorCode 0 the
     * player opens. On -2 the user is offered to add the lesson to the cart. Any other code shows
     * the server message.
     */
    private void checkPlay() {
        if (!User.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
            return;
        }

        // The loading dialog is dismissed first in the callback, before any branch opens the
        // player, the dialog or a toast.
        LoadingDialog loadingDialog = LoadingDialog.show(getFragmentManager());
        RequestHelper.app_request.request("common/searchPlaybackAddressApp",
                new ParamHelper()
                        .put("fileType", Constants.FavoriteType.VIDEO_BIM == Constants.FavoriteType.getByCode(collectType) ? 10 : 6)
                        .put("fileId", lessonId)
                        .put("userId", User.getInstance().isLoggedIn() ? User.getInstance().getUserId() : "")
                        .getMap(),
                VideoInfoEntity.class,
                (errorCode, errorMsg, data) -> {
                    loadingDialog.dismiss();
                    if (errorCode == 0) {
                        NewVodPlayerActivity.start(this, data, new MediaRecordParams(6, lessonId, mVideoTitleTextView.getText().toString()));
                    } else if (errorCode == -2) {
                        new AlertDialog.Builder(this)
                                .setMessage(R.string.lesson_video_buy_tip)
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.ok, (dialog, w) ->
                                        RequestHelper.app_request.request("trade/addShoppingcartApp",
                                                new ParamHelper()
                                                        .put("userId", User.getInstance().getUserId())
                                                        .put("shoppingCartTypeId", lessonId)
                                                        .put("shoppingCartType", Constants.ItemType.LESSON_VIDEO.getValue())
                                                        .getMap(),
                                                Object.class,
                                                (errorCode1, errorMsg1, data1) -> {
                                                    if (errorCode1 == 0) {
                                                        Toast.makeText(this, R.string.add_to_cart_succeeded, Toast.LENGTH_SHORT).show();
                                                        getCartNum();
                                                    } else {
                                                        Toast.makeText(this, errorMsg1, Toast.LENGTH_SHORT).show();
                                                    }
                                                })
                                ).show();
                    } else {
                        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
