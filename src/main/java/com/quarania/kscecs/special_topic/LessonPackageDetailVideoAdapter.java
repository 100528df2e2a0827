/*
 * Shows lesson-package cells as cards with a cover image and a title, and reports the tapped cell
 * to an OnLessonPackageCellClickListener. Covers load through Glide from the full URL built by
 * MyPathUtil.getFullImageUrl, with a placeholder while loading and a failure image on error. The
 * list either starts empty or is given at construction, with null replaced by an empty list.
 * setData replaces the list and redraws everything, while addData appends and notifies only the
 * inserted range. Click handling reads the shared list at the holder's current position.
 */
package com.quarania.kscecs.special_topic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.net.response_entity.LessonPackageDetailCellInfo;
import com.quarania.kscecs.util.MyPathUtil;

import java.util.ArrayList;
import java.util.List;

public class LessonPackageDetailVideoAdapter extends RecyclerView.Adapter<LessonPackageDetailVideoAdapter.MyHolder> {
    private List<LessonPackageDetailCellInfo> data;
    private OnLessonPackageCellClickListener onVideoClickListener;
    private int textColor0, textColor2;

    /**
     * Both constructors are package-private, so only classes in this package can create the
     * adapter. This one starts with an empty list that setData or addData fill later.
     */
    LessonPackageDetailVideoAdapter(OnLessonPackageCellClickListener onVideoClickListener) {
        this.data = new ArrayList<>();
        this.onVideoClickListener = onVideoClickListener;
    }

    LessonPackageDetailVideoAdapter(List<LessonPackageDetailCellInfo> data, OnLessonPackageCellClickListener onVideoClickListener) {
        // A non-null list is kept by reference, so addData appends to the caller's list as well.
        this.data = data == null ? new ArrayList<>() : data;
        this.onVideoClickListener = onVideoClickListener;
    }

    public void setData(List<LessonPackageDetailCellInfo> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored. Otherwise the inserted range starts at the old size; for
     * example, 4 existing cells plus 2 new ones notifies positions 4 and 5.
     */
    public void addData(List<LessonPackageDetailCellInfo> data) {
        if (data == null || data.isEmpty()) return;
        int size = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(size, data.size());
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Zero means the colors have not been loaded yet, so both are resolved from the parent's
        // context when the first holder is created. A color that resolves to 0 would be read again
        // on every later creation.
        if (textColor0 == 0) {
            textColor0 = ContextCompat.getColor(parent.getContext(), R.color.text_0);
            textColor2 = ContextCompat.getColor(parent.getContext(), R.color.text_2);
        }
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lesson, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        LessonPackageDetailCellInfo video = data.get(position);
        // Glide.with(view) ties the load to that view's lifecycle. into() on a recycled holder
        // clears its earlier request, so an old cover is not drawn into the newly bound row.
        Glide.with(holder.coverIv)
                .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.image_default).error(R.drawable.image_failed))
                .load(MyPathUtil.getFullImageUrl(video.coverAddress))
                .into(holder.coverIv);
        holder.nameTv.setText(video.title);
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
                if (onVideoClickListener == null) return;
                // Taps that arrive while the position is NO_POSITION are ignored, so the list is
                // never indexed with -1.
                int adapterPosition = getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                onVideoClickListener.onLessonPackageCellClick(data.get(adapterPosition));
            });
        }
    }

}
