/*
 * Shows the detail of one class video, identified by the id in the starting intent, and offers
 * favourite, play, add-to-cart, share and cart actions. onCreate wires the views and starts two
 * requests: getData fills the screen and the related-video strip, and getCartNum fills the cart
 * badge. Actions that need a user send a logged-out visitor to LoginActivity for a result.
 * onActivityResult then repeats both requests, and it does the same when the cart screen returns
 * OK. A favourite toggle also sets this activity's result to the video id and the new state.
 */
package com.quarania.kscecs.standard_class;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.media.NewVodPlayerActivity;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.model.ClassVideo;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.request_entity.MediaRecordParams;
import com.quarania.kscecs.net.response_entity.MineCountEntity;
import com.quarania.kscecs.net.response_entity.ShareResultInfo;
import com.quarania.kscecs.net.response_entity.VideoInfoEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.read.CommonShareDialog;
import com.quarania.kscecs.standard.StandardDetailActivity;
import com.quarania.kscecs.util.EasyToast;

/**
 * 课程视频详情界面
 *
 */
public class ClassVideoActivity extends BaseActivity implements View.OnClickListener,
        ClassVideoAdapter2.OnItemClickListener {

    /**
     * The incoming extra key and the result id key hold the same string.
     */
    public static final String EXTRA_STRING_VIDEO_ID = "videoId";
    public static final String DATA_RESULT_STRING_VIDEO_ID = "videoId";
    public static final String DATA_RESULT_BOOLEAN_FAVORITE = "favorite";

    /**
     * Request codes that let onActivityResult tell a return from login apart from a return from
     * the cart.
     */
    private static final int REQUEST_LOGIN = 77;
    private static final int REQUEST_CART = 7;

    /**
     * Taken from the intent, and used as the class id by every request on this screen.
     */
    private String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_video);

        videoId = getIntent().getStringExtra(EXTRA_STRING_VIDEO_ID);
        // With no id nothing can be loaded, so the screen closes at once and no views or requests
        // are set up.
        if (TextUtils.isEmpty(videoId)) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            findViewById(R.id.btn_back).setOnClickListener(v -> finish());
            mVideoTitleTextView = findViewById(R.id.tv_name);
            introTv = findViewById(R.id.tv_intro);
            showAllIntroBtn = findViewById(R.id.btn_show_all_intro);
            showAllIv = findViewById(R.id.iv_show_all);
            showAllTv = findViewById(R.id.tv_show_all);
            authorIntroTv = findViewById(R.id.tv_author_intro);
            showAllAuthorIntroBtn = findViewById(R.id.btn_show_all_author_intro);
            showAllAuthorIntroIv = findViewById(R.id.iv_show_all_author_intro);
            showAllAuthorIntroTv = findViewById(R.id.tv_show_all_author_intro);
            favorIb = findViewById(R.id.ib_add_to_favorites);
            favorIb.setOnClickListener(this);
            findViewById(R.id.btn_cart).setOnClickListener(this);
            cartNumTv = findViewById(R.id.tv_cart_num);
            findViewById(R.id.btn_view).setOnClickListener(this);
            findViewById(R.id.mShareTextView).setOnClickListener(this);
            // Both requests start here; getCartNum does nothing for a logged-out user.
            getData();
            getCartNum();
        }
    }

    /**
     * Does nothing before the detail has loaded or when the video is off. The current state is
     * read from the button's tag, which getData sets; a missing tag counts as not favourite.
     */
    private void changeFavoriteState() {

        if (video == null || video.isOff()) {
            return;
        }

        if (!User.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
            return;
        }

        boolean favorite = favorIb.getTag() != null && (Boolean) favorIb.getTag();
        // The same request serves both directions. Only the success of the reply decides that the
        // state flipped, so the new value is the inverse of the state read before the call.
        PubMethods.changeFavoriteState(Constants.FavoriteType.VIDEO_STANDARD_CLASS,
                video.getClassId(), (code, message, result) -> {
                    if (code != 0) {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    boolean _favorite = !favorite;
                    favorIb.setImageResource(_favorite ? R.drawable.favorite_s : R.drawable.favorite_u);
                    favorIb.setTag(_favorite);
                    video.setFavorite(_favorite);
                    // Each successful toggle replaces the earlier result, so the caller receives
                    // only the last state. Toggling twice returns the original state with
                    // RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra(DATA_RESULT_STRING_VIDEO_ID, videoId);
                    intent.putExtra(DATA_RESULT_BOOLEAN_FAVORITE, _favorite);
                    setResult(RESULT_OK, intent);
                });
    }

    /**
     * Null until the first successful getData reply; the favourite, standard and share actions
     * check it before using it.
     */
    private ClassVideo video;
    private TextView introTv;
    private TextView authorIntroTv;
    private ImageButton favorIb;
    private TextView cartNumTv;
    private TextView mVideoTitleTextView;

    /**
     * Shows a loading dialog and requests the detail with the user id, which is empty when logged
     * out. On success it fills every part of the screen; on failure only a toast shows and the
     * earlier contents stay. It runs again after a login or a cart return, so everything it sets
     * must stand being set twice.
     */
    private void getData() {

        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());

        RequestHelper.app_request.request("expert/searchClassDetailApp",
                new ParamHelper()
                        .put("userId", User.getInstance().isLoggedIn() ? User.getInstance().getUserId() : "")
                        .put("classId", videoId)
                        .getMap(),
                ClassVideo.class,
                (code, message, result) -> {

                    dialog.dismiss();

                    if (code != 0) {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    video = result;

                    if (video.isOff()) {
                        findViewById(R.id.tv_off_mark).setVisibility(View.VISIBLE);
                    }

                    ImageView coverIv = findViewById(R.id.iv_cover);
                    Glide.with(this)
                            .setDefaultRequestOptions(new RequestOptions()
                                    .placeholder(R.drawable.image_default)
                                    .error(R.drawable.image_failed))
                            .load(video.getFileAddress())
                            .into(coverIv);

                    mVideoTitleTextView.setText(video.getClassName());

                    // The price is plain text here, unlike the coloured price in the list adapter.
                    String priceStr = getString(R.string.price_unit) + video.getClassPrice();
                    ((TextView) findViewById(R.id.tv_price)).setText(priceStr);

                    TextView standardTv = findViewById(R.id.tv_standard);
                    standardTv.setText(getString(R.string.label_related_standard_and_no__with_params, video.getTitle(), video.getStandardNo()));
                    // The listener is attached only once the data exists; the click handler also
                    // checks video before use.
                    standardTv.setOnClickListener(this);

                    introTv.setText(Tools.transHtmlContent(video.getClassIntroduction()));
                    // The show-all button appears only when the last visible line is ellipsized,
                    // meaning the text is longer than the collapsed line limit. Checked once the
                    // new text is laid out (a reply can come before the first layout, when
                    // getLayout() is still null).
                    introTv.post(() -> {
                        if (introTv.getLayout().getEllipsisCount(introTv.getLineCount() - 1) > 0) {
                            showAllIntroBtn.setVisibility(View.VISIBLE);
                            showAllIntroBtn.setOnClickListener(this);
                        }
                    });

                    authorIntroTv.setText(Tools.transHtmlContent(video.getAuthorIntroduction()));
                    // Same check for the author text, feeding its own show-all button.
                    authorIntroTv.post(() -> {
                        if (authorIntroTv.getLayout().getEllipsisCount(authorIntroTv.getLineCount() - 1) > 0) {
                            showAllAuthorIntroBtn.setVisibility(View.VISIBLE);
                            showAllAuthorIntroBtn.setOnClickListener(this);
                        }
                    });

                    // The tag keeps the state as a Boolean for changeFavoriteState, which reads
                    // the tag rather than video.isFavorite().
                    favorIb.setImageResource(video.isFavorite() ? R.drawable.favorite_s : R.drawable.favorite_u);
                    favorIb.setTag(video.isFavorite());

                    // Every load sets a new adapter, replacing the previous related list; taps
                    // come back to onVideoClick.
                    RecyclerView recyclerView = findViewById(R.id.rv_related);
                    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                    recyclerView.setAdapter(new ClassVideoAdapter2(video.getList(), this));
                });
    }

    /**
     * A logged-out user gets no request, so the badge stays as the layout set it, and a failed
     * reply is ignored. A count of 0 hides the badge, and any positive count shows it; a count of
     * 3 shows "3".
     */
    private void getCartNum() {

        if (!User.getInstance().isLoggedIn()) {
            return;
        }

        RequestHelper.app_request.request("homePage/searchUserNumApp",
                new ParamHelper().put("userId", User.getInstance().getUserId()).getMap(),
                MineCountEntity.class,
                (code, message, result) -> {
                    if (code != 0) {
                        return;
                    }
                    int num = result.getShoppingNum();
                    cartNumTv.setText(String.valueOf(num));
                    if (num > 0) {
                        cartNumTv.setVisibility(View.VISIBLE);
                    } else {
                        cartNumTv.setVisibility(View.GONE);
                    }
                });
    }

    private View showAllIntroBtn;
    private ImageView showAllIv;
    private TextView showAllTv;
    private View showAllAuthorIntroBtn;
    private ImageView showAllAuthorIntroIv;
    private TextView showAllAuthorIntroTv;

    @Override
    public void onClick(View v) {
        // Dispatches by view id every click registered with this activity as listener.
        switch (v.getId()) {
            case R.id.btn_cart:
                startActivityForResult(new Intent(this, MyCartActivity.class), REQUEST_CART);
                break;
            case R.id.btn_show_all_author_intro:
                // The state is read from the layout: an ellipsized last line means collapsed, so
                // the tap expands to 999 lines, turns the arrow to 90 degrees and shows the
                // collapse label. Otherwise it collapses to 3 lines with the arrow at -90. Tapping
                // twice from the collapsed state returns to 3 lines.
                if (authorIntroTv.getLayout().getEllipsisCount(authorIntroTv.getLineCount() - 1) > 0) {
                    authorIntroTv.setMaxLines(999);
                    showAllAuthorIntroIv.setRotation(90);
                    showAllAuthorIntroTv.setText(R.string.not_show_all_intro);
                } else {
                    authorIntroTv.setMaxLines(3);
                    showAllAuthorIntroIv.setRotation(-90);
                    showAllAuthorIntroTv.setText(R.string.show_all_intro);
                }
                break;
            case R.id.btn_show_all_intro:
                // Same toggle for the class introduction, with its own arrow and label.
                if (introTv.getLayout().getEllipsisCount(introTv.getLineCount() - 1) > 0) {
                    introTv.setMaxLines(999);
                    showAllIv.setRotation(90);
                    showAllTv.setText(R.string.not_show_all_intro);
                } else {
                    introTv.setMaxLines(3);
                    showAllIv.setRotation(-90);
                    showAllTv.setText(R.string.show_all_intro);
                }
                break;
            case R.id.btn_view:
                checkState();
                break;
            case R.id.ib_add_to_favorites:
                changeFavoriteState();
                break;
            case R.id.tv_standard:
                // Opens the related standard only when the detail has loaded and has a standard
                // id.
                if (video != null && !TextUtils.isEmpty(video.getStandardId())) {
                    StandardDetailActivity.start(this, video.getStandardId(), false);
                }
                break;
            case R.id.mShareTextView:
                // Requests a share link for this video with share type "5" and opens the share
                // dialog with the reply. The standard id is sent empty if the detail has not
                // loaded, and a failure shows the server message.
                RequestHelper.app_request.request("common/searchShareUrlApp",
                        new ParamHelper().put("userId",User.getInstance().getUserId())
                                .put("objectId",videoId)
                                .put("standardId",video == null ? "" : video.getStandardId())
                                .put("shareType","5").getMap(),
                        ShareResultInfo.class,
                        (code, message, result) -> {
                            if (code != 0) {
                                EasyToast.getDEFAULT().show(message);
                                return;
                            }
                            new CommonShareDialog(this).setShareResultInfo(result).show();
                        });
                break;
        }
    }

    /**
     * Opens another instance of this screen for the tapped related video, stacked on top of this
     * one, so Back returns here.
     */
    @Override
    public void onVideoClick(ClassVideo video) {
        Intent intent = new Intent(this, ClassVideoActivity.class);
        intent.putExtra(ClassVideoActivity.EXTRA_STRING_VIDEO_ID, video.getClassId());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both returns reload the detail and the badge, because a new login or a cart change can
        // alter the favourite state and the cart count. Any other request code, or a result that
        // is not OK, is ignored.
        if (requestCode == REQUEST_CART && resultCode == RESULT_OK) {
            getData();
            getCartNum();
        } else if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            getData();
            getCartNum();
        }
    }

    /**
     * Asks the server for a playback address after sending a logged-out user to login. Code 0
     * starts the player with the reply and the title currently shown, which is empty if the detail
     * has not loaded. Code -2 offers to add the video to the cart, and any other code shows the
     * server message.
     */
    private void checkState() {

        if (!User.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
            return;
        }

        ParamHelper helper = new ParamHelper();
        helper.put("fileType", 8);
        helper.put("userId", User.getInstance().isLoggedIn() ? User.getInstance().getUserId() : "");
        helper.put("fileId", videoId);

        LoadingDialog dialog = LoadingDialog.show(getFragmentManager());

        RequestHelper.app_request.request("common/searchPlaybackAddressApp",
                helper.getMap(),
                VideoInfoEntity.class,
                (code, message, result) -> {
                    dialog.dismiss();
                    if (code == 0) {

                        NewVodPlayerActivity.start(this,result,
                                new MediaRecordParams(4,videoId, mVideoTitleTextView.getText().toString()));

                    } else if (code == -2) {

                        // On OK the video is added to the cart under the standard-class-video
                        // type. Success shows a toast and refreshes the badge, failure shows the
                        // server message, and Cancel just closes the dialog.
                        new AlertDialog.Builder(this).setMessage(R.string.read_standard_buy_media_tip)
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.ok, (dialog1, which) -> {

                                    RequestHelper.app_request.request("trade/addShoppingcartApp",
                                            new ParamHelper()
                                                    .put("userId", User.getInstance().getUserId())
                                                    .put("shoppingCartTypeId", videoId)
                                                    .put("shoppingCartType", Constants.ItemType.STANDARD_CLASS_VIDEO.getValue())
                                                    .getMap(),
                                            Object.class,
                                            (code1, message1, result1) -> {
                                                if (code1 != 0) {
                                                    Toast.makeText(this, message1, Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                Toast.makeText(this, R.string.add_to_cart_succeeded, Toast.LENGTH_SHORT).show();
                                                getCartNum();
                                            });

                                })
                                .show();

                    } else {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
