/*
 * Turns RecyclerView items into swipe-to-remove rows: items can be swiped left but not dragged,
 * and they fade as they move. A completed swipe passes the item's layout position to
 * OnDialogListener, and clearView restores full opacity. Instances come only from getCallback,
 * because the constructor is private.
 */
package com.quarania.kscecs.mylibrary;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchCallback extends ItemTouchHelper.SimpleCallback {

    private OnDialogListener onDialogListener;

    public static ItemTouchHelper.SimpleCallback getCallback(OnDialogListener onDialogListener) {
        ItemTouchCallback callback = new ItemTouchCallback();
        callback.onDialogListener = onDialogListener;
        return callback;
    }

    private ItemTouchCallback() {
        // Drag directions 0 turn moving off, so onMove is never used to reorder items.
        super(0, ItemTouchHelper.LEFT);
    }

    private RecyclerView recyclerView;


    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The empty row (-98) and the load-more footer (-99) of a LoadMoreAdapterWrapper cannot be swiped.
        if (recyclerView.getAdapter() instanceof LoadMoreAdapterWrapper && (viewHolder.getItemViewType() == -98 || viewHolder.getItemViewType() == -99)) {
            return 0;
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is NO_POSITION when the holder is no longer laid out; then no removal is
        // reported.
        int position = viewHolder.getLayoutPosition();
        if (position == RecyclerView.NO_POSITION)
            return;
        if (onDialogListener != null) {
            onDialogListener.onRemove(position);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls with the swiped distance: moving 270 px on a 1080 px row gives 1 - 0.25
            // = 0.75.
            float rate = Math.abs(dX) / viewHolder.itemView.getWidth();// 透明度随移动的距离X发生改变
            viewHolder.itemView.setAlpha(1 - rate);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Holders are reused, so a row whose swipe was cancelled must have its full opacity
        // restored.
        viewHolder.itemView.setAlpha(1f);
    }

    /**
     * 删除监听接口
     */
    @FunctionalInterface
    public interface OnDialogListener {
        /**
         * 删除 item
         */
        void onRemove(int index);
    }
}
