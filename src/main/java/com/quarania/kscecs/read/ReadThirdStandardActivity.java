/*
 * Shows a third-party standard as page images in a ViewPager, with a seek bar that spans every
 * page of the standard. getData loads all pages but keeps only those whose picIsRead is "1" in
 * data. pageCountForShowing keeps the full count, so the pager can hold fewer pages than the seek
 * bar and page labels show. Two paths lead to the purchase prompt from PubMethods.buyStandard:
 * seeking past the readable pages, or a forward swipe that ends idle while unreadable pages exist.
 * In both cases the callback opens the cart and finishes. Tapping a page image slides the top and
 * bottom bars in or out.
 */
package com.quarania.kscecs.read;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.mylibrary.LoadingDialog;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.ThirdStandardReadEntity;
import com.quarania.kscecs.pub.PubMethods;
import com.quarania.kscecs.pub.User;

import java.util.ArrayList;

public class ReadThirdStandardActivity extends BaseActivity {
    public static final String EXTRA_STRING_ID = "id";
    public static final String EXTRA_STRING_TITLE = "title";

    // 第三方标准ID
    private String standardId;
    // 当前是否显示
    private boolean showing;
    // 当前对象是否在动画模式
    private boolean animating;

    private View topLo;
    private View bottomLo;
    private ViewPager viewPager;
    /**
     * Holds only the readable pages, and is the source for the pager adapter. Its size can be
     * smaller than pageCountForShowing.
     */
    private ArrayList<ThirdStandardReadEntity.Data> data;
    private SeekBar seekBar;
    /**
     * Total page count returned by the server, readable or not. It sets the seek bar range and the
     * "n/total" labels.
     */
    private int pageCountForShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_third_standard);

        standardId = getIntent().getStringExtra(EXTRA_STRING_ID);
        String title = getIntent().getStringExtra(EXTRA_STRING_TITLE);

        if (TextUtils.isEmpty(standardId)) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        topLo = findViewById(R.id.lo_top);
        bottomLo = findViewById(R.id.lo_bottom);
        // The bars start visible. The posted toggle runs after layout, when getHeight() is
        // non-zero, and slides them out.
        showing = true;
        bottomLo.post(this::changeShowState);
        viewPager = findViewById(R.id.view_pager);

        initViewPager();
        getData();
    }

    private void changeShowState() {
        // Only the bottom bar's end action clears this flag. The top bar animation is not tracked
        // separately.
        if (animating) return;

        animating = true;
        showing = !showing;
        // translationYBy is relative, so each toggle undoes the previous one. When hiding, the
        // bottom bar moves down by its height and the top bar moves up by its height. When
        // showing, both move back by the same amounts.
        bottomLo.animate().withEndAction(() -> animating = false).translationYBy((showing ? -1 : 1) * bottomLo.getHeight());
        topLo.animate().translationYBy((!showing ? -1 : 1) * topLo.getHeight());
    }

    private void getData() {
        // The loading dialog is dismissed first in the callback, whatever the result.
        LoadingDialog dialog = LoadingDialog.show(getFragmentManager(), true);
        RequestHelper.app_request.request("standard/searchOutStandardReadApp",
                new ParamHelper().put("standardId", standardId)
                        .put("userId", User.getInstance().getUserId())
                        .getMap(),
                ThirdStandardReadEntity.class,
                (code, msg, entity) -> {
                    dialog.dismiss();
                    if (code != 0) {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }

                    ArrayList<ThirdStandardReadEntity.Data> list = entity.getList();
                    if (list == null || list.isEmpty()) {
                        Toast.makeText(this, R.string.no_book_content, Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }

                    // For example, 10 pages of which 3 have picIsRead "1" give a seek bar from 0
                    // to 9, labels 1 and 10, and a 3-page pager. The loop variable hides the
                    // field, so the field is reached through this.data.
                    pageCountForShowing = list.size();
                    data = new ArrayList<>();
                    for (ThirdStandardReadEntity.Data data : list) {
                        if ("1".equals(data.getPicIsRead())) {
                            this.data.add(data);
                        }
                    }
                    viewPager.setAdapter(new PageAdapter());
                    initSeekBar();
                });
    }

    private void initSeekBar() {
        seekBar = findViewById(R.id.seek_bar);
        // Progress is 0-based, so the maximum is total minus one and the labels add one.
        seekBar.setMax(pageCountForShowing - 1);
        ((TextView) findViewById(R.id.tv_min_page)).setText("1");
        ((TextView) findViewById(R.id.tv_max_page)).setText(String.valueOf(pageCountForShowing));

        final TextView pageTv = findViewById(R.id.tv_page_num);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                pageTv.setText(getString(R.string.page_num_with_param, progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                pageTv.setVisibility(View.VISIBLE);
                pageTv.setText(getString(R.string.page_num_with_param, seekBar.getProgress() + 1));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                pageTv.setVisibility(View.GONE);
                // A progress at or beyond the readable count has no pager page. For example, with
                // 3 readable pages, progress 3 (page 4) triggers the purchase prompt instead of
                // moving the pager.
                if (seekBar.getProgress() >= data.size()) {
                    PubMethods.buyStandard(ReadThirdStandardActivity.this, standardId, true, () -> {
                        startActivity(new Intent(ReadThirdStandardActivity.this, MyCartActivity.class));
                        finish();
                    });
                    return;
                }

                // The seek bar progress is used directly as the pager position.
                viewPager.setCurrentItem(seekBar.getProgress());
            }
        });
    }

    private void initViewPager() {
        // A one-element array lets the anonymous touch listener record the last swipe direction
        // for the page-change listener to read.
        final boolean[] nextPage = new boolean[1];
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            float x;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // An x of 0 is treated as "no previous position". The first event and events with
                // no horizontal change only record x. Returning false leaves the touch to the
                // ViewPager.
                if (x == 0 || x == e.getX()) {
                    x = e.getX();
                    return false;
                }

                // 手指向左滑动表示翻到下一页
                float deltaX = x - e.getX();
                // A positive delta means the finger moved left, which is read as a move to the
                // next page.
                nextPage[0] = deltaX > 0;

                x = e.getX();
                return false;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // DRAGGING clears this flag and SETTLING sets it. The IDLE branch therefore runs once
            // per drag, and only when no settle happened after that drag.
            private boolean static_state_idel;

            @Override
            public void onPageSelected(int position) {
                // Keeps the seek bar in step with swipes. The seek bar is assigned in initSeekBar,
                // right after the adapter is set.
                seekBar.setProgress(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (!static_state_idel) {
                            static_state_idel = true;
                            // The purchase prompt appears only after a forward swipe, and only
                            // when some pages are unreadable (total greater than readable).
                            if (!nextPage[0] ||
                                    pageCountForShowing <= data.size()) {
                                return;
                            }

                            PubMethods.buyStandard(ReadThirdStandardActivity.this, standardId, true, () -> {
                                startActivity(new Intent(ReadThirdStandardActivity.this, MyCartActivity.class));
                                finish();
                            });
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        static_state_idel = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        static_state_idel = true;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
        });
    }

    /**
     * Creates pages only for readable entries. Each label shows the position out of the full
     * total, for example "2/10".
     */
    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated without attaching it, then added to the container by hand. The
            // view itself is returned as the page key, which is why isViewFromObject compares by
            // identity.
            View view = LayoutInflater.from(viewPager.getContext()).inflate(R.layout.item_third_party_standard_page, viewPager, false);
            ImageView imageView = view.findViewById(R.id.image_view);
            imageView.setBackgroundColor(Color.WHITE);
            Glide.with(imageView).setDefaultRequestOptions(new RequestOptions()
                    .error(R.drawable.image_failed)
                    .placeholder(R.drawable.image_default))
                    .load(data.get(position).getPicAddress())
                    .into(imageView);
            final String pageLabel = (position + 1) + "/" + pageCountForShowing;
            ((TextView) view.findViewById(R.id.tv_page)).setText(pageLabel);
            container.addView(view);
            // Tapping a page image toggles the top and bottom bars.
            imageView.setOnClickListener(v -> changeShowState());
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object == null) return;
            container.removeView((View) object);
        }
    }
}
