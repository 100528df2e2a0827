/*
 * Lists the lesson packages of a topic's training section in the adapter_lesson layout, showing a
 * cover and a title for each. The data list works as in the other topic adapters: a null list
 * becomes empty, setData replaces the list and addData appends to it. A click on a row passes that
 * row's item to the listener.
 */
package com.quarania.kscecs.special_topic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.net.response_entity.LessonPackageItemBean;
import com.quarania.kscecs.util.MyPathUtil;

import java.util.ArrayList;

/**
 * 专题培训视频-课程包列表
 */
public class TopicDetailTrainLessonPackageAdapter extends RecyclerView.Adapter<TopicDetailTrainLessonPackageAdapter.MyHolder> {

    private ArrayList<LessonPackageItemBean> data;
    private OnLessonPackageClickListener onLessonPackageClickListener;

    /**
     * Starts with an empty list; the rows come from later setData or addData calls.
     */
    TopicDetailTrainLessonPackageAdapter(OnLessonPackageClickListener listener) {
        this.data = new ArrayList<>();
        onLessonPackageClickListener = listener;
    }

    TopicDetailTrainLessonPackageAdapter(ArrayList<LessonPackageItemBean> data, OnLessonPackageClickListener listener) {
        this.data = data == null ? new ArrayList<>() : data;
        onLessonPackageClickListener = listener;
    }

    /**
     * Stores the given list itself and redraws every row.
     */
    public void setData(ArrayList<LessonPackageItemBean> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /**
     * Example: with 4 items, adding 6 notifies 6 inserted items starting at index 4; a null or
     * empty argument is ignored.
     */
    public void addData(ArrayList<LessonPackageItemBean> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        int len = this.data.size();
        this.data.addAll(data);

        notifyItemRangeInserted(len, data.size());
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lesson, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        LessonPackageItemBean item = data.get(position);

        // The stored cover address is turned into a full image URL before loading; the placeholder
        // shows while loading and the failure image on error.
        Glide.with(holder.coverIv)
                .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.image_default).error(R.drawable.image_failed))
                .load(MyPathUtil.getFullImageUrl(item.coverAddress))
                .into(holder.coverIv);
        holder.nameTv.setText(item.topicPackageTitle);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        final ImageView coverIv;
        final TextView nameTv;
        final View offMark;

        MyHolder(View itemView) {
            super(itemView);

            coverIv = itemView.findViewById(R.id.iv_cover);
            nameTv = itemView.findViewById(R.id.tv_name);
            offMark = itemView.findViewById(R.id.tv_off_mark);

            // The whole row is clickable; with no listener the click does nothing.
            itemView.setOnClickListener(v -> {
                if (onLessonPackageClickListener == null) {
                    return;
                }

                // -1 means the holder has no adapter position, for example during removal. The
                // click is ignored instead of indexing the list.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                onLessonPackageClickListener.onPackageClick(data.get(position));
            });
        }
    }

    public interface OnLessonPackageClickListener {
        void onPackageClick(LessonPackageItemBean item);
    }
}
