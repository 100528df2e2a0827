/*
 * Shows at most the first three class videos as plain text rows of their names and reports a
 * tapped video through OnVideoClickListener.
 */
package com.quarania.kscecs.standard_class;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.ClassVideo;

import java.util.ArrayList;
import java.util.List;

class ClassVideoAdapter1 extends RecyclerView.Adapter<ClassVideoAdapter1.MyHolder> {

    /**
     * Owned by the adapter: setData copies items into it rather than keeping the caller's list.
     */
    private List<ClassVideo> data = new ArrayList<>();

    interface OnVideoClickListener {
        void onVideoClick(ClassVideo video);
    }

    private OnVideoClickListener onVideoClickListener;

    ClassVideoAdapter1(OnVideoClickListener onVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener;
    }

    /**
     * Clears the rows, then copies at most three items. Five inputs keep items 0 to 2, two inputs
     * keep both, and null or empty input leaves the list empty.
     */
    void setData(List<ClassVideo> data) {

        this.data.clear();

        if (data != null && !data.isEmpty()) {
            if (data.size() > 3) {
                this.data.addAll(data.subList(0, 3));
            } else {
                this.data.addAll(data);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_class_video_1, parent, false));
    }

    /**
     * The row's root view is cast to TextView, so the root of the inflated layout must be one.
     */
    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).getClassName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        public MyHolder(View itemView) {
            super(itemView);
            // The position is read at tap time, so the reported item matches the current list. A
            // tap during removal or relayout gets NO_POSITION and is dropped.
            itemView.setOnClickListener(v -> {
                if (onVideoClickListener == null) {
                    return;
                }
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                onVideoClickListener.onVideoClick(data.get(position));
            });
        }
    }
}
