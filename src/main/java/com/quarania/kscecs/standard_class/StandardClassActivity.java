/*
 * Lists the class videos of one standard. The standard's ID must arrive as the "standardId" extra;
 * without it the screen shows an error and closes. It pages through
 * "expert/searchClassVideoListApp": page 1, from the first load or pull-to-refresh, sets the
 * header and replaces the rows, while higher pages requested through the load-more wrapper around
 * ClassVideoWithHeadAdapter are appended. As the adapter's click listener, the activity opens a
 * video for a result, opens the standard's detail page, or toggles a favourite after checking
 * login. It also applies favourite changes that the video screen sends back.
 */
package com.quarania.kscecs.standard_class;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.model.ClassVideo;
import com.quarania.kscecs.model.StandardClass;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.pub.Constants;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.standard.StandardDetailActivity;

/**
 * 标准课堂列表
 * <p>
 * 跳转到此页需要提供 标准ID
 */
public class StandardClassActivity extends BaseActivity implements ClassVideoWithHeadAdapter.OnItemClickListener {
	public static final String EXTRA_STRING_STANDARD_ID = "standardId";

	private SwipeRefreshLayout refreshLayout;
	private LoadMoreAdapterWrapper<ClassVideoWithHeadAdapter> adapterWrapper;

	/**
	 * Shared by refresh and load-more: refresh resets it to 1 and the load-more callback
	 * increments it before each request, so it holds the latest page asked for.
	 */
	private int pageIndex;
	private String standardId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_standard_class);

		standardId = getIntent().getStringExtra(EXTRA_STRING_STANDARD_ID);
		if (TextUtils.isEmpty(standardId)) {
			Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
			finish();
			// Returning here stops onCreate before any list or request is set up.
			return;
		}

		findViewById(R.id.btn_back).setOnClickListener(c -> finish());

		RecyclerView recyclerView = findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(
				new ClassVideoWithHeadAdapter(this),
				recyclerView,
				() -> getData(++pageIndex)
		));

		refreshLayout = findViewById(R.id.swipe_refresh_layout);
		refreshLayout.setOnRefreshListener(() -> {
			pageIndex = 1;
			getData(pageIndex);
		});
		// The first load is posted to the refresh layout, so it runs after onCreate returns rather
		// than inside it.
		refreshLayout.post(() -> {
			pageIndex = 1;
			getData(pageIndex);
		});
	}

	private void getData(final int pageIndex) {
		// The spinner is shown for every request, including load-more pages; the callback turns it
		// off on both success and failure.
		if (!refreshLayout.isRefreshing()) refreshLayout.setRefreshing(true);

		RequestHelper.app_request.request("expert/searchClassVideoListApp",
				new ParamHelper()
						.put("page", pageIndex)
						.put("pageLimit", Constants.DATA_NUM_PER_PAGE)
						.put("userId", User.getInstance().isLoggedIn() ? User.getInstance().getUserId() : "")
						.put("standardId", standardId)
						.getMap(),
				StandardClass.class,
				(code, message, data) -> {
					refreshLayout.setRefreshing(false);

					// On a non-zero code a message is shown and the list keeps its current rows; a failed
					// later page steps the counter back so the next load-more asks for it again.
					if (code != 0) {
						if (pageIndex > 1 && this.pageIndex == pageIndex) this.pageIndex = pageIndex - 1;
						Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
						return;
					}

					// The server's total row count is passed to the wrapper on every successful
					// page.
					adapterWrapper.setMaxDataCount(data.getPageView().getRowCount());
					// Page 1 replaces both the header and the rows, so a refresh discards earlier
					// pages.
					if (pageIndex == 1) {
						adapterWrapper.getSrcAdapter().setHeadData(data);
						adapterWrapper.getSrcAdapter().setData(data.getPageView().getRecords());
					} else {
						adapterWrapper.getSrcAdapter().addData(data.getPageView().getRecords());
					}
				}
		);
	}

	@Override
	public void onVideoClick(String videoId) {
		Intent intent = new Intent(this, ClassVideoActivity.class);
		intent.putExtra("videoId", videoId);
		// onActivityResult matches this request code to receive the video's favourite state.
		startActivityForResult(intent, 0x4d);
	}

	@Override
	public void onStandardClick(String standardId) {
		StandardDetailActivity.start(this, standardId, false);
	}

	@Override
	public void onFavoriteClick(ClassVideo video) {
		if (!User.getInstance().isLoggedIn()) {
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}

		PubMethods.changeFavoriteState(Constants.FavoriteType.VIDEO_STANDARD_CLASS, video.getClassId(),
				(code, message, data) -> {
					// The toggle is applied only on success, and the new state is the negation of
					// the video's flag when the callback runs.
					if (code == 0) adapterWrapper.getSrcAdapter().changeFavoriteState(video.getClassId(), !video.isFavorite());
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != 0x4d || resultCode != RESULT_OK) return;

		if (data == null) return;
		final String videoId = data.getStringExtra("videoId");
		// Both a video ID and an explicit "favorite" extra are required, so the false default of
		// getBooleanExtra is never applied when the extra is absent.
		if (TextUtils.isEmpty(videoId) || !data.hasExtra("favorite")) return;
		adapterWrapper.getSrcAdapter().changeFavoriteState(videoId, data.getBooleanExtra("favorite", false));
	}
}
