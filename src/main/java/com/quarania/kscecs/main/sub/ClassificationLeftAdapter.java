/*
 * Shows top-level classifications as a single-choice text list: a tap reports the row's
 * Classification to OnLeftClickListener and moves the selected highlight to that row. The
 * highlight is kept in two places that must agree. selectedPosition is what onBindViewHolder and
 * onViewAttachedToWindow use to set each row's selected state. visibleItems holds the views
 * currently attached, and a click clears them directly so the previously highlighted row updates
 * without a rebind.
 */
package com.quarania.kscecs.main.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Classification;

import java.util.ArrayList;

public class ClassificationLeftAdapter extends RecyclerView.Adapter<ClassificationLeftAdapter.MyHolder> {
    private OnLeftClickListener onLeftClickListener;
    /**
     * Filled in onViewAttachedToWindow and emptied in onViewDetachedFromWindow, so it only holds
     * rows that are on screen.
     */
    private ArrayList<View> visibleItems;
    private ArrayList<Classification> data = new ArrayList<>();
    /**
     * Not reset by setData, so a new list keeps highlighting the same index, which is row 0 until
     * the first click.
     */
    private int selectedPosition = 0;

    public ClassificationLeftAdapter(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
        this.visibleItems = new ArrayList<>();
    }

    public interface OnLeftClickListener {
        void onLeftClick(Classification model);
    }

    public void setData(ArrayList<Classification> data) {
        this.data = data == null ? new ArrayList<Classification>() : data;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_classification_left, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).getClassificationName());
        holder.itemView.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onViewAttachedToWindow(MyHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The highlight follows the selected position, which defaults to the first row.
        holder.itemView.setSelected(holder.getLayoutPosition() == selectedPosition);
        visibleItems.add(holder.itemView);
    }

    @Override
    public void onViewDetachedFromWindow(MyHolder holder) {
        super.onViewDetachedFromWindow(holder);
        visibleItems.remove(holder.itemView);
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MyHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onLeftClickListener == null) {
                return;
            }
            int position = getLayoutPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // The listener hears about the click before the highlight moves; selectedPosition
            // changes only after it returns.
            onLeftClickListener.onLeftClick(data.get(position));

            for (View item : visibleItems) {
                item.setSelected(false);
            }
            selectedPosition = position;
            view.setSelected(true);
        }
    }
}
