/*
 * Draws a row of text tabs with a moving indicator, in one of two modes chosen once when the view
 * is created: plain tabs with an underline or filled cursor, or sort headers that show a direction
 * arrow. The outer view holds the shared state (tab count, selected index, sort direction, cursor
 * view, listener) and hands building and selecting to the chosen Parent subclass. Entries come
 * from XML on the first layout pass or from setChildren; building removes every child and then
 * posts an initial selection, so child positions are read after layout. Selecting animates the
 * cursor's translation and width onto the chosen child and reports animated selections to the
 * listener.
 */
package com.quarania.kscecs.mylibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarania.kscecs.R;

public class CustomTab extends FrameLayout {

    /**
     * Values of the type attribute: 0, 1 and 2 choose Tab layouts, where 1 and 2 put a filled
     * cursor behind the text and give the view a background, and 100 chooses Sort.
     */
    private static final int TYPE_TAB = 0;
    private static final int TYPE_TAB1 = 1;
    private static final int TYPE_TAB2 = 2;
    private static final int TYPE_SORT = 100;

    /**
     * Set only from XML; when true the tabs sit in a horizontal scroll view and take their own
     * width instead of sharing the width equally.
     */
    private boolean scrollable;
    /**
     * Holds the entry count of the last setChildren call and is the bound that select and
     * setSelectState check against.
     */
    private int tabCount;
    /**
     * Written by both Parent subclasses when a child is selected; Sort also reads it as the
     * previous index to detect a repeated click.
     */
    private int selectedPosition;
    /**
     * Sort direction; only Sort writes it, so in Tab mode listeners always receive false.
     */
    private boolean selectedPositive;

    /**
     * Chosen once in init and never replaced, so the mode cannot change after construction.
     */
    private Parent parent;

    /**
     * Indicator view recreated by every setChildren call; select animates its translationX and
     * width.
     */
    private View cursor;

    private OnTabListener onTabListener;

    public CustomTab(Context context) {
        super(context);
        init(context, null);
    }

    public CustomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CustomTab(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Without attributes the view falls back to plain, non-scrollable tabs and waits for
     * setChildren. With attributes it reads styleable index 0 as the entries, 1 as scrollable and
     * 2 as the type.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs == null) {
            parent = new Tab(TYPE_TAB);
            parent.init(context);
            return;
        }
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTab);
        try {
            scrollable = ta.getBoolean(1, false);
            final int type = ta.getInt(2, TYPE_TAB);
            if (type == TYPE_SORT) {
                parent = new Sort();
            } else {
                parent = new Tab(type);
            }
            final CharSequence[] csArray = ta.getTextArray(0);
            // Children are built on the first layout pass. The listener removes itself first, so
            // later layout passes do not rebuild the tabs and reset the selection. Without entries
            // in the XML there is nothing to build, and tabs the code set before that pass stay.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (csArray != null) setChildren(csArray);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        ta.recycle();
        // Runs after the attributes are recycled, so the background for types 1 and 2 is set once
        // at construction.
        parent.init(context);
    }

    public void setOnTabListener(OnTabListener onTabListener) {
        this.onTabListener = onTabListener;
    }

    /**
     * Selects without animation, which also skips the listener callback; out-of-range positions
     * are ignored. Posting defers the work until pending layout is done, so child positions are
     * measured.
     */
    public void setSelectState(int position) {
        if (position < 0 || position >= tabCount) return;
        post(() -> parent.select(position, false));
    }

    /**
     * With animation true this behaves like a click, including the listener call and the sliding
     * cursor.
     */
    public void select(int position, boolean animation) {
        if (position < 0 || position >= tabCount) return;
        post(() -> parent.select(position, animation));
    }

    public int getTabCount() {
        return tabCount;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean isSelectedPositive() {
        return selectedPositive;
    }

    /**
     * Rebuilds the tabs and selects position after layout; a position at or past the entry count
     * falls back to 0. Null entries clear the view and set the count to 0.
     */
    public void setChildren(int position, CharSequence... entries) {
        this.tabCount = entries == null ? 0 : entries.length;
        parent.setChildren(position, entries);
        postInvalidate();
    }

    public void setChildren(CharSequence... entries) {
        setChildren(0, entries);
    }

    /**
     * Strategy for building and selecting children; both subclasses work directly on the enclosing
     * view and its shared fields.
     */
    private abstract class Parent {

        void init(Context context) {
        }

        void setChildren(CharSequence... entries) {
            setChildren(0, entries);
        }

        abstract void setChildren(int position, CharSequence... entries);

        abstract void select(int position, boolean animation);
    }

    /**
     * Plain tabs: a LinearLayout of TextViews with the cursor drawn as a bar beneath them (type 0)
     * or as a filled shape behind the text (types 1 and 2).
     */
    private class Tab extends Parent {

        private int type;
        private ViewGroup root;

        Tab(int type) {
            this.type = type;
        }

        /**
         * Types 1 and 2 give the whole view a background; type 0 keeps whatever background the
         * view already has.
         */
        @Override
        void init(Context context) {
            if (type == TYPE_TAB1) {
                setBackgroundResource(R.drawable.bg_grey_corners_round);
            } else if (type == TYPE_TAB2) {
                setBackgroundColor(Color.parseColor("#F7F7F7"));
            }
        }

        @Override
        void setChildren(int position, CharSequence... entries) {
            // Everything is torn down, the old cursor included, so each call starts from an empty
            // view.
            removeAllViews();
            if (entries == null) return;

            // In scroll mode a FrameLayout inside a HorizontalScrollView becomes the root, so
            // cursor and row overlap and scroll together; otherwise the view itself is the root.
            if (scrollable) {
                HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
                scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                scrollView.setHorizontalScrollBarEnabled(false);
                addView(scrollView);

                FrameLayout frameLayout = new FrameLayout(getContext());
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                scrollView.addView(frameLayout);
                root = frameLayout;
            } else {
                root = CustomTab.this;
            }

            final int itemPadding = getResources().getDimensionPixelOffset(R.dimen.dp6);

            // For types 1 and 2 the cursor is a padded TextView with a filled background, so it
            // sits behind the selected label as a highlight; for type 0 it is a thin bar pinned to
            // the bottom.
            if (type == TYPE_TAB1 || type == TYPE_TAB2) {
                final TextView textView = new TextView(getContext());
                textView.setBackgroundResource(type == TYPE_TAB1 ? R.drawable.bg_primary_corners_round : R.drawable.bg_primary_corners_1);
                textView.setPadding(0, itemPadding, 0, itemPadding);
                textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                cursor = textView;
            } else {
                final View view = new View(getContext());
                view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.dp2));
                lp.gravity = Gravity.BOTTOM;
                view.setLayoutParams(lp);
                cursor = view;
            }
            // The cursor is added before the row, making it child 0 of root and drawing it beneath
            // the labels; select relies on the row being child 1.
            root.addView(cursor);

            final LinearLayout ll = new LinearLayout(getContext());
            ll.setLayoutParams(new LayoutParams(scrollable ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            root.addView(ll);

            for (int i = 0; i < entries.length; i++) {
                final TextView textView = new TextView(getContext());
                // Scrolling tabs wrap their text with doubled side padding; fixed tabs share the
                // width equally through weight 1.
                textView.setLayoutParams(scrollable ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                textView.setText(entries[i]);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.parseColor("#828282"));
                textView.setPadding(scrollable ? itemPadding * 2 : 0, itemPadding, scrollable ? itemPadding * 2 : 0, itemPadding);

                final int j = i;
                // A click passes animation true, so the listener is told and the cursor slides.
                textView.setOnClickListener(v -> select(j, true));
                ll.addView(textView);
            }
            final int length = ll.getChildCount();
            if (length > 0) {
                // Posted so the cursor reads the children's final x and width after layout.
                root.post(() -> select(position >= length ? 0 : position, false));
            }
        }

        @Override
        void select(int position, boolean animation) {
            final LinearLayout ll = (LinearLayout) root.getChildAt(1);
            if (ll == null) return;

            for (int i = 0; i < ll.getChildCount(); i++) {
                final boolean selectable = i == position;
                final View child = ll.getChildAt(i);

                // Only the label that was selected before this call is reset; it is faded out,
                // recoloured while invisible and faded back in, taking 0 ms when not animated.
                if (child.isSelected() && (type == TYPE_TAB1 || type == TYPE_TAB2)) {
                    final TextView tv = (TextView) child;
                    tv.animate().alpha(0).withEndAction(() -> {
                        tv.setTextColor(Color.parseColor("#828282"));
                        tv.animate().alpha(1).setDuration(animation ? 100 : 0).start();
                    }).setDuration(animation ? 100 : 0).start();
                }

                child.setSelected(selectable);

                if (selectable) {
                    selectedPosition = i;

                    if (animation && onTabListener != null) {
                        onTabListener.onTabClick(selectedPosition, selectedPositive);
                    }
                    if (root.getParent() != null && root.getParent() instanceof HorizontalScrollView) {
                        ((HorizontalScrollView) root.getParent()).smoothScrollTo((int) child.getX(), 0);
                    }

                    cursor.animate().translationX(child.getX()).setDuration(animation ? 200 : 0).start();
                    // The width runs from the cursor's current width to the child's measured width
                    // over 200 ms, for example 80 to 120 px; each frame writes the layout width
                    // and requests layout.
                    final ValueAnimator va = ValueAnimator.ofInt(cursor.getWidth(), child.getMeasuredWidth()).setDuration(animation ? 200 : 0);
                    va.addUpdateListener(animation1 -> {
                        cursor.getLayoutParams().width = (int) animation1.getAnimatedValue();
                        cursor.requestLayout();
                    });
                    va.start();

                    if (type == TYPE_TAB1 || type == TYPE_TAB2) {
                        final TextView tv = (TextView) child;
                        tv.animate().alpha(0).withEndAction(() -> {
                            tv.setTextColor(Color.WHITE);
                            tv.animate().alpha(1).setDuration(animation ? 100 : 0).start();
                        }).setDuration(animation ? 100 : 0).start();
                    }
                }
            }
        }

    }

    /**
     * Sort headers: each entry is a text plus, from the second entry on, an arrow that shows the
     * sort direction of the selected header.
     */
    private class Sort extends Parent {

        private ViewGroup root;

        @Override
        void setChildren(int position, CharSequence... entries) {
            removeAllViews();
            if (entries == null) return;

            if (scrollable) {
                HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
                scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                addView(scrollView);

                FrameLayout frameLayout = new FrameLayout(getContext());
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                scrollView.addView(frameLayout);
                root = frameLayout;
            } else {
                root = CustomTab.this;
            }

            // Here the row is added first and the cursor second, the reverse of Tab, so select
            // reads the row as child 0.
            final LinearLayout ll = new LinearLayout(getContext());
            ll.setLayoutParams(new LayoutParams(scrollable ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            ll.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(ll);

            cursor = new View(getContext());
            cursor.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.dp2));
            lp.gravity = Gravity.BOTTOM;
            cursor.setLayoutParams(lp);

            root.addView(cursor);

            for (int i = 0; i < entries.length; i++) {
                final LinearLayout layout = new LinearLayout(getContext());
                layout.setLayoutParams(scrollable ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                layout.setGravity(Gravity.CENTER);
                layout.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.dp13), 0, getResources().getDimensionPixelOffset(R.dimen.dp13));
                layout.setOrientation(LinearLayout.HORIZONTAL);

                final TextView textView = new TextView(getContext());
                textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                textView.setText(entries[i]);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_0));
                layout.addView(textView);

                // The first entry gets no arrow, so only headers from index 1 on have a child at
                // index 1 to read in select.
                if (i > 0) {
                    final ImageView arrow = new ImageView(getContext());
                    LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.dp12));
                    iconLP.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
                    arrow.setLayoutParams(iconLP);
                    arrow.setAdjustViewBounds(true);
                    arrow.setImageResource(R.drawable.sort_arrow);
                    // Arrows start invisible and are shown only on the selected header.
                    arrow.setVisibility(INVISIBLE);
                    layout.addView(arrow);
                }

                final int j = i;

                layout.setOnClickListener(v -> select(j, true));
                ll.addView(layout);
            }

            final int length = ll.getChildCount();
            if (length > 0) {
                ll.post(() -> select(position >= length ? 0 : position, false));
            }
        }

        @Override
        void select(int position, boolean animation) {
            final LinearLayout ll = (LinearLayout) root.getChildAt(0);
            if (ll == null) return;
            // Captured before the loop overwrites selectedPosition, so a repeated click on the
            // same header can be detected.
            final int prevPos = selectedPosition;
            for (int i = 0; i < ll.getChildCount(); i++) {
                final boolean selectable = i == position;
                final LinearLayout child = (LinearLayout) ll.getChildAt(i);
                if (selectable) {
                    selectedPosition = i;
                    // clicking the same tab again flips the sort direction; a selection without
                    // animation resets it to positive
                    selectedPositive = prevPos != i || !animation || !selectedPositive;
                    if (i > 0) {
                        final ImageView arrow = (ImageView) child.getChildAt(1);
                        // For example, with header 2 selected and positive and clicked again,
                        // prevPos equals 2, animation is true and selectedPositive is true, so the
                        // result is false and the arrow turns 180 degrees; a third click sets it
                        // back to true.
                        arrow.setRotation(selectedPositive ? 0f : 180f);
                        arrow.setVisibility(VISIBLE);
                    }
                    if (animation && onTabListener != null) {
                        onTabListener.onTabClick(selectedPosition, selectedPositive);
                    }
                    if (root.getParent() != null && root.getParent() instanceof HorizontalScrollView) {
                        ((HorizontalScrollView) root.getParent()).smoothScrollTo((int) child.getX(), 0);
                    }
                    cursor.animate().translationX(child.getX())
                            .setDuration(animation ? 200 : 0)
                            .start();
                    final ValueAnimator va = ValueAnimator.ofInt(cursor.getWidth(), child.getWidth())
                            .setDuration(animation ? 200 : 0);
                    va.addUpdateListener(valueAnimator -> {
                        cursor.getLayoutParams().width = (int) valueAnimator.getAnimatedValue();
                        cursor.requestLayout();
                    });
                    va.start();
                } else if (i > 0) {
                    final ImageView arrow = (ImageView) child.getChildAt(1);
                    arrow.setVisibility(INVISIBLE);
                    arrow.setRotation(0f);
                }
            }
        }

    }

    /**
     * Receives the index and, in Sort mode, the direction; called only for animated selections,
     * that is clicks and select(position, true).
     */
    @FunctionalInterface
    public interface OnTabListener {
        void onTabClick(int position, boolean positive);
    }
}
