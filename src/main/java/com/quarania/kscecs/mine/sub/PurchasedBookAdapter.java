/*
 * Feeds a RecyclerView with purchased book rows. Each row has a cover image that Glide loads from
 * the book's file address, plus the name, standard, purchase date, price and a favourite icon.
 * setData and addData manage the backing list, and changeFavorState writes a favourite flag into
 * every book with a given id and redraws those rows. The first onCreateViewHolder caches the label
 * strings and three text colours that onBindViewHolder uses. Each holder attaches two separate
 * lambdas, one to the favourite button and one to the whole row; each looks up the current item
 * and calls onFavoriteClick or onBookClick on the listener given to the constructor.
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
import com.quarania.kscecs.model.Book;

import java.util.ArrayList;

public class PurchasedBookAdapter extends RecyclerView.Adapter<PurchasedBookAdapter.MyHolder> {
    /**
     * Starts empty. The list is the caller's own object after setData, and changeFavorState
     * updates the Book objects inside it in place.
     */
    private ArrayList<Book> data = new ArrayList<>();
    private String labelStandard;
    private String labelPurchasingDate;
    private String labelPrice;

    private int textColor0, textColor1, textColor2;

    /**
     * May be null. Both click lambdas check it first, so a null listener makes every tap do
     * nothing.
     */
    private OnBookClickListener onBookClickListener;

    public PurchasedBookAdapter(OnBookClickListener onBookClickListener) {
        this.onBookClickListener = onBookClickListener;
    }

    public void setData(ArrayList<Book> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<Book> data) {
        if (data == null || data.isEmpty()) return;
        int start = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * Every book with a matching id is checked, so duplicates are updated too, and only rows whose
     * flag really changes are redrawn. TextUtils.equals treats two nulls as a match.
     */
    public void changeFavorState(String bookId, boolean isFavorite) {
        for (int i = 0; i < data.size(); i++) {
            Book book = data.get(i);
            if (!TextUtils.equals(bookId, book.getBookId())) continue;
            if (isFavorite != book.isFavorite()) {
                book.setFavorite(isFavorite);
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All six cached values load together on the first holder creation, and labelStandard
        // being null is the only test for whether they have loaded.
        if (labelStandard == null) {
            labelStandard = parent.getResources().getString(R.string.label_related_standard_and_no__with_params);
            labelPurchasingDate = parent.getResources().getString(R.string.label_purchasing_date);
            labelPrice = parent.getResources().getString(R.string.price_unit);

            textColor0 = ContextCompat.getColor(parent.getContext(), R.color.text_0);
            textColor1 = ContextCompat.getColor(parent.getContext(), R.color.text_1);
            textColor2 = ContextCompat.getColor(parent.getContext(), R.color.text_2);
        }

        return new MyHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_purchased_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Book data = this.data.get(position);

        // Glide replaces any earlier request on the same ImageView when into() is called, so a
        // recycled holder gets this book's cover and not the one it showed before. The placeholder
        // shows while the image loads and the error drawable shows if the load fails.
        Glide.with(holder.coverIv)
                .setDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.image_default)
                        .error(R.drawable.image_failed))
                .load(data.getFileAddress())
                .into(holder.coverIv);

        holder.nameTv.setText(data.getBookName());
        holder.standardTv.setText(String.format(labelStandard, data.getTitle(), data.getStandardNo()));
        String date = labelPurchasingDate + data.getOrderPayDatetime();
        holder.dateTv.setText(date);
        // The label is followed by getBookPrice as it is, with no fallback, so a null price shows
        // as the text null.
        String price = labelPrice + data.getBookPrice();
        holder.priceTv.setText(price);
        // Set on every bind so recycled holders never keep a stale icon; notifyItemChanged from
        // changeFavorState runs this line again.
        holder.favorIb.setImageResource(data.isFavorite() ? R.drawable.favorite_s : R.drawable.favorite_u);

        // Each branch sets every colour and the mark visibility so nothing carries over from a
        // recycled row. The price colour is left as the layout defines it.
        if (data.isOff()) {
            holder.nameTv.setTextColor(textColor2);
            holder.standardTv.setTextColor(textColor2);
            holder.dateTv.setTextColor(textColor2);
            holder.offMark.setVisibility(View.VISIBLE);
        }

        else {
            holder.nameTv.setTextColor(textColor0);
            holder.standardTv.setTextColor(textColor1);
            holder.dateTv.setTextColor(textColor1);
            holder.offMark.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Does not implement OnClickListener: each of the two tap targets gets its own lambda, so no
     * view-id check is needed.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        final ImageView coverIv;
        final TextView nameTv, standardTv, dateTv, priceTv;
        final ImageButton favorIb;
        final View offMark;

        MyHolder(View itemView) {
            super(itemView);

            coverIv = itemView.findViewById(R.id.iv_cover);
            nameTv = itemView.findViewById(R.id.tv_name);
            standardTv = itemView.findViewById(R.id.tv_standard);
            dateTv = itemView.findViewById(R.id.tv_date);
            priceTv = itemView.findViewById(R.id.tv_price);
            favorIb = itemView.findViewById(R.id.ib_add_to_favorites);
            offMark = itemView.findViewById(R.id.tv_off_mark);

            // The position is read when the tap happens, not captured at bind time, so the
            // listener gets the book that is in this row now.
            favorIb.setOnClickListener(v -> {
                if (onBookClickListener == null) return;
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;

                onBookClickListener.onFavoriteClick(data.get(position));
            });

            // Same guards as the favourite lambda: no listener or no current adapter position
            // means the tap is ignored.
            itemView.setOnClickListener(v -> {
                if (onBookClickListener == null) return;
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;

                onBookClickListener.onBookClick(data.get(position));
            });
        }
    }

    /**
     * Each method gets the book at the tapped row's current position, read from the adapter's
     * list.
     */
    public interface OnBookClickListener {
        void onFavoriteClick(@NonNull Book data);
        void onBookClick(@NonNull Book data);
    }
}
