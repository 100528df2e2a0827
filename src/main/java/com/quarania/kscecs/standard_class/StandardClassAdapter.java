/*
 * Shows a list of standards; each row has a cover, a title with the standard number, and a nested
 * vertical list of that standard's class videos. Every row holder owns its own ClassVideoAdapter1,
 * created once per holder and refilled with the entity's video list on each bind. A tap on a row
 * reports the standard and a tap inside its nested list reports the video, both to one
 * OnClassClickListener. setData and setData replace or extend the outer list from arrays.
 */
package com.quarania.kscecs.standard_class;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.ClassVideo;
import com.quarania.kscecs.model.StandardClass;

import java.util.ArrayList;
import java.util.Collections;

public class StandardClassAdapter extends RecyclerView.Adapter<StandardClassAdapter.MyHolder>{
    public interface OnClassClickListener {
        void onClassClick(StandardClass standard);
        void onVideoClick(ClassVideo video);
    }

    private ArrayList<StandardClass> data;
    private OnClassClickListener onClassClickListener;

    /**
     * Starts with an empty list.
     */
    StandardClassAdapter(OnClassClickListener onClassClickListener) {
        data = new ArrayList<>();
        this.onClassClickListener = onClassClickListener;
    }

    /**
     * Keeps the given list itself, using an empty list in place of null.
     */
    public StandardClassAdapter(ArrayList<StandardClass> data, OnClassClickListener onClassClickListener) {
        this.data = data == null ? new ArrayList<>() : data;
        this.onClassClickListener = onClassClickListener;
    }

    public void setData(StandardClass[] array) {
        data.clear();
        // A null or empty array leaves the list empty after a full refresh.
        if (array != null && array.length > 0) Collections.addAll(data, array);
        notifyDataSetChanged();
    }

    public void addData(StandardClass[] array) {
        if (array == null || array.length == 0) return;
        int position = data.size();
        Collections.addAll(data, array);
        // The appended block starts at the old size: 5 standards plus 3 new ones report positions
        // 5 to 7.
        notifyItemRangeInserted(position, array.length);
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_standard_class, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, int position) {
        StandardClass entity = data.get(position);
        Glide.with(holder.imageView).load(entity.getFileAddress()).apply(new RequestOptions().placeholder(R.drawable.image_default).error(R.drawable.image_failed)).into(holder.imageView);
        holder.titleTv.setText(entity.getTitle() + "  " + entity.getStandardNo());
        // A recycled holder keeps its nested adapter, so each bind swaps in this standard's videos
        // instead of building a new list.
        holder.adapter.setData(entity.getList());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView titleTv;
        final ClassVideoAdapter1 adapter;

        public MyHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_cover);
            titleTv = itemView.findViewById(R.id.tv_standard);
            final RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
            // Each nested list gets its own linear layout manager, built from the row's context.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            // Nested video taps are forwarded; the listener is checked for null at tap time.
            recyclerView.setAdapter(adapter = new ClassVideoAdapter1(classVideo -> {
                if (onClassClickListener == null) return;
                onClassClickListener.onVideoClick(classVideo);
            }));

            itemView.setOnClickListener(v -> {
                if (onClassClickListener == null) return;
                // The position is resolved at tap time against the current data.
                final int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;

                onClassClickListener.onClassClick(data.get(position));
            });
        }
    }
}
