/*
 * Shows a paging image banner with a row of indicator dots at the bottom center, and advances it
 * one page every 3 seconds after a 5-second delay. setData builds a ViewPagerAdapter from URLs,
 * which are loaded with Glide, or from drawable ids, then rebuilds the dots. For two or more
 * images the adapter reports Integer.MAX_VALUE pages and maps each position back into its fixed
 * view array, so paging never reaches an end. The timer starts in init, is cancelled on detach and
 * is restarted on the next attach. MyOnPageChangeListener widens the selected image's dot to five
 * times the normal width.
 */
package com.quarania.kscecs.mylibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quarania.kscecs.R;
import com.quarania.kscecs.util.MyPathUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 带点的滚动广告图片
 */
public class AdPagerView extends FrameLayout {

	private ViewPager viewPager;
	private LinearLayout pagePointLayout;
	/**
	 * One dot per image; the timer task reads it and only advances when there are two or more.
	 */
	private ImageView[] pageNumImage;
	private ViewPagerAdapter adapter;
	/**
	 * Dot height in pixels; the selected dot is five times this wide, the others this wide.
	 */
	private int pageNumH;
	private Timer timer;

	public AdPagerView(Context context) {
		super(context);
		init(context);
	}

	public AdPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AdPagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		viewPager = new ViewPager(context);
		viewPager.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
		viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
		addView(viewPager);

		pagePointLayout = new LinearLayout(context);
		FrameLayout.LayoutParams ll_params = new FrameLayout.LayoutParams(-2,
				-2);
		ll_params.gravity = Gravity.CENTER | Gravity.BOTTOM;
		ll_params.bottomMargin = (int) context
				.getResources().getDimension(R.dimen.dp8);
		pagePointLayout.setLayoutParams(ll_params);
		pagePointLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(pagePointLayout);
		
		// Started before the view is attached; onAttachedToWindow only starts another after
		// onDetachedFromWindow has cancelled and cleared this one.
		startTimer();
	}

	private void startTimer() {
		timer = new Timer();
		// First tick after 5000 ms, then every 3000 ms.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The TimerTask runs on the timer's own thread, so the page change is posted to
				// run on the view's UI thread.
				post(() -> {
					// Skips while there is no data, or while there is one image, whose adapter
					// count is exactly 1.
					if (pageNumImage != null && pageNumImage.length > 1) {
						// Against a count of Integer.MAX_VALUE, current+1 just moves to the next
						// virtual page, which getPosition maps to a view.
						viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
					}
				});
			}
		}, 5000, 3000);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (timer == null) {
			startTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void setData(String... imgUrlArray) {
		// Empty input keeps the previous adapter and dots.
		if (imgUrlArray.length == 0) {
			Log.w("滚动广告图片", "图片地址数组的长度是0");
			return;
		}
		adapter = new ViewPagerAdapter(getContext(), imgUrlArray);
		viewPager.setAdapter(adapter);
		setPageNumImages(imgUrlArray.length);
	}

	/**
	 * @Description: 加载本地图片
	 */
	public void setData(int... resIdArray) {
		if (resIdArray.length == 0) {
			Log.w("滚动广告图片", "图片地址数组的长度是0");
			return;
		}
		adapter = new ViewPagerAdapter(getContext(), resIdArray);
		viewPager.setAdapter(adapter);
		setPageNumImages(resIdArray.length);
	}

	/**
	 * Dot i starts wide only when i equals the raw getCurrentItem(); later changes come from
	 * onPageSelected.
	 */
	private void setPageNumImages(int imgCount) {
		pagePointLayout.removeAllViews();
		/// 设置指示点
		pageNumH = getResources().getDimensionPixelOffset(R.dimen.dp5);
		int pageNumMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
		pageNumImage = new ImageView[imgCount];
		for (int i = 0; i < pageNumImage.length; i++) {
			ImageView page_noImageView = new ImageView(getContext());
			page_noImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			page_noImageView.setImageResource(R.drawable.r_solid_white_corners5);
			LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					i == viewPager.getCurrentItem() ? pageNumH * 5 : pageNumH,
					pageNumH));
			ll_params.leftMargin = ll_params.rightMargin = pageNumMargin;
			pagePointLayout.addView(page_noImageView, ll_params);
			pageNumImage[i] = page_noImageView;
			// A single image shows no dots, since it cannot be paged.
			page_noImageView.setVisibility(imgCount == 1 ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Builds every page view up front and keeps them; instantiateItem only reattaches a view to
	 * the pager and, for URL data, starts a Glide load.
	 */
	private class ViewPagerAdapter extends PagerAdapter {
		private ImageView[] ivArray;
		private String[] imgUrlArray;
		private int w, h;
		private Context context;

		/**
		 * 网络图片，在instantiateItem中加载
		 */
		ViewPagerAdapter(Context context, String... imgUrlArray) {
			this.context = context;
			w = (int) getResources().getDimension(R.dimen.dp360);
			h = (int) getResources().getDimension(R.dimen.dp162);
			// Two images get two views each, so the pages on both sides of the current one never
			// share a view.
			ivArray = new ImageView[imgUrlArray.length == 2 ? 4 : imgUrlArray.length];
			// URLs are stored per view, so two URLs a and b become [a, b, a, b].
			this.imgUrlArray = new String[ivArray.length];
			for (int i = 0; i < ivArray.length; i++) {
				ImageView iv = new ImageView(context);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv.setLayoutParams(
						new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT)));
				ivArray[i] = iv;
				this.imgUrlArray[i] = imgUrlArray[i % imgUrlArray.length];
				// The click reports the index in the caller's array; for example, view 3 of a
				// doubled two-image set reports index 1.
				final int index = i % imgUrlArray.length;
				iv.setOnClickListener(v -> {
					if (onItemClickListener != null) {
						// This imgUrlArray is the constructor parameter, not the field, so index
						// always falls inside it.
						onItemClickListener.onItemClick(index, imgUrlArray[index]);
					}
				});
			}
		}

		/**
		 * Drawables are set once here, so instantiateItem has nothing to load and the imgUrlArray
		 * field stays null.
		 */
		ViewPagerAdapter(Context context, int... resIdArray) {
			this.context = context;
			w = (int) getResources().getDimension(R.dimen.dp360);
			h = (int) getResources().getDimension(R.dimen.dp162);
			ivArray = new ImageView[resIdArray.length == 2 ? 4 : resIdArray.length];
			for (int i = 0; i < ivArray.length; i++) {
				ImageView iv = new ImageView(context);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv.setLayoutParams(
						new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT)));
				iv.setImageResource(resIdArray[i % resIdArray.length]);

				ivArray[i] = iv;

				final int index = i % resIdArray.length;
				iv.setOnClickListener(v -> {
					if (onItemClickListener != null) {
						// Local images report a null url.
						onItemClickListener.onItemClick(index, null);
					}
				});
			}
			notifyDataSetChanged();
		}

		/**
		 * 初始化每个页面
		 */
		@Override
		public Object instantiateItem(ViewGroup viewGroup, int position) {
			// The virtual position is folded into the view array, so many positions share one
			// view.
			position = getPosition(position);
			ImageView view = ivArray[position];
			ViewParent parent = view.getParent();
			// The view may still be attached under another position that maps to it, and addView
			// throws for a child that already has a parent.
			if (parent != null) {
				((ViewGroup) parent).removeView(view);
			}
			viewGroup.addView(view);

			// Only the URL constructor fills imgUrlArray; each instantiation starts a fresh Glide
			// load.
			if (imgUrlArray != null && imgUrlArray[position] != null) {
				Glide.with(view.getContext())
						.load(MyPathUtil.getFullImageUrl(imgUrlArray[position]))
						.into(view);
			}
			return view;
		}

		/**
		 * 因为我们是无限轮回模式，会出现负数，所以要做处理，正好与数组长度进行了等价替换 如：数组长度为2，则-4=0，-3=1，-2=0，-1=1，0=0，1=1，2=0，3=1，4=0
		 */
		int getPosition(int position) {
			// Java's % keeps the dividend's sign: with 4 views, -3 % 4 is -3, and adding the
			// length gives 1.
			position = position % ivArray.length;
			if (position < 0) {
				position = position + ivArray.length;
			}
			return position;
		}

		@Override
		public int getCount() {
			// With 0 or 1 view the count is exact, so one image cannot scroll; otherwise there are
			// Integer.MAX_VALUE virtual pages.
			if (ivArray.length <= 1) {
				return ivArray.length;
			} else {
				return Integer.MAX_VALUE;
			}
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the view itself as the page key.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// 视图在instantiateItem中复用，这里不移除
		}
	}

	public interface OnItemClickListener {
		void onItemClick(int position, String url);
	}

	private OnItemClickListener onItemClickListener;

	/**
	 * Read at click time, so it may be set before or after setData.
	 */
	public void setOnItemClickListener(OnItemClickListener l) {
		onItemClickListener = l;
	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < pageNumImage.length; i++) {
				// getPosition gives the view index; the extra % folds the doubled two-image case,
				// for example view 3 of 4 to dot 1.
				pageNumImage[i].getLayoutParams().width = (i == adapter.getPosition(position) % pageNumImage.length ? pageNumH * 5 : pageNumH);
				pageNumImage[i].requestLayout();
			}
		}
	}
}
