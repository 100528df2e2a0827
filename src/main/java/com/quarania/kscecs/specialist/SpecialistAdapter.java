/*
 * Binds a list of specialists to rows showing avatar, name and introduction, and reports taps to
 * one listener. The adapter keeps the list it is given rather than a copy, so addData appends to
 * the caller's list; a null list becomes an empty one. setData swaps in a whole list and redraws
 * all rows, while addData notifies only the appended range.
 */
package com.quarania.kscecs.specialist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Specialist;

import java.util.ArrayList;

public class SpecialistAdapter extends RecyclerView.Adapter<SpecialistAdapter.MyHolder> {
    public interface OnSpecialistClickListener {
        void onSpecialistClick(Specialist data);
    }

    private OnSpecialistClickListener onSpecialistClickListener;

    /**
     * Starts empty so the one-argument constructor can be used before data is known. The
     * constructor and setters never set it to null.
     */
    private ArrayList<Specialist> data = new ArrayList<>();

    public SpecialistAdapter(OnSpecialistClickListener listener) {
        this.onSpecialistClickListener = listener;
    }

    public SpecialistAdapter(ArrayList<Specialist> data, OnSpecialistClickListener listener) {
        this.data = data == null ? new ArrayList<>() : data;
        this.onSpecialistClickListener = listener;
    }

    public void setData(ArrayList<Specialist> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<Specialist> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        // For example, 10 rows plus 5 new gives notifyItemRangeInserted(10, 5), so the existing
        // rows are not rebound.
        int oldSize = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(oldSize, newData.size());
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.specialist_info_bar2, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Specialist specialist = data.get(position);
        Glide.with(holder.avatarIv)
                .setDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.ic_launcher))
                .load(TextUtils.isEmpty(specialist.getExpertHeadPath()) ? specialist.getExpertHead() : specialist.getExpertHeadPath())
                .into(holder.avatarIv);
        holder.nameTv.setText(specialist.getExpertName());
        holder.introTv.setText(specialist.getExpertIntroduce());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        final ImageView avatarIv;
        final TextView nameTv, introTv;

        MyHolder(View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.iv_avatar);
            nameTv = itemView.findViewById(R.id.tv_name);
            introTv = itemView.findViewById(R.id.tv_intro);
            itemView.setOnClickListener(v -> {
                if (onSpecialistClickListener == null) {
                    return;
                }
                // The position is read at tap time rather than captured at bind time, because
                // holders are reused. NO_POSITION means the row no longer maps to an item, for
                // example while it is being removed, and the tap is dropped.
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                onSpecialistClickListener.onSpecialistClick(data.get(pos));
            });
        }
    }
}
