/*
 * Builds a row of equal-width tabs, each an icon above a label, from the Tab descriptions passed
 * to setTabs. Icon and text colour follow each view's selected state through a StateListDrawable
 * and a ColorStateList, so setSelected only flips selected flags and the background colour of each
 * tab. Colours, text size and icon height are read once from XML in init and applied to tabs as
 * setTabs builds them. Clicks and setSelected share one path that tracks the current index and
 * notifies the listener.
 */
package com.quarania.kscecs.mylibrary;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarania.kscecs.R;

public class CustomTabLayout extends LinearLayout {

    private Tab[] tabs;
    /**
     * -1 means nothing selected, so the first selection always runs the full update.
     */
    private int currentSelected;
    private int selectedTextColor;
    private int unselectedTextColor;
    private int selectedBackgroundColor;
    private int unselectedBackgroundColor;
    private float textSize;
    private int imageHeight;

    private OnTabSelectedListener onTabSelectedListener;

    public CustomTabLayout(Context context) {
        super(context);
        init(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Without attributes the colour fields stay 0 (transparent) and textSize and imageHeight stay
     * 0, which fall back to the default text size and the dp25 icon height.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        currentSelected = -1;
        if (attrs == null) return;
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTabLayout);
        selectedTextColor = ta.getColor(2, Color.GRAY);
        unselectedTextColor = ta.getColor(5, Color.GRAY);
        selectedBackgroundColor = ta.getColor(1, Color.WHITE);
        unselectedBackgroundColor = ta.getColor(4, Color.WHITE);
        // -1 marks an absent value; only a textSize above 0 and an imageHeight above 0 are
        // applied.
        textSize = ta.getDimension(3, -1);
        imageHeight = ta.getDimensionPixelSize(0, -1);
        ta.recycle();
    }

    public void setTabs(Tab... tabs) {
        // currentSelected is reset here, so selecting the previously current index after a
        // rebuild runs the full update and highlights the tab.
        removeAllViews();
        currentSelected = -1;
        this.tabs = tabs;
        for (int i = 0; i < tabs.length; i++) {
            final Tab tab = tabs[i];
            final int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.dp5);
            final LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            lp.weight = 1f;

            final LinearLayout ll = new LinearLayout(getContext());
            ll.setLayoutParams(lp);
            ll.setOrientation(VERTICAL);
            ll.setPadding(padding, padding, padding, padding);
            ll.setGravity(Gravity.CENTER);

            // setForeground on a plain View exists only from API 23, so older devices get no
            // selectable-item foreground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final TypedValue themeValue = new TypedValue();
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, themeValue, true);
                final TypedArray taTheme = getContext().getTheme().obtainStyledAttributes(themeValue.resourceId, new int[]{android.R.attr.selectableItemBackground});
                final Drawable drawable = taTheme.getDrawable(0);
                taTheme.recycle();
                ll.setForeground(drawable);
            }

            // The first matching state wins: not-selected shows the unselected icon, selected
            // shows the selected one.
            final StateListDrawable sld = new StateListDrawable();
            sld.addState(new int[]{-android.R.attr.state_selected}, ContextCompat.getDrawable(getContext(), tab.unselectedIconResId));
            sld.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(getContext(), tab.selectedIconResId));

            final ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, imageHeight <= 0 ? getContext().getResources().getDimensionPixelOffset(R.dimen.dp25) : imageHeight));
            imageView.setAdjustViewBounds(true);
            imageView.setImageDrawable(sld);
            ll.addView(imageView);

            // Text colour switches with the same selected flag as the icon, so both change
            // together without extra code.
            final ColorStateList csl = new ColorStateList(new int[][]{{-android.R.attr.state_selected}, {android.R.attr.state_selected}}, new int[]{unselectedTextColor, selectedTextColor});

            final LayoutParams textLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textLP.topMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.dp2);

            final TextView textView = new TextView(getContext());
            textView.setLayoutParams(textLP);
            textView.setText(tab.text);
            textView.setTextColor(csl);
            if (textSize > 0) textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            ll.addView(textView);
            addView(ll);

            final int j = i;
            ll.setOnClickListener(v -> setSelected(j, tab.tag));
        }
    }

    public void setSelected(int position) {
        // Bounds are checked against the tab array, so setTabs has to have run first.
        if (position < 0 || position >= tabs.length) return;
        setSelected(position, tabs[position].tag);
    }

    private void setSelected(int position, Object tag) {
        // Reselecting the current tab skips the redraw but still notifies the listener; for
        // example, setSelected(1) twice calls onTabSelected twice.
        if (currentSelected == position) {
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabSelected(position, tag);
            }
            return;
        }
        if (position < 0 || position >= getChildCount()) return;
        for (int i = 0; i < getChildCount(); i++) {
            final boolean selected = i == position;
            final LinearLayout ll = (LinearLayout) getChildAt(i);
            ll.setBackgroundColor(selected ? selectedBackgroundColor : unselectedBackgroundColor);
            // Child 0 is the icon and child 1 the label, in the order setTabs adds them.
            ll.getChildAt(0).setSelected(selected);
            ll.getChildAt(1).setSelected(selected);
        }
        currentSelected = position;
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(position, tag);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    /**
     * Notified after every selection, including a repeat of the current one.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position, Object tag);

        default void onReselected(int position, Object tag) {
            // Do nothing by default
        }
    }

    /**
     * The tag is null when the three-argument constructor is used and is passed back to the
     * listener on selection.
     */
    public static class Tab {

        private int unselectedIconResId;
        private int selectedIconResId;
        private CharSequence text;
        private Object tag;

        public Tab(int unselectedIconResId, int selectedIconResId, CharSequence text) {
            this.unselectedIconResId = unselectedIconResId;
            this.selectedIconResId = selectedIconResId;
            this.text = text;
        }

        public Tab(int unselectedIconResId, int selectedIconResId, CharSequence text, Object tag) {
            this.unselectedIconResId = unselectedIconResId;
            this.selectedIconResId = selectedIconResId;
            this.text = text;
            this.tag = tag;
        }

    }
}
