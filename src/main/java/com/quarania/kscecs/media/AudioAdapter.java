/*
 * Shows a list of Media items as audio rows in a RecyclerView and reports taps back through an
 * OnMediaClickListener. After setData or addData the adapter edits its list in place and then
 * sends a matching notify call. Each mutator does this: setData, addData, removeData and
 * changeFavorState. Label text and three colors are read from resources once, in the first
 * onCreateViewHolder, and reused by every onBindViewHolder. Rows whose item is off are greyed and
 * show an off mark.
 */
package com.quarania.kscecs.media;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Media;

import java.util.ArrayList;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.MyHolder> {
    /**
     * Starts empty so getItemCount and the lookups work before setData. setData stores the
     * caller's list itself rather than a copy, so the caller and the adapter share it.
     */
    private ArrayList<Media> data = new ArrayList<>();
    private OnMediaClickListener onMediaClickListener;

    public AudioAdapter(OnMediaClickListener onMediaClickListener) {
        this.onMediaClickListener = onMediaClickListener;
    }

    public void setData(ArrayList<Media> data) {
        // A null list becomes an empty one, so later size and get calls never meet null.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<Media> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // The old size is the first new index: with 5 items and 3 added, rows 5 to 7 are announced
        // as inserted.
        int insertIndex = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(insertIndex, data.size());
    }

    public void removeData(String mediaId) {
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(mediaId, data.get(i).getAudioVideoId())) {
                // Only the first row whose id matches is removed. Returning right away keeps i
                // pointing at the removed row for the notify call.
                data.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public Media getDataByPosition(int position) {
        // Out-of-range positions, including NO_POSITION (-1), give null here and an empty string
        // in getDataId and getDataType, so callers must check the result.
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        } else {
            return null;
        }
    }

    public String getDataId(int position) {
        if (position >= 0 && position < data.size()) {
            Media media = data.get(position);
            return media.getAudioVideoId();
        } else {
            return "";
        }
    }

    public String getDataType(int position) {
        if (position >= 0 && position < data.size()) {
            Media media = data.get(position);
            return media.getAudioVideoType();
        } else {
            return "";
        }
    }

    public void changeFavorState(String mediaId, boolean isFavor) {
        for (int i = 0; i < data.size(); i++) {
            Media media = data.get(i);
            if (TextUtils.equals(mediaId, media.getAudioVideoId())) {
                // A row is redrawn only when its flag really changes. The loop does not stop at a
                // match, so every row sharing the id is updated.
                if (isFavor != media.isFavorite()) {
                    media.setFavorite(isFavor);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Filled once from resources by the first onCreateViewHolder. Binding always follows the
     * creation of a holder, so they are set before onBindViewHolder reads them.
     */
    private String labelStandard;
    private String priceLabel;
    private int textColor0, textColor1, textColor2;

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (labelStandard == null) {
            Resources resources = parent.getResources();
            labelStandard = resources.getString(R.string.label_related_standard_and_no__with_params);
            priceLabel = parent.getContext().getString(R.string.price_unit);
            textColor0 = ContextCompat.getColor(parent.getContext(), R.color.text_0);
            textColor1 = ContextCompat.getColor(parent.getContext(), R.color.text_1);
            textColor2 = ContextCompat.getColor(parent.getContext(), R.color.text_2);
        }
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_audio, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Media media = data.get(position);
        holder.titleTv.setText(media.getAudioVideoName());
        // labelStandard is a format string taking two arguments: the title, then the standard
        // number.
        holder.standardTv.setText(String.format(labelStandard, media.getTitle(), media.getStandardNo()));
        // The price text is the unit string followed by the raw price, e.g. unit U and price
        // "9.90" give "U9.90".
        String p = priceLabel + media.getAudioVideoPrice();
        holder.priceTv.setText(p);
        holder.offMark.setVisibility(media.isOff() ? View.VISIBLE : View.GONE);
        // Off items use textColor2 for both the title and the standard line. Otherwise the title
        // uses textColor0 and the standard line textColor1.
        holder.titleTv.setTextColor(media.isOff() ? textColor2 : textColor0);
        holder.standardTv.setTextColor(media.isOff() ? textColor2 : textColor1);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView titleTv, standardTv, priceTv;
        final View offMark;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_title);
            standardTv = itemView.findViewById(R.id.tv_standard);
            priceTv = itemView.findViewById(R.id.tv_price);
            offMark = itemView.findViewById(R.id.tv_off_mark);
            // Both the whole row and the play button lead to onPlayClick with the same item.
            itemView.setOnClickListener(this);
            itemView.findViewById(R.id.ib_play).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onMediaClickListener == null) {
                return;
            }
            // getAdapterPosition is NO_POSITION while the row is being removed or before layout
            // catches up. In that case the tap is dropped rather than indexing the list with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            onMediaClickListener.onPlayClick(data.get(position));
        }
    }
}
