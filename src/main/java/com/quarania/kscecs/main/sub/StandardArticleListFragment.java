/*
 * Shows a paged list of standard articles from the "common/searchListApp" search, 20 per page,
 * narrowed by keyword, up to three classification levels, the selected sort tab and a status
 * filter chosen in a child filter fragment inside the end drawer. onCreateView reads the arguments
 * and wires the drawer, sort tab, load-more list and swipe refresh. Each trigger (first show, pull
 * to refresh, filter confirm, tab click, new keyword, any OK activity result) sets pageIndex to 1
 * and calls getData; load-more increments it first. getData reads sortTl and refreshLayout, so it
 * only works after onCreateView has run, and every response is checked against the shared
 * pageIndex before it touches the list.
 */
package com.quarania.kscecs.main.sub;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.R;
import com.quarania.kscecs.login_about.LoginActivity;
import com.quarania.kscecs.model.SearchResult;
import com.quarania.kscecs.model.StandardArticle;
import com.quarania.kscecs.mylibrary.CustomTab;
import com.quarania.kscecs.mylibrary.LoadMoreAdapterWrapper;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.request_entity.SearchParams;
import com.quarania.kscecs.net.response_entity.SearchResultEntity;
import com.quarania.kscecs.pub.User;
import com.quarania.kscecs.standard.StandardDetailActivity;

import java.util.ArrayList;

public class StandardArticleListFragment extends Fragment
		implements StandardArticleAdapter.OnStandardArticleClickListener, CustomTab.OnTabListener {
	/**
	 * Chooses the search type sent to the server and is passed on to the inner search screen.
	 */
	private boolean mandatoryArticle;
	/**
	 * Page of the most recent request; responses for higher pages than this are dropped, and a
	 * failed latest page rolls it back by one.
	 */
	private int pageIndex;
	private String keyword;
	private String stateFilter;// 以逗号分隔
	/**
	 * Up to three classification levels, indexed by depth; a level is sent only when every
	 * shallower level is non-empty.
	 */
	private String[] classificationIds;
	private LoadMoreAdapterWrapper<StandardArticleAdapter> adapterWrapper;
	private SwipeRefreshLayout refreshLayout;
	private CustomTab sortTl;
	private ImageButton filterIb;
	
	public static StandardArticleListFragment newInstance(boolean mandatoryArticle, String keyword, String[] classificationIds) {
		Bundle args = new Bundle();
		args.putStringArray("classificationIds", classificationIds);
		args.putString("keyword", keyword);
		args.putBoolean("mandatoryArticle", mandatoryArticle);
		StandardArticleListFragment fragment = new StandardArticleListFragment();
		fragment.setArguments(args);
		fragment.mandatoryArticle = mandatoryArticle;
		return fragment;
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_standard_article_list, container, false);
		keyword = getArguments().getString("keyword");
		mandatoryArticle = getArguments().getBoolean("mandatoryArticle", mandatoryArticle);
		classificationIds = getArguments().getStringArray("classificationIds");
		
		DrawerLayout drawerLayout = rootView.findViewById(R.id.drawer_layout);
		getChildFragmentManager().beginTransaction().replace(R.id.lo_fragment_container,
				StandardFilterFragment.newInstance(result -> {
			if (drawerLayout.isDrawerOpen(Gravity.END)) {
				drawerLayout.closeDrawer(Gravity.END);
			}
			stateFilter = result.getState();
			filterIb.setImageResource(stateFilter.isEmpty() ? R.drawable.filter : R.drawable.filter_checked);
			new Handler().postDelayed(() -> {
				pageIndex = 1;
				getData(pageIndex);
			}, 200);
		})).commit();
		
		// 过滤按钮，开抽屉
		filterIb = rootView.findViewById(R.id.btn_filter);
		filterIb.setOnClickListener(view -> {
			if (drawerLayout.isDrawerOpen(Gravity.END)) {
				drawerLayout.closeDrawer(Gravity.END);
			}
			else {
				drawerLayout.openDrawer(Gravity.END);
			}
		});
		
		// 排序Tab
		sortTl = rootView.findViewById(R.id.sort_tab_layout);
		sortTl.setOnTabListener(this);
		
		// 列表
		RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Load-more pre-increments pageIndex, so the field already names the requested page when
		// the response guard compares against it.
		adapterWrapper = new LoadMoreAdapterWrapper<>(new StandardArticleAdapter(this),
				recyclerView, () -> getData(++pageIndex));
		recyclerView.setAdapter(adapterWrapper);
		
		refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
		refreshLayout.setOnRefreshListener(() -> {
			pageIndex = 1;
			getData(pageIndex);
		});
		
		// Posted to the view so the first load runs only after onCreateView has returned and
		// refreshLayout and sortTl are assigned.
		refreshLayout.post(() -> {
			pageIndex = 1;
			getData(pageIndex);
		});
		
		return rootView;
	}
	
	@Override
	public void onTabClick(int position, boolean isSelectedPositive) {
		// Position and direction are not used here; getData reads them back from sortTl.
		pageIndex = 1;
		getData(pageIndex);
	}
	
	@Override
	public void onStandardArticleClick(StandardArticle standardArticle) {
		StandardDetailActivity.start(getActivity(), standardArticle.getStandardId(), false);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result reloads from page 1, whatever the request code.
		if (resultCode == Activity.RESULT_OK) {
			pageIndex = 1;
			getData(pageIndex);
		}
	}
	
	@Override
	public void onFavorClick(StandardArticle standardArticle) {
		// A logged-out user is sent to login with request code 1; an OK result then reloads the
		// list through onActivityResult.
		if (!User.getInstance().isLoggedIn()) {
			startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
			return;
		}
		
		// Shared by both endpoints: the server message is toasted only while visible, and the
		// local favorite flag is flipped by standard id only when errorCode is 0.
		RequestHelper.OnResponseListener listener = (errorCode, message, obj) -> {
			if (isVisible()) {
				Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
			}
			if (errorCode != 0) return;
			adapterWrapper.getSrcAdapter().changeFavorState(standardArticle.getStandardId(),
					!standardArticle.isFavorite());
		};
		// The current flag picks the request, so a favorite article is removed and any other is
		// added.
		if (standardArticle.isFavorite()) {
			RequestHelper.app_request.request("personalCenter/removeStdCollectApp",
					new ParamHelper()
							.put("userId", User.getInstance().getUserId())
							.put("standardId", standardArticle.getStandardId())
							.getMap(),
					Object.class, listener);
		} else {
			RequestHelper.app_request.request("personalCenter/createStdCollectApp",
					new ParamHelper()
							.put("userId", User.getInstance().getUserId())
							.put("standardId", standardArticle.getStandardId())
							.getMap(),
					Object.class, listener);
		}
	}
	
	@Override
	public void onInnerSearchClick(StandardArticle standardArticle) {
		Intent intent = new Intent(getActivity(), StandardInnerSearchActivity.class);
		intent.putExtra(StandardInnerSearchActivity.EXTRA_STRING_STANDARD_ID, standardArticle.getStandardId());
		intent.putExtra(StandardInnerSearchActivity.EXTRA_STRING_SEARCH_KEYWORD, keyword);// 内部搜索默认先搜索上一次的关键词
		intent.putExtra(StandardInnerSearchActivity.EXTRA_BOOLEAN_MANDATORY_ARTICLE, mandatoryArticle);
		startActivity(intent);
	}
	
	public void searchIfKeywordChange(String newKeyword) {
		// TextUtils.equals treats two nulls as equal, so null to null does not search again.
		if (TextUtils.equals(keyword, newKeyword)) return;
		searchData(newKeyword);
	}
	
	public void searchData(String newKeyword) {
		keyword = newKeyword;
		pageIndex = 1;
		getData(pageIndex);
	}
	
	/**
	 * Builds the search parameters from the fragment's current state and loads page pIndex; page 1
	 * replaces the adapter data, later pages are appended.
	 */
	private void getData(int pIndex) {
		SearchParams params = new SearchParams(keyword,
				mandatoryArticle ? "mandatoryDtandard" : "standardArticle", pIndex, 20);
		// Logged-out searches send an empty user id rather than omitting it.
		params.setLoginUserId(User.getInstance().isLoggedIn() ? User.getInstance().getUserId() : "");
		// Example: {"A", "", "C"} sends type A and third level C but no second level; an empty
		// first entry sends no classification at all.
		if (classificationIds != null && classificationIds.length > 0 && !TextUtils.isEmpty(classificationIds[0])) {
			params.setClassifyType(classificationIds[0]);
			if (classificationIds.length > 1 && !TextUtils.isEmpty(classificationIds[1])) {
				params.setClassifySecond(classificationIds[1]);
			}
			if (classificationIds.length > 2 && !TextUtils.isEmpty(classificationIds[2])) {
				params.setClassifyThird(classificationIds[2]);
			}
		}
		
		// Position 0 and any other unlisted position set no order attribute, leaving sorting to
		// the server; each listed tab uses "asc" when its direction is positive, otherwise "desc".
		switch (sortTl.getSelectedPosition()) {
			case 1: {// 数字排序
				params.setOrderByAttribute("numOrder");
				params.setOrder(sortTl.isSelectedPositive() ? "asc" : "desc");
				break;
			}
			case 2: {// 名称排序
				params.setOrderByAttribute("nameOrder");
				params.setOrder(sortTl.isSelectedPositive() ? "asc" : "desc");
				break;
			}
			case 3: {// 发布日期排序
				params.setOrderByAttribute("releaseDateOrder");
				params.setOrder(sortTl.isSelectedPositive() ? "asc" : "desc");
				break;
			}
			case 4: {// 实施日期排序
				params.setOrderByAttribute("materialDateOrder");
				params.setOrder(sortTl.isSelectedPositive() ? "asc" : "desc");
				break;
			}
		}
		
		if (stateFilter != null && !stateFilter.isEmpty()) {
			params.setStandardStatus(stateFilter);
		}
		// The spinner is shown for every request, including load-more, and hidden when a response
		// is accepted.
		if (!refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(true);
		}
		
		RequestHelper.app_request.request("common/searchListApp",
				params,
				SearchResultEntity.class,
				(errorCode, message, obj) -> {
					// Drops stale pages: if page 3 is in flight and a refresh resets pageIndex to
					// 1, the page-3 response has 3 > 1 and is ignored.
					if (pIndex > pageIndex) return;
					refreshLayout.setRefreshing(false);
					if (errorCode != 0 || obj == null) {
						// Only a failed load-more that is still the latest request rolls pageIndex
						// back, so with page 2 failing pageIndex returns to 1 and the next scroll
						// asks for page 2 again.
						if (pIndex > 1 && pageIndex == pIndex) {
							pageIndex--;
						}
						if (isVisible()) {
							Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
						}
						return;
					}
					// The server's total row count is handed to the load-more wrapper.
					adapterWrapper.setMaxDataCount(obj.getRowCount());
					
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
						article.setArticle(result.getResultContent());
						article.setArticleId(result.getClauseTitle());
						article.setFileAddress(result.getFileAddress());
						// Only an isCollection value of exactly 1 marks the article as a favorite.
						article.setFavorite(result.getIsCollection() == 1);
						
						articleList.add(article);
					}
					
					// Page 1 replaces the list so a refresh or new query discards old rows.
					if (pIndex == 1) {
						adapterWrapper.getSrcAdapter().setData(articleList);
					}
					else {
						adapterWrapper.getSrcAdapter().addData(articleList);
					}
				});
	}
}
