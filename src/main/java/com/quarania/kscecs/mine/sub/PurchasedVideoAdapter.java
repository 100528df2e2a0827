/*
 * Lists purchased audio or video items, one row per Media, with a cover, a name, a
 * related-standard line, the pay date, the price, a favorite heart and an off marker. setData,
 * addData and changeFavorState each change the data list and then send the matching RecyclerView
 * notification. Labels and colors are loaded from resources the first time a holder is created and
 * reused by every bind. The holder routes heart taps to onFavorClick and taps on the rest of the
 * row to onMediaClick.
 */
package com.quarania.kscecs.mine.sub;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Media;

import java.util.ArrayList;

public class PurchasedVideoAdapter
        extends RecyclerView.Adapter<PurchasedVideoAdapter.MyHolder> {
    /**
     * Never null. The list given to setData is kept by reference, so addData and changeFavorState
     * also alter the caller's list.
     */
    private ArrayList<Media> data;
    private String labelStandard;
    private String labelDate;
    private String labelPrice;
    private int textColor0;
    private int textColor1;
    private int textColor2;
    /**
     * Null disables click handling entirely.
     */
    private OnMediaClickListener onMediaClickListener;

    public PurchasedVideoAdapter(OnMediaClickListener previewAdapterListener) {
        data = new ArrayList<>();
        onMediaClickListener = previewAdapterListener;
    }

    public interface OnMediaClickListener {
        void onMediaClick(Media media);

        void onFavorClick(Media media);
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView coverIv;
        final TextView titleTv, standardTv, dateTv, priceTv;
        final ImageButton favorIb;
        final View offMark;

        MyHolder(View itemView) {
            super(itemView);
            coverIv = itemView.findViewById(R.id.iv_cover);
            titleTv = itemView.findViewById(R.id.tv_title);
            standardTv = itemView.findViewById(R.id.tv_standard);
            dateTv = itemView.findViewById(R.id.tv_date);
            priceTv = itemView.findViewById(R.id.tv_price);
            favorIb = itemView.findViewById(R.id.ib_add_to_favorites);
            offMark = itemView.findViewById(R.id.tv_off_mark);

            favorIb.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onMediaClickListener == null) {
                return;
            }

            // Clicks on a row that currently has no adapter position, such as one being removed,
            // are ignored rather than reading index -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // Only the heart button carries this id. Every other click on the row opens the media.
            if (v.getId() == R.id.ib_add_to_favorites) {
                onMediaClickListener.onFavorClick(data.get(position));
            } else {
                onMediaClickListener.onMediaClick(data.get(position));
            }
        }
    }

    public void setData(ArrayList<Media> newData) {
        // A null argument leaves an empty list. Since no diff is made, every visible row is
        // rebound.
        data = (newData == null) ? new ArrayList<>() : newData;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<Media> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }

        // The old size is the first new position. Appending 6 items to 20 reports positions 20 to
        // 25 as inserted.
        int lastLocation = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(lastLocation, newData.size());
    }

    /**
     * The whole list is scanned, so every item with the id is updated, and TextUtils.equals treats
     * two null ids as a match. An item already in the target state is skipped and sends no
     * notification.
     */
    public void changeFavorState(String videoId, boolean isFavorite) {
        for (int i = 0; i < data.size(); i++) {
            Media media = data.get(i);

            if (!TextUtils.equals(videoId, media.getAudioVideoId())) {
                continue;
            }

            if (isFavorite == media.isFavorite()) {
                continue;
            }

            media.setFavorite(isFavorite);
            notifyItemChanged(i);
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // labelStandard stands for the whole cached set, since all of it is filled together here.
        // Binding only happens after a holder was created, so the set is always filled by then.
        if (labelStandard == null) {
            Resources resources = parent.getResources();
            labelStandard = resources.getString(R.string.label_related_standard_and_no__with_params);
            labelDate = resources.getString(R.string.label_purchasing_date);
            labelPrice = resources.getString(R.string.price_unit);

            Context context = parent.getContext();
            textColor0 = ContextCompat.getColor(context, R.color.text_0);
            textColor1 = ContextCompat.getColor(context, R.color.text_1);
            textColor2 = ContextCompat.getColor(context, R.color.text_2);
        }

        return new MyHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_purchased_video, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Media media = data.get(position);

        // A placeholder shows while the cover loads and an error image if it fails. Loading into
        // the view replaces any earlier request for this recycled view.
        Glide.with(holder.coverIv)
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .placeholder(R.drawable.image_default)
                                .error(R.drawable.image_failed)

                ).load(media.getCoverfileAddress()).into(holder.coverIv);

        holder.titleTv.setText(media.getAudioVideoName());

        // labelStandard is a format pattern filled with the title and then the standard number.
        String standardStr = String.format(labelStandard, media.getTitle(), media.getStandardNo());
        holder.standardTv.setText(standardStr);

        String dateStr = labelDate + media.getOrderPayDatetime();
        holder.dateTv.setText(dateStr);

        // The price text is the price_unit string with the model's price appended directly.
        String priceStr = labelPrice + media.getAudioVideoPrice();
        holder.priceTv.setText(priceStr);

        holder.favorIb.setImageResource(media.isFavorite()
                ? R.drawable.favorite_s : R.drawable.favorite_u);

        // Both branches set every affected color and the marker visibility, so a reused holder
        // does not keep grey text or the marker from an earlier off item.
        if (media.isOff()) {
            holder.titleTv.setTextColor(textColor2);
            holder.standardTv.setTextColor(textColor2);
            holder.dateTv.setTextColor(textColor2);
            holder.offMark.setVisibility(View.VISIBLE);
        } else {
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
}
