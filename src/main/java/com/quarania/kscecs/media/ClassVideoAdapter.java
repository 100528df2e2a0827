/*
 * Shows ClassVideo items as a cover image and a class name, in a vertical or horizontal row
 * layout, and reports row taps through OnClassVideoClickListener. The layout choice is fixed by
 * the constructor. setData replaces the list and addData extends it, each with the matching notify
 * call. Cover images load through Glide, with a placeholder while loading and an error image on
 * failure.
 */
package com.quarania.kscecs.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.ClassVideo;

import java.util.ArrayList;

public class ClassVideoAdapter extends RecyclerView.Adapter<ClassVideoAdapter.MyHolder> {
    private ArrayList<ClassVideo> data;
    private OnClassVideoClickListener onClassVideoClickListener;
    /**
     * Only the three-argument constructor sets this. The other two leave it false, which picks
     * adapter_video_2 over adapter_video_2_h.
     */
    private boolean horizontal;

    public ClassVideoAdapter(OnClassVideoClickListener onClassVideoClickListener) {
        // Starts empty so the adapter can be attached before setData is called.
        this.data = new ArrayList<>();
        this.onClassVideoClickListener = onClassVideoClickListener;
    }

    public ClassVideoAdapter(boolean horizontal, ArrayList<ClassVideo> data, OnClassVideoClickListener onClassVideoClickListener) {
        this.horizontal = horizontal;
        this.data = data == null ? new ArrayList<>() : data;
        this.onClassVideoClickListener = onClassVideoClickListener;
    }

    public ClassVideoAdapter(ArrayList<ClassVideo> data, OnClassVideoClickListener onClassVideoClickListener) {
        this.data = data == null ? new ArrayList<>() : data;
        this.onClassVideoClickListener = onClassVideoClickListener;
    }

    public void setData(ArrayList<ClassVideo> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<ClassVideo> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // New rows start at the old size: 3 existing plus 2 added announce positions 3 and 4.
        int startInsertPosition = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(startInsertPosition, data.size());
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(horizontal ? R.layout.adapter_video_2_h : R.layout.adapter_video_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        ClassVideo video = data.get(position);

        // Glide is keyed to the ImageView. On a recycled holder, this request replaces the earlier
        // load for another item, so the old image does not land on the new row.
        Glide.with(holder.coverIv).setDefaultRequestOptions(new RequestOptions()
                .placeholder(R.drawable.image_default)
                .error(R.drawable.image_failed)
        ).load(video.getFileAddress()).into(holder.coverIv);

        holder.nameTv.setText(video.getClassName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        final ImageView coverIv;
        final TextView nameTv;

        MyHolder(@NonNull View itemView) {
            super(itemView);

            coverIv = itemView.findViewById(R.id.iv_cover);
            nameTv = itemView.findViewById(R.id.tv_name);
            // The listener is read on each tap rather than cached. The item is looked up by the
            // holder's current adapter position, so inserts since binding do not pick the wrong
            // video.
            itemView.setOnClickListener(view -> {
                if (onClassVideoClickListener == null) {
                    return;
                }
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                onClassVideoClickListener.onClassVideoClick(data.get(position));
            });
        }
    }

    public interface OnClassVideoClickListener {
        void onClassVideoClick(ClassVideo classVideo);
    }
}
