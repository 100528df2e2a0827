/*
 * A simpler announcement adapter that shows only each row's headline, in its own row layout. It
 * has the same setData and addData paths as the three-field adapter: null becomes an empty list,
 * and appended pages announce only their new range. The public listener receives the item under
 * the tapped row, looked up from the list at tap time.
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

public class AnnouncementAdapter2 extends RecyclerView.Adapter<AnnouncementAdapter2.MyHolder> {
    /**
     * Public so that code outside this package can supply the tap handler. The item it receives is
     * read from the list at the row's position when the tap happens.
     */
    public interface OnAnnouncementClickListener {
        void onAnnouncementClick(Announcement announcement);
    }

    private ArrayList<Announcement> data = new ArrayList<>();
    private OnAnnouncementClickListener onAnnouncementClickListener;

    public AnnouncementAdapter2(OnAnnouncementClickListener onAnnouncementClickListener) {
        this.onAnnouncementClickListener = onAnnouncementClickListener;
    }

    public void setData(ArrayList<Announcement> data) {
        // A null list is replaced by an empty one, so the row count and binding never dereference
        // null.
        this.data = data == null ? new ArrayList<Announcement>() : data;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<Announcement> data) {
        // A null or empty page is skipped without any notification.
        if (data == null || data.isEmpty())
            return;
        int oldSize = this.data.size();
        this.data.addAll(data);
        // Only the new range is reported. For example, 20 existing rows plus 5 new ones gives
        // notifyItemRangeInserted(20, 5).
        notifyItemRangeInserted(oldSize, data.size());
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_announcement_2, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Announcement announcement = data.get(position);
        holder.textView.setText(announcement.getStdNoticeHeadlines());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        MyHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(v -> {
                // Without a listener, taps on rows do nothing.
                if (null == onAnnouncementClickListener)
                    return;
                // A tap on a row without a adapter position, reported as NO_POSITION, is ignored
                // rather than indexing the list.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                onAnnouncementClickListener.onAnnouncementClick(data.get(position));
            });
        }
    }
}
