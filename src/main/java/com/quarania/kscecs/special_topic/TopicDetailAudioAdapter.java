/*
 * Lists a topic's audio items, each with a title, a price, a favorite icon, and favorite and play
 * buttons. The adapter keeps the list reference it is given and uses an empty list in place of
 * null. addData appends to that list in place, and changeFavorState updates matching items in it.
 * Button clicks resolve the holder's current position and pass that item to the listener.
 */
package com.quarania.kscecs.special_topic;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.net.response_entity.AudioItemBean;

import java.util.ArrayList;

/**
 * 专题音频
 */
public class TopicDetailAudioAdapter extends RecyclerView.Adapter<TopicDetailAudioAdapter.MyHolder> {

    /**
     * Loaded once from resources in onCreateViewHolder; onBindViewHolder relies on it, since a
     * holder is always created before it is bound.
     */
    private String moneySymbol;
    private ArrayList<AudioItemBean> data;
    private OnTopicDetailAudioClickListener onTopicDetailAudioClickListener;

    public TopicDetailAudioAdapter(ArrayList<AudioItemBean> data, OnTopicDetailAudioClickListener listener) {
        // The caller's list object itself is stored, so later addData calls and favorite changes
        // also appear in that list.
        this.data = data == null ? new ArrayList<>() : data;
        onTopicDetailAudioClickListener = listener;
    }

    public void setData(ArrayList<AudioItemBean> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /**
     * New items go at the end. Example: 10 items plus 5 new notifies the insertion of 5 items
     * starting at index 10. A null or empty argument changes nothing.
     */
    public void addData(ArrayList<AudioItemBean> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        int len = this.data.size();
        this.data.addAll(data);

        notifyItemRangeInserted(len, data.size());
    }

    /**
     * Every item whose id matches is updated and redrawn, not only the first; TextUtils.equals
     * also lets a null id match items whose id is null.
     */
    public void changeFavorState(String id, boolean isFavor) {
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(id, data.get(i).topicAudioId)) {
                data.get(i).setFavorite(isFavor);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (moneySymbol == null) {
            moneySymbol = parent.getResources().getString(R.string.price_unit);
        }

        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_audio_2, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        AudioItemBean item = data.get(position);

        holder.nameTv.setText(item.topicAudioTitle);
        // An empty price clears the text, so a recycled row does not keep the price of the item it
        // showed before.
        if (!TextUtils.isEmpty(item.salePrice)) {
            String price = moneySymbol + item.salePrice;
            holder.priceTv.setText(price);
        } else {
            holder.priceTv.setText("");
        }

        // Only the icon reflects the favorite state; clicks go to the listener, which is expected
        // to call changeFavorState once the change succeeds.
        holder.favorIb.setImageResource(item.isFavorite() ? R.drawable.favorite_s : R.drawable.favorite_u);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView nameTv;
        final TextView priceTv;
        final ImageButton favorIb;
        final ImageButton playIb;

        MyHolder(View itemView) {
            super(itemView);

            nameTv = itemView.findViewById(R.id.tv_name);
            priceTv = itemView.findViewById(R.id.tv_price);

            favorIb = itemView.findViewById(R.id.ib_add_to_favorites);
            playIb = itemView.findViewById(R.id.ib_play);
            favorIb.setOnClickListener(this);
            playIb.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onTopicDetailAudioClickListener == null) {
                return;
            }

            // NO_POSITION means the holder has no adapter position; the click is dropped instead
            // of indexing the list.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (v.getId() == R.id.ib_add_to_favorites) {
                onTopicDetailAudioClickListener.onAudioFavorClick(data.get(position));
            } else if (v.getId() == R.id.ib_play) {
                onTopicDetailAudioClickListener.onAudioPlayClick(data.get(position));
            }
        }
    }

    public interface OnTopicDetailAudioClickListener {
        void onAudioFavorClick(AudioItemBean item);

        void onAudioPlayClick(AudioItemBean item);
    }
}
