/*
 * Lists questions waiting for a reply, one row per Question, showing the put time, time left,
 * standard, asker and price. setData replaces the list, addData appends a page and removeData
 * drops one question by id, and each sends the matching change notice. Labels are cached on the
 * first onCreateViewHolder and read by index in onBindViewHolder. Tapping a row passes its
 * question to the listener.
 */
package com.quarania.kscecs.mine.sub;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Question;

import java.util.ArrayList;

public class MyUnansweredQuestionAdapter extends RecyclerView.Adapter<MyUnansweredQuestionAdapter.MyHolder> {

    /**
     * Holds the list passed to setData itself rather than a copy, so addData and removeData also
     * change the caller's list.
     */
    private ArrayList<Question> data = new ArrayList<>();
    /**
     * Indexes: 0 put time, 1 time-left format, 2 standard format, 3 starter, 4 price unit.
     */
    private String[] labelArray;
    private OnQuestionClickListener onQuestionClickListener;

    public MyUnansweredQuestionAdapter(OnQuestionClickListener onQuestionClickListener) {
        this.onQuestionClickListener = onQuestionClickListener;
    }

    /**
     * A null list becomes a new empty one so getItemCount stays valid; every row is then rebound.
     */
    public void setData(ArrayList<Question> data) {
        if (data == null)
            data = new ArrayList<>();

        this.data = data;

        notifyDataSetChanged();
    }

    /**
     * Inserts at the old size, counted by the page size: 8 rows plus 4 new notifies positions 8 to
     * 11. Null or empty pages are ignored.
     */
    public void addData(ArrayList<Question> data) {
        if (data == null || data.isEmpty())
            return;

        int dataSize = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(dataSize, data.size());
    }

    /**
     * Scans in order and removes only the first row whose id matches; break ends the loop before
     * the index shift caused by remove can matter. TextUtils.equals treats two nulls as equal, so
     * a null id removes the first row whose id is null. With no match nothing changes.
     */
    public void removeData(String expertAskId) {
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(expertAskId, data.get(i).getExpertAskId())) {
                data.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (labelArray == null) {
            labelArray = new String[]{
                    parent.getResources().getString(R.string.label_question_put_time),
                    parent.getResources().getString(R.string.label_time_left_with_params),
                    parent.getResources().getString(R.string.label_related_standard_and_no__with_params),
                    parent.getResources().getString(R.string.label_question_starter),
                    parent.getResources().getString(R.string.price_unit)
            };
        }

        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_unanswered_question, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Question question = data.get(position);
        String putTimeStr = labelArray[0] + question.getExpertAskCreateDatetime();
        holder.putTimeTv.setText(putTimeStr);
        // The time-left format is filled with the remaining hours and then the minutes.
        holder.leftTimeTv.setText(String.format(labelArray[1], question.getSurplusTimeHour(), question.getSurplusTimeMin()));
        holder.standardTv.setText(String.format(labelArray[2], question.getStandardName(), question.getStandardNo()));
        String starterStr = labelArray[3] + question.getUserName();
        holder.starterTv.setText(starterStr);
        // The price unit label is placed before the cost value.
        String priceStr = labelArray[4] + question.getExpertAskCost();
        holder.priceTv.setText(priceStr);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Inner class, so clicks read the adapter's current list and listener.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        final TextView putTimeTv;
        final TextView leftTimeTv;
        final TextView standardTv;
        final TextView starterTv;
        final TextView priceTv;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            putTimeTv = itemView.findViewById(R.id.tv_put_time);
            leftTimeTv = itemView.findViewById(R.id.tv_left_time);
            standardTv = itemView.findViewById(R.id.tv_standard);
            starterTv = itemView.findViewById(R.id.tv_starter);
            priceTv = itemView.findViewById(R.id.tv_price);

            itemView.setOnClickListener(v -> {
                if (onQuestionClickListener == null)
                    return;

                // NO_POSITION means the holder's row is gone or awaiting a full update, so the click is dropped.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;

                onQuestionClickListener.onQuestionClick(data.get(position));
            });
        }

    }

    public interface OnQuestionClickListener {
        void onQuestionClick(Question question);
    }

}
