/*
 * Package-private adapter that shows a fixed list of related books as cover and name, and reports
 * a tapped row's Book to an OnBookClickListener. The list comes in through the constructor and the
 * adapter has no method to change it, so positions stay stable while it is shown.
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

class BookAdapter3 extends RecyclerView.Adapter<BookAdapter3.MyHolder> {

    private ArrayList<Book> data;

    BookAdapter3(ArrayList<Book> data,
                 OnBookClickListener onBookClickListener) {
        // Held by reference; null becomes an empty list so getItemCount returns zero.
        this.data = data == null ? new ArrayList<>() : data;
        this.onBookClickListener = onBookClickListener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new MyHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_book_3, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Book book = data.get(position);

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
                // getLayoutPosition gives the position as last laid out; since this adapter never
                // changes its data it matches the adapter position, and NO_POSITION still means
                // the row is detached.
                int position = getLayoutPosition();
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
