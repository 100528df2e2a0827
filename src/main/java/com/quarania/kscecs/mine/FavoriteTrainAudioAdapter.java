/*
 * RecyclerView adapter for favorited training audios; each row shows the audio title, its topic, a
 * price and an off-shelf mark. Entries are keyed by topicAudioId in removeData, getDataId and
 * changeFavorState. changeFavorState updates the favorite flag in place and refreshes only the
 * rows whose flag actually changes. A tap on the row or on its play button hands the item to
 * onPlayClick. Labels and three text colors are read once, on the first holder creation.
 */
package com.quarania.kscecs.mine;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.net.response_entity.AudioItemBean;

import java.util.ArrayList;

public class FavoriteTrainAudioAdapter extends RecyclerView.Adapter<FavoriteTrainAudioAdapter.MyHolder> {

    public interface OnMediaClickListener {
        void onPlayClick(AudioItemBean audio);
    }

    private ArrayList<AudioItemBean> data = new ArrayList<>();
    private OnMediaClickListener onMediaClickListener;
    private String labelStandard, priceLabel;
    private int textColor0, textColor1, textColor2;

    public FavoriteTrainAudioAdapter(OnMediaClickListener onMediaClickListener) {
        this.onMediaClickListener = onMediaClickListener;
    }

    public void setData(ArrayList<AudioItemBean> data) {
        // The given list is kept, not copied, and null becomes an empty list.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<AudioItemBean> data) {
        if (data != null && !data.isEmpty()) {
            // New rows start at the old size; for example, 8 rows plus 4 more gives
            // notifyItemRangeInserted(8, 4).
            int lastPosition = this.data.size();
            this.data.addAll(data);
            notifyItemRangeInserted(lastPosition, data.size());
        }
    }

    /**
     * Removes only the first entry whose topicAudioId matches.
     */
    public void removeData(String audioId) {
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(audioId, data.get(i).topicAudioId)) {
                data.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public String getDataId(int index) {
        if (index < 0 || index >= data.size()) {
            return "";
        }
        return data.get(index).topicAudioId;
    }

    /**
     * Unlike removeData, this loop does not stop at the first match, so every entry with the id is
     * updated. Only a real change triggers a rebind: if the row at 3 is not favorited and favored
     * is true, setFavorite(true) and notifyItemChanged(3) run, and repeating the call does
     * nothing.
     */
    public void changeFavorState(String audioId, boolean favored) {
        for (int i = 0; i < data.size(); i++) {
            AudioItemBean audio = data.get(i);
            if (!TextUtils.equals(audioId, audio.topicAudioId)) {
                continue;
            }
            if (favored != audio.isFavorite()) {
                audio.setFavorite(favored);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null labelStandard marks that the resources are not loaded yet, so they are fetched on
        // the first holder creation only.
        if (labelStandard == null) {
            labelStandard = parent.getResources().getString(R.string.label_related_standard_and_no__with_params);
            priceLabel = parent.getContext().getString(R.string.price_unit);
            textColor0 = ContextCompat.getColor(parent.getContext(), R.color.text_0);
            textColor1 = ContextCompat.getColor(parent.getContext(), R.color.text_1);
            textColor2 = ContextCompat.getColor(parent.getContext(), R.color.text_2);
        }
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_audio, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        AudioItemBean audio = data.get(position);
        holder.titleTv.setText(audio.topicAudioName);
        // A training audio belongs to a topic, not a standard, so its line shows the topic.
        holder.standardTv.setText(audio.topicTitle);

        // The sale price is appended to the label with no separator.
        String content = priceLabel + audio.salePrice;
        holder.priceTv.setText(content);
        // An off-shelf audio shows the mark and dims both the title and the topic to text_2;
        // otherwise they use text_0 and text_1. Every bind sets all three values because holders
        // are recycled.
        holder.offMark.setVisibility(audio.isOff() ? View.VISIBLE : View.GONE);
        holder.titleTv.setTextColor(audio.isOff() ? textColor2 : textColor0);
        holder.standardTv.setTextColor(audio.isOff() ? textColor2 : textColor1);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView titleTv;
        final TextView standardTv;
        final TextView priceTv;
        final View offMark;

        MyHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_title);
            standardTv = itemView.findViewById(R.id.tv_standard);
            priceTv = itemView.findViewById(R.id.tv_price);
            offMark = itemView.findViewById(R.id.tv_off_mark);
            itemView.setOnClickListener(this);
            // The play button uses the same handler as the row, and onClick does not check which
            // view was tapped, so both lead to onPlayClick.
            itemView.findViewById(R.id.ib_play).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onMediaClickListener == null) {
                return;
            }
            // A tap on a row that is no longer bound, reported as NO_POSITION, is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            AudioItemBean audio = data.get(position);
            onMediaClickListener.onPlayClick(audio);
        }
    }

}
