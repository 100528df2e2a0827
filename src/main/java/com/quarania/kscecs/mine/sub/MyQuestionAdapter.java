/*
 * Shows a user's questions in a RecyclerView list, one row per Question, with a colored state
 * badge, the put and answer times, the related standard and the expert asked. setData replaces the
 * list and addData appends pages to it. onCreateViewHolder fills the string and color caches once,
 * and onBindViewHolder reads them by index, so binding depends on a holder having been created
 * first. Rows for unread questions are drawn bold in one color and read ones plain in another.
 * Tapping a row reports the question to the listener and marks it read on the spot.
 */
package com.quarania.kscecs.mine.sub;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Question;

import java.util.ArrayList;

public class MyQuestionAdapter extends RecyclerView.Adapter<MyQuestionAdapter.MyHolder> {

    /**
     * Starts empty so getItemCount is zero before any setData; setData and addData then work on
     * whatever list object it holds.
     */
    private ArrayList<Question> data = new ArrayList<>();
    /**
     * Indexed 0 for unanswered, 1 for answered and 2 for any other state; stateColorArray uses the
     * same indices.
     */
    private String[] stateArray;
    private String[] labelArray;
    private int[] stateColorArray;
    private int readColor;
    private int unreadColor;
    private OnQuestionClickListener onQuestionClickListener;

    public MyQuestionAdapter(OnQuestionClickListener onQuestionClickListener) {
        this.onQuestionClickListener = onQuestionClickListener;
    }

    /**
     * Keeps the passed list itself, so later addData calls grow the caller's list too. A null list
     * becomes a new empty one so getItemCount never throws, and notifyDataSetChanged rebinds every
     * row.
     */
    public void setData(ArrayList<Question> data) {
        if (data == null)
            data = new ArrayList<>();

        this.data = data;

        notifyDataSetChanged();
    }

    /**
     * The parameter shadows the field, so rows are inserted starting at the old size and counted
     * by the new page's size: 10 existing rows plus 5 added notify positions 10 through 14. A null
     * or empty page sends no notification.
     */
    public void addData(ArrayList<Question> data) {
        if (data == null || data.isEmpty())
            return;

        int dataSize = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(dataSize, data.size());
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All three arrays and both colors are filled together on the first holder, so checking
        // stateArray alone guards them all. They come from the first parent's resources and are
        // not reloaded afterwards.
        if (stateArray == null) {
            stateArray = new String[]{
                    parent.getResources().getString(R.string.question_state_0),
                    parent.getResources().getString(R.string.question_state_1),
                    parent.getResources().getString(R.string.question_state_2)
            };

            labelArray = new String[]{
                    parent.getResources().getString(R.string.label_question_put_time),
                    parent.getResources().getString(R.string.label_question_answer_time),
                    parent.getResources().getString(R.string.label_related_standard_and_no__with_params),
                    parent.getResources().getString(R.string.label_question_to)
            };

            stateColorArray = new int[]{
                    ContextCompat.getColor(parent.getContext(), R.color.question_state_0),
                    ContextCompat.getColor(parent.getContext(), R.color.question_state_1),
                    ContextCompat.getColor(parent.getContext(), R.color.question_state_2)
            };

            unreadColor = ContextCompat.getColor(parent.getContext(), R.color.text_0);
            readColor = ContextCompat.getColor(parent.getContext(), R.color.text_2);
        }

        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_question, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Question question = data.get(position);
        // The same three-way choice picks the text, color and background, so a state outside the
        // two constants falls to index 2 and bg_standard_state_3 in each.
        holder.stateTv.setText(question.getExpertAskState() == Question.STATE_UNANSWERED ? stateArray[0] :
                        question.getExpertAskState() == Question.STATE_ANSWERED ? stateArray[1] : stateArray[2]);
        holder.stateTv.setTextColor(question.getExpertAskState() == Question.STATE_UNANSWERED ? stateColorArray[0] :
                question.getExpertAskState() == Question.STATE_ANSWERED ? stateColorArray[1] : stateColorArray[2]);
        holder.stateTv.setBackgroundResource(question.getExpertAskState() == Question.STATE_UNANSWERED ? R.drawable.bg_standard_state_1 :
                question.getExpertAskState() == Question.STATE_ANSWERED ? R.drawable.bg_standard_state_2 : R.drawable.bg_standard_state_3);
        String putTimeStr = labelArray[0] + question.getExpertAskCreateDatetime();
        holder.putTimeTv.setText(putTimeStr);
        String answerTimeStr = labelArray[1] + question.getExpertAskReplyDatetime();
        holder.answerTimeTv.setText(answerTimeStr);
        // labelArray[2] is a format string filled with the standard name and then its number.
        holder.standardTv.setText(String.format(labelArray[2], question.getStandardName(), question.getStandardNo()));
        String toStr = labelArray[3] + question.getExpertName();
        holder.toTv.setText(toStr);

        // Called on every bind because holders are recycled, so a read row reused for an unread
        // question must be made bold again.
        setReadState(holder, question.isRead());
    }

    /**
     * Paint.setFlags replaces all flags, so the read branch's plain ANTI_ALIAS_FLAG also clears a
     * fake bold set by an earlier bind.
     */
    private void setReadState(MyHolder holder, boolean read) {
        if (read) {
            holder.putTimeTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            holder.putTimeTv.setTextColor(readColor);
            holder.answerTimeTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            holder.answerTimeTv.setTextColor(readColor);
            holder.standardTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            holder.standardTv.setTextColor(readColor);
            holder.toTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            holder.toTv.setTextColor(readColor);
        } else {
            holder.putTimeTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            holder.putTimeTv.setTextColor(unreadColor);
            holder.answerTimeTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            holder.answerTimeTv.setTextColor(unreadColor);
            holder.standardTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            holder.standardTv.setTextColor(unreadColor);
            holder.toTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            holder.toTv.setTextColor(unreadColor);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Inner class, so the click handler reads the adapter's current data list and listener at
     * click time.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        final TextView stateTv;
        final TextView putTimeTv;
        final TextView answerTimeTv;
        final TextView standardTv;
        final TextView toTv;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            stateTv = itemView.findViewById(R.id.tv_state);
            putTimeTv = itemView.findViewById(R.id.tv_put_time);
            answerTimeTv = itemView.findViewById(R.id.tv_answer_time);
            standardTv = itemView.findViewById(R.id.tv_standard);
            toTv = itemView.findViewById(R.id.tv_to);

            // getAdapterPosition gives the position in the current data. It is NO_POSITION while the
            // holder is detached or its row is changing, and the click is ignored then.
            itemView.setOnClickListener(v -> {
                if (onQuestionClickListener == null)
                    return;

                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;

                // The listener is told first, then the question is marked read. The holder is
                // restyled directly without notifying the adapter, and later binds stay plain
                // because they read question.isRead().
                Question question = data.get(position);
                onQuestionClickListener.onQuestionClick(question);

                if (!question.isRead()) {
                    question.setRead();
                    setReadState(this, true);
                }
            });
        }

    }

    public interface OnQuestionClickListener {
        void onQuestionClick(Question question);
    }

}
