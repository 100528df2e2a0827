/*
 * Builds a vertical menu of rows from label text and optional icons, either from XML attributes at
 * inflation or from a later setEntities call. Each row is a vertical LinearLayout with a
 * FrameLayout click area above a divider. The click area overlays an icon, a red count badge and a
 * bold label. Four parallel arrays keep references to each row's parts, indexed by entity
 * position. The index-based setters for clickability, visibility and badge counts all read those
 * arrays, and they do nothing for an out-of-range index or before any rows exist. Clicks are
 * reported to OnMenuClickListener as the row index.
 */
package com.quarania.kscecs.mylibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarania.kscecs.R;

public class MenuLayout extends LinearLayout {
    private OnMenuClickListener onMenuClickListener;
    /**
     * Parallel arrays sized to the entity count; index i in each one refers to the same row, and
     * all are null until setEntities runs.
     */
    private ViewGroup[] itemArray;
    private TextView[] textTvArray;
    private TextView[] numTvArray;
    private View[] clickLoArray;

    public MenuLayout(Context context) {
        super(context);
        init(context, null);
    }

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public MenuLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        // Without attributes, as with the one-argument constructor, no rows are built and code
        // must call setEntities itself.
        if (attrs == null) return;

        // Styleable index 1 supplies the label text array and index 0 an optional array resource
        // of icons; -1 marks that no icon array was given.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuLayout);
        CharSequence[] entities = typedArray.getTextArray(1);
        int iconResId = typedArray.getResourceId(0, -1);
        typedArray.recycle();
        // With no label array nothing is built, even if an icon array was given.
        if (entities == null) return;

        int[] iconResIds = null;
        if (iconResId != -1) {
            // Each entry of the icon array is resolved to its own drawable resource id, with -1
            // for entries that are not resources, so icons stay aligned with labels by position.
            TypedArray entityIcons = context.getResources().obtainTypedArray(iconResId);
            iconResIds = new int[entityIcons.length()];
            for (int i = 0; i < iconResIds.length; i++) {
                iconResIds[i] = entityIcons.getResourceId(i, -1);
            }
            entityIcons.recycle();
        }

        setEntities(entities, iconResIds);
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public int getCount() {
        // Zero before any rows have been built.
        return itemArray == null ? 0 : itemArray.length;
    }

    @Override
    public void setClickable(boolean clickable) {
        // Applies to every row's click area rather than to this layout itself; it does nothing
        // before rows exist.
        if (itemArray == null || itemArray.length == 0) return;
        for (int i = 0; i < itemArray.length; i++) {
            clickLoArray[i].setClickable(clickable);

            // Enabled labels use the darker rgb(100,100,100) and disabled labels the much lighter
            // rgb(220,220,220).
            int rgb = clickable ? 100 : 220;
            textTvArray[i].setTextColor(Color.rgb(rgb, rgb, rgb));
        }
    }

    public void setClickable(int which, boolean clickable) {
        if (itemArray == null || which < 0 || which >= itemArray.length) return;

        clickLoArray[which].setClickable(clickable);

        // Same colour rule as the all-rows overload, for one row only.
        int rgb = clickable ? 100 : 220;
        textTvArray[which].setTextColor(Color.rgb(rgb, rgb, rgb));
    }

    @Override
    public void setVisibility(int visibility) {
        // Shows or hides each row individually; this layout's own visibility is left unchanged.
        if (itemArray == null) return;
        for (ViewGroup view : itemArray) {
            view.setVisibility(visibility);
        }
    }

    public void setVisibility(int which, int visibility) {
        if (itemArray == null || which < 0 || which >= itemArray.length) return;
        itemArray[which].setVisibility(visibility);
    }

    public void setNum(int which, int num) {
        if (numTvArray == null || which < 0 || which >= numTvArray.length) return;
        // Any integer, including 0 or a negative value, is shown as its decimal text, and the
        // badge is made visible.
        numTvArray[which].setText(String.valueOf(num));
        numTvArray[which].setVisibility(VISIBLE);
    }

    public void hideNum(int which) {
        if (numTvArray == null || which < 0 || which >= numTvArray.length) return;
        numTvArray[which].setVisibility(GONE);
    }

    public void hideNum() {
        if (numTvArray == null) return;
        // Hides the badge on every row.
        for (TextView view : numTvArray) {
            view.setVisibility(GONE);
        }
    }

    /**
     * 加载菜单项目
     *
     * @param entities 菜单项目
     * @param icons    菜单项目图标
     */
    public void setEntities(CharSequence[] entities, int[] icons) {
        // Uses the view's own context; the private overload builds the rows.
        setEntities(getContext(), entities, icons);
    }

    //---------------------------------------------- 私有方法 -----------------------------------------------//

    private void setEntities(Context context, CharSequence[] entities, int[] icons) {
        //图标
        int width = context.getResources().getDimensionPixelOffset(R.dimen.dp20);
        int margin1 = context.getResources().getDimensionPixelOffset(R.dimen.dp12);
        int margin2 = context.getResources().getDimensionPixelOffset(R.dimen.dp20);

        //页签文字
        int margin3 = context.getResources().getDimensionPixelOffset(R.dimen.dp15);
        // Label left margin: 50dp clears an icon that sits from 20dp to 40dp from the left edge,
        // leaving a 10dp gap; rows without an icon use 20dp.
        int withIcon = context.getResources().getDimensionPixelOffset(R.dimen.dp50);
        int noIcon = context.getResources().getDimensionPixelOffset(R.dimen.dp20);

        //红点
        int size2 = context.getResources().getDimensionPixelOffset(R.dimen.dp15);
        int margin4 = context.getResources().getDimensionPixelOffset(R.dimen.dp10);
        int textColor2 = ContextCompat.getColor(context, R.color.white);
        int textSize2 = context.getResources().getDimensionPixelSize(R.dimen.text_size_ex_small);

        //分割条
        int dividerHeight1 = context.getResources().getDimensionPixelOffset(R.dimen.dp1);
        int dividerHeight2 = context.getResources().getDimensionPixelOffset(R.dimen.dp13);
        int margin5 = context.getResources().getDimensionPixelOffset(R.dimen.dp15);
        int color1 = ContextCompat.getColor(context, R.color.divider);
        int color2 = ContextCompat.getColor(context, R.color.grey_0);

        // The arrays are replaced on every call while rows are appended with addView, so the
        // index-based setters address only the rows added by the latest call.
        itemArray = new ViewGroup[entities.length];
        textTvArray = new TextView[entities.length];
        numTvArray = new TextView[entities.length];
        clickLoArray = new View[entities.length];

        // Labels equal to either of these strings get a thick full-width section divider instead
        // of the thin inset one.
        String[] keepDivider = new String[]{
                getResources().getString(R.string.my_tryApp),
                getResources().getString(R.string.my_materials)
        };
        for (int i = 0; i < entities.length; i++) {
            //每一项的容器
            LinearLayout itemLo = new LinearLayout(context);
            itemLo.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            itemLo.setOrientation(LinearLayout.VERTICAL);

            addView(itemLo);
            itemArray[i] = itemLo;

            //点击区域
            FrameLayout clickLo = new FrameLayout(context);
            clickLo.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            itemLo.addView(clickLo);

            // Copied into an effectively final local so each lambda reports its own row index.
            int which = i;
            clickLo.setOnClickListener(v -> {
                if (onMenuClickListener != null) {
                    onMenuClickListener.onMenuClick(which);
                }
            });

            clickLoArray[i] = clickLo;

            //设置前景
            TypedValue typedValue = new TypedValue();
            // The theme's selectableItemBackground is resolved and loaded inside the loop, so each
            // click area gets its own drawable as its pressed-state foreground.
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);

            TypedArray ta = context.getTheme().obtainStyledAttributes(typedValue.resourceId, new int[]{android.R.attr.selectableItemBackground});
            Drawable drawable = ta.getDrawable(0);
            ta.recycle();

            clickLo.setForeground(drawable);

            //图标
            int res = icons != null && icons.length > i ? icons[i] : -1;
            if (res != -1) {
                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(width, width);
                params1.gravity = Gravity.CENTER_VERTICAL;
                params1.topMargin = margin1;
                params1.bottomMargin = margin1;
                params1.leftMargin = margin2;

                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(params1);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageResource(res);

                clickLo.addView(imageView);
            }

            //未读条目数
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(size2, size2);
            params2.topMargin = margin4;
            params2.leftMargin = margin4;

            TextView numTv = new TextView(context);
            numTv.setLayoutParams(params2);
            numTv.setGravity(Gravity.CENTER);
            numTv.setBackgroundResource(R.drawable.bg_red_corners_round);
            numTv.setTextColor(textColor2);
            // Pixel units because textSize2 was already converted to pixels with
            // getDimensionPixelSize, so the size is not scaled a second time.
            numTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);
            numTv.setVisibility(GONE);

            clickLo.addView(numTv);

            numTvArray[i] = numTv;

            //页签文字
            int margin = res == -1 ? noIcon : withIcon;

            FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params4.topMargin = margin3;
            params4.bottomMargin = margin3;
            params4.leftMargin = margin;
            params4.gravity = Gravity.CENTER_VERTICAL;

            TextView label = new TextView(context);
            label.setLayoutParams(params4);
            label.getPaint().setFakeBoldText(true);
            label.setText(entities[i]);

            clickLo.addView(label);

            textTvArray[i] = label;

            //分割条
            boolean keep = false;
            // TextUtils.equals compares by characters, so a styled CharSequence label still
            // matches the plain string.
            for (String str : keepDivider) {
                if (TextUtils.equals(str, entities[i])) {
                    keep = true;
                    break;
                }
            }

            // Thick divider is 13dp, grey_0, with no inset; otherwise it is 1dp in the divider
            // colour, inset 15dp from the left.
            int dividerHeight = keep ? dividerHeight2 : dividerHeight1;
            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    dividerHeight);
            params3.gravity = Gravity.BOTTOM;
            params3.leftMargin = keep ? 0 : margin5;

            View divider = new View(context);
            divider.setLayoutParams(params3);
            divider.setBackgroundColor(keep ? color2 : color1);

            // The divider sits below the click area as its sibling, so it is outside the pressed
            // highlight.
            itemLo.addView(divider);
        }
    }

    //---------------------------------------------- 监听器接口 -----------------------------------------------//

    @FunctionalInterface
    public interface OnMenuClickListener {
        /**
         * which is the zero-based position of the row in the entities array.
         */
        void onMenuClick(int which);
    }
}
