/*
 * Feeds a RecyclerView with purchased attachment rows. setData replaces the backing list and
 * addData appends more rows to it, and each is followed by the matching change notification. The
 * first onCreateViewHolder call reads the label strings and three text colours from the parent's
 * resources into fields, and onBindViewHolder then formats and colours every row with them. A tap
 * on a row reads its current adapter position and passes that attachment to the
 * OnAttachmentClickListener given to the constructor.
 */
package com.quarania.kscecs.mine.sub;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Attachment;

import java.util.ArrayList;

public class PurchasedAttachmentAdapter extends RecyclerView.Adapter<PurchasedAttachmentAdapter.MyHolder> {
    /**
     * Starts empty so getItemCount and addData work before setData is called. setData keeps the
     * caller's list itself, not a copy.
     */
    private ArrayList<Attachment> data = new ArrayList<>();

    private String labelStandard;
    private String labelDate;
    private String labelPrice;

    /**
     * Set once from the first parent's context. Colour 0 is for the title and colour 1 for the
     * standard and date lines of a normal row; colour 2 is for all three lines of an off row.
     */
    private int textColor0, textColor1, textColor2;

    private OnAttachmentClickListener onAttachmentClickListener;

    public PurchasedAttachmentAdapter(OnAttachmentClickListener onAttachmentClickListener) {
        this.onAttachmentClickListener = onAttachmentClickListener;
    }

    public void setData(ArrayList<Attachment> data) {
        // A null list becomes an empty one so later size and get calls never meet null. A full
        // refresh is signalled because old and new positions have no known relation.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<Attachment> data) {
        if (data == null || data.isEmpty()) return;
        // The inserted range starts at the old size: with 10 rows and 5 new ones, positions 10 to
        // 14 are announced and the existing holders keep their bindings.
        int start = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // labelStandard serves as the loaded flag for all six cached values, so they are read only
        // on the first holder creation and must stay assigned together.
        if (labelStandard == null) {
            labelStandard = parent.getResources().getString(R.string.label_related_standard_and_no__with_params);
            labelDate = parent.getResources().getString(R.string.label_purchasing_date);
            labelPrice = parent.getResources().getString(R.string.price_unit);

            textColor0 = ContextCompat.getColor(parent.getContext(), R.color.text_0);
            textColor1 = ContextCompat.getColor(parent.getContext(), R.color.text_1);
            textColor2 = ContextCompat.getColor(parent.getContext(), R.color.text_2);
        }

        return new MyHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_purchased_attachment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Attachment data = this.data.get(position);

        holder.titleTv.setText(data.getStandardFileName());
        // The standard label is a format string that takes the title and the standard number, in
        // that order.
        holder.standardTv.setText(String.format(labelStandard, data.getTitle(), data.getStandardNo()));
        String date = labelDate + data.getOrderPayDatetime();
        holder.dateTv.setText(date);
        // The file price is used when it is non-empty; a null or empty file price falls back to
        // the sale price, so "" with a sale price of "9.9" shows the price label followed by 9.9.
        String price = labelPrice + (TextUtils.isEmpty(data.getStandardFilePrice())
                ? data.getSalePrice()
                : data.getStandardFilePrice());
        holder.priceTv.setText(price);

        // Both branches set all three colours and the mark visibility because a recycled holder
        // keeps whatever the previous row left on it. Neither branch touches the price text
        // colour.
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
        final TextView titleTv, standardTv, dateTv, priceTv;
        final View offMark;

        public MyHolder(View itemView) {
            super(itemView);

            titleTv = itemView.findViewById(R.id.tv_title);
            standardTv = itemView.findViewById(R.id.tv_standard);
            dateTv = itemView.findViewById(R.id.tv_date);
            priceTv = itemView.findViewById(R.id.tv_price);
            offMark = itemView.findViewById(R.id.tv_off_mark);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onAttachmentClickListener == null) return;
            // The position is read at click time so the listener gets the item that is now in this
            // row. NO_POSITION means the holder has no current adapter position, and the click is
            // dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;

            onAttachmentClickListener.onDownloadClick(data.get(position));
        }
    }

    /**
     * Called with the tapped attachment, and only when the adapter was built with a non-null
     * listener.
     */
    public interface OnAttachmentClickListener {
        void onDownloadClick(Attachment data);
    }
}
