/*
 * Shows second-level classifications as a list in which each row has a title and a nested
 * three-column grid of its children. The grid is drawn by a ClassificationLeafAdapter that the
 * row's holder creates once and reuses. The same OnClassificationClickListener goes to every
 * nested adapter, so a tap elsewhere on a row reports that row's Classification and a tap on a
 * grid cell reports the child, both through one callback. setData swaps the array and redraws
 * every row, which in turn resets each visible row's grid.
 */
package com.quarania.kscecs.main.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Classification;
import com.quarania.kscecs.mylibrary.DividerItemDecoration;

public class ClassificationRightAdapter extends RecyclerView.Adapter<ClassificationRightAdapter.MyHolder> {
    public interface OnClassificationClickListener {
        void onClassificationClick(Classification model);
    }

    private OnClassificationClickListener onClassificationClickListener;

    private Classification[] data = new Classification[0];

    public ClassificationRightAdapter(OnClassificationClickListener onClassificationClickListener) {
        this.onClassificationClickListener = onClassificationClickListener;
    }

    public void setData(Classification[] data) {
        this.data = data == null ? new Classification[0] : data;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_classification_right, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Classification classification = data[position];
        holder.middleTv.setText(classification.getClassificationName());
        // Rows without children hide the grid and skip setData, so the reused leaf adapter keeps
        // the previous row's cells, only hidden; they are replaced when the holder is next bound
        // to a row that has children.
        if (classification.getChildren() == null || classification.getChildren().length == 0) {
            holder.leafRv.setVisibility(View.GONE);
            return;
        }
        holder.adapter.setData(classification.getChildren());
        holder.leafRv.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        final TextView middleTv;
        final RecyclerView leafRv;
        final ClassificationLeafAdapter adapter;

        public MyHolder(View itemView) {
            super(itemView);
            middleTv = (TextView) itemView.findViewById(R.id.tv_middle);
            leafRv = (RecyclerView) itemView.findViewById(R.id.rv_leaves);
            // Layout manager, divider decoration and nested adapter are set up once per holder
            // here, not per bind, so recycling a holder only changes its data.
            leafRv.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            leafRv.addItemDecoration(new DividerItemDecoration.Builder()
                    .setWidthHeight(itemView.getResources().getDimension(R.dimen.dp1))
                    .setColor(ContextCompat.getColor(itemView.getContext(), R.color.grey_0))
                    .setPosition(7)
                    .build());
            adapter = new ClassificationLeafAdapter(onClassificationClickListener);
            leafRv.setAdapter(adapter);
            itemView.setOnClickListener(view -> {
                if (onClassificationClickListener == null) {
                    return;
                }
                int position = getLayoutPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                onClassificationClickListener.onClassificationClick(data[position]);
            });
        }
    }
}
