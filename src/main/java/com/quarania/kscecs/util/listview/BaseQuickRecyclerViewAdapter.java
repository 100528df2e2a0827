/*
 * Generic single-layout RecyclerView adapter that keeps its own list of items and hands each row
 * to the subclass's convert. onCreateViewHolder inflates the one layout, links the holder back to
 * this adapter and wires the whole-row click. The holder sends child-view clicks back through
 * onItemChildClick. Each data-changing method edits the private list first and then makes the
 * matching notify call, so the row count and the shown rows stay in step.
 */
package com.quarania.kscecs.util.listview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局列表的通用 Adapter，子类只需实现 convert
 */
public abstract class BaseQuickRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Every row uses this one layout; getItemViewType is not overridden here, so viewType plays no
     * part.
     */
    private final int layoutResId;
    /**
     * Holds its own list: setNewData and addData copy the caller's elements in, so later changes
     * to the caller's list do not reach the adapter.
     */
    private final List<T> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseQuickRecyclerViewAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /**
     * 绑定一行数据
     */
    protected abstract void convert(BaseViewHolder holder, T item);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        // Lets the holder's addOnClickListener report child-view clicks to this adapter's
        // listener.
        holder.adapter = this;
        view.setOnClickListener(v -> {
            // The position is read when the click happens, not captured at bind time, so it stays
            // right after inserts or removals; NO_POSITION is skipped.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * @return 位置越界时返回 null
     */
    public T getItem(int position) {
        // Bounds check instead of an exception: with 3 items, getItem(3) and getItem(-1) both
        // return null.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /**
     * 替换全部数据
     */
    public void setNewData(List<T> newData) {
        // Clears before checking for null, so passing null empties the list.
        data.clear();
        if (newData != null) {
            data.addAll(newData);
        }
        // A full refresh, because the old and new sizes can differ.
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据
     */
    public void addData(List<T> newData) {
        if (newData == null || newData.isEmpty()) return;
        // start is the old size: appending 5 items to 20 notifies an inserted range of 5 starting
        // at position 20.
        int start = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    /**
     * 在末尾追加数据（同 addData）
     */
    public void addListBottom(List<T> newData) {
        addData(newData);
    }

    /**
     * 删除一行
     */
    public void remove(int position) {
        // Out-of-range positions are ignored without notifying anything.
        if (position < 0 || position >= data.size()) return;
        data.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 删除一行（同 remove）
     */
    public void delete(int position) {
        remove(position);
    }

    /**
     * Package-private hook called by BaseViewHolder; it does nothing when no child listener is set
     * or the row has no adapter position.
     */
    void onItemChildClick(View view, int position) {
        if (onItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickRecyclerViewAdapter<?> adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickRecyclerViewAdapter<?> adapter, View view, int position);
    }
}
