/*
 * Shows the detail page for one standard, or an exam-paper item when the server marks it so, in
 * two modes chosen by the third-party extra: each mode uses its own detail endpoint, favourite
 * type and reader screen. onCreate reads the id, wires every button to onClick and starts three
 * independent requests: getData fills the page, getCartNum sets the cart badge, and getMenuInfo
 * builds the "more" menu (own standards only). getData stores the name, off-shelf flag,
 * organisation id and favourite tag, which the click handlers later read. It then asks for a
 * playback address to choose between try/buy and view buttons. Returning from login or the cart
 * runs getData and getCartNum again.
 */
package com.quarania.kscecs.standard;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.book.BookDetailActivity;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.media.ClassVideoAdapter;
import com.quarania.kscecs.media.VideoAdapter2;
import com.quarania.kscecs.media.VideoDetailActivity;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.model.BookOrStandard;
import com.quarania.kscecs.model.ClassVideo;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.model.Standard;
import com.quarania.kscecs.mylibrary.DownloadManager;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.mylibrary.SimpleSelectPopupWindow;
import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.MineCountEntity;
import com.quarania.kscecs.net.response_entity.StandardDetailEntity;
import com.quarania.kscecs.net.response_entity.StandardDetailMenuEntity;
import com.quarania.kscecs.net.response_entity.VideoInfoEntity;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.read.ReadStandardActivity;
import com.quarania.kscecs.read.ReadThirdStandardActivity;
import com.quarania.kscecs.standard_class.ClassVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class StandardDetailActivity extends BaseActivity implements View.OnClickListener, BookOrStandardAdapter3.OnBookClickListener,
   StandardAdapter2.OnStandardClickListener, VideoAdapter2.OnMediaClickListener, ClassVideoAdapter.OnClassVideoClickListener {
	/**
	 * Intent extra keys read in onCreate; start() and other callers must set the id or the page
	 * closes at once.
	 */
	public static final String EXTRA_STRING_STANDARD_ID = "standardId";
	public static final String EXTRA_BOOLEAN_THIRD_PARTY = "thirdParty";
	/**
	 * Request codes matched in onActivityResult; both lead to the same reload of detail and cart
	 * count.
	 */
	private static final int REQUEST_LOGIN = 777;
	private static final int REQUEST_CART = 77;

	private TextView cartNumTv;

	/**
	 * Required; an empty or missing id makes onCreate show a parameter error and finish before any
	 * view is wired.
	 */
	private String standardId;
	/**
	 * Filled by getData and passed to the third-party reader as its title, so it is null until the
	 * detail response arrives.
	 */
	private String standardName;
	private boolean thirdParty;
	/**
	 * Set from the detail response and sent when the provider label is tapped; before that
	 * response it is null.
	 */
	private String organizationId;
	/**
	 * Once the response marks the item off-shelf, changeFavoriteState ignores taps on the
	 * favourite button.
	 */
	private boolean offShelves;
	private ImageView favorIv;

	/**
	 * Each collapsible section pairs a text view with an arrow; visibleAnimate toggles the text
	 * and rotates the arrow together.
	 */
	private TextView introTv;
	private TextView standardIntroTv;
	private TextView announcementTv;
	private TextView chineseContentsTv;
	private TextView englishContentsTv;
	private TextView mandatoryRegulationTv;
	private ImageView introIv;
	private ImageView standardIntroIv;
	private ImageView announcementIv;
	private ImageView chineseContentsIv;
	private ImageView englishContentsIv;
	private ImageView mandatoryRegulationIv;

	/**
	 * Preferred entry point: sets both extras, so the opened page knows whether to use the
	 * third-party endpoints.
	 */
	public static void start(Context context, String standardId, boolean thirdParty) {
		Intent intent = new Intent(context, StandardDetailActivity.class);
		intent.putExtra(EXTRA_STRING_STANDARD_ID, standardId);
		intent.putExtra(EXTRA_BOOLEAN_THIRD_PARTY, thirdParty);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_standard_detail);

		standardId = getIntent().getStringExtra(EXTRA_STRING_STANDARD_ID);
		if (TextUtils.isEmpty(standardId)) {
			Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// Defaults to false when the extra is absent, which selects the own-standard endpoints,
		// menu and reader.
		thirdParty = getIntent().getBooleanExtra(EXTRA_BOOLEAN_THIRD_PARTY, false);

		findViewById(R.id.btn_back).setOnClickListener(v -> finish());

		favorIv = findViewById(R.id.iv_favorite);
		findViewById(R.id.btn_add_to_favorites).setOnClickListener(this);

		findViewById(R.id.btn_cart).setOnClickListener(this);
		cartNumTv = findViewById(R.id.tv_cart_num);
		findViewById(R.id.btn_try).setOnClickListener(this);
		findViewById(R.id.btn_buy).setOnClickListener(this);
		findViewById(R.id.btn_view).setOnClickListener(this);

		introTv = findViewById(R.id.tv_intro);
		introIv = findViewById(R.id.iv_arrow_intro);
		findViewById(R.id.btn_intro).setOnClickListener(this);

		standardIntroTv = findViewById(R.id.tv_standard_intro);
		standardIntroIv = findViewById(R.id.iv_arrow_standard_intro);
		findViewById(R.id.btn_standard_intro).setOnClickListener(this);

		announcementTv = findViewById(R.id.tv_standard_ann);
		announcementIv = findViewById(R.id.iv_arrow_standard_ann);
		findViewById(R.id.btn_standard_ann).setOnClickListener(this);

		chineseContentsTv = findViewById(R.id.tv_chinese_contents);
		chineseContentsIv = findViewById(R.id.iv_arrow_chinese_contents);
		findViewById(R.id.btn_chinese_contents).setOnClickListener(this);

		englishContentsTv = findViewById(R.id.tv_english_contents);
		englishContentsIv = findViewById(R.id.iv_arrow_english_contents);
		findViewById(R.id.btn_english_contents).setOnClickListener(this);

		mandatoryRegulationTv = findViewById(R.id.tv_mandatory_article);
		mandatoryRegulationIv = findViewById(R.id.iv_arrow_mandatory_article);
		findViewById(R.id.btn_mandatory_article).setOnClickListener(this);

		// The three requests run independently; getData and getMenuInfo each report a non-zero
		// code with a toast.
		getData();
		getCartNum();
		if (!thirdParty) {
			getMenuInfo();
		}

		if (thirdParty) {
			View oppugnView = findViewById(R.id.btn_oppugning);
			oppugnView.setVisibility(View.VISIBLE);
			oppugnView.setOnClickListener(this);

			TextView providerTv = findViewById(R.id.tv_provider);
			providerTv.setOnClickListener(this);
			providerTv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_buy:
				// Buying adds the standard to the cart; on success the badge is refreshed so the
				// count includes the new item.
				PubMethods.buyStandard(this, standardId, thirdParty, false, () -> {
					Toast.makeText(StandardDetailActivity.this, R.string.add_to_cart_succeeded, Toast.LENGTH_SHORT).show();
					getCartNum();
				});
				break;
			case R.id.btn_add_to_favorites:
				changeFavoriteState();
				break;
			// Both buttons open the reader; which one is visible is decided by the
			// playback-address check at the end of getData.
			case R.id.btn_try:
			case R.id.btn_view:
				requestRead();
				break;
			case R.id.btn_cart:
				Intent intent = new Intent(this, MyCartActivity.class);
				// Started for a result so that a RESULT_OK return can reload the detail and the
				// badge count.
				startActivityForResult(intent, REQUEST_CART);
				break;
			case R.id.btn_intro:
				visibleAnimate(introTv, introIv);
				break;
			case R.id.btn_standard_intro:
				visibleAnimate(standardIntroTv, standardIntroIv);
				break;
			case R.id.btn_standard_ann:
				visibleAnimate(announcementTv, announcementIv);
				break;
			case R.id.btn_chinese_contents:
				visibleAnimate(chineseContentsTv, chineseContentsIv);
				break;
			case R.id.btn_english_contents:
				visibleAnimate(englishContentsTv, englishContentsIv);
				break;
			case R.id.btn_mandatory_article:
				visibleAnimate(mandatoryRegulationTv, mandatoryRegulationIv);
				break;
			case R.id.tv_provider:
				// organizationId comes from the latest detail response and is null if tapped
				// before it arrives.
				Intent intent2 = new Intent(this, OrganizationDetailActivity.class);
				intent2.putExtra("organizationId", organizationId);
				intent2.putExtra("standardId", standardId);
				startActivity(intent2);
				break;
			case R.id.btn_oppugning:
				Intent intent1 = new Intent(this, OppugnCopyrightActivity.class);
				intent1.putExtra(EXTRA_STRING_STANDARD_ID, standardId);
				startActivity(intent1);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code or result code changes nothing here.
		if (requestCode == REQUEST_CART && resultCode == RESULT_OK) {
			getData();
			getCartNum();
		} else if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
			getData();
			getCartNum();
		}
	}

	@Override
	public void onBookClick(BookOrStandard bookOrStandard) {
		// Related items of mixed type: books open the book page, the rest reopen this activity
		// with only the id, so the third-party extra reads as false there.
		if (bookOrStandard.isBook()) {
			Intent intent = new Intent(this, BookDetailActivity.class);
			intent.putExtra("bookId", bookOrStandard.getBookOrStandardId());
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, StandardDetailActivity.class);
			intent.putExtra(StandardDetailActivity.EXTRA_STRING_STANDARD_ID, bookOrStandard.getBookOrStandardId());
			startActivity(intent);
		}
	}

	@Override
	public void onStandardClick(Standard standard) {
		// Passes the standard's own third-party flag, so related third-party standards open in the
		// right mode.
		StandardDetailActivity.start(this, standard.getStandardId(), standard.isThirdParty());
	}

	@Override
	public void onMediaClick(Media media) {
		Intent intent = new Intent(this, VideoDetailActivity.class);
		intent.putExtra("videoId", media.getAudioVideoId());
		startActivity(intent);
	}

	@Override
	public void onClassVideoClick(ClassVideo classVideo) {
		Intent intent = new Intent(this, ClassVideoActivity.class);
		intent.putExtra("videoId", classVideo.getClassId());
		startActivity(intent);
	}

	/**
	 * Expanding rotates the arrow to 90 degrees and collapsing to 270, each over 200 ms; the
	 * arrow's state follows the text view's visibility, not a separate flag.
	 */
	private void visibleAnimate(TextView contentView, ImageView imageView) {
		if (contentView.getVisibility() != View.VISIBLE) {
			contentView.setVisibility(View.VISIBLE);
			imageView.animate().rotation(90).setDuration(200).start();
		} else {
			contentView.setVisibility(View.GONE);
			imageView.animate().rotation(270).setDuration(200).start();
		}
	}

	/**
	 * Shared by the try and view buttons. Without a login it opens the login screen for a result;
	 * a successful login then reloads the page, and the user taps again to read.
	 */
	private void requestRead() {
		if (!User.getInstance().isLoggedIn()) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, REQUEST_LOGIN);
			return;
		}

		if (thirdParty) {
			Intent intent = new Intent(this, ReadThirdStandardActivity.class);
			intent.putExtra("id", standardId);
			// The title extra is added only once getData has stored a non-empty name.
			if (!TextUtils.isEmpty(standardName)) {
				intent.putExtra("title", standardName);
			}
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, ReadStandardActivity.class);
			intent.putExtra("standardId", standardId);
			startActivity(intent);
		}
	}

	/**
	 * Loads the detail and fills the page; the dialog is dismissed as soon as any response
	 * arrives, before the code is checked. A null body with code 0 leaves the page as laid out.
	 */
	private void getData() {
		LoadingDialog loadingDialog = LoadingDialog.show(getFragmentManager());
		// Logged-out users send an empty userId, so the request still works for guests.
		Map<String, Object> map = new ParamHelper().put("userId", User.getInstance().isLoggedIn() ? User.getInstance().getUserId() : "")
				.put("standardId", standardId).getMap();
		RequestHelper.app_request.request(thirdParty ? "standard/searchOutStandardApp" : "standard/searchStandardDetailApp",
				map, StandardDetailEntity.class, (code, message, data) -> {
					loadingDialog.dismiss();
					if (code != 0) {
						Toast.makeText(StandardDetailActivity.this, message, Toast.LENGTH_SHORT).show();
						return;
					}

					if (data == null) {
						return;
					}

					standardName = data.getTitle();

					// The off-shelf mark is only ever shown, never hidden again, even if a later
					// reload reports the item back on sale.
					offShelves = data.isOff();
					if (offShelves) {
						findViewById(R.id.tv_off_mark).setVisibility(View.VISIBLE);
					}

					// A missing type is treated as "1"; below, "2" and "3" get their own label,
					// colour and background, and any other value falls back to the "1" styling.
					String standardState = data.getStandardType();
					if (TextUtils.isEmpty(standardState)) {
						standardState = "1";
					}
					TextView standardStateTv = findViewById(R.id.tv_state);

					RequestOptions options = new RequestOptions()
							.placeholder(R.drawable.image_default)
							.error(R.drawable.image_failed);
					Glide.with(this)
							.setDefaultRequestOptions(options)
							.load(data.getFileAddress())
							.into((ImageView) findViewById(R.id.iv_cover));
					if (thirdParty) {
						findViewById(R.id.mark_third_party).setVisibility(View.VISIBLE);
					}

					TextView nameTv = findViewById(R.id.tv_name);
					nameTv.setText(getString(R.string.params_with_space, data.getTitle(), data.getStandardNo()));

					TextView eNameTv = findViewById(R.id.tv_english_name);
					eNameTv.setText(getString(R.string.params_with_space, data.geteTitle(), data.getStandardNo()));

					// Prefixes the price with the currency unit. With unit "¥" and price "25.00"
					// the text is "¥25.00" (length 6); red spans 6-5-1=0 to 6, so unit and price,
					// and 1.5x size spans 1 to 6, the digits only. Empty price gets no spans.
					String price = data.getSalePrice();
					SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.price_unit) + price);
					if (price != null && price.length() > 0) {
						ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_red)),
								ssb.length() - price.length() - 1, ssb.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
						ssb.setSpan(new RelativeSizeSpan(1.5f), ssb.length() - price.length(), ssb.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
					}

					TextView priceTv = findViewById(R.id.tv_price);
					priceTv.setText(ssb);

					// 标准真题详情
					View mStandardBookDetailRootView = findViewById(R.id.mStandardBookDetailRootView);
					View mZhenTiDetailRootView = findViewById(R.id.mZhenTiDetailRootView);
					TextView mTitleTextView = findViewById(R.id.mTitleTextView);

					TextView typeTv = findViewById(R.id.tv_type);

					// This branch hides the standard-only header parts and fills exam type and
					// year; the else branch does the opposite and also fills dates, editors,
					// publisher and provider.
					if ("5".equals(data.classifyType)) { // 真题
						mTitleTextView.setText("真题详情");
						standardStateTv.setVisibility(View.GONE);
						mStandardBookDetailRootView.setVisibility(View.GONE);
						typeTv.setVisibility(View.GONE);
						mZhenTiDetailRootView.setVisibility(View.VISIBLE);
						String mExamType = getString(R.string.label_examType) + data.examType;
						TextView mExamTypeTextView = findViewById(R.id.mExamTypeTextView);
						mExamTypeTextView.setText(mExamType);
						String mExamYear = getString(R.string.label_examYear) + data.examYear;
						TextView mExamYearTextView = findViewById(R.id.mExamYearTextView);
						mExamYearTextView.setText(mExamYear);
					} else { // 标准
						mTitleTextView.setText(R.string.standard_detail);
						standardStateTv.setVisibility(View.VISIBLE);
						mStandardBookDetailRootView.setVisibility(View.VISIBLE);
						typeTv.setVisibility(View.VISIBLE);
						mZhenTiDetailRootView.setVisibility(View.GONE);
						typeTv.setText(data.getStdTypeName());
						standardStateTv.setText("2".equals(standardState) ? R.string.standard_type_2
								: "3".equals(standardState) ? R.string.standard_type_3 : R.string.standard_type_1);
						standardStateTv.setTextColor(ContextCompat.getColor(this,
								"2".equals(standardState) ? R.color.standard_state_2
										: "3".equals(standardState) ? R.color.standard_state_3 : R.color.standard_state_1));
						standardStateTv.setBackgroundResource("2".equals(standardState) ? R.drawable.bg_standard_state_2
								: "3".equals(standardState) ? R.drawable.bg_standard_state_3 : R.drawable.bg_standard_state_1);

						// Dates longer than 10 characters keep only their first 10, e.g. a
						// 19-character timestamp shows its 10-character date part; shorter values
						// are shown whole.
						String postDate = getString(R.string.label_post_date)
								+ (data.getDateIssued() != null && data.getDateIssued().length() > 10 ? data.getDateIssued().substring(0, 10) : data.getDateIssued());
						TextView postDateTv = findViewById(R.id.tv_post_date);
						postDateTv.setText(postDate);
						String effectDate = getString(R.string.label_effect_date)
								+ (data.getDateImplement() != null && data.getDateImplement().length() > 10
								? data.getDateImplement().substring(0, 10) : data.getDateImplement());
						TextView effectDateTv = findViewById(R.id.tv_effect_date);
						effectDateTv.setText(effectDate);

						String mainCompiler = getString(R.string.label_main_compiler) + data.getProposeDep();
						((TextView) findViewById(R.id.tv_main_compiler)).setText(mainCompiler);
						String mainCompiler_ = getString(R.string.label_main_compiler_) + data.getChiefEditorDep();
						((TextView) findViewById(R.id.tv_main_)).setText(mainCompiler_);
						String mainStarter = getString(R.string.label_main_starter_) + data.getDraftPerson();
						((TextView) findViewById(R.id.tv_main_starter)).setText(mainStarter);

						String publisher = getString(R.string.label_publisher) + data.getPublisherName();
						((TextView) findViewById(R.id.tv_publisher)).setText(publisher);
						String bookNo = getString(R.string.label_standard_book_no_) + data.getIsbn();
						((TextView) findViewById(R.id.tv_book_no_)).setText(bookNo);
						String publishDate = getString(R.string.label_publish_date) + data.getPubDate();
						((TextView) findViewById(R.id.tv_publish_date)).setText(publishDate);

						// The provider label is filled only in this branch, though onCreate shows
						// it only for third-party standards.
						String content = getString(R.string.third_party_standard_provider) + data.getOrganizationName();
						TextView providerTv = findViewById(R.id.tv_provider);
						providerTv.setText(content);
					}

					// 标准简介
					if (!TextUtils.isEmpty(data.getStdContentIntroduction())) {
						// Each section's header button and divider become visible only when its
						// text is non-empty; otherwise they keep the layout's initial visibility.
						// setText may re-render later as images download.
						setText(introTv, data.getStdContentIntroduction());
						findViewById(R.id.btn_intro).setVisibility(View.VISIBLE);
						findViewById(R.id.v_divider_intro).setVisibility(View.VISIBLE);
					}
					if (!TextUtils.isEmpty(data.getStdStandardIntroduction())) {
						setText(standardIntroTv, data.getStdStandardIntroduction());
						findViewById(R.id.btn_standard_intro).setVisibility(View.VISIBLE);
						findViewById(R.id.v_divider_standard_intro).setVisibility(View.VISIBLE);
					}
					if (!TextUtils.isEmpty(data.getStdNoticeIntroduction())) {
						setText(announcementTv, data.getStdNoticeIntroduction());
						findViewById(R.id.btn_standard_ann).setVisibility(View.VISIBLE);
						findViewById(R.id.v_divider_ann).setVisibility(View.VISIBLE);
					}
					if (!TextUtils.isEmpty(data.getStandardCnCatalog())) {
						setText(chineseContentsTv, data.getStandardCnCatalog());
						findViewById(R.id.btn_chinese_contents).setVisibility(View.VISIBLE);
						findViewById(R.id.v_divider_chinese_contents).setVisibility(View.VISIBLE);
					}
					if (!TextUtils.isEmpty(data.getStandardEnCatalog())) {
						setText(englishContentsTv, data.getStandardEnCatalog());
						findViewById(R.id.btn_english_contents).setVisibility(View.VISIBLE);
						findViewById(R.id.v_divider_english_contents).setVisibility(View.VISIBLE);
					}
					if (!TextUtils.isEmpty(data.getStandardMandatoryProvision())) {
						setText(mandatoryRegulationTv, data.getStandardMandatoryProvision());
						findViewById(R.id.btn_mandatory_article).setVisibility(View.VISIBLE);
						findViewById(R.id.v_divider_mandatory_article).setVisibility(View.VISIBLE);
					}

					// 相关标准
					if (thirdParty && data.getListOut() != null && !data.getListOut().isEmpty()) {
						findViewById(R.id.lo_related).setVisibility(View.VISIBLE);
						findViewById(R.id.v_divider_related).setVisibility(View.VISIBLE);
						RecyclerView recyclerView = findViewById(R.id.recycler_view);
						recyclerView.setVisibility(View.VISIBLE);
						recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
						StandardAdapter2 adapter = new StandardAdapter2(true, data.getListOut(), this);
						recyclerView.setAdapter(adapter);

					} else if (data.getList() != null && data.getList().size() > 0) {
						findViewById(R.id.lo_related).setVisibility(View.VISIBLE);
						findViewById(R.id.v_divider_related).setVisibility(View.VISIBLE);
						RecyclerView recyclerView = findViewById(R.id.recycler_view);
						recyclerView.setVisibility(View.VISIBLE);
						recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
						BookOrStandardAdapter3 adapter = new BookOrStandardAdapter3(data.getList(), this);
						recyclerView.setAdapter(adapter);
					}

					// 标解(相关视频)
					if (data.getMapList() != null && !data.getMapList().isEmpty()) {
						findViewById(R.id.lo_related_interpretation).setVisibility(View.VISIBLE);
						findViewById(R.id.v_divider_related_interpretation).setVisibility(View.VISIBLE);
						RecyclerView recyclerView = findViewById(R.id.rv_related_interpretation);
						recyclerView.setVisibility(View.VISIBLE);
						recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
						VideoAdapter2 adapter = new VideoAdapter2(true, data.getMapList(), this);
						recyclerView.setAdapter(adapter);
					}
					// 标准课堂
					if (data.getClassList() != null && data.getClassList().size() > 0) {
						findViewById(R.id.lo_standard_class).setVisibility(View.VISIBLE);
						findViewById(R.id.v_divider_standard_class).setVisibility(View.VISIBLE);
						RecyclerView recyclerView = findViewById(R.id.rv_standard_class);
						recyclerView.setVisibility(View.VISIBLE);
						recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
						ClassVideoAdapter adapter = new ClassVideoAdapter(true, data.getClassList(), this);
						recyclerView.setAdapter(adapter);
					}

					// The Boolean tag is the favourite state that changeFavoriteState reads and
					// flips; an untagged view counts as not favoured.
					favorIv.setImageResource(data.isFavorite() ? R.drawable.favorite_s : R.drawable.favorite_u);
					favorIv.setTag(data.isFavorite());

					organizationId = data.getOrganizationId();

					// Asked only after the detail arrives. fileType is 5 for third-party and 1
					// otherwise; a zero code shows only the view button, any other code shows try
					// and buy.
					Map<String, Object> infoMap = new ParamHelper().put("fileType", Integer.valueOf(thirdParty ? 5 : 1))
							.put("fileId", standardId).put("userId", User.getInstance().isLoggedIn() ? User.getInstance().getUserId() : "")
							.getMap();
					RequestHelper.app_request.request("common/searchPlaybackAddressApp", infoMap, VideoInfoEntity.class,
							(code1, message1, data1) -> {
								if (code1 == 0) {
									findViewById(R.id.btn_try).setVisibility(View.GONE);
									findViewById(R.id.btn_buy).setVisibility(View.GONE);
									findViewById(R.id.btn_view).setVisibility(View.VISIBLE);
								} else {
									findViewById(R.id.btn_try).setVisibility(View.VISIBLE);
									findViewById(R.id.btn_buy).setVisibility(View.VISIBLE);
									findViewById(R.id.btn_view).setVisibility(View.GONE);
								}
							});
				});
	}

	/**
	 * Does nothing for guests, so the badge keeps its layout state. Otherwise it shows the cart
	 * count, hiding the badge when the count is 0 or less.
	 */
	private void getCartNum() {
		if (!User.getInstance().isLoggedIn()) {
			return;
		}

		Map<String, Object> map = new ParamHelper().put("userId", User.getInstance().getUserId()).getMap();
		RequestHelper.app_request.request("homePage/searchUserNumApp", map, MineCountEntity.class, (code, message, data) -> {
			if (code != 0) {
				return;
			}

			int cartNum = data.getShoppingNum();
			cartNumTv.setText(String.valueOf(cartNum));
			if (cartNum > 0) {
				cartNumTv.setVisibility(View.VISIBLE);
			} else {
				cartNumTv.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Off-shelf items ignore the tap. The current state is read before the login check; a guest is
	 * sent to log in and must tap again.
	 */
	private void changeFavoriteState() {
		if (offShelves) {
			return;
		}

		boolean isFavored = favorIv.getTag() != null && (Boolean) favorIv.getTag();
		if (!User.getInstance().isLoggedIn()) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, REQUEST_LOGIN);
			return;
		}

		Constants.FavoriteType ftype = thirdParty ? Constants.FavoriteType.THIRD_PARTY_STANDARD : Constants.FavoriteType.STANDARD;
		// The same call serves both directions. On success the icon and tag flip, and a RESULT_OK
		// carrying the id and new state is set so the opening screen can update its list.
		PubMethods.changeFavoriteState(ftype, standardId, (code, message, data) -> {
			if (code != 0) {
				Toast.makeText(StandardDetailActivity.this, message, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(StandardDetailActivity.this, isFavored ? R.string.remove_from_favorite_succeeded : R.string.add_to_favorite_succeeded,
						Toast.LENGTH_SHORT).show();
				boolean isFavored_ = !isFavored;
				favorIv.setImageResource(isFavored_ ? R.drawable.favorite_s : R.drawable.favorite_u);
				favorIv.setTag(isFavored_);

				Intent intent = new Intent();
				intent.putExtra(RESULT_DATA_STRING_STANDARD_ID, standardId);
				intent.putExtra(RESULT_DATA_BOOLEAN_FAVOR_STATE, isFavored_);
				setResult(RESULT_OK, intent);
			}
		});
	}

	/**
	 * Keys of the result Intent set after a favourite change.
	 */
	public static final String RESULT_DATA_STRING_STANDARD_ID = "standardId";
	public static final String RESULT_DATA_BOOLEAN_FAVOR_STATE = "isFavorite";

	/**
	 * Filled by getMenuInfo and read later when the "other version" entry is chosen, so the popup
	 * always sees the latest list.
	 */
	private StandardDetailMenuEntity.Edition[] otherVersionArray;

	/**
	 * Builds the "more" menu from server flags, keeping the order expert column, Q&A, other
	 * version, supporting materials. The button stays hidden when no flag is set.
	 */
	private void getMenuInfo() {
		Map<String, Object> map = new ParamHelper().put("standardId", standardId).getMap();
		RequestHelper.app_request.request("standard/searchStandardRightApp", map, StandardDetailMenuEntity.class,
				(code, message, data) -> {
					if (code != 0) {
						Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
						return;
					}

					final String[] names = {getString(R.string.specialist_column), getString(R.string.specialist_qa),
							getString(R.string.other_version), getString(R.string.topic_community),
							getString(R.string.supporting_materials)};
					ArrayList<String> items = new ArrayList<>();
					if (data.isExpert()) {
						items.add(names[0]);
					}
					if (data.isAnswer()) {
						items.add(names[1]);
					}
					if (data.isEdition()) {
						items.add(names[2]);
					}
					if (data.isData()) {
						items.add(names[4]);
					}
					otherVersionArray = data.getListEdition();

					if (!items.isEmpty()) {
						findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
						findViewById(R.id.btn_more).setOnClickListener(view -> {

							// The chosen entry is matched by its label text against names, not by
							// position, because the list holds only the enabled entries.
							SimpleSelectPopupWindow.show(this, view, items.toArray(new String[0]), (position, name) -> {
								if (TextUtils.equals(name, names[0])) {
									Intent intent = new Intent(StandardDetailActivity.this, SpecialistColumnActivity.class);
									intent.putExtra("standardId", standardId);
									startActivity(intent);
								} else if (TextUtils.equals(name, names[1])) {
									toQuestion();
								} else if (TextUtils.equals(name, names[2])) {
									if (otherVersionArray == null || otherVersionArray.length == 0) {
										Toast.makeText(StandardDetailActivity.this, "没有其他版本", Toast.LENGTH_SHORT).show();
									} else {
										// Dialog rows come from each edition's label; the tapped
										// index picks the edition id, opened in a new detail page
										// without the third-party extra.
										final String[] versions = new String[otherVersionArray.length];
										for (int i = 0; i < otherVersionArray.length; i++) {
											versions[i] = otherVersionArray[i].getListEdition();
										}

										new AlertDialog.Builder(this).setItems(versions, (dialog, which) -> {
											Intent intent = new Intent(StandardDetailActivity.this, StandardDetailActivity.class);
											intent.putExtra(StandardDetailActivity.EXTRA_STRING_STANDARD_ID,
													otherVersionArray[which].getListEditionId());
											startActivity(intent);
										}).show();
									}
								} else if (TextUtils.equals(name, names[4])) {
									Intent intent = new Intent(StandardDetailActivity.this, SupportingMaterialsActivity.class);
									intent.putExtra("standardId", standardId);
									startActivity(intent);
								}
							});
						});
					}
				});
	}

	/**
	 * Renders HTML into the view. An image already in the cache is loaded from file; a missing one
	 * returns null on this pass and starts a download. The one-element arrays let the lambdas
	 * update the counters. Once every download started in this pass has finished or failed, and at
	 * least one has finished, the whole text is rendered again, so images now on disk are drawn.
	 */
	public void setText(final TextView textView, final String content) {
		// Counters start at zero on every call, so a re-render counts only the downloads that pass
		// itself starts.
		final int[] downloadNum = {0};
		final int[] downloadedNum = {0};
		final boolean[] anyFinished = {false};
		// The width of one CJK character from the view's paint is passed with the HTML and the
		// image callback.
		textView.setText(Tools.transHtmlContent(textView.getPaint().measureText("中"), content, source -> {
			// Images are cached in a folder per standard, under the part of the source from its
			// last "/" onward. For example, "img/p/a.png" becomes "<cache>/standard<id>/a.png".
			// A source without "/" is used whole.
			String cacheFile = Tools.getCachePath(this) + File.separator + "standard" + standardId + File.separator + source.substring(source.lastIndexOf("/") + 1);
			Log.d("======", "网络图片下载目标文件:" + cacheFile);
			Drawable drawable = null;
			if (new File(cacheFile).exists()) {
				drawable = new BitmapDrawable(getResources(), Tools.getScaledBitmapFromFile(cacheFile));
			} else {
				downloadNum[0]++;
				// The image is requested from the server base joined with the raw source and saved
				// straight to cacheFile, so a later pass finds it on disk.
				DownloadManager.download(StandardDetailActivity.this, RequestHelper.server("http://www.app-site.example/") + source,
						cacheFile, new DownloadManager.DownloadRateWatcher() {
							@Override
							public void onFinish(String file) {
								downloadedNum[0]++;
								anyFinished[0] = true;
								Log.d("===========", "网络图片下载完成--source:" + source);
								// The last completion triggers the re-render; it runs on the UI
								// thread because the callback may come from another thread.
								if (downloadedNum[0] >= downloadNum[0]) {
									runOnUiThread(() -> setText(textView, content));
								}
							}

							@Override
							public void onError() {
								downloadedNum[0]++;
								Log.w("===========", "图片下载失败");
								runOnUiThread(() -> Toast.makeText(StandardDetailActivity.this, "图片下载失败", Toast.LENGTH_SHORT).show());
								// Failures also count toward completion, but re-render only if
								// some image arrived, so a pass where all failed does not loop.
								if (downloadedNum[0] >= downloadNum[0] && anyFinished[0]) {
									runOnUiThread(() -> setText(textView, content));
								}
							}
						});
			}

			// Drawables use their intrinsic size; while downloading, null is returned and the
			// image is left out of this pass.
			if (drawable != null) {
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			}
			return drawable;
		}));
	}

	/**
	 * Fetches the question rules as HTML and shows them in a dialog. Accepting opens the question
	 * page for this standard; refusing only closes it. A non-zero code shows nothing.
	 */
	private void toQuestion() {
		final LoadingDialog loadingDialog = LoadingDialog.show(getFragmentManager());

		RequestHelper.app_request.request("standard/searchExpertNotesApp", String.class, (code, message, data) -> {
			loadingDialog.dismiss();
			if (code != 0) {
				return;
			}

			new AlertDialog.Builder(this).setMessage(Tools.transHtmlContent(data))
					.setNegativeButton(R.string.refuse_question_rule, null)
					.setPositiveButton(R.string.accept_question_rule, (dialog, which) -> {
						Intent intent = new Intent(StandardDetailActivity.this, PutQuestionActivity.class);
						intent.putExtra("standardId", standardId);
						startActivity(intent);
					}).show();
		});
	}
}
