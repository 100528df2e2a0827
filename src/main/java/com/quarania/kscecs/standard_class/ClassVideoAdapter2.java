/*
 * Shows a fixed list of class videos, each with its name and cover image, and passes a tapped
 * video to OnItemClickListener. ClassVideoActivity builds one with each detail load for its
 * related-video strip.
 */
package com.quarania.kscecs.standard_class;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.ClassVideo;

import java.util.ArrayList;
import java.util.List;

public class ClassVideoAdapter2 extends RecyclerView.Adapter<ClassVideoAdapter2.MyHolder> {

    /**
     * Set once in the constructor and never replaced. It is the caller's list itself, or an empty
     * list when null is passed.
     */
    private List<ClassVideo> data;

    public interface OnItemClickListener {
        void onVideoClick(ClassVideo video);
    }

    private OnItemClickListener onItemClickListener;

    ClassVideoAdapter2(List<ClassVideo> data, OnItemClickListener onItemClickListener) {
        this.data = data == null ? new ArrayList<>() : data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_class_video_2, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        ClassVideo video = data.get(position);

        holder.nameTv.setText(video.getClassName());

        // The load is tied to the cover view and shows a placeholder while loading and a failure
        // image on error. Loading into the same view again replaces that view's earlier request,
        // so a recycled row does not keep the old cover.
        Glide.with(holder.coverIv)
                .load(video.getFileAddress())
                .apply(new RequestOptions().placeholder(R.drawable.image_default).error(R.drawable.image_failed))
                .into(holder.coverIv);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        final TextView nameTv;
        final ImageView coverIv;

        MyHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
            coverIv = itemView.findViewById(R.id.image_view);
            // The adapter position is looked up at tap time. NO_POSITION, seen while the row is
            // being removed or relaid, drops the tap.
            itemView.setOnClickListener(v -> {
                if (onItemClickListener == null) {
                    return;
                }
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                onItemClickListener.onVideoClick(data.get(position));
            });
        }
    }
}
