/*
 * Shows a set of image URLs in a dialog as a full-screen, black-backed, swipeable pager, with a
 * row of page dots at the bottom when there are two or more images. The static showDialog
 * overloads put the start index and URLs into the fragment arguments, set the optional dismiss
 * listener as a field on the new instance and show it. onCreateView reads those arguments back and
 * builds the layout in code. The pageNumImage array it fills is shared with the page-change
 * listener, which repaints the dots whenever a page is selected. A single tap on the pager
 * dismisses the dialog, which then notifies the listener.
 */
package com.quarania.kscecs.view_image;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.quarania.kscecs.R;

public class ViewImagesDialog extends DialogFragment {

    /**
     * 显示大图的对话框
     */
    public static void showDialog(FragmentManager supportFragmentManager, String... imageUrls) {
        // Starts at the first image with no dismiss listener.
        showDialog(supportFragmentManager, null, 0, imageUrls);
    }
    /**
     * 显示大图的对话框
     * @param curIndex  初始显示的第几张
     */
    public static void showDialog(FragmentManager supportFragmentManager, int curIndex, String... imageUrls) {
        // Same as above, but starts at curIndex and still has no dismiss listener.
        showDialog(supportFragmentManager, null, curIndex, imageUrls);
    }
    /**
     * 显示大图的对话框
     */
    public static void showDialog(FragmentManager supportFragmentManager, OnDismissListener onDismissListener, String... imageUrls) {
        showDialog(supportFragmentManager, onDismissListener, 0, imageUrls);
    }
    /**
     * 显示大图的对话框
     * @param curIndex  初始显示的第几张
     */
    public static void showDialog(FragmentManager supportFragmentManager, OnDismissListener onDismissListener, int curIndex, String... imageUrls) {
        // The index and URLs go into the arguments Bundle under "curIndex" and "imageUrls", the
        // keys onCreateView reads. The listener is not part of the Bundle and is assigned straight
        // to the field.
        Bundle args = new Bundle();
        args.putInt("curIndex", curIndex);
        args.putStringArray("imageUrls", imageUrls);
        ViewImagesDialog viewImagesDialog = new ViewImagesDialog();
        viewImagesDialog.setArguments(args);
        viewImagesDialog.onDismissListener = onDismissListener;
        viewImagesDialog.show(supportFragmentManager, "viewImagesDialog");
    }
    /**
     * Public no-argument constructor; all input arrives through the arguments that showDialog
     * sets.
     */
    public ViewImagesDialog() {
    }
    /**
     * 对话框关闭的监听
     */
    public interface OnDismissListener{
        void onDismiss();
    }
    /**
     * Null unless one was passed to showDialog; onDismiss calls it.
     */
    private OnDismissListener onDismissListener;
    private ImageView[] pageNumImage;//底部页码小点，当前页高亮

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener runs after the framework's own dismiss handling, and only when one was
        // supplied.
        if (onDismissListener!=null)
            onDismissListener.onDismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle runs here, before the dialog and its view are created, so that the full-screen
        // black theme applies.
        super.onCreate(savedInstanceState);
        //全屏黑色主题
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] imageUrls = getArguments().getStringArray("imageUrls");
        // With no URL array, a toast appears only if the fragment is visible, and the superclass
        // view is returned instead of the pager.
        if (imageUrls==null){
            if (isVisible())
                Toast.makeText(getActivity(), "imageInfoList is null", Toast.LENGTH_SHORT).show();
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        //设置最初显示的哪一张
        int curIndex = getArguments().getInt("curIndex", 0);
        // An out-of-range start index falls back to the first image, so curIndex 5 with three URLs
        // becomes 0, and so does -1.
        if (curIndex<0 || curIndex>=imageUrls.length)
            curIndex = 0;
        // The frame fills the dialog and holds the pager, with the dot row layered over its
        // bottom. The adapter is set before setCurrentItem, so the jump to curIndex has pages to
        // land on.
        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setBackgroundColor(0xff000000);
        ImageViewPager viewpager = new ImageViewPager(getActivity());
        viewpager.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.addView(viewpager);

        // One image, or an empty array, gives a zero-length dot array, so onPageSelected has
        // nothing to loop over.
        if (imageUrls.length<2){
            //若只有一个大图，则不显示页码
            pageNumImage = new ImageView[0];
        }else{
            LinearLayout iconPointLayout = new LinearLayout(getActivity());
            FrameLayout.LayoutParams supParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The dot row is centred horizontally on the bottom edge and lifted by the dp30
            // dimension.
            supParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
            supParams.bottomMargin = (int) getResources().getDimension(R.dimen.dp30);
            iconPointLayout.setLayoutParams(supParams);
            iconPointLayout.setOrientation(LinearLayout.HORIZONTAL);
            frameLayout.addView(iconPointLayout);
            //若有多个图片，显示页码
            int pointWH = getResources().getDimensionPixelOffset(R.dimen.dp5);//页码图片高度，宽度为其两倍
            int pointMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);//页码图片左右边距
            // There is one dot per URL, stored by index so that onPageSelected can repaint dot i
            // for page i.
            pageNumImage = new ImageView[imageUrls.length];
            for (int i = 0; i < pageNumImage.length; i++) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The start page's dot gets the primary drawable and every other dot the grey one,
                // the same rule onPageSelected applies later.
                imageView.setImageResource(i==curIndex ?
                                R.drawable.r_solid_primary_corners5 : R.drawable.r_solid_grey_corners5);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        new ViewGroup.LayoutParams(pointWH*2, pointWH));
                params.leftMargin = pointMargin;
                params.rightMargin = pointMargin;
                iconPointLayout.addView(imageView, params);
                pageNumImage[i] = imageView;
            }
        }

        //ViewPager监听页码变化，并改变底部页码图片样式
        viewpager.addOnPageChangeListener(onPageChangeListener);
        //ViewPager单击事件，点击屏幕，关闭对话框
        viewpager.setOnSingleTapListener(()-> dismiss());
        //给ViewPager添加适配器
        viewpager.setAdapter(viewpager.new ViewPagerAdapter(imageUrls));
        //显示最初的哪一张
        viewpager.setCurrentItem(curIndex);
        return frameLayout;
    }

    /**
     * The listener is created with the fragment, but it is only registered after onCreateView has
     * filled pageNumImage, so the array exists when a page is selected.
     */
    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Every dot is repainted, so the old highlight is cleared without remembering the
            // previous position.
            for(int i=0;i<pageNumImage.length;i++){
                //改变当前页码的 底部小点图片
                pageNumImage[i].setImageResource(i == position ?
                        R.drawable.r_solid_primary_corners5 : R.drawable.r_solid_grey_corners5);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
