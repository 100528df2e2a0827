/*
 * Binds a list of Media records to video rows that show a cover, title, standard, expert, price
 * and intro, and reports row taps through its nested listener. setData replaces the list, addData
 * appends to it, and removeData and changeFavorState edit it in place. Each of these sends the
 * matching RecyclerView notification, so only the affected rows rebind. Label strings and colors
 * are loaded once on the first onCreateViewHolder call and reused by every bind. Rows marked off
 * are greyed and show an off mark.
 */
package com.quarania.kscecs.media;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Media;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyHolder> {
    public interface OnMediaClickListener {
        void onMediaClick(Media media);
    }

    /**
     * Resource labels cached by the first onCreateViewHolder call; a null labelStandard means none
     * have been loaded yet.
     */
    private String labelStandard;
    private String labelIntro;
    private String labelAuthor;
    private String priceLabel;

    /**
     * Title, body and off-item text colors, loaded together with the labels.
     */
    private int textColor0, textColor1, textColor2;
    private ArrayList<Media> data = new ArrayList<>();
    private OnMediaClickListener onMediaClickListener;

    public VideoAdapter(OnMediaClickListener listener) {
        super();
        onMediaClickListener = listener;
    }

    public void setData(ArrayList<Media> recordList) {
        // A null list becomes an empty one. Otherwise the given list itself is kept, so a later
        // addData appends into the caller's list.
        this.data = null == recordList ? new ArrayList<>() : recordList;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<Media> recordList) {
        if (null == recordList || recordList.isEmpty()) {
            return;
        }
        // Example: with 20 rows present, adding 10 reports an insert of 10 starting at position
        // 20, that is positions 20 to 29.
        int tag = data.size();
        data.addAll(recordList);
        notifyItemRangeInserted(tag, recordList.size());
    }

    public void removeData(String audioVideoId) {
        // Removes only the first row with a matching id. TextUtils.equals is used, so a null id
        // matches a row whose id is null.
        for (int i = 0; i < data.size(); i++) {
            if (!TextUtils.equals(audioVideoId, data.get(i).getAudioVideoId())) {
                continue;
            }
            data.remove(i);
            notifyItemRemoved(i);
            break;
        }
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    public Media getDataByPosition(int position) {
        if (position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }


    /**
     * An out-of-range position gives an empty string instead of an exception; getDataType below
     * does the same.
     */
    public String getDataId(int position) {
        if (position < 0 || position >= data.size()) {
            return "";
        }
        return data.get(position).getAudioVideoId();
    }

    public String getDataType(int position) {
        if (position < 0 || position >= data.size()) {
            return "";
        }
        return data.get(position).getAudioVideoType();
    }

    /**
     * Updates every row with the id, not just the first. Rows already in the wanted state are
     * skipped, so they do not rebind needlessly.
     */
    public void changeFavorState(String audioVideoId, boolean isFavorite) {
        Media media;
        for (int i = 0; i < data.size(); i++) {
            media = data.get(i);
            if (!TextUtils.equals(audioVideoId, media.getAudioVideoId())) {
                continue;
            }
            if (isFavorite == media.isFavorite()) {
                continue;
            }
            media.setFavorite(isFavorite);
            notifyItemChanged(i);
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (null == labelStandard) {
            //获取资源字符串
            labelStandard = parent.getResources().getString(R.string.label_related_standard_and_no__with_params);
            labelIntro = parent.getResources().getString(R.string.label_brief_introduction);
            labelAuthor = parent.getResources().getString(R.string.label_specialist);
            priceLabel = parent.getContext().getString(R.string.price_unit);

            textColor0 = ContextCompat.getColor(parent.getContext(), R.color.text_0);
            textColor1 = ContextCompat.getColor(parent.getContext(), R.color.text_1);
            textColor2 = ContextCompat.getColor(parent.getContext(), R.color.text_2);
        }

        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Media media = data.get(position);
        // Shows a placeholder while the image loads and a failure image if loading fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.image_default)
                .error(R.drawable.image_failed);
        Glide.with(holder.coverIv)
                .setDefaultRequestOptions(options)
                .load(TextUtils.isEmpty(media.getCoverfileAddress())? media.getFileAddress() : media.getCoverfileAddress())
                .into(holder.coverIv);
        holder.titleTv.setText(media.getAudioVideoName());
        // labelStandard is a format string that takes the title first and then the standard
        // number.
        holder.standardTv.setText(String.format(labelStandard, media.getTitle(), media.getStandardNo()));

        String content = labelAuthor + media.getExpertName();
        holder.authorTv.setText(content);
        content = priceLabel + media.getAudioVideoPrice();
        holder.priceTv.setText(content);
        content = labelIntro + media.getAudioVideoIntroduction();
        holder.introTv.setText(content);
        // Both branches set the text colors and the mark's visibility, so a recycled holder never
        // keeps the other item's look.
        if (media.isOff()) {
            //下架
            holder.titleTv.setTextColor(textColor2);
            holder.standardTv.setTextColor(textColor2);
            holder.authorTv.setTextColor(textColor2);
            holder.introTv.setTextColor(textColor2);
            holder.offMark.setVisibility(View.VISIBLE);
        } else {
            //正常
            holder.titleTv.setTextColor(textColor0);
            holder.standardTv.setTextColor(textColor1);
            holder.authorTv.setTextColor(textColor1);
            holder.introTv.setTextColor(textColor1);
            holder.offMark.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView coverIv;
        final TextView titleTv, standardTv, authorTv, priceTv, introTv;
        final View offMark;

        MyHolder(View itemView) {
            super(itemView);
            coverIv = itemView.findViewById(R.id.iv_cover);
            titleTv = itemView.findViewById(R.id.tv_title);
            standardTv = itemView.findViewById(R.id.tv_standard);
            authorTv = itemView.findViewById(R.id.tv_author);
            priceTv = itemView.findViewById(R.id.tv_price);
            introTv = itemView.findViewById(R.id.tv_intro);
            offMark = itemView.findViewById(R.id.tv_off_mark);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A null listener makes taps do nothing.
            if (null == onMediaClickListener) {
                return;
            }
            int position = getAdapterPosition();
            // Ignores clicks while the holder has no adapter position.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Uses the holder's current adapter position instead of the position it was bound at,
            // so the tap reaches the row shown after any inserts or removals.
            onMediaClickListener.onMediaClick(data.get(position));
        }
    }
}
