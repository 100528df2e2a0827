/*
 * Lists a topic's training resource packages in the adapter_lesson layout, with a cover and a
 * title for each. Packages that are off the shelf get a dimmed title color and a visible off mark.
 * A null list becomes empty, setData replaces the list and addData appends to it. A click on a row
 * passes that row's item to the listener.
 */
package com.quarania.kscecs.special_topic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.net.response_entity.PackageItemBean;
import com.quarania.kscecs.util.MyPathUtil;

import java.util.ArrayList;

/**
 * 专题培训资源包列表
 */
public class TopicDetailTrainPackageAdapter extends RecyclerView.Adapter<TopicDetailTrainPackageAdapter.MyHolder> {

    private ArrayList<PackageItemBean> data;
    /**
     * Receives the package item of the clicked row; a null listener turns clicks into no-ops.
     */
    private OnPackageClickListener onLessonPackageClickListener;

    /**
     * Title colors are resolved from the parent's context on the first onCreateViewHolder and then
     * reused; 0 stands for not yet loaded.
     */
    private int textColor0;
    private int textColor2;

    TopicDetailTrainPackageAdapter(OnPackageClickListener listener) {
        this.data = new ArrayList<>();
        onLessonPackageClickListener = listener;
    }

    /**
     * A null list is replaced by an empty one, so getItemCount and binding never deal with null.
     */
    TopicDetailTrainPackageAdapter(ArrayList<PackageItemBean> data, OnPackageClickListener listener) {
        this.data = data == null ? new ArrayList<>() : data;
        onLessonPackageClickListener = listener;
    }

    public void setData(ArrayList<PackageItemBean> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /**
     * Example: with 8 items, adding 2 notifies 2 inserted items starting at index 8; a null or
     * empty argument is ignored.
     */
    public void addData(ArrayList<PackageItemBean> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        int len = this.data.size();
        this.data.addAll(data);

        notifyItemRangeInserted(len, data.size());
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (textColor0 == 0) {
            textColor0 = ContextCompat.getColor(parent.getContext(), R.color.text_0);
            textColor2 = ContextCompat.getColor(parent.getContext(), R.color.text_2);
        }

        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lesson, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        PackageItemBean item = data.get(position);

        // The placeholder shows while the cover loads and the failure image on error; the address
        // passes through MyPathUtil.getFullImageUrl first.
        Glide.with(holder.coverIv)
                .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.image_default).error(R.drawable.image_failed))
                .load(MyPathUtil.getFullImageUrl(item.coverAddress))
                .into(holder.coverIv);
        holder.nameTv.setText(item.topicPackageTitle);
        // Both branches set the color and the mark, because a recycled holder may carry the
        // styling of an off-shelf item from another position.
        if (item.isOff()) {
            holder.nameTv.setTextColor(textColor2);

            holder.offMark.setVisibility(View.VISIBLE);
        } else {
            holder.nameTv.setTextColor(textColor0);

            holder.offMark.setVisibility(View.GONE);
        }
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

            itemView.setOnClickListener(v -> {
                if (onLessonPackageClickListener == null) {
                    return;
                }

                // -1 means the holder has no adapter position. The click is ignored instead of
                // indexing the list.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                onLessonPackageClickListener.onPackageClick(data.get(position));
            });
        }
    }

    public interface OnPackageClickListener {
        void onPackageClick(PackageItemBean item);
    }
}
