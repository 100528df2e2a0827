/*
 * Tag views come from a ListAdapter. reloadData rebuilds every child and a parallel list of
 * checked flags whenever the adapter is set or reports a change. Clicks update those flags
 * according to the check mode, then notify the click listener and, in the two selectable modes,
 * the select listener. onMeasure and onLayout apply the same line-wrapping rule, so each tag is
 * placed where its size was counted.
 */
package com.quarania.kscecs.book.tagview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局：子 View 从左到右排列，一行放不下时换行。
 * 标签由 ListAdapter 提供，可设为不可选、单选或多选。
 */
public class FlowTagLayout extends ViewGroup {
    /** 不可选，只回调点击 */
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    /** 单选 */
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    /** 多选 */
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    /**
     * Read during reload and on each click. Changing it does not rebuild the tags, so set it
     * before setAdapter for the initial selection to follow it.
     */
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    private ListAdapter mAdapter;
    /**
     * Any data change or invalidation rebuilds all tags from scratch, which drops the user's
     * current selection.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };
    /** 各位置的选中状态 */
    private final List<Boolean> mCheckedList = new ArrayList<>();
    private OnTagSelectListener mOnTagSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTagCheckedMode(int tagMode) {
        mTagCheckMode = tagMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        mOnTagSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Detaching from the old adapter stops its later changes from rebuilding this layout.
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // Runs even for a null adapter, which leaves the layout empty.
        reloadData();
    }

    /**
     * 清除所有选中状态（不回调 OnTagSelectListener）
     */
    public void clearAllOption() {
        // Depends on the checked list and the child views staying one-to-one, as reloadData builds
        // them.
        for (int i = 0; i < mCheckedList.size(); i++) {
            mCheckedList.set(i, false);
            getChildAt(i).setSelected(false);
        }
    }

    /**
     * 按 adapter 重新生成标签，初始选中状态取自 OnInitSelectedPosition
     */
    private void reloadData() {
        removeAllViews();
        mCheckedList.clear();
        if (mAdapter == null) return;
        boolean hasChecked = false;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // convertView is always null, so each tag view is newly created by the adapter on
            // every reload.
            View tagView = mAdapter.getView(i, null, this);
            boolean checked = false;
            // Initial selection applies only in a selectable mode and only for adapters
            // implementing OnInitSelectedPosition. In single mode with positions 1 and 3 marked,
            // only 1 is checked.
            if (mTagCheckMode != FLOW_TAG_CHECKED_NONE && mAdapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i)) {
                // 单选时只取第一个
                checked = mTagCheckMode == FLOW_TAG_CHECKED_MULTI || !hasChecked;
            }
            hasChecked |= checked;
            mCheckedList.add(checked);
            tagView.setSelected(checked);
            // Each listener captures its own position, so clicks map back to the adapter index.
            tagView.setOnClickListener(v -> onTagClick(v, position));
            addView(tagView);
        }
    }

    private void onTagClick(View view, int position) {
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // Single mode clears every tag, then sets the clicked one to the inverse of its old
            // state, so clicking the selected tag leaves nothing selected.
            boolean checked = !mCheckedList.get(position);
            for (int i = 0; i < mCheckedList.size(); i++) {
                mCheckedList.set(i, false);
                getChildAt(i).setSelected(false);
            }
            mCheckedList.set(position, checked);
            view.setSelected(checked);
        } else if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            boolean checked = !mCheckedList.get(position);
            mCheckedList.set(position, checked);
            view.setSelected(checked);
        }
        // The click listener fires in every mode, including none, and before the select listener.
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onItemClick(this, view, position);
        }
        if (mTagCheckMode != FLOW_TAG_CHECKED_NONE && mOnTagSelectListener != null) {
            // Positions are collected in ascending order. The list is empty when nothing is
            // checked.
            List<Integer> selectedList = new ArrayList<>();
            for (int i = 0; i < mCheckedList.size(); i++) {
                if (mCheckedList.get(i)) selectedList.add(i);
            }
            mOnTagSelectListener.onItemSelect(this, selectedList);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width there is no limit, so all tags stay on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // widthUsed is 0, so each child is measured against the whole width spec rather than
            // the space left in the line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only if the line already holds a tag. With a 300 px limit and tags 120 px
            // wide, the third tag (360 > 300) starts line two. A tag wider than the limit still
            // gets a line to itself.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                // 换行
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        // resolveSize keeps the content size within an AT_MOST limit and yields to an EXACTLY
        // spec.
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // left starts at the left padding, so this test matches the lineWidth test in onMeasure
        // when the laid-out width equals the measured width.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Margins offset the view inside the slot counted for it, matching the widths added in
            // onMeasure.
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Together with the generators above, this makes every child hold MarginLayoutParams,
        // which the casts in onMeasure and onLayout need.
        return p instanceof MarginLayoutParams;
    }
}
