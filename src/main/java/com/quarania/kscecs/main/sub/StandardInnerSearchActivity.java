/*
 * Searches the clauses of one standard through "common/searchstandardClauseListApp", 20 per page,
 * using the standard id, keyword and mandatory flag from the launching intent. onCreate wires the
 * load-more list and swipe refresh and queues the first load; every load goes through getData,
 * which shares pageIndex with the response guard like the article list does. Page 1 gets an extra
 * cover item at index 0, built from the first clause, which the adapter renders as a header.
 * Tapping a clause opens the reader at that clause for logged-in users and the login screen
 * otherwise.
 */
package com.quarania.kscecs.main.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.model.SearchResult;
import com.quarania.kscecs.model.StandardArticle;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.request_entity.SearchParams;
import com.quarania.kscecs.net.response_entity.SearchResultEntity;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.read.ReadStandardActivity;

import java.util.ArrayList;

public class StandardInnerSearchActivity extends BaseActivity implements StandardInnerSearchAdapter.OnArticleClickListener {
	/**
	 * Extra keys the article list fills when it starts this screen.
	 */
	public static final String EXTRA_STRING_STANDARD_ID = "standardId";
	public static final String EXTRA_STRING_SEARCH_KEYWORD = "searchKeyword";
	public static final String EXTRA_BOOLEAN_MANDATORY_ARTICLE = "mandatoryArticle";
	
	private int pageIndex;
	private String keyword;
	private String standardId;
	private boolean mandatoryArticle;
	private SwipeRefreshLayout refreshLayout;
	private LoadMoreAdapterWrapper<StandardInnerSearchAdapter> adapterWrapper;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_standard_inner_search);
		findViewById(R.id.btn_back).setOnClickListener(view -> finish());
		
		standardId = getIntent().getStringExtra(EXTRA_STRING_STANDARD_ID);
		keyword = getIntent().getStringExtra(EXTRA_STRING_SEARCH_KEYWORD);
		mandatoryArticle = getIntent().getBooleanExtra(EXTRA_BOOLEAN_MANDATORY_ARTICLE, false);
		// Without a standard id the screen shows a parameter error and closes before any view or
		// request is set up.
		if (TextUtils.isEmpty(standardId)) {
			Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		RecyclerView recyclerView = findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapterWrapper = new LoadMoreAdapterWrapper<>(new StandardInnerSearchAdapter(this),
				recyclerView, () -> getData(++pageIndex));
		recyclerView.setAdapter(adapterWrapper);
		
		refreshLayout = findViewById(R.id.swipe_refresh_layout);
		refreshLayout.setOnRefreshListener(() -> {
			pageIndex = 1;
			getData(pageIndex);
		});
		
		// Queued on the view so the first load starts after onCreate has assigned refreshLayout.
		refreshLayout.post(() -> {
			pageIndex = 1;
			getData(pageIndex);
		});
	}
	
	@Override
	public void onArticleClick(StandardArticle standardArticle) {
		// Unlike the favorite flow in the list, login is started without a result, so returning
		// does not reload here.
		if (!User.getInstance().isLoggedIn()) {
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		
		Intent intent = new Intent(this, ReadStandardActivity.class);
		intent.putExtra("standardId", standardId);
		intent.putExtra("chapterId", standardArticle.getArticleId());
		startActivity(intent);
	}
	
	private void getData(int pIndex) {
		SearchParams params = new SearchParams(keyword,
				mandatoryArticle ? "mandatoryDtandard" : "standardArticle", pIndex, 20);
		// The standard id limits results to clauses of this one standard.
		params.setStandardId(standardId);
		if (!refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(true);
		}
		
		RequestHelper.app_request.request("common/searchstandardClauseListApp",
				params,
				SearchResultEntity.class,
				(errorCode, message, obj) -> {
					// Responses for pages above the current pageIndex, such as a load-more
					// overtaken by a refresh, are discarded.
					if (pIndex > pageIndex) return;
					refreshLayout.setRefreshing(false);
					if (errorCode != 0 || obj == null) {
						// Rolls back only when the failed page is the latest and beyond page 1, so
						// page 2 failing leaves pageIndex at 1 for a retry.
						if (pIndex > 1 && pIndex == pageIndex) {
							pageIndex = pIndex - 1;
						}
						Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
						return;
					}
					// Example: a row count of 45 gives a limit of 46, counting the cover item
					// added on page 1.
					adapterWrapper.setMaxDataCount(obj.getRowCount() + 1);// 需要加上标准封面
					
					ArrayList<SearchResult> resultList = obj.getRecords();
					ArrayList<StandardArticle> articleList = new ArrayList<>();
					for (SearchResult result : resultList) {
						StandardArticle article = new StandardArticle();
						article.setStandardId(result.getStandardId());
						article.setTitle(result.getStandardtTitle());
						article.setStandardNo(result.getStandardNumer());
						article.setStandardReleaseDate(result.getResultReleaseDate());
						article.setStandardMaterialDate(result.getResultMaterialDate());
						article.setStandardState(result.getResultState());
						article.setArticleTitle(result.getClauseTitle());
						article.setFileAddress(result.getFileAddress());
						article.setArticle(result.getResultContent());
						article.setArticleId(result.getClauseTitle());
						article.setFavorite(result.getIsCollection() == 1);
						// Only a compulsory value of "1" marks the clause, which the adapter shows
						// with a prefix and bold content.
						article.setMandatoryRegulation("1".equals(result.getCompulsory()));
						
						articleList.add(article);
					}
					
					if (pIndex == 1) {
						// The cover copies only standard-level fields from the first clause; an
						// empty page 1 adds no cover, so the list stays empty.
						if (!articleList.isEmpty()) {
							StandardArticle original = articleList.get(0);
							StandardArticle standard = new StandardArticle();
							standard.setStandardId(original.getStandardId());
							standard.setTitle(original.getTitle());
							standard.setFileAddress(original.getRealFileAddress());
							standard.setStandardState(original.getStandardState());
							standard.setStandardNo(original.getStandardNo());
							standard.setStandardReleaseDate(original.getStandardReleaseDate());
							standard.setStandardMaterialDate(original.getStandardMaterialDate());
							articleList.add(0, standard);
						}
						
						adapterWrapper.getSrcAdapter().setData(articleList);
					}
					else {
						adapterWrapper.getSrcAdapter().addData(articleList);
					}
				});
	}
}
