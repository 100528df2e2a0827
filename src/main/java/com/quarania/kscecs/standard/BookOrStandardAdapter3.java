/*
 * Binds book-or-standard items to rows that show a cover image, a primary name line and a
 * secondary author-or-number line, and reports row taps to an optional listener. Covers are loaded
 * with Glide from each item's file address, showing a default drawable while loading and a
 * separate one on failure.
 */
package com.quarania.kscecs.standard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.BookOrStandard;

import java.util.ArrayList;

public class BookOrStandardAdapter3 extends RecyclerView.Adapter<BookOrStandardAdapter3.MyHolder> {

    private ArrayList<BookOrStandard> data;
    private OnBookClickListener onBookClickListener;

    BookOrStandardAdapter3(ArrayList<BookOrStandard> data, OnBookClickListener onBookClickListener) {
        // A null list becomes an empty one, so getItemCount returns 0; a non-null list is kept by
        // reference, so the caller's later changes to it appear after the next notify.
        this.data = data == null ? new ArrayList<>() : data;
        this.onBookClickListener = onBookClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_book_or_standard_3, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        BookOrStandard book = data.get(position);
        // Glide is bound to the ImageView, so loading into the same recycled view replaces its
        // earlier request instead of letting an old cover land on a new row.
        Glide.with(holder.coverIv)
                .setDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.image_default)
                        .error(R.drawable.image_failed))
                .load(book.getFileAddress())
                .into(holder.coverIv);
        holder.primaryTv.setText(book.getBookOrStandardName());
        holder.secondaryTv.setText(book.getAuthorOrStandardNo());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        final ImageView coverIv;
        final TextView primaryTv;
        final TextView secondaryTv;

        MyHolder(View itemView) {
            super(itemView);
            coverIv = itemView.findViewById(R.id.iv_cover);
            primaryTv = itemView.findViewById(R.id.tv_primary);
            secondaryTv = itemView.findViewById(R.id.tv_secondary);
            // The position is read at tap time, so the item reported matches the row as currently
            // shown; taps are dropped when there is no listener or the position is NO_POSITION.
            itemView.setOnClickListener(v -> {
                if (onBookClickListener == null) return;
                int position = getLayoutPosition();
                if (position == RecyclerView.NO_POSITION) return;
                onBookClickListener.onBookClick(data.get(position));
            });
        }
    }

    public interface OnBookClickListener {
        void onBookClick(BookOrStandard book);
    }

}
