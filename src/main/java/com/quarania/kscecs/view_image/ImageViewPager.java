/*
 * ViewPager for viewing images full size, with an inner adapter that builds one ImageView per URL
 * and loads it with Glide. ViewPagerAdapter is an inner, non-static class, so it has to be created
 * from a pager instance. Every page's click then goes to that pager's current OnSingleTapListener.
 * Pages are created in instantiateItem and removed in destroyItem, and each page's key object is
 * the view itself.
 */
package com.quarania.kscecs.view_image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;

/**
 * 查看大图的 ViewPager，单击图片时回调 OnSingleTapListener
 */
public class ImageViewPager extends ViewPager {
    private OnSingleTapListener onSingleTapListener;

    public ImageViewPager(Context context) {
        super(context);
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        onSingleTapListener = listener;
    }

    public interface OnSingleTapListener {
        void onSingleTap();
    }

    /**
     * 每页一张网络图片
     */
    public class ViewPagerAdapter extends PagerAdapter {
        /**
         * One page per entry; getCount returns its length, so a null array fails on the first
         * count.
         */
        private final String[] urls;

        public ViewPagerAdapter(String[] urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.length;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The listener field is read at click time, so a listener set after the pages exist
            // still receives taps.
            imageView.setOnClickListener(v -> {
                if (onSingleTapListener != null) {
                    onSingleTapListener.onSingleTap();
                }
            });
            // ViewPager expects instantiateItem to attach the page to the container itself; the
            // image load starts after that.
            container.addView(imageView);
            Glide.with(imageView)
                    .load(urls[position])
                    .apply(new RequestOptions().error(R.drawable.image_failed))
                    .into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison works because instantiateItem returns the ImageView as the
            // page's key.
            return view == object;
        }
    }
}
