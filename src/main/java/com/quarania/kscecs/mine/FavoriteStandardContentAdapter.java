/*
 * RecyclerView adapter for favorited standard content; each row shows a standard name and its
 * content text, and entries are keyed by chapterId. setData, addData and removeData change the
 * list and send the matching notify call. getData returns the entry at a position, or null when
 * the position is out of range, while getDataId returns its chapterId, or an empty string. A row
 * tap hands the item to the listener given to the constructor.
 */
package com.quarania.kscecs.mine;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.net.response_entity.FavoriteStandardContent;

import java.util.ArrayList;
import java.util.List;

public class FavoriteStandardContentAdapter extends RecyclerView.Adapter<FavoriteStandardContentAdapter.MyHolder> {

    public interface OnStandardContentClickListener {
        void onStandardContentClick(FavoriteStandardContent standardContent);
    }

    private List<FavoriteStandardContent> data = new ArrayList<>();
    /**
     * This field is typed as the package-level OnStandardContentClickListener, so callers must
     * pass an implementation of that type.
     */
    private com.quarania.kscecs.mine.OnStandardContentClickListener onStandardContentClickListener;

    public FavoriteStandardContentAdapter(com.quarania.kscecs.mine.OnStandardContentClickListener onStandardContentClickListener) {
        this.onStandardContentClickListener = onStandardContentClickListener;
    }

    public void setData(List<FavoriteStandardContent> data) {
        // The given list is kept, not copied, and null becomes an empty list.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<FavoriteStandardContent> data) {
        if (data != null && !data.isEmpty()) {
            // New rows start at the old size; for example, 20 rows plus 10 more gives
            // notifyItemRangeInserted(20, 10).
            int lastPosition = this.data.size();
            this.data.addAll(data);
            notifyItemRangeInserted(lastPosition, data.size());
        }
    }

    /**
     * Only the first entry with a matching chapterId is removed.
     */
    public void removeData(String chapterId) {
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(chapterId, data.get(i).chapterId)) {
                data.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public String getDataId(int index) {
        if (index < 0 || index >= data.size()) {
            return "";
        }
        return data.get(index).chapterId;
    }

    /**
     * An out-of-range index returns null here, whereas getDataId returns an empty string, so
     * callers must check for null.
     */
    public FavoriteStandardContent getData(int index) {
        if (index < 0 || index >= data.size()) {
            return null;
        }
        return data.get(index);
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_favorite_standard_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Both text fields are set on every bind, so a recycled holder never shows the previous
        // row's text.
        FavoriteStandardContent data = this.data.get(position);
        holder.mTitleTextView.setText(data.standardName);
        holder.mContentTextView.setText(data.content);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView mTitleTextView;
        final TextView mContentTextView;

        MyHolder(View itemView) {
            super(itemView);
            mTitleTextView = itemView.findViewById(R.id.mTitleTextView);
            mContentTextView = itemView.findViewById(R.id.mContentTextView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onStandardContentClickListener == null) {
                return;
            }
            // A tap on a row that is no longer bound, reported as NO_POSITION, is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            FavoriteStandardContent data = FavoriteStandardContentAdapter.this.data.get(position);
            onStandardContentClickListener.onStandardContentClick(data);
        }
    }
}
