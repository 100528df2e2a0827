/*
 * Binds Question records to rows that show an answer state, ask and answer times, the related
 * standard and the person who asked. Display strings and state colours are read from the first
 * parent's resources in onCreateViewHolder and reused for every later row. setData replaces the
 * list and addData appends to it, each sending the matching change notification. The row click is
 * handled inside MyHolder, which forwards the Question at the clicked position to
 * OnQuestionClickListener.
 */
package com.quarania.kscecs.mine.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Question;

import java.util.ArrayList;

public class MyAnsweredQuestionAdapter extends RecyclerView.Adapter<MyAnsweredQuestionAdapter.MyHolder> {

    /**
     * Never null: it starts empty and setData swaps a null argument for an empty list.
     */
    private ArrayList<Question> data = new ArrayList<>();
    private String[] stateArray;
    private String[] labelArray;
    private int[] stateColorArray;
    private OnQuestionClickListener onQuestionClickListener;

    public MyAnsweredQuestionAdapter(OnQuestionClickListener listener) {
        this.onQuestionClickListener = listener;
    }

    public void setData(ArrayList<Question> data) {
        // The caller's list is kept, not copied, so later addData calls grow that same list.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<Question> data) {
        // A null or empty page changes nothing and sends no notification.
        if (data == null || data.isEmpty()) return;
        int initSize = this.data.size();
        this.data.addAll(data);
        // Example: with 10 rows, adding 5 reports an insert of 5 rows starting at position 10.
        notifyItemRangeInserted(initSize, data.size());
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Filled once, on the first view holder; index 0, 1 and 2 line up with the state mapping
        // in onBindViewHolder.
        if (stateArray == null) {
            stateArray = new String[]{parent.getResources().getString(R.string.question_state_0),
                    parent.getResources().getString(R.string.question_state_1),
                    parent.getResources().getString(R.string.question_state_2)};
            labelArray = new String[]{parent.getResources().getString(R.string.label_question_put_time),
                    parent.getResources().getString(R.string.label_question_answer_time),
                    parent.getResources().getString(R.string.label_related_standard_and_no__with_params),
                    parent.getResources().getString(R.string.label_question_starter)};
            stateColorArray = new int[]{ContextCompat.getColor(parent.getContext(), R.color.question_state_0),
                    ContextCompat.getColor(parent.getContext(), R.color.question_state_1),
                    ContextCompat.getColor(parent.getContext(), R.color.question_state_2)};
        }
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_answered_question, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Question entity = data.get(position);
        // Unanswered maps to index 0, answered to 1, and any other state value to 2.
        holder.stateTv.setText(entity.getExpertAskState() == Question.STATE_UNANSWERED ? stateArray[0] : entity.getExpertAskState() == Question.STATE_ANSWERED ? stateArray[1] : stateArray[2]);
        holder.stateTv.setTextColor(entity.getExpertAskState() == Question.STATE_UNANSWERED ? stateColorArray[0] : entity.getExpertAskState() == Question.STATE_ANSWERED ? stateColorArray[1] : stateColorArray[2]);
        // Background drawables follow the same three-way mapping: bg_standard_state_1, 2 and 3.
        holder.stateTv.setBackgroundResource(entity.getExpertAskState() == Question.STATE_UNANSWERED ? R.drawable.bg_standard_state_1 : entity.getExpertAskState() == Question.STATE_ANSWERED ? R.drawable.bg_standard_state_2 : R.drawable.bg_standard_state_3);
        // Time labels are prefixes joined directly to the time values.
        holder.putTimeTv.setText(labelArray[0] + entity.getExpertAskCreateDatetime());
        holder.answerTimeTv.setText(labelArray[1] + entity.getExpertAskReplyDatetime());
        // The third label is a format string that takes the standard's name first and its number
        // second.
        holder.standardTv.setText(String.format(labelArray[2], entity.getStandardName(), entity.getStandardNo()));
        holder.starterTv.setText(labelArray[3] + entity.getUserName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Inner, not static, so the click listener can read the adapter's current data and listener.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        final TextView stateTv;
        final TextView putTimeTv;
        final TextView answerTimeTv;
        final TextView standardTv;
        final TextView starterTv;

        public MyHolder(View itemView) {
            super(itemView);
            stateTv = itemView.findViewById(R.id.tv_state);
            putTimeTv = itemView.findViewById(R.id.tv_put_time);
            answerTimeTv = itemView.findViewById(R.id.tv_answer_time);
            standardTv = itemView.findViewById(R.id.tv_standard);
            starterTv = itemView.findViewById(R.id.tv_starter);
            itemView.setOnClickListener(v -> {
                if (onQuestionClickListener == null) return;
                // getAdapterPosition returns NO_POSITION while the row is being removed or no
                // longer matches the data, so such clicks are dropped rather than indexing the
                // list with -1.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                onQuestionClickListener.onQuestionClick(data.get(position));
            });
        }

    }

    /**
     * Receives the Question of a clicked row; the adapter skips the call when no listener was
     * given.
     */
    public interface OnQuestionClickListener {

        void onQuestionClick(Question entity);

    }

}
