/*
 * Builds the home screen: a carousel, a search box, a row of shortcut tabs and four lists (new
 * standards, books, expert videos, announcements), each with a button that opens its full list.
 * onCreateView wires the views, adapters and listeners, then posts the first getData call. getData
 * sends two independent requests. One fills the adapters and the carousel; the other decides
 * whether a community tab joins the tab row. Taps on items, tabs, carousel images and the listed
 * buttons end in starting another activity or calling PubMethods.toCommunity. The title bar
 * background turns more opaque as the page scrolls.
 */
package com.quarania.kscecs.main;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarania.kscecs.R;
import com.quarania.kscecs.announcement.AnnouncementAdapter2;
import com.quarania.kscecs.announcement.AnnouncementDetailActivity;
import com.quarania.kscecs.announcement.AnnouncementListActivity;
import com.quarania.kscecs.book.BookAdapter2;
import com.quarania.kscecs.book.BookDetailActivity;
import com.quarania.kscecs.book.BookListActivity;
import com.quarania.kscecs.media.VideoAdapter2;
import com.quarania.kscecs.media.VideoDetailActivity;
import com.quarania.kscecs.model.Announcement;
import com.quarania.kscecs.model.Book;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.model.Standard;
import com.quarania.kscecs.mylibrary.AdPagerView;
import com.quarania.kscecs.mylibrary.CustomTabLayout;
import com.quarania.kscecs.mylibrary.DividerItemDecoration;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.HomePageEntity;
import com.quarania.kscecs.pub.BuyServiceActivity;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.WebActivity;
import com.quarania.kscecs.specialist.InterpretationActivity;
import com.quarania.kscecs.standard.NewStandardsActivity;
import com.quarania.kscecs.standard.StandardAdapter2;
import com.quarania.kscecs.standard.StandardDetailActivity;

/**
 * The fragment itself is the single handler for button clicks, the search box's editor action,
 * item clicks from all four adapters and tab selection, so each adapter and the tab layout are
 * given this.
 */
public class HomePageFragment extends Fragment implements View.OnClickListener,
    TextView.OnEditorActionListener, StandardAdapter2.OnStandardClickListener,
    BookAdapter2.OnBookClickListener, VideoAdapter2.OnMediaClickListener,
    AnnouncementAdapter2.OnAnnouncementClickListener, CustomTabLayout.OnTabSelectedListener {
  /**
   * Its image list and click listener are both replaced on every successful home page reply.
   */
  private AdPagerView adPagerView;
  /**
   * Starts with four tabs and may be rebuilt with five once the parameter request answers.
   */
  private CustomTabLayout tl;
  /**
   * The four adapters are created once in onCreateView and kept, so each refresh replaces their
   * data instead of building new lists.
   */
  private StandardAdapter2 standardAdapter;
  private BookAdapter2 bookAdapter;
  private VideoAdapter2 videoAdapter;
  private AnnouncementAdapter2 announcementAdapter;
  private View topBar;
  /**
   * Both request callbacks in getData clear its refreshing state.
   */
  private SwipeRefreshLayout srl;

  /**
   * Maps the vertical scroll offset to the title bar's background alpha, keeping the same colour
   * channels throughout.
   */
  private NestedScrollView.OnScrollChangeListener onScrollChangeListener =
      new NestedScrollView.OnScrollChangeListener() {
        private int alpha;

        @Override
        public void onScrollChange(
            NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
          // Alpha grows linearly over the first 400 pixels and stays at 255 after that; for
          // example, scrollY 200 gives 200/400*255 = 127.5, truncated to 127.
          alpha = scrollY > 400 ? 255 : (int) (scrollY / 400f * 255);
          if (alpha <= 255)
            topBar.setBackgroundColor(Color.argb(alpha, 39, 153, 254));
        }
      };

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    final View view = inflater.inflate(R.layout.fragment_home_page, container, false);

    adPagerView = view.findViewById(R.id.apv_home_page);

    // 搜索
    ((EditText) view.findViewById(R.id.et_search)).setOnEditorActionListener(this);
    // 高级搜索
    view.findViewById(R.id.btn_advanced_search).setOnClickListener(this);
    // 顶部标题栏
    topBar = view.findViewById(R.id.title_bar);
    // 监听NestedScrollView滚动
    ((NestedScrollView) view.findViewById(R.id.scroll_view))
        .setOnScrollChangeListener(onScrollChangeListener);
    // tab
    tl = view.findViewById(R.id.tl_home_page);
    // The initial set matches the four-tab set that getData applies when the parameter reply is
    // not "1". The tag strings are what selectTab switches on.
    tl.setTabs(
        new CustomTabLayout.Tab(
            R.drawable.main_menu_0, R.drawable.main_menu_0, getText(R.string.standard), "standard"),
        new CustomTabLayout.Tab(
            R.drawable.main_menu_2,
            R.drawable.main_menu_2,
            getText(R.string.specialist_interpretation),
            "interpretation"),
        new CustomTabLayout.Tab(
            R.drawable.main_menu_3,
            R.drawable.main_menu_3,
            getText(R.string.book_resources),
            "book"),
        new CustomTabLayout.Tab(
            R.drawable.main_menu_5,
            R.drawable.main_menu_5,
            getText(R.string.standard_announcement),
            "announcement")
        );
    tl.setOnTabSelectedListener(this);
    // 最新标准
    RecyclerView rv = view.findViewById(R.id.rv_new_standards);
    rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    rv.setAdapter(standardAdapter = new StandardAdapter2(true, this));
    // 最新标准 -> 更多
    view.findViewById(R.id.btn_new_standards).setOnClickListener(this);
    // 最新书籍
    rv = view.findViewById(R.id.rv_book_resources);
    rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    rv.setAdapter(bookAdapter = new BookAdapter2(true, this));
    // 最新书籍 -> 更多
    view.findViewById(R.id.btn_books).setOnClickListener(this);
    // 专家解读
    rv = view.findViewById(R.id.rv_specialist_interpretation);
    // Expert videos are laid out two per row, unlike the horizontal standard and book rows.
    rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    rv.setAdapter(videoAdapter = new VideoAdapter2(this));
    // 专家解读 -> 更多
    view.findViewById(R.id.btn_interpretation).setOnClickListener(this);
    // 标准公告
    rv = view.findViewById(R.id.rv_standard_announcement);
    rv.setLayoutManager(new LinearLayoutManager(getActivity()));
    // Announcements are separated by a divider one dp high in the grey_0 colour.
    DividerItemDecoration decoration = new DividerItemDecoration.Builder()
        .setHeight(getResources().getDimensionPixelOffset(R.dimen.dp1))
        .setColor(ContextCompat.getColor(getActivity(), R.color.grey_0)).build();
    rv.addItemDecoration(decoration);
    rv.setAdapter(announcementAdapter = new AnnouncementAdapter2(this));
    // 标准公告 -> 更多
    view.findViewById(R.id.btn_announcement).setOnClickListener(this);

    srl = view.findViewById(R.id.swipe_refresh_layout);
    // Pulling down reruns both requests in getData.
    srl.setOnRefreshListener(() -> getData());
    // The spinner is shown at once, because setRefreshing(true) does not fire the refresh listener
    // and the first load is started separately.
    srl.setRefreshing(true);
    // Posting defers the first load through the view's message queue, so it starts after
    // onCreateView has returned the view.
    srl.post(() -> getData());

    return view;
  }

  @Override
  public void onClick(View v) {
    // Ids not listed here fall through and do nothing.
    switch (v.getId()) {
      case R.id.btn_advanced_search:
        startActivity(new Intent(getActivity(), AdvancedSearchActivity.class));
        break;
      case R.id.btn_new_standards:
        startActivity(new Intent(getActivity(), NewStandardsActivity.class));
        break;
      case R.id.btn_books:
        startActivity(new Intent(getActivity(), BookListActivity.class));
        break;
      case R.id.btn_interpretation:
        startActivity(new Intent(getActivity(), InterpretationActivity.class));
        break;
      case R.id.btn_announcement:
        startActivity(new Intent(getActivity(), AnnouncementListActivity.class));
        break;
    }
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Any editor action, not only a search key, opens the results screen with the current text,
    // which may be empty.
    Intent intent = new Intent(getActivity(), SearchResultActivity.class);
    intent.putExtra("searchContent", v.getText().toString());
    startActivity(intent);
    return true; // 消费掉事件
  }

  @Override
  public void onStandardClick(final Standard standard) {
    // Both the id and the third-party flag are passed, so the detail screen can tell where the
    // standard comes from.
    StandardDetailActivity.start(getActivity(), standard.getStandardId(), standard.isThirdParty());
  }

  @Override
  public void onBookClick(final Book book) {
    Intent intent = new Intent(getActivity(), BookDetailActivity.class);
    intent.putExtra("bookId", book.getBookId());
    startActivity(intent);
  }

  @Override
  public void onMediaClick(final Media media) {
    Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
    intent.putExtra("videoId", media.getAudioVideoId());
    startActivity(intent);
  }

  @Override
  public void onAnnouncementClick(final Announcement announcement) {
    Intent intent = new Intent(getActivity(), AnnouncementDetailActivity.class);
    intent.putExtra("announcementId", announcement.getStdNoticeId());
    startActivity(intent);
  }

  @Override
  public void onTabSelected(int index, Object tag) {
    selectTab((String) tag);
  }

  @Override
  public void onReselected(int index, Object tag) {
    // Reselection is handled like selection, so tapping the tab that is already selected still
    // navigates.
    selectTab((String) tag);
  }

  /**
   * Tags come from the Tab objects passed to setTabs. "community" is present only in the five-tab
   * set, and an unmatched tag does nothing.
   */
  private void selectTab(String tag) {
    switch (tag) {
      case "standard":
        startActivity(new Intent(getActivity(), SearchResultActivity.class));
        break;
      case "interpretation":
        startActivity(new Intent(getActivity(), InterpretationActivity.class));
        break;
      case "book":
        startActivity(new Intent(getActivity(), BookListActivity.class));
        break;
      case "community":
        PubMethods.toCommunity(getActivity());
        break;
      case "announcement":
        startActivity(new Intent(getActivity(), AnnouncementListActivity.class));
        break;
    }
  }

  /**
   * The two requests run independently and either may answer first. Data stays unchanged until a
   * reply succeeds.
   */
  private void getData() {
    RequestHelper.app_request.request(
        "homePage/firstPageApp",
        HomePageEntity.class,
        (code, message, entity) -> {
            // Each reply clears the spinner, so the first one to arrive stops it even while the
            // other is still pending.
            srl.setRefreshing(false);
            // On failure the lists keep their previous data. The toast appears only while the
            // fragment is visible, so a hidden home tab stays silent.
            if (code != 0) {
                if (isVisible())
                  Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                return;
            }
            // 最新标准
            standardAdapter.setData(entity.getListStandard());
            // 最新书籍
            bookAdapter.setData(entity.getListBook());
            // 专家解读
            videoAdapter.setData(entity.getListVideo());
            // 标准公告
            announcementAdapter.setData(entity.getListStandardNotice());
            // 轮播广告
            final HomePageEntity.Ad[] ads = entity.getListCarousel();
            // URLs keep the order of ads, so a carousel position indexes straight into ads.
            final String[] imgUrls = new String[ads.length];
            for (int i = 0; i < ads.length; i++) imgUrls[i] = ads[i].getFileAddress();
            adPagerView.setData(imgUrls);
            // The listener captures this reply's ads array, and each refresh replaces it with one
            // bound to the new array.
            adPagerView.setOnItemClickListener((position, url) -> {
              // Positions outside the ads array are ignored instead of throwing.
              if (position < 0 || position >= ads.length) return;
              HomePageEntity.Ad ad = ads[position];
              // Each listed type string opens a fixed screen, and types not listed do nothing.
              // Types 8 and 9 use the ad's id as the item to open, and type 10 uses its link.
              switch (ad.getType()) {
                case "2":
                  startActivity(new Intent(getActivity(), BuyServiceActivity.class));
                  break;
                case "3":
                  startActivity(new Intent(getActivity(), SearchResultActivity.class));
                  break;
                case "4":
                  startActivity(new Intent(getActivity(), NewStandardsActivity.class));
                  break;
                case "5":
                  startActivity(new Intent(getActivity(), BookListActivity.class));
                  break;
                case "6":
                  PubMethods.toCommunity(getActivity());
                  break;
                case "7":
                  startActivity(new Intent(getActivity(), AnnouncementListActivity.class));
                  break;
                case "8":
                  {
                    Intent i = new Intent(getActivity(), StandardDetailActivity.class);
                    // Only the id is passed here, with no third-party flag, unlike
                    // onStandardClick, which goes through StandardDetailActivity.start.
                    i.putExtra("standardId", ad.getId());
                    startActivity(i);
                    break;
                  }
                case "9":
                  {
                    Intent i = new Intent(getActivity(), BookDetailActivity.class);
                    i.putExtra("bookId", ad.getId());
                    startActivity(i);
                    break;
                  }
                case "10":
                  {
                    Intent i = new Intent(getActivity(), WebActivity.class);
                    i.putExtra("url", ad.getLink());
                    startActivity(i);
                    break;
                  }
              }
            });
        });
    // Asks for parameter 12, whose string reply selects the tab set.
    RequestHelper.app_request.request(
        "parameter/searchParameterApp",
        new ParamHelper().put("parameterId", Integer.valueOf(12)).getMap(), String.class,
        (code, message, data) -> {
            srl.setRefreshing(false);
            // A reply after the fragment has left its activity has no tabs to fill.
            if (getActivity() == null) return;
            // Only the exact string "1" inserts the community tab before the announcement tab; any
            // other reply, null included, restores the four-tab default.
            if ("1".equals(data))
              tl.setTabs(new CustomTabLayout.Tab(
                          R.drawable.main_menu_0,
                          R.drawable.main_menu_0,
                          getText(R.string.standard),
                          "standard"),
                      new CustomTabLayout.Tab(
                          R.drawable.main_menu_2,
                          R.drawable.main_menu_2,
                          getText(R.string.specialist_interpretation),
                          "interpretation"),
                      new CustomTabLayout.Tab(
                          R.drawable.main_menu_3,
                          R.drawable.main_menu_3,
                          getText(R.string.book_resources),
                          "book"),
                      new CustomTabLayout.Tab(
                          R.drawable.main_menu_4,
                          R.drawable.main_menu_4,
                          getText(R.string.knowledge_community),
                          "community"),
                      new CustomTabLayout.Tab(
                          R.drawable.main_menu_5,
                          R.drawable.main_menu_5,
                          getText(R.string.standard_announcement),
                          "announcement")
                  );
            else
              tl.setTabs(new CustomTabLayout.Tab(
                          R.drawable.main_menu_0,
                          R.drawable.main_menu_0,
                          getText(R.string.standard),
                          "standard"),
                      new CustomTabLayout.Tab(
                          R.drawable.main_menu_2,
                          R.drawable.main_menu_2,
                          getText(R.string.specialist_interpretation),
                          "interpretation"),
                      new CustomTabLayout.Tab(
                          R.drawable.main_menu_3,
                          R.drawable.main_menu_3,
                          getText(R.string.book_resources),
                          "book"),
                      new CustomTabLayout.Tab(
                          R.drawable.main_menu_5,
                          R.drawable.main_menu_5,
                          getText(R.string.standard_announcement),
                          "announcement")
                  );
          });
  }
}
