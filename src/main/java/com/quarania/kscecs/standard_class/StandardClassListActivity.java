/*
 * Home screen of the standard classes. It shows a paged list of standards from
 * "expert/searchClassListApp", each with its videos, through StandardClassAdapter inside a
 * load-more wrapper. Pull-to-refresh and the first posted load request page 1 and replace the
 * list, while the wrapper's callback increments pageIndex and appends the next page. Tapping a
 * standard opens StandardClassActivity with its ID, and tapping a video opens ClassVideoActivity.
 */
package com.quarania.kscecs.standard_class;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.ClassVideo;
import com.quarania.kscecs.model.StandardClass;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.StandardClassesEntity;
import com.quarania.kscecs.pub.Constants;

/**
 * 标准课堂首页，标准列表
 */
public class StandardClassListActivity extends BaseActivity implements StandardClassAdapter.OnClassClickListener{
	private SwipeRefreshLayout refreshLayout;
	private LoadMoreAdapterWrapper<StandardClassAdapter> adapterWrapper;
	/**
	 * Latest page requested: refresh sets it to 1 and load-more increments it.
	 */
	private int pageIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_standard_class_list);

		findViewById(R.id.btn_back).setOnClickListener(c -> finish());

		final RecyclerView recyclerView = findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapterWrapper = new LoadMoreAdapterWrapper<>(
				new StandardClassAdapter(this),
				recyclerView,
				() -> getData(++this.pageIndex)
		));

		refreshLayout = findViewById(R.id.swipe_refresh_layout);
		// The assignment expression resets the counter and passes 1 in one step.
		refreshLayout.setOnRefreshListener(() -> getData(pageIndex = 1));
		refreshLayout.post(() -> getData(pageIndex = 1));
	}

	private void getData(final int pageIndex) {
		if (!refreshLayout.isRefreshing()) refreshLayout.setRefreshing(true);

		RequestHelper.app_request.request("expert/searchClassListApp",
				new ParamHelper()
						.put("page", pageIndex)
						.put("pageLimit", Constants.DATA_NUM_PER_PAGE)
						.getMap(),
				StandardClassesEntity.class,
				(code, message, data) -> {
					refreshLayout.setRefreshing(false);
					if (code != 0) {
						// If page 3 fails while pageIndex is still 3, it drops to 2 so the next
						// load-more asks for page 3 again; if a refresh has reset it to 1 in the
						// meantime, it is left alone. A failed page 1 keeps the current list.
						if (pageIndex > 1 && this.pageIndex == pageIndex) this.pageIndex--;
						Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
						return;
					}

					// The server's total row count is passed to the wrapper on every successful
					// page.
					adapterWrapper.setMaxDataCount(data.getRowCount());
					if (pageIndex == 1)  adapterWrapper.getSrcAdapter().setData(data.getRecords());
					else adapterWrapper.getSrcAdapter().addData(data.getRecords());
				}
		);
	}

	@Override
	public void onClassClick(StandardClass standard) {
		Intent intent = new Intent(this, StandardClassActivity.class);
		// The ID goes under the extra key that StandardClassActivity requires; without it that
		// screen closes at once.
		intent.putExtra(StandardClassActivity.EXTRA_STRING_STANDARD_ID, standard.getStandardId());
		startActivity(intent);
	}

	@Override
	public void onVideoClick(ClassVideo video) {
		Intent intent = new Intent(this, ClassVideoActivity.class);
		// Uses the same "videoId" extra key as StandardClassActivity.
		intent.putExtra("videoId", video.getClassId());
		startActivity(intent);
	}
}
