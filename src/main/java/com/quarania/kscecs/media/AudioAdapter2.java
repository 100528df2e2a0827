/*
 * Lists Media items with a name, an optional price and a favorite icon, and forwards taps on the
 * favorite and play buttons to its own OnMediaClickListener. The list given to the constructor or
 * to setData is kept by reference. addData and changeFavorState edit it in place, each followed by
 * the notify call for the rows it touched. The price prefix is read once, when the first holder is
 * created.
 */
package com.quarania.kscecs.media;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Media;

import java.util.ArrayList;

public class AudioAdapter2 extends RecyclerView.Adapter<AudioAdapter2.MyHolder> {
    private ArrayList<Media> data;
    private OnMediaClickListener onMediaClickListener;

    public AudioAdapter2(ArrayList<Media> data, OnMediaClickListener onMediaClickListener) {
        // A null list is swapped for an empty one so getItemCount and binding never meet null.
        this.data = data == null ? new ArrayList<>() : data;
        this.onMediaClickListener = onMediaClickListener;
    }

    public void setData(ArrayList<Media> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<Media> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // The inserted range starts at the old size, e.g. 2 old items plus 4 new announce
        // positions 2 to 5.
        int insertIndex = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(insertIndex, data.size());
    }

    public void changeFavorState(String mediaId, boolean isFavor) {
        // Every row with the id is set and redrawn, even when its flag already held that value.
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(mediaId, data.get(i).getAudioVideoId())) {
                data.get(i).setFavorite(isFavor);
                notifyItemChanged(i);
            }
        }
    }

    private String moneySymbol;

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (moneySymbol == null) {
            moneySymbol = parent.getResources().getString(R.string.price_unit);
        }
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_audio_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Media media = data.get(position);

        holder.nameTv.setText(media.getAudioVideoName());

        // An empty or null price clears the text instead of showing the prefix alone. Setting
        // empty text also removes any price left from the item this holder showed before.
        if (!TextUtils.isEmpty(media.getAudioVideoPrice())) {
            String p = moneySymbol + media.getAudioVideoPrice();
            holder.priceTv.setText(p);
        } else {
            holder.priceTv.setText("");
        }

        // The icon follows isFavorite on every bind, so the redraw after changeFavorState shows
        // the new state.
        holder.favorIb.setImageResource(media.isFavorite() ? R.drawable.favorite_s : R.drawable.favorite_u);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView nameTv, priceTv;
        final ImageButton favorIb, playIb;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
            priceTv = itemView.findViewById(R.id.tv_price);
            favorIb = itemView.findViewById(R.id.ib_add_to_favorites);
            playIb = itemView.findViewById(R.id.ib_play);
            // Only the two buttons take clicks; tapping elsewhere on the row does nothing.
            favorIb.setOnClickListener(this);
            playIb.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onMediaClickListener == null) {
                return;
            }
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // The view's id picks the callback. Both callbacks get the item at the holder's
            // current adapter position, and a tap with no position is ignored above.
            if (v.getId() == R.id.ib_add_to_favorites) {
                onMediaClickListener.onMediaFavorClick(data.get(position));
            } else if (v.getId() == R.id.ib_play) {
                onMediaClickListener.onMediaPlayClick(data.get(position));
            }
        }
    }

    public interface OnMediaClickListener {
        void onMediaPlayClick(Media media);

        void onMediaFavorClick(Media media);
    }
}
