/*
 * Shows a list of Oppugning entries; each row holds the standard's title and number, the stated
 * reason and a replied or unreplied badge. setData replaces the list and addData appends a page.
 * The strings and badge colors are loaded once on the first onCreateViewHolder and then read by
 * every bind. Tapping a row passes its entry to the listener when one is set.
 */
package com.quarania.kscecs.mine.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Oppugning;

import java.util.ArrayList;

public class OppugningAdapter extends RecyclerView.Adapter<OppugningAdapter.MyHolder> {

    /**
     * Starts empty; after setData it is the caller's own list, which addData then extends.
     */
    private ArrayList<Oppugning> data = new ArrayList<>();
    /**
     * Also serves as the marker for the lazy cache: all five cached values are filled together
     * while it is null.
     */
    private String labelStandard;
    private String stateReplied;
    private String stateUnReplied;
    private int colorReplied;
    private int colorUnReplied;
    private OnOppugningClickListener onOppugningClickListener;

    public OppugningAdapter(OnOppugningClickListener onOppugningClickListener) {
        this.onOppugningClickListener = onOppugningClickListener;
    }

    /**
     * A null list becomes a new empty one, and notifyDataSetChanged rebinds every row.
     */
    public void setData(ArrayList<Oppugning> data) {
        if (data == null)
            data = new ArrayList<>();

        this.data = data;

        notifyDataSetChanged();
    }

    /**
     * Notifies the page's rows at the old end: 3 rows plus 2 new gives positions 3 and 4. Null or
     * empty pages send nothing.
     */
    public void addData(ArrayList<Oppugning> data) {
        if (data == null || data.isEmpty())
            return;

        int dataSize = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(dataSize, data.size());
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (labelStandard == null) {
            labelStandard = parent.getResources().getString(R.string.params_with_space);
            stateReplied = parent.getResources().getString(R.string.replied);
            stateUnReplied = parent.getResources().getString(R.string.un_replied);
            colorReplied = ContextCompat.getColor(parent.getContext(), R.color.question_state_0);
            colorUnReplied = ContextCompat.getColor(parent.getContext(), R.color.question_state_1);
        }
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_oppugning, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Oppugning oppugning = data.get(position);
        // params_with_space is a format string filled with the title and then the standard number.
        holder.standardTv.setText(String.format(labelStandard, oppugning.getTitle(), oppugning.getStandardNo()));
        holder.reasonTv.setText(oppugning.getQuestionReason());
        // Replied uses the question_state_0 color and bg_question_state_0; unreplied uses
        // question_state_1 and bg_question_state_1.
        holder.stateTv.setText(oppugning.isReplied() ? stateReplied : stateUnReplied);
        holder.stateTv.setTextColor(oppugning.isReplied() ? colorReplied : colorUnReplied);
        holder.stateTv.setBackgroundResource(oppugning.isReplied() ? R.drawable.bg_question_state_0 : R.drawable.bg_question_state_1);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        final TextView standardTv;
        final TextView reasonTv;
        final TextView stateTv;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            standardTv = itemView.findViewById(R.id.tv_standard);
            reasonTv = itemView.findViewById(R.id.tv_reason);
            stateTv = itemView.findViewById(R.id.tv_state);

            itemView.setOnClickListener(v -> {
                if (onOppugningClickListener == null)
                    return;

                // NO_POSITION means the row is gone or waiting for a full update, so the click is
                // dropped instead of reading a stale index.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;

                onOppugningClickListener.onOppugningClick(data.get(position));
            });
        }

    }

    public interface OnOppugningClickListener {
        void onOppugningClick(Oppugning oppugning);
    }

}
