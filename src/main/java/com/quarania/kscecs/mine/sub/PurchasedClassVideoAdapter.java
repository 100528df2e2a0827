/*
 * Feeds a RecyclerView with purchased class video rows, each with a Glide-loaded cover, the class
 * name, the title and standard number, the purchase date, the price and a favourite icon. setData
 * and addData manage the backing list, and changeFavorState writes a favourite flag into every
 * video with a given class id and redraws those rows. The first onCreateViewHolder caches two
 * labels and three colours for onBindViewHolder. The holder's single onClick serves both the
 * favourite button and the row and routes by view id to onFavorClick or onVideoClick.
 */
package com.quarania.kscecs.mine.sub;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.ClassVideo;

import java.util.ArrayList;

public class PurchasedClassVideoAdapter extends RecyclerView.Adapter<PurchasedClassVideoAdapter.MyHolder> {
    /**
     * Starts empty, and after setData it is the caller's own list; changeFavorState changes the
     * ClassVideo objects inside it in place.
     */
    private ArrayList<ClassVideo> data = new ArrayList<>();
    private String labelDate;
    private String labelPrice;

    /**
     * Colour 0 is for the title and colour 1 for the standard and date lines of a normal row;
     * colour 2 is for all three lines of an off row.
     */
    private int textColor0, textColor1, textColor2;

    private OnVideoClickListener onVideoClickListener;

    public PurchasedClassVideoAdapter(OnVideoClickListener onVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener;
    }

    public void setData(ArrayList<ClassVideo> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<ClassVideo> data) {
        if (data == null || data.isEmpty()) return;
        int start = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * Every entry is scanned, so duplicate class ids all get the new flag. notifyItemChanged is
     * called only where the stored flag differs, so a repeated call with the same value redraws
     * nothing.
     */
    public void changeFavorState(String classId, boolean isFavorite) {
        for (int i = 0; i < data.size(); i++) {
            ClassVideo video = data.get(i);
            if (!TextUtils.equals(classId, video.getClassId())) continue;
            if (isFavorite != video.isFavorite()) {
                video.setFavorite(isFavorite);
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // labelDate is the loaded flag here because this adapter caches no standard label, and all
        // five values are read on the first holder creation.
        if (labelDate == null) {
            labelDate = parent.getResources().getString(R.string.label_purchasing_date);
            labelPrice = parent.getResources().getString(R.string.price_unit);

            textColor0 = ContextCompat.getColor(parent.getContext(), R.color.text_0);
            textColor1 = ContextCompat.getColor(parent.getContext(), R.color.text_1);
            textColor2 = ContextCompat.getColor(parent.getContext(), R.color.text_2);
        }

        return new MyHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_purchased_class_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        ClassVideo data = this.data.get(position);

        // Calling into() again on a recycled ImageView replaces its earlier Glide request, so a
        // row never ends up showing another video's cover. The placeholder shows while loading and
        // the error image shows on failure.
        Glide.with(holder.coverIv)
                .setDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.image_default)
                        .error(R.drawable.image_failed))
                .load(data.getFileAddress())
                .into(holder.coverIv);

        holder.titleTv.setText(data.getClassName());
        // Built by joining with two spaces instead of the format string used by the other
        // purchased lists, so title "A" and number "B" give "A  B". A null part prints as null.
        String standard = data.getTitle() + "  " + data.getStandardNo();
        holder.standardTv.setText(standard);
        String date = labelDate + data.getOrderPayDatetime();
        holder.dateTv.setText(date);
        // The class price follows the label directly, with no fallback price.
        String price = labelPrice + data.getClassPrice();
        holder.priceTv.setText(price);
        // Reset on every bind so a recycled holder shows this row's favourite state, and
        // changeFavorState's notifyItemChanged calls reach this line.
        holder.favorIb.setImageResource(data.isFavorite() ? R.drawable.favorite_s : R.drawable.favorite_u);

        // Both branches set every colour and the mark visibility so a recycled holder is fully
        // reset. The price colour is never changed.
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

            // One listener serves both views, and onClick separates them by id.
            favorIb.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onVideoClickListener == null) return;
            // Read at tap time so the listener gets the item now at this row. NO_POSITION means
            // the holder has no current adapter position and the tap is dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;

            // Only the favourite button has this id, so a tap anywhere else on the row opens the
            // video.
            if (v.getId() == R.id.ib_add_to_favorites)
                onVideoClickListener.onFavorClick(data.get(position));
            else
                onVideoClickListener.onVideoClick(data.get(position));
        }
    }

    /**
     * Both callbacks receive an item read from the list at a valid position, so they are marked
     * non-null.
     */
    public interface OnVideoClickListener {
        void onVideoClick(@NonNull ClassVideo data);
        void onFavorClick(@NonNull ClassVideo data);
    }
}
