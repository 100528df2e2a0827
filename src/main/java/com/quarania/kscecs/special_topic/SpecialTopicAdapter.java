/*
 * Lists special topics from a fixed array. Each row shows an image loaded with Glide, a title, and
 * an introduction converted by Tools.transHtmlContent. Tapping a row passes the topic at the
 * tapped position to OnSpecialTopicClickListener. The array is set only in the constructor and no
 * method replaces it, so showing a different list needs a new adapter.
 */
package com.quarania.kscecs.special_topic;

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
import com.quarania.kscecs.model.SpecialTopic;
import com.quarania.kscecs.mylibrary.Tools;

public class SpecialTopicAdapter extends RecyclerView.Adapter<SpecialTopicAdapter.MyHolder> {
    private SpecialTopic[] data;
    private OnSpecialTopicClickListener onSpecialTopicClickListener;

    public SpecialTopicAdapter(SpecialTopic[] data, OnSpecialTopicClickListener onSpecialTopicClickListener) {
        // A null array becomes a zero-length one, so getItemCount returns 0 and nothing is bound.
        this.data = data == null ? new SpecialTopic[0] : data;
        this.onSpecialTopicClickListener = onSpecialTopicClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_special_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        SpecialTopic specialTopic = data[position];
        // The placeholder shows while the image loads and the failure image replaces it on error.
        // Loading into a recycled holder's view clears that view's earlier request.
        Glide.with(holder.imageView)
                .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.image_default).error(R.drawable.image_failed))
                .load(specialTopic.getFileAddress())
                .into(holder.imageView);
        holder.titleTv.setText(specialTopic.getTrainingTopicTitle());
        // The introduction goes through Tools.transHtmlContent before display instead of being set
        // as raw text.
        holder.introTv.setText(Tools.transHtmlContent(specialTopic.getTrainingTopicIntroduction()));
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView titleTv, introTv;

        public MyHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            titleTv = itemView.findViewById(R.id.tv_title);
            introTv = itemView.findViewById(R.id.tv_intro);
            itemView.setOnClickListener(v -> {
                if (onSpecialTopicClickListener == null) return;
                // A holder whose position is NO_POSITION ignores the tap, which keeps the array
                // from being indexed with -1.
                int adapterPosition = getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                onSpecialTopicClickListener.onSpecialTopicClick(data[adapterPosition]);
            });
        }
    }

    /**
     * Implemented by the hosting screen. SpecialTopicListActivity implements it to open the detail
     * screen for the tapped topic.
     */
    public interface OnSpecialTopicClickListener {
        void onSpecialTopicClick(SpecialTopic specialTopic);
    }

}
