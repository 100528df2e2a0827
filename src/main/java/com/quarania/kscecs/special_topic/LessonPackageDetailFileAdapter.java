/*
 * Shows lesson-package cells as rows that display each cell's title, and hands the tapped cell to
 * an OnLessonPackageCellClickListener. The backing list can be swapped with setData or extended
 * with addData. The constructor and setData both turn null into an empty list, so counting and
 * binding never meet a null list. The click handler reads the shared list at the holder's current
 * adapter position, so taps follow any changes made through these methods.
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

public class LessonPackageDetailFileAdapter extends RecyclerView.Adapter<LessonPackageDetailFileAdapter.MyHolder> {
    private List<LessonPackageDetailCellInfo> data;
    private final OnLessonPackageCellClickListener onLessonPackageCellClickListener;
    private String moneySymbol;

    public LessonPackageDetailFileAdapter(List<LessonPackageDetailCellInfo> data, OnLessonPackageCellClickListener onLessonPackageCellClickListener) {
        // A non-null list is kept by reference rather than copied, so a later addData call also
        // appends to the list the caller passed in.
        this.data = data == null ? new ArrayList<>() : data;
        this.onLessonPackageCellClickListener = onLessonPackageCellClickListener;
    }

    public void setData(List<LessonPackageDetailCellInfo> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /**
     * Appends and notifies only the new range, which starts at the old size. For example, 5
     * existing items plus 3 new ones gives notifyItemRangeInserted(5, 3). Null or empty input
     * returns with no notification.
     */
    public void addData(List<LessonPackageDetailCellInfo> data) {
        if (data == null || data.isEmpty()) return;
        int size = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(size, data.size());
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The price-unit string is read from resources on the first holder creation and reused for
        // every later holder.
        if (moneySymbol == null) {
            moneySymbol = parent.getResources().getString(R.string.price_unit);
        }
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        LessonPackageDetailCellInfo lessonPackageDetailCellInfo = data.get(position);
        holder.nameTv.setText(lessonPackageDetailCellInfo.title);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;

        MyHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(v -> {
                if (onLessonPackageCellClickListener == null) return;
                // getAdapterPosition returns NO_POSITION while the item is being removed or before
                // a pending data change is laid out. Those taps are dropped so data.get is never
                // called with -1.
                int adapterPosition = getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                onLessonPackageCellClickListener.onLessonPackageCellClick(data.get(adapterPosition));
            });
        }
    }

}
