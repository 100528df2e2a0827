/*
 * ViewHolder that caches child views by id and offers chainable setters for text, Glide-loaded
 * images and child click listeners. getView finds each id with findViewById once and reuses the
 * result. addOnClickListener forwards clicks to the owning adapter, which
 * BaseQuickRecyclerViewAdapter assigns when it creates the holder.
 */
package com.quarania.kscecs.util.listview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;

/**
 * BaseQuickRecyclerViewAdapter 的 ViewHolder，set 方法可链式调用
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    /** 子 View 点击时回调到此 adapter 的 OnItemChildClickListener */
    BaseQuickRecyclerViewAdapter<?> adapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        // A cache hit skips findViewById on rebinds; an id that is not found is stored as null,
        // which reads as a miss, so it is looked up again next time.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public BaseViewHolder setImageUrl(int viewId, String url) {
        // Shows image_default while loading and image_failed if the load fails.
        Glide.with(itemView)
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.image_default).error(R.drawable.image_failed))
                .into((ImageView) getView(viewId));
        return this;
    }

    /**
     * 点击该子 View 时回调 OnItemChildClickListener
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        getView(viewId).setOnClickListener(v -> {
            if (adapter != null) {
                // The position is read when clicked, so a recycled holder reports the row it
                // currently shows.
                adapter.onItemChildClick(v, getAdapterPosition());
            }
        });
        return this;
    }
}
