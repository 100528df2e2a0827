/*
 * Shows books as a cover and a name, in a vertical or horizontal item layout chosen once at
 * construction, and reports a tapped row's Book to an OnBookClickListener. setData replaces the
 * list and redraws everything, while addData appends and notifies only the inserted range.
 */
package com.quarania.kscecs.book;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Book;

import java.util.ArrayList;

public class BookAdapter2 extends RecyclerView.Adapter<BookAdapter2.MyHolder> {

    private ArrayList<Book> data;
    private boolean horizontal;

    public BookAdapter2(boolean horizontal,
                        OnBookClickListener onBookClickListener) {
        this.horizontal = horizontal;
        this.data = new ArrayList<>();
        this.onBookClickListener = onBookClickListener;
    }

    public void setData(ArrayList<Book> data) {
        // Keeps the caller's list by reference, so addData later appends into that same list; null
        // becomes an empty list.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<Book> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int originSize = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(originSize, data.size());
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // horizontal is read for every new holder, so all rows of one adapter share one layout.
        return new MyHolder(LayoutInflater.from(parent.getContext())
                .inflate(horizontal ? R.layout.adapter_book_2_h : R.layout.adapter_book_2,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Book book = data.get(position);

        // Loading into the view through Glide replaces any pending load left on a recycled holder.
        Glide.with(holder.coverIv)
                .setDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.image_default)
                        .error(R.drawable.image_failed))
                .load(book.getFileAddress())
                .into(holder.coverIv);
        holder.nameTv.setText(book.getBookName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        final ImageView coverIv;
        final TextView nameTv;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            coverIv = itemView.findViewById(R.id.iv_cover);
            nameTv = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(v -> {
                if (onBookClickListener == null) {
                    return;
                }
                // Same guard as the other adapters: a tap on a row that is being removed or reset
                // is dropped instead of indexing data with NO_POSITION.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                onBookClickListener.onBookClick(data.get(position));
            });
        }
    }

    private OnBookClickListener onBookClickListener;

    public interface OnBookClickListener {
        void onBookClick(Book book);
    }

}
