/*
 * Draws filled divider lines in a RecyclerView grid and reserves space for them around each item.
 * A Builder collects line thickness, inset margins, color and a bit mask that chooses which lines
 * appear: on the grid's outer start edges (BEGINNING), between items (MIDDLE) and on its outer end
 * edges (END). getItemOffsets caches the column count from the layout manager and widens each
 * item's bounds by the thickness of its chosen lines. onDraw then paints horizontal lines and then
 * vertical lines into that space. Both draw passes read the cached column count, so they rely on
 * getItemOffsets having run at least once.
 */
package com.quarania.kscecs.mylibrary;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * ALL is the three flags ORed together (0x1 | 0x2 | 0x4). Callers combine flags with | and the
     * code tests each one with &.
     */
    public static final int ALL = 0x7;
    public static final int BEGINNING = 0x1;
    public static final int MIDDLE = 0x2;
    public static final int END = 0x4;


    public static class Builder {

        /**
         * By default only MIDDLE is set, so inner lines are drawn and no outer edges. A width or
         * height left at 0 turns off lines in that direction altogether.
         */
        private int position = MIDDLE;

        private float width = 0, height = 0;
        private float leftMargin = 0, rightMargin = 0, topMargin = 0, bottomMargin = 0;
        private int color = 0;

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public Builder setWidthHeight(float widthHeight) {
            this.height = this.width = widthHeight;
            return this;
        }

        /**
         * The builder margins only shrink the drawn rectangle inside its reserved space. They
         * never change the offsets that getItemOffsets reserves.
         */
        public Builder setLeftMargin(float margin) {
            this.leftMargin = margin;
            return this;
        }

        public Builder setRightMargin(float margin) {
            this.rightMargin = margin;
            return this;
        }

        public Builder setTopMargin(float margin) {
            this.topMargin = margin;
            return this;
        }

        public Builder setBottomMargin(float margin) {
            this.bottomMargin = margin;
            return this;
        }

        public Builder setLrMargin(float margin) {
            this.rightMargin = this.leftMargin = margin;
            return this;
        }

        public Builder setTbMargin(float margin) {
            this.topMargin = this.bottomMargin = margin;
            return this;
        }

        public Builder setLrTbMargin(float leftRightMargin, float topBottomMargin) {
            this.leftMargin = rightMargin = leftRightMargin;
            this.topMargin = bottomMargin = topBottomMargin;
            return this;
        }

        public Builder setMargin(float lMargin, float tMargin, float rMargin, float bMargin) {
            this.topMargin = tMargin;
            this.leftMargin = lMargin;
            this.bottomMargin = bMargin;
            this.rightMargin = rMargin;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        /**
         * Each call makes a new decoration with its own Paint. The color defaults to 0, which as
         * an ARGB int is fully transparent.
         */
        public DividerItemDecoration build() {
            final DividerItemDecoration decoration = new DividerItemDecoration();
            decoration.position = position;
            decoration.dividerWidth = width;
            decoration.dividerHeight = height;
            decoration.leftMargin = leftMargin;
            decoration.rightMargin = rightMargin;
            decoration.topMargin = topMargin;
            decoration.bottomMargin = bottomMargin;
            decoration.paint = new Paint();
            decoration.paint.setColor(color);
            decoration.paint.setStyle(Paint.Style.FILL);
            return decoration;
        }
    }

    /**
     * 这个变量在onDraw时利用，用于判断哪一列有divider
     */
    private int columnCount = -1;


    /**
     * 分割线的宽和高
     */
    private float dividerWidth, dividerHeight;
    /**
     * 上下左右的margin
     */
    private float leftMargin, rightMargin, topMargin, bottomMargin;
    /**
     * 在哪个位置添加分割线
     */
    private int position;

    private Paint paint;

    /**
     * Private, so instances come only from Builder.build. build sets every field except
     * columnCount.
     */
    private DividerItemDecoration() {
    }

    /**
     * onDraw runs before the children are drawn, so the lines lie beneath the items.
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        drawVertical(canvas, parent);
        drawHorizontal(canvas, parent);
    }


    /**
     * 画横向方向的分割线，即每一行上面/下面的分割线
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        //不需要渲染，跳回
        if (dividerHeight == 0) {
            return;
        }
        // childCount covers only the attached views. itemCount is the adapter's full count and is
        // used to locate the last row.
        final int childCount = parent.getChildCount();
        final int itemCount = parent.getAdapter().getItemCount();

        // Number of items before the last row, which get a MIDDLE bottom line. With 3 columns,
        // 7 items give 6 and 6 items give 3. columnCount is only set in getItemOffsets, so
        // this relies on it having run first.
        final int allLineCount = itemCount / columnCount * columnCount - (itemCount % columnCount != 0 ? 0 : columnCount);
        //在每一行的上下间隔渲染出分割线来
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int pos = parent.getChildLayoutPosition(child);
            final ViewGroup.LayoutParams params = child.getLayoutParams();
            final float leftPos = child.getLeft() + ((RecyclerView.LayoutParams) params).leftMargin;
            final float rightPos = child.getRight() - ((RecyclerView.LayoutParams) params).rightMargin;
            if (pos < columnCount && (position & BEGINNING) == BEGINNING) {//第一行的item才加上面的分割线
                final float topPos = child.getTop() - ((RecyclerView.LayoutParams) params).topMargin - dividerHeight;
                final float bottomPos = topPos + dividerHeight;
                c.drawRect(leftPos + leftMargin, topPos + topMargin, rightPos - rightMargin, bottomPos - bottomMargin, paint);
            }
            // Because && binds tighter than ||, this reads as (MIDDLE and the position is before
            // allLineCount) or (END and the position is one of the last columnCount positions).
            if ((position & MIDDLE) == MIDDLE && pos < allLineCount || (position & END) == END && pos >= itemCount - columnCount) {//不是最后一行（MIDDLE）或是最后一行（END）时加底下的分割线
                final float topPos = child.getBottom() + ((RecyclerView.LayoutParams) params).bottomMargin;
                final float bottomPos = topPos + dividerHeight;
                c.drawRect(leftPos + leftMargin, topPos + topMargin, rightPos - rightMargin, bottomPos - bottomMargin, paint);
            }
        }
    }

    /**
     * 画竖直方向的分割线，即每一列左右两边的分割线
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        //不需要渲染，跳回
        if (dividerWidth == 0) {
            return;
        }
        final int childCount = parent.getChildCount();
        final int itemCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int pos = parent.getChildLayoutPosition(child);
            final ViewGroup.LayoutParams params = child.getLayoutParams();
            // With 3 columns, position 7 falls in column 1. This assumes every item takes exactly
            // one span.
            final int col = pos % columnCount;//在第几列
            final float topPos = child.getTop() + ((RecyclerView.LayoutParams) params).topMargin;
            final float bottomPos = child.getBottom() - ((RecyclerView.LayoutParams) params).bottomMargin;
            // Vertical lines beside the last columnCount positions are extended down by the
            // truncated dividerHeight so they reach the bottom line's corner. A nonzero builder
            // bottomMargin turns this extension off.
            final float w_h = (pos >= itemCount - columnCount && bottomMargin == 0) ? (int) dividerHeight : 0;//最后一行且底边没有margin时，高度加上dividerHeight
            // The left line is placed in the offset band just outside the child's own left margin.
            if (col == 0 && (position & BEGINNING) == BEGINNING) {//第一列的item才加左边的分割线
                final float leftPos = child.getLeft() - ((RecyclerView.LayoutParams) params).leftMargin - dividerWidth;
                final float rightPos = leftPos + dividerWidth;
                // Extending upward by dividerHeight fills the corner where this left line meets
                // the horizontal line above it.
                final float addHeight = (topMargin == 0 && (pos == 0 || (pos > 0 && (position & MIDDLE) == MIDDLE))) ? (int) dividerHeight : 0;//顶边没有margin，且是第一个item或有MIDDLE标识时，顶边向上移动dividerHeight
                c.drawRect(leftPos + leftMargin, topPos + topMargin - addHeight, rightPos - rightMargin, bottomPos - bottomMargin + w_h, paint);
            }
            // The last item also counts, so END closes an unfilled last row after it.
            final boolean lastColumnFlag = col == columnCount - 1 || pos == itemCount - 1;
            // The grouping is (MIDDLE and not the last column) or (END and lastColumnFlag).
            if ((position & MIDDLE) == MIDDLE && col < columnCount - 1 || (position & END) == END && lastColumnFlag) {//不是最后一列（MIDDLE）或是最后一列（END）时加右边的分割线
                // The line starts just past the child's right margin, in the right-hand offset
                // band.
                final float leftPos = child.getRight() + ((RecyclerView.LayoutParams) params).rightMargin;
                final float rightPos = leftPos + dividerWidth;
                // This is for the last item of an unfilled row below the first row without
                // MIDDLE: the right line starts below the corner, where no bottom line is drawn
                // above it.
                final float addHeight = (col < columnCount - 1 && pos == itemCount - 1 && pos >= columnCount && (position & MIDDLE) != MIDDLE) ? dividerHeight : 0;//最后一行未满、不在第一行且没有MIDDLE标识时，顶边向下移动dividerHeight
                // subHeight lifts the line's top by dividerHeight to reach the corner above. It is
                // skipped when a builder top margin is set, when addHeight has already lowered the
                // line, or for a last-column or last item below the first row without MIDDLE.
                final float subHeight = (topMargin == 0 && addHeight == 0 && (!lastColumnFlag || (position & MIDDLE) == MIDDLE || pos < columnCount)) ? (int) dividerHeight : 0;//顶边没有margin时，顶边向上移动dividerHeight
                c.drawRect(leftPos + leftMargin, topPos + topMargin + addHeight - subHeight, rightPos - rightMargin, bottomPos - bottomMargin + w_h, paint);
            }
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int itemCount = parent.getAdapter().getItemCount();
        // The column count is worked out only on the first call and then kept for the life of the
        // decoration. Layout managers other than the two grid types count as a single column.
        if (columnCount < 0) {
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                columnCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                columnCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
            } else {
                columnCount = 1;
            }
        }
        // This is the item's layout position, not its index among attached children.
        final int i = parent.getChildLayoutPosition(view);
        final int col = i % columnCount;
        // end is the first position of the last row. With 3 columns, 7 items give 6 and 6 items
        // give 3.
        final int end = itemCount / columnCount * columnCount - (itemCount % columnCount == 0 ? columnCount : 0);//用于判断item是否最后一行

        // The offsets are truncated by the int casts, so a thickness of 2.5 reserves 2. Example
        // with ALL, 3 columns, 7 items and width and height 4: item 5 (column 2) gets left 0, top
        // 0, right 4 from END, and bottom 4 from MIDDLE because 5 < 6. Item 6 gets left 4, right 4
        // from MIDDLE and bottom 4 from END.
        outRect.set(
                dividerWidth > 0 && (col == 0 && (position & BEGINNING) == BEGINNING) ? (int) dividerWidth : 0,//第一列的item才加左边的分割线
                dividerHeight > 0 && (i < columnCount && (position & BEGINNING) == BEGINNING) ? (int) dividerHeight : 0,//第一行才有上面的分割线
                dividerWidth > 0 && (col < columnCount - 1 && (position & MIDDLE) == MIDDLE || col == columnCount - 1 && (position & END) == END) ? (int) dividerWidth : 0,//不是最后一列（MIDDLE）或是最后一列（END）时加右边的分割线
                dividerHeight > 0 && ((end <= i && (position & END) == END) || (end > i && (position & MIDDLE) == MIDDLE)) ? (int) dividerHeight : 0//最后一行有END标识，其余行有MIDDLE标识时才加底下的分割线
        );
    }
}
