/*
 * Feeds a RecyclerView with purchased audio rows, in the same way as the attachment list: setData
 * and addData manage the backing list, the first onCreateViewHolder caches the labels and three
 * text colours, and onBindViewHolder formats each row and styles it by isOff(). Each row also has
 * a favourite button whose icon follows isFavorite(). Taps on the button and on the rest of the
 * row both go through the holder's single onClick, which routes them to onFavorClick or
 * onPlayClick. changeFavorState lets the host write a new favourite flag for an id into the list
 * and redraw the rows that changed.
 */
package com.quarania.kscecs.mine.sub;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Media;

import java.util.ArrayList;

public class PurchasedAudioAdapter extends RecyclerView.Adapter<PurchasedAudioAdapter.MyHolder> {
    /**
     * Starts empty. setData stores the caller's list itself, and changeFavorState changes the
     * Media objects inside it in place.
     */
    private ArrayList<Media> data = new ArrayList<>();
    private String labelStandard;
    private String labelDate;
    private String labelPrice;

    private int textColor0, textColor1, textColor2;

    private OnMediaClickListener onMediaClickListener;

    public PurchasedAudioAdapter(OnMediaClickListener onMediaClickListener) {
        this.onMediaClickListener = onMediaClickListener;
    }

    public void setData(ArrayList<Media> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<Media> data) {
        if (data == null || data.isEmpty()) return;
        int start = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * Scans every row instead of stopping at the first match, so all duplicates of an id are
     * updated. Only rows whose flag actually changes are redrawn. TextUtils.equals treats two
     * nulls as equal, so a null id matches media whose id is null.
     */
    public void changeFavorState(String audioVideoId, boolean isFavorite) {
        for (int i = 0; i < data.size(); i++) {
            Media media = data.get(i);
            if (!TextUtils.equals(audioVideoId, media.getAudioVideoId())) continue;
            if (isFavorite != media.isFavorite()) {
                media.setFavorite(isFavorite);
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // labelStandard is the loaded flag for the six cached values, so resources are read only
        // when the first holder is created.
        if (labelStandard == null) {
            labelStandard = parent.getResources().getString(R.string.label_related_standard_and_no__with_params);
            labelDate = parent.getResources().getString(R.string.label_purchasing_date);
            labelPrice = parent.getResources().getString(R.string.price_unit);

            textColor0 = ContextCompat.getColor(parent.getContext(), R.color.text_0);
            textColor1 = ContextCompat.getColor(parent.getContext(), R.color.text_1);
            textColor2 = ContextCompat.getColor(parent.getContext(), R.color.text_2);
        }

        return new MyHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_purchased_audio, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Media data = this.data.get(position);

        holder.titleTv.setText(data.getAudioVideoName());
        holder.standardTv.setText(String.format(labelStandard, data.getTitle(), data.getStandardNo()));
        String date = labelDate + data.getOrderPayDatetime();
        holder.dateTv.setText(date);
        // The audio price is shown after the label as it is, with no fallback to another price.
        String price = labelPrice + data.getAudioVideoPrice();
        holder.priceTv.setText(price);
        // The icon is set on every bind so a recycled holder never shows the previous row's state.
        // The notifyItemChanged call in changeFavorState is what makes this line run again after a
        // flag change.
        holder.favorIb.setImageResource(data.isFavorite() ? R.drawable.favorite_s : R.drawable.favorite_u);

        // Both branches set every colour and the mark visibility so that recycled holders are
        // fully reset. The price keeps its layout colour.
        if (data.isOff()) {
            holder.titleTv.setTextColor(textColor2);
            holder.standardTv.setTextColor(textColor2);
            holder.dateTv.setTextColor(textColor2);
            holder.offMark.setVisibility(View.VISIBLE);
        }

        else {
            holder.titleTv.setTextColor(textColor0);
            holder.standardTv.setTextColor(textColor1);
            holder.dateTv.setTextColor(textColor1);
            holder.offMark.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView titleTv, standardTv, dateTv, priceTv;
        final ImageButton favorIb;
        final View offMark;

        MyHolder(View itemView) {
            super(itemView);

            titleTv = itemView.findViewById(R.id.tv_title);
            standardTv = itemView.findViewById(R.id.tv_standard);
            dateTv = itemView.findViewById(R.id.tv_date);
            priceTv = itemView.findViewById(R.id.tv_price);
            favorIb = itemView.findViewById(R.id.ib_add_to_favorites);
            offMark = itemView.findViewById(R.id.tv_off_mark);

            // The button and the row share this one listener, and onClick tells them apart by view
            // id.
            favorIb.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onMediaClickListener == null) return;
            // Resolved at click time against the current list, and NO_POSITION means the holder
            // has no known adapter position.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;

            // Only the favourite button has this id, so any other view, meaning the row itself,
            // starts playback.
            if (v.getId() == R.id.ib_add_to_favorites)
                onMediaClickListener.onFavorClick(data.get(position));
            else
                onMediaClickListener.onPlayClick(data.get(position));
        }
    }

    /**
     * Both methods receive an item taken from the list at a valid adapter position, which is why
     * they can be marked non-null.
     */
    public interface OnMediaClickListener {
        void onPlayClick(@NonNull Media data);
        void onFavorClick(@NonNull Media data);
    }
}
