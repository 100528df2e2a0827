/*
 * A simpler RecyclerView adapter that shows each Standard as a cover image, title, standard number
 * and third-party mark, and passes a row tap to OnStandardClickListener. The horizontal flag picks
 * one of two row layouts when holders are created. setData replaces the list and addData extends
 * it, notifying RecyclerView of a full change or of the inserted range.
 */
package com.quarania.kscecs.standard;

import android.annotation.SuppressLint;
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
import com.quarania.kscecs.model.Standard;

import java.util.ArrayList;

@SuppressLint("NotifyDataSetChanged")
public class StandardAdapter2 extends RecyclerView.Adapter<StandardAdapter2.MyHolder> {

    /**
     * Holds the list it is given, not a copy; every constructor and setData turn null into an
     * empty list.
     */
    private ArrayList<Standard> data;
    private OnStandardClickListener onStandardClickListener;
    private boolean horizontal;

    public StandardAdapter2(boolean horizontal, OnStandardClickListener listener) {
        this.horizontal = horizontal;
        data = new ArrayList<>();
        onStandardClickListener = listener;
    }

    @SuppressWarnings("unused")
    public StandardAdapter2(boolean horizontal, ArrayList<Standard> data, OnStandardClickListener listener) {
        this.horizontal = horizontal;
        this.data = data == null ? new ArrayList<>() : data;
        onStandardClickListener = listener;
    }

    /**
     * Without a horizontal argument the flag keeps Java's default of false, so the vertical layout
     * is used.
     */
    public StandardAdapter2(ArrayList<Standard> data, OnStandardClickListener listener) {
        this.data = data == null ? new ArrayList<>() : data;
        onStandardClickListener = listener;
    }

    public interface OnStandardClickListener {
        void onStandardClick(Standard standard);
    }

    public void setData(ArrayList<Standard> newData) {
        data = newData == null ? new ArrayList<>() : newData;
        notifyDataSetChanged();
    }

    /**
     * Null or empty pages are ignored; otherwise only the appended range is announced, so 8 rows
     * plus 4 gives positions 8 to 11.
     */
    public void addData(ArrayList<Standard> subData) {
        if (subData == null || subData.isEmpty()) return;
        int startPosition = data.size();
        data.addAll(subData);
        notifyItemRangeInserted(startPosition, subData.size());
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout depends only on the flag set at construction; viewType is not used.
        return new MyHolder(LayoutInflater.from(parent.getContext())
                .inflate(horizontal ? R.layout.adapter_standard_2_h : R.layout.adapter_standard_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Standard standard = data.get(position);
        // The placeholder shows while the cover loads, and the failure image replaces it on error.
        Glide.with(holder.coverIv)
                .setDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.image_default)
                        .error(R.drawable.image_failed))
                .load(standard.getFileAddress())
                .into(holder.coverIv);

        holder.nameTv.setText(standard.getTitle());
        holder.noTv.setText(standard.getStandardNo());
        holder.thirdPartyMark.setVisibility(standard.isThirdParty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        final ImageView coverIv;
        final TextView nameTv, noTv;
        final View thirdPartyMark;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            coverIv = itemView.findViewById(R.id.iv_cover);
            nameTv = itemView.findViewById(R.id.tv_name);
            noTv = itemView.findViewById(R.id.tv_n_o_);
            thirdPartyMark = itemView.findViewById(R.id.mark_third_party);
            // The position and listener are read at tap time, so a tap with NO_POSITION or without
            // a listener is ignored.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                if (onStandardClickListener == null) return;
                onStandardClickListener.onStandardClick(data.get(position));
            });
        }
    }
}
