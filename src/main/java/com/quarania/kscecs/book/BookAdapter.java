/*
 * Renders a list of books as rows with cover, name, standard line, price, an off-shelf mark and an
 * optional favorite button, and forwards row and favorite taps to an OnBookClickListener. Callers
 * load rows with setData, append pages with addData, drop one row by book id with removeData and
 * flip a favorite icon with changeFavorState; each one changes the shared list and sends the
 * narrowest matching RecyclerView notification. onCreateViewHolder caches strings and colors on
 * first use for onBindViewHolder to read, and each bind ends by painting a yellow background under
 * every foreground-colored span in the name and standard texts.
 */
package com.quarania.kscecs.book;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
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
import com.quarania.kscecs.mylibrary.Tools;

import java.util.ArrayList;

public class BookAdapter extends RecyclerView.Adapter<BookAdapter.MyHolder> {

    private ArrayList<Book> data = new ArrayList<>();
    /**
     * Set only in the constructor and read when a holder is created, so the button's visibility is
     * the same for every row of this adapter.
     */
    private boolean showFavoriteButton;

    public BookAdapter(boolean showFavoriteButton,
                       OnBookClickListener onBookClickListener) {
        this.showFavoriteButton = showFavoriteButton;
        this.onBookClickListener = onBookClickListener;
    }

    public void setData(ArrayList<Book> data) {
        // The list is kept by reference, not copied, so later addData and removeData also change
        // the caller's list; null becomes an empty list so getItemCount never fails.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<Book> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // Appends at the end and reports only the new range: with 10 rows and 5 added, positions
        // 10 to 14 are inserted.
        int originSize = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(originSize, data.size());
    }

    public void removeData(String bookId) {
        // Removes only the first row whose id matches, then stops; an id not in the list changes
        // nothing.
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(bookId, data.get(i).getBookId())) {
                data.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public String getDataId(int position) {
        // Out-of-range positions, including RecyclerView.NO_POSITION, yield an empty string
        // instead of throwing.
        if (position < 0 || position >= data.size()) {
            return "";
        }
        return data.get(position).getBookId();
    }

    public void changeFavorState(String bookId, boolean isFavorite) {
        // Scans every row without stopping, so duplicate entries of one book all change; a row is
        // redrawn only when its stored state actually differs.
        for (int i = 0; i < data.size(); i++) {
            Book book = data.get(i);
            if (TextUtils.equals(bookId, book.getBookId())) {
                if (isFavorite != book.isFavorite()) {
                    book.setFavorite(isFavorite);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Filled lazily in onCreateViewHolder from the parent's resources and shared by all rows;
     * onBindViewHolder relies on them already being set.
     */
    private String labelStandard;
    private String priceLabel;
    private int textColor0, textColor1, textColor2;

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // labelStandard doubles as the loaded flag, so the five lookups run once per adapter, on
        // the first holder created.
        if (labelStandard == null) {
            labelStandard = parent.getResources().getString(R.string.label_related_standard_and_no__with_params);
            priceLabel = parent.getContext().getString(R.string.price_unit);
            textColor0 = ContextCompat.getColor(parent.getContext(), R.color.text_0);
            textColor1 = ContextCompat.getColor(parent.getContext(), R.color.text_1);
            textColor2 = ContextCompat.getColor(parent.getContext(), R.color.text_2);
        }
        return new MyHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Book book = data.get(position);

        // Glide ties the load to the cover view, and a new into() on a recycled view replaces its
        // earlier request, so an old cover cannot land on the new row.
        Glide.with(holder.coverIv)
                .setDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.image_default)
                        .error(R.drawable.image_failed))
                .load(book.getFileAddress())
                .into(holder.coverIv);
        holder.nameTv.setText(Tools.transHtmlContent(book.getBookName()));
        // The label takes two arguments; without a title the fixed placeholder text and an empty
        // standard number are shown.
        if (TextUtils.isEmpty(book.getTitle())) {
            holder.standardTv.setText(String.format(labelStandard,"无", ""));
        } else {
            holder.standardTv.setText(String.format(labelStandard, book.getTitle(), book.getStandardNo()));
        }
        String price = priceLabel + book.getBookPrice();
        holder.priceTv.setText(price);
        holder.favorIb.setImageResource(book.isFavorite() ? R.drawable.favorite_s : R.drawable.favorite_u);
        // Both branches set all three views because holders are recycled; an off-shelf book's grey
        // colors and visible mark would otherwise carry over to the next book bound into that
        // holder.
        if (book.isOff()) {
            holder.nameTv.setTextColor(textColor2);
            holder.standardTv.setTextColor(textColor2);
            holder.offMark.setVisibility(View.VISIBLE);
        } else {
            holder.nameTv.setTextColor(textColor0);
            holder.standardTv.setTextColor(textColor1);
            holder.offMark.setVisibility(View.GONE);
        }

        // Must run after setText, since it reads the spans of the text just bound.
        checkTextBg(holder.nameTv);
        checkTextBg(holder.standardTv);
    }

    // Gives every colored text range a yellow background highlight
    private void checkTextBg(TextView tv) {
        SpannableString text = new SpannableString(tv.getText());
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(),
                ForegroundColorSpan.class);
        ArrayList<int[]> list = new ArrayList<>();
        for (ForegroundColorSpan span : spans) {
            list.add(new int[]{text.getSpanStart(span), text.getSpanEnd(span)});
        }
        // Ranges are collected first and applied in a second pass, so no spans are added while the
        // span array is being walked.
        for (int[] rs : list) {
            // getSpanStart and getSpanEnd return -1 for a span not attached to the text; such
            // ranges are skipped.
            if (rs[0] >= 0 && rs[1] >= 0) {
                text.setSpan(new BackgroundColorSpan(
                                Color.YELLOW),
                        rs[0], rs[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        tv.setText(text);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Non-static inner class, so its listeners read the adapter's current data list and listener
     * at tap time.
     */
    class MyHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        final ImageView coverIv;
        final TextView nameTv;
        final TextView standardTv;
        final TextView priceTv;
        final View offMark;
        final ImageButton favorIb;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            coverIv = itemView.findViewById(R.id.iv_cover);
            nameTv = itemView.findViewById(R.id.tv_name);
            standardTv = itemView.findViewById(R.id.tv_standard);
            priceTv = itemView.findViewById(R.id.tv_price);
            offMark = itemView.findViewById(R.id.tv_off_mark);
            favorIb = itemView.findViewById(R.id.ib_add_to_favorites);
            // The favorite button reports through onClick below; the whole row reports a book
            // click through the lambda.
            favorIb.setVisibility(showFavoriteButton ? View.VISIBLE : View.GONE);
            favorIb.setOnClickListener(this);
            itemView.setOnClickListener(v -> {
                if (onBookClickListener == null) {
                    return;
                }
                // NO_POSITION means the row no longer has a place in the adapter, for example
                // during a removal. Indexing data with it would throw.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                onBookClickListener.onBookClick(data.get(position));
            });
        }

        @Override
        public void onClick(View v) {
            if (onBookClickListener == null) {
                return;
            }
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Routes by the tapped view's id: the favorite button goes to onFavorClick, any other
            // view to onBookClick.
            if (v.getId() == R.id.ib_add_to_favorites) {
                onBookClickListener.onFavorClick(data.get(position));
            } else {
                onBookClickListener.onBookClick(data.get(position));
            }
        }
    }


    /**
     * May be null, in which case every tap is ignored.
     */
    private OnBookClickListener onBookClickListener;

    /**
     * onFavorClick has an empty default, so implementers that never show the favorite button need
     * only onBookClick.
     */
    public interface OnBookClickListener {
        void onBookClick(Book book);

        default void onFavorClick(Book book) {
        }
    }

}
