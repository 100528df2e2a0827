/*
 * Lists only the question text of each QA entry, converted from HTML by Tools.transHtmlContent,
 * and reports a tapped row's QA to OnQaClickListener. The list is fixed at construction: there is
 * no setData or addData, so a different list needs a new adapter, and a null list shows nothing.
 */
package com.quarania.kscecs.main.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.QA;
import com.quarania.kscecs.mylibrary.Tools;

import java.util.ArrayList;

public class SpecialistQAAdapter3 extends RecyclerView.Adapter<SpecialistQAAdapter3.MyHolder> {
    public interface OnQaClickListener {
        void onQaClick(QA qa);
    }

    private OnQaClickListener onQaClickListener;
    private ArrayList<QA> data = new ArrayList<>();
    private String labelStandard;

    SpecialistQAAdapter3(ArrayList<QA> data, OnQaClickListener onQaClickListener) {
        // The passed list is kept as is, so later changes to it only appear after the owner
        // notifies this adapter.
        this.data = data == null ? new ArrayList<QA>() : data;
        this.onQaClickListener = onQaClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (labelStandard == null) {
            labelStandard = parent.getResources().getString(R.string.params_with_space);
        }
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_specialist_qa_3, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        QA model = data.get(position);
        holder.textView.setText(Tools.transHtmlContent(model.getAskContent()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        public MyHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text_view);
            itemView.setOnClickListener(view -> {
                if (onQaClickListener == null) {
                    return;
                }
                // Adapter position is NO_POSITION while the row is being removed, so such a tap
                // reports nothing instead of indexing with -1.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                onQaClickListener.onQaClick(data.get(position));
            });
        }
    }
}
