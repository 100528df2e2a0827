/*
 * Shows two lists in one RecyclerView: Media rows first, then ClassVideo rows, each with an icon
 * and a title. A position below data.size() indexes the media list, and any later position is
 * shifted by data.size() into the class-video list. Binding and click handling both rely on this
 * split. Row clicks go to the shared listener as onMediaClick or onClassVideoClick, carrying the
 * matching item.
 */
package com.quarania.kscecs.read;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.ClassVideo;
import com.quarania.kscecs.model.Media;

import java.util.ArrayList;

class MediaNameAndIconAdapter extends RecyclerView.Adapter<MediaNameAndIconAdapter.MyHolder> {
    private ArrayList<Media> data;
    private ArrayList<ClassVideo> data2;
    private ReadStandardAdapter.OnReadStandardListAdapterClickListener onReadStandardListAdapterClickListener;

    MediaNameAndIconAdapter(ReadStandardAdapter.OnReadStandardListAdapterClickListener onReadStandardListAdapterClickListener) {
        this.onReadStandardListAdapterClickListener = onReadStandardListAdapterClickListener;
        this.data = new ArrayList<>();
        this.data2 = new ArrayList<>();
    }

    /**
     * A null list is replaced by an empty one, which keeps the size arithmetic in getItemCount and
     * onBindViewHolder valid. Every row is then redrawn.
     */
    public void setData(ArrayList<Media> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setData2(ArrayList<ClassVideo> data2) {
        this.data2 = data2 == null ? new ArrayList<>() : data2;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_media_name_with_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Example: with 3 media and 2 class videos there are 5 rows; position 2 binds data.get(2),
        // and position 4 binds data2.get(1).
        if (position < data.size()) {
            Media media = data.get(position);
            // Media whose audio/video type equals "1" get the audio icon. Any other value,
            // including null, gets the video icon.
            holder.iconIv.setImageResource(TextUtils.equals(media.getAudioVideoType(), "1") ? R.drawable.audio : R.drawable.video);
            holder.titleTv.setText(media.getAudioVideoName());
        } else {
            ClassVideo media = data2.get(position - data.size());
            holder.iconIv.setImageResource(R.drawable.ic_class_video);
            holder.titleTv.setText(media.getClassName());
        }
    }

    @Override
    public int getItemCount() {
        return data.size() + data2.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        final TextView titleTv;
        final ImageView iconIv;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.iv_icon);
            titleTv = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(v -> {
                if (onReadStandardListAdapterClickListener == null) return;
                // The position is read when the click happens rather than captured at bind time,
                // so it stays correct after later data changes. NO_POSITION means the row no
                // longer belongs to an item, and the click is ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                if (position < data.size()) {
                    // media
                    onReadStandardListAdapterClickListener.onMediaClick(data.get(position));
                } else {
                    // class video
                    onReadStandardListAdapterClickListener.onClassVideoClick(data2.get(position - data.size()));
                }
            });
        }
    }
}
