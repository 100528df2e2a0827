/*
 * Lists audio cells by title in a RecyclerView and hands a tapped cell to the lesson package
 * listener, which the detail screen uses to start audio playback. The list can be replaced with
 * setData or extended with addData. A null list is treated as empty in both the constructor and
 * setData.
 */
package com.quarania.kscecs.special_topic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.net.response_entity.LessonPackageDetailCellInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频
 */
public class LessonPackageDetailAudioAdapter extends RecyclerView.Adapter<LessonPackageDetailAudioAdapter.MyHolder> {
    /**
     * Never null, because the constructor and setData both replace null with an empty list.
     */
    private List<LessonPackageDetailCellInfo> data;
    private final OnLessonPackageCellClickListener onLessonPackageCellClickListener;

    /**
     * Loaded from the parent's resources the first time onCreateViewHolder runs, then reused.
     */
    private String moneySymbol;

    public LessonPackageDetailAudioAdapter(List<LessonPackageDetailCellInfo> data, OnLessonPackageCellClickListener onLessonPackageCellClickListener){
        this.data=(null==data)?new ArrayList<>():data;
        this.onLessonPackageCellClickListener = onLessonPackageCellClickListener;
    }

    public void setData(List<LessonPackageDetailCellInfo> data) {
        this.data = (null == data) ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<LessonPackageDetailCellInfo> data) {
        if (null != data && !data.isEmpty()) {
            // New items are appended and only the inserted range is announced. For example, 3
            // existing items plus 2 new ones notify positions 3 and 4. A null or empty list does
            // nothing.
            int index = this.data.size();
            this.data.addAll(data);
            notifyItemRangeInserted(index, data.size());
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(null==moneySymbol){
           moneySymbol = parent.getResources().getString(R.string.price_unit);
        }
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_audio_3,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int i) {
        LessonPackageDetailCellInfo item = data.get(i);
        holder.nameTv.setText(item.title);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        final TextView nameTv;

        MyHolder(@NonNull View itemView) {
            super(itemView);

            nameTv = itemView.findViewById(R.id.tv_name);

            itemView.setOnClickListener(v -> {
                if (null == onLessonPackageCellClickListener) {
                    return;
                }
                // The position is read at click time, so it reflects later inserts. NO_POSITION is
                // returned when the holder has no current adapter position, and such clicks are
                // ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                onLessonPackageCellClickListener.onLessonPackageCellClick(data.get(position));
            });
        }
    }
}
