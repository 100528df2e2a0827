/*
 * Shows one video's details, fetched by the id passed in EXTRA_STRING_VIDEO_ID, along with a cart
 * badge, share, favorite toggle, play button and a horizontal list of related videos. onCreate
 * starts two independent requests: getData for the details and getCartNum for the badge. Both run
 * again when the login or cart screen returns RESULT_OK. Most buttons depend on the media field,
 * which stays null until getData's reply, so they do nothing before then. Favorite changes are
 * reported back to the caller through setResult.
 */
package com.quarania.kscecs.media;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.MediaDetailEntity;
import com.quarania.kscecs.net.response_entity.MineCountEntity;
import com.quarania.kscecs.net.response_entity.ShareResultInfo;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.read.CommonShareDialog;
import com.quarania.kscecs.specialist.SpecialistDetailActivity;
import com.quarania.kscecs.standard.StandardDetailActivity;
import com.quarania.kscecs.util.EasyToast;

public class VideoDetailActivity extends BaseActivity implements VideoAdapter2.OnMediaClickListener,
		View.OnClickListener {

	//视频id，必传参数
	public static final String EXTRA_STRING_VIDEO_ID = "videoId";

	//传回的参数 视频id
	public static final String RESULT_DATA_STRING_VIDEO_ID = "videoId";
	//传回的参数 收藏状态
	public static final String RESULT_DATA_BOOLEAN_FAVOR_STATE = "isFavorite";

	/**
	 * These request codes tell returns from the login screen apart from returns from the cart
	 * screen in onActivityResult.
	 */
	private static final int REQUEST_LOGIN = 77;
	private static final int REQUEST_CART = 7;

	private String mediaId;
	private Media media;
	/**
	 * Set from the detail reply; while it is true, favorite clicks are ignored.
	 */
	private boolean offShelves;
	private TextView introTv, showAllTv;
	private View showAllIntroBtn;
	private ImageView showAllIv;
	private ImageButton favorIb;
	private TextView cartNumTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_detail);

		mediaId = getIntent().getStringExtra(EXTRA_STRING_VIDEO_ID);
		// Without an id nothing can be loaded, so the screen closes; the return keeps the rest of
		// onCreate from binding views or sending requests.
		if (TextUtils.isEmpty(mediaId)) {
			Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}


		findViewById(R.id.btn_back).setOnClickListener(v -> finish());

		introTv = findViewById(R.id.tv_intro);
		showAllIntroBtn = findViewById(R.id.btn_show_all_intro);
		showAllIv = findViewById(R.id.iv_show_all);
		showAllTv = findViewById(R.id.tv_show_all);

		favorIb = findViewById(R.id.ib_add_to_favorites);
		favorIb.setOnClickListener(this);
		findViewById(R.id.btn_cart).setOnClickListener(this);
		cartNumTv = findViewById(R.id.tv_cart_num);
		findViewById(R.id.btn_view).setOnClickListener(this);
		//分享
		findViewById(R.id.mShareTextView).setOnClickListener(this);

		getData();
		getCartNum();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

			//分享
			case R.id.mShareTextView:

				// Sends shareType 1 with this video's id; before the details load, standardId is
				// sent as an empty string. Only a zero code opens the share dialog with the
				// returned info.
				RequestHelper.app_request.request("common/searchShareUrlApp",
						new ParamHelper()
								.put("userId", User.getInstance().getUserId())
								.put("objectId",mediaId)
								.put("standardId",media == null ? "" : media.getStandardId())
								.put("shareType", "1")
								.getMap()
						, ShareResultInfo.class, (code, msg, result) -> {

							if (code != 0) {
								EasyToast.getDEFAULT().show(msg);
								return;
							}

							new CommonShareDialog(VideoDetailActivity.this)
									.setShareResultInfo(result)
									.show();
						});

				break;


			case R.id.tv_specialist:// 【视频】跳转专家详情
				// This view gets its click listener only inside getData's reply, so this case can
				// only run after the details have loaded.
				if (media != null && !TextUtils.isEmpty(media.getExpertId())) {
					intent = new Intent(this, SpecialistDetailActivity.class);
					intent.putExtra("specialistId", media.getExpertId());
					startActivity(intent);
				}
				break;

			case R.id.tv_standard:// 【视频】跳转标准详情
				if (media != null && !TextUtils.isEmpty(media.getStandardId())) {
					StandardDetailActivity.start(this, media.getStandardId(), false);
				}
				break;

			case R.id.btn_show_all_intro:
				// If the last line is ellipsized, the text is collapsed, so it expands to 999
				// lines and the arrow turns to 90; otherwise it goes back to 3 lines and -90.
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

			case R.id.ib_add_to_favorites:
				changeFavoriteState();
				break;

			case R.id.btn_cart:
				startActivityForResult(new Intent(this, MyCartActivity.class), REQUEST_CART);
				break;

			case R.id.btn_view:
				// 详情未加载时无可播放内容
				if (media == null) break;
				// The id is written onto media so the played item carries the id this screen was
				// opened with. REQUEST_LOGIN is passed along so that a result under that code
				// reloads the details and badge in onActivityResult. The callback shows the
				// add-to-cart toast and refreshes the badge.
				media.setAudioVideoId(mediaId);
				PubMethods.mediaPlay(this, media, false, REQUEST_LOGIN, () -> {
					Toast.makeText(VideoDetailActivity.this, R.string.add_to_cart_succeeded, Toast.LENGTH_SHORT).show();
					getCartNum(); // 更新购物车数量
				});
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes trigger the same reload, because the detail request depends on the user id
		// and the badge depends on the cart.
		if (requestCode == REQUEST_CART && resultCode == RESULT_OK) {
			// 从购物车页面返回，可能购物车有操作，更新页面
			getData();
			getCartNum();
		} else if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
			// 登录结果
			getData();
			getCartNum();
		}
	}

	@Override
	public void onMediaClick(Media item) {
		// Opens a new detail screen for a related video on top of this one; the related list's
		// adapter sends its clicks here.
		Intent intent = new Intent(this, VideoDetailActivity.class);
		intent.putExtra(EXTRA_STRING_VIDEO_ID, item.getAudioVideoId());
		startActivity(intent);
	}

	private void changeFavoriteState() {
		if (offShelves) return;
		// The button's tag mirrors the current favorite state; a missing tag counts as not
		// favorite.
		boolean currentFavoriteState = favorIb.getTag() != null && (boolean) favorIb.getTag();
		if (!User.getInstance().isLoggedIn()) {
			// A logged-out user is sent to login instead; the REQUEST_LOGIN return reloads the
			// details, after which the user can tap again.
			startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
		} else {
			// 详情未加载时无法确定收藏类型
			if (media == null) return;
			// The favorite type comes from the loaded detail's collectType. On success the state
			// flips locally without a refetch: the icon, tag and media all take the new value.
			PubMethods.changeFavoriteState(
					Constants.FavoriteType.getByCode(media.getCollectType()),
					mediaId,
					(code, msg, result) -> {
						if (code != 0) {
							EasyToast.getDEFAULT().show(msg);
						} else {
							boolean newFavoriteState = !currentFavoriteState;
							favorIb.setImageResource(newFavoriteState ? R.drawable.favorite_s : R.drawable.favorite_u);
							favorIb.setTag(newFavoriteState);
							media.setFavorite(newFavoriteState);
							// The caller's list picks the new state up from the result.
							Intent intent = new Intent();
							intent.putExtra(RESULT_DATA_STRING_VIDEO_ID, mediaId);
							intent.putExtra(RESULT_DATA_BOOLEAN_FAVOR_STATE, newFavoriteState);
							setResult(RESULT_OK, intent);
						}
					}
			);
		}
	}

	private void getData() {
		// The reply dismisses the dialog before anything else, whatever the code, so a failed load
		// does not leave it showing.
		LoadingDialog loadingDialog = LoadingDialog.show(getFragmentManager());

		RequestHelper.app_request.request("read/searchAudioVideoDetailApp",
				new ParamHelper()
						.put("userId",
								User.getInstance().isLoggedIn()
										? User.getInstance().getUserId() : "")
						.put("audioVideoId", mediaId)
						.getMap()
				, MediaDetailEntity.class, (code, msg, result) -> {

					loadingDialog.dismiss();
					if (code != 0) {
						Toast.makeText(VideoDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
						return;
					}

					// media is replaced on every reload, so later clicks always use the newest
					// detail.
					media = result.getDetail();

					offShelves = media.isOff();
					if (offShelves) {
						// The off-shelf mark is only ever made visible here and is never hidden
						// again.
						findViewById(R.id.tv_off_mark).setVisibility(View.VISIBLE);
					}

					Glide.with(VideoDetailActivity.this).setDefaultRequestOptions(
							new RequestOptions()
									.placeholder(R.drawable.image_default)
									.error(R.drawable.image_failed)
					).load(media.getVideoCoverPath())
							.into((ImageView) findViewById(R.id.iv_cover));

					((TextView) findViewById(R.id.tv_name)).setText(media.getAudioVideoName());

					String txt = getString(R.string.video_specialist_) + media.getExpertName();
					TextView specialistTv = findViewById(R.id.tv_specialist);
					specialistTv.setText(txt);
					specialistTv.setOnClickListener(this);

					txt = getString(R.string.price_unit) + media.getAudioVideoPrice();

					((TextView) findViewById(R.id.tv_price)).setText(txt);

					TextView standardTv = findViewById(R.id.tv_standard);
					standardTv.setText(getString(R.string.label_related_standard_and_no__with_params,
							media.getTitle(), media.getStandardNo()));
					standardTv.setOnClickListener(this);

					introTv.setText(Tools.transHtmlContent(media.getAudioVideoIntroduction()));

					// The show-all button appears only if the intro is truncated when the details
					// bind. Checked once the new text is laid out (a reply can come before the
					// first layout, when getLayout() is still null).
					introTv.post(() -> {
						if (introTv.getLayout().getEllipsisCount(introTv.getLineCount() - 1) > 0) {
							showAllIntroBtn.setVisibility(View.VISIBLE);
							showAllIntroBtn.setOnClickListener(this);
						}
					});

					// changeFavoriteState reads the tag set here as the current state.
					favorIb.setImageResource(media.isFavorite() ? R.drawable.favorite_s : R.drawable.favorite_u);
					favorIb.setTag(media.isFavorite());

					RecyclerView rv = findViewById(R.id.rv_related);
					rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
					// true selects the horizontal row layout; a null related list becomes empty
					// inside the adapter, and row clicks come back to onMediaClick.
					rv.setAdapter(new VideoAdapter2(true, result.getRelevant(), this));
				}
		);
	}

	private void getCartNum() { // 获取购物车数量
		// Logged-out users send no request, so the badge keeps whatever state the layout gives it.
		if (!User.getInstance().isLoggedIn()) return;

		RequestHelper.app_request.request("homePage/searchUserNumApp",
				new ParamHelper()
						.put("userId", User.getInstance().getUserId())
						.getMap()
				, MineCountEntity.class, (code, msg, result) -> {

					// Failed replies are ignored, leaving the last shown count in place.
					if (code != 0) return;

					int cartNum = result.getShoppingNum();
					cartNumTv.setText(String.valueOf(cartNum));
					// The badge shows only for a positive count; a count of zero hides it, so
					// emptying the cart removes it.
					if (cartNum > 0) {
						cartNumTv.setVisibility(View.VISIBLE);
					} else {
						cartNumTv.setVisibility(View.GONE);
					}
				}
		);
	}
}
