/*
 * Binds a list of Lesson rows for a RecyclerView, each row showing a cover, a name, a related
 * title, a coloured price, intro text and an off mark, and reports row taps through
 * OnVideoClickListener. setData replaces the list, addData extends it, and removeData and
 * changeFavorState edit it in place, each sending the narrowest change notice it can. Labels and
 * colours are read once, in the first onCreateViewHolder call, and every later bind reuses them,
 * so getPriceText depends on that call having run first.
 */
package com.quarania.kscecs.standard_class;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Lesson;
import com.quarania.kscecs.util.MyPathUtil;

import java.util.ArrayList;

public class BIMVideoAdapter extends RecyclerView.Adapter<BIMVideoAdapter.MyHolder> {

    /**
     * Never null, because setData swaps a null argument for an empty list. After setData the
     * adapter holds the caller's list itself, so later edits the caller makes to it reach this
     * adapter without any notice.
     */
    private ArrayList<Lesson> data = new ArrayList<>();

    public interface OnVideoClickListener {
        void onVideoClick(Lesson video);
    }

    private OnVideoClickListener onVideoClickListener;

    public BIMVideoAdapter(OnVideoClickListener onVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener;
    }

    public void setData(ArrayList<Lesson> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows and announces only the new range. With 10 rows held and 5
     * added, this calls notifyItemRangeInserted(10, 5). Null or empty input does nothing. In the
     * notice, data.size() is the argument's size, because the parameter shadows the field.
     */
    public void addData(ArrayList<Lesson> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int size = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(size, data.size());
    }

    /**
     * Removes only the first row whose topicVideoId matches and then stops. A null videoId matches
     * a row whose id is null, since TextUtils.equals treats two nulls as equal.
     */
    public void removeData(String videoId) {
        for (int index = 0; index < data.size(); index++) {
            if (TextUtils.equals(videoId, data.get(index).topicVideoId)) {
                this.data.remove(index);
                notifyItemRemoved(index);
                break;
            }
        }
    }

    /**
     * Returns an empty string for any position outside 0 to size-1 instead of throwing.
     */
    public String getDataId(int position) {
        if (position >= 0 && position < data.size()) {
            return data.get(position).topicVideoId;
        }
        return "";
    }

    /**
     * Unlike removeData, this keeps scanning, so every row with the id is updated. A row is
     * rebound only when its favourite flag actually changes, so repeated calls with the same state
     * cause no redraw.
     */
    public void changeFavorState(String videoId, boolean favorite) {
        for (int index = 0; index < data.size(); index++) {
            Lesson video = data.get(index);
            if (TextUtils.equals(videoId, video.topicVideoId)) {
                if (favorite != video.isFavorite()) {
                    video.setFavorite(favorite);
                    notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * Cached resource values; labelIntro doubles as the flag showing that they have been loaded.
     */
    private String labelIntro;
    private String priceLabel;
    private int priceColor;
    private int textColor0;
    private int textColor1;
    private int textColor2;

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These are read from the parent's context only once, on the first holder, and later
        // holders reuse the cached values.
        if (labelIntro == null) {
            Resources resources = parent.getResources();
            labelIntro = resources.getString(R.string.label_brief_introduction);
            priceLabel = parent.getContext().getString(R.string.price_unit);
            priceColor = ContextCompat.getColor(parent.getContext(), R.color.text_red);
            textColor0 = ContextCompat.getColor(parent.getContext(), R.color.text_0);
            textColor1 = ContextCompat.getColor(parent.getContext(), R.color.text_1);
            textColor2 = ContextCompat.getColor(parent.getContext(), R.color.text_2);
        }
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_class_video_3, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Lesson video = data.get(position);

        Glide.with(holder.coverIv)
                .setDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.image_default)
                        .error(R.drawable.image_failed))
                .load(MyPathUtil.getFullImageUrl(video.coverAddress)).into(holder.coverIv);
        holder.titleTv.setText(video.topicVideoName);

        holder.standardTv.setText(video.topicTitle);

        // getPriceText relies on priceLabel and priceColor, which the first onCreateViewHolder
        // call has filled.
        holder.priceTv.setText(getPriceText(video.salePrice));

        String intro = labelIntro + video.topicVideoIntroduction;
        holder.introTv.setText(intro);

        // An off row shows the mark and greys the title, related title and intro with textColor2;
        // otherwise each view gets its normal colour. Both branches set a colour, so a recycled
        // holder never keeps the grey of a previous row.
        holder.offMark.setVisibility(video.isOff() ? View.VISIBLE : View.GONE);
        holder.titleTv.setTextColor(video.isOff() ? textColor2 : textColor0);
        holder.standardTv.setTextColor(video.isOff() ? textColor2 : textColor1);
        holder.introTv.setTextColor(video.isOff() ? textColor2 : textColor1);
    }

    /**
     * Builds priceLabel followed by the price and colours from one character before the price to
     * the end. With a price of "25" and a total length of 5, the span runs from 5 - 2 - 1 = 2 to
     * 5, so the label's final character is coloured along with the price. Expects a non-null
     * price, because its length is read.
     */
    private CharSequence getPriceText(String price) {
        SpannableStringBuilder builder = new SpannableStringBuilder(priceLabel + price);
        builder.setSpan(new ForegroundColorSpan(priceColor), builder.length() - price.length() - 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the views of one row and handles a tap anywhere on the row.
     */
    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ImageView coverIv;
        final TextView titleTv;
        final TextView standardTv;
        final TextView priceTv;
        final TextView introTv;
        final View offMark;

        MyHolder(View itemView) {
            super(itemView);
            coverIv = itemView.findViewById(R.id.iv_cover);
            titleTv = itemView.findViewById(R.id.tv_title);
            standardTv = itemView.findViewById(R.id.tv_standard);
            priceTv = itemView.findViewById(R.id.tv_price);
            introTv = itemView.findViewById(R.id.tv_intro);
            offMark = itemView.findViewById(R.id.tv_off_mark);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onVideoClickListener == null) {
                return;
            }
            // The adapter position is used. NO_POSITION occurs while the row is being removed or
            // relaid, so the click is dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            onVideoClickListener.onVideoClick(data.get(position));
        }
    }
}
