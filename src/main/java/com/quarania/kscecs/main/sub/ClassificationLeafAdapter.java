/*
 * Shows a flat array of Classification children as single-text cells and forwards a tap on a cell
 * to the OnClassificationClickListener passed in, which ClassificationRightAdapter shares between
 * its rows and their nested grids. setData swaps the whole array and redraws every cell. Clicks
 * index into that same array by layout position, so the array should only be replaced through
 * setData.
 */
package com.quarania.kscecs.main.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Classification;

class ClassificationLeafAdapter extends RecyclerView.Adapter<ClassificationLeafAdapter.MyHolder> {
    private ClassificationRightAdapter.OnClassificationClickListener onClassificationClickListener;

    private Classification[] data = new Classification[0];

    ClassificationLeafAdapter(ClassificationRightAdapter.OnClassificationClickListener onClassificationClickListener) {
        this.onClassificationClickListener = onClassificationClickListener;
    }

    void setData(Classification[] data) {
        // A null array becomes empty, so getItemCount and the click lookup never dereference null.
        this.data = data == null ? new Classification[0] : data;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_classification_leaf, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        if (holder.getItemViewType() == 1) {
            return;
        }
        ((TextView) holder.itemView).setText(data[position].getClassificationName());
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MyHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Layout position is NO_POSITION when the holder has no place in the current layout,
            // so such taps are dropped rather than indexing the array with -1.
            int position = getLayoutPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (onClassificationClickListener == null) {
                return;
            }

            onClassificationClickListener.onClassificationClick(data[position]);
        }
    }
}
