/*
 * Backs a RecyclerView list of announcements in which each row shows the headline, the standard
 * number and the post date, with a label before the number and the date. The owner replaces all
 * rows with setData or appends a page with addData. A tap on a row is passed through the holder's
 * click handler to the listener given at construction. The two label prefixes are read from
 * resources on the first holder creation and reused by every later bind.
 */
package com.quarania.kscecs.announcement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Announcement;

import java.util.ArrayList;

/**
 * 公告
 */

class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.MyHolder> {
    /**
     * Callback for a tapped row. It receives the item at the row's current adapter position.
     */
    interface OnAnnouncementClickListener {
        void onAnnouncement(Announcement announcement);
    }

    /**
     * Rows currently shown. It is never null, because setData swaps in an empty list for null, and
     * addData appends to whichever list is held.
     */
    private ArrayList<Announcement> data = new ArrayList<>();
    private OnAnnouncementClickListener onAnnouncementClickListener;
    /**
     * Both labels are null until the first onCreateViewHolder fills them together, so checking
     * noLabel alone is enough. Binding always follows creation, so they are set by then.
     */
    private String noLabel, dateLabel;

    AnnouncementAdapter(OnAnnouncementClickListener onAnnouncementClickListener) {
        this.onAnnouncementClickListener = onAnnouncementClickListener;
    }

    void setData(ArrayList<Announcement> data) {
        // A null list becomes an empty one, so getItemCount and binding never see null.
        this.data = data == null ? new ArrayList<Announcement>() : data;
        notifyDataSetChanged();
    }

    void addData(ArrayList<Announcement> data) {
        // A null or empty page sends no insert notification.
        if (data == null || data.isEmpty())
            return;
        int oldSize = this.data.size();
        this.data.addAll(data);
        // Only the appended range is announced. For example, 10 existing rows plus 10 new ones
        // gives notifyItemRangeInserted(10, 10), and the first ten rows are not rebound.
        notifyItemRangeInserted(oldSize, data.size());
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (noLabel == null) {
            noLabel = parent.getResources().getString(R.string.label_standard_no_);
            dateLabel = parent.getResources().getString(R.string.label_post_date);
        }
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_announcement, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Announcement announcement = data.get(position);
        holder.titleTv.setText(announcement.getStdNoticeHeadlines());
        // Each label is a prefix joined directly to the value, with no separator added here.
        String no_ = noLabel + announcement.getStandardNo();
        holder.noTv.setText(no_);
        String date = dateLabel + announcement.getStdNoticeDate();
        holder.dateTv.setText(date);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        final TextView titleTv, noTv, dateTv;

        public MyHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_title);
            noTv = itemView.findViewById(R.id.tv_no_);
            dateTv = itemView.findViewById(R.id.tv_date);
            itemView.setOnClickListener(v -> {
                if (null == onAnnouncementClickListener)
                    return;
                // The position is looked up at tap time rather than captured at bind, so it
                // reflects rows inserted since. A tap that arrives while the position is
                // NO_POSITION is ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                onAnnouncementClickListener.onAnnouncement(data.get(position));
            });
        }
    }
}
