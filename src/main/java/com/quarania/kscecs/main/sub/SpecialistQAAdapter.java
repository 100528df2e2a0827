/*
 * Shows specialist question-and-answer entries, each with its related standard, the specialist's
 * name, and the question and answer rendered from HTML with a small question or answer icon in
 * front. onBindViewHolder builds the four texts and feeds the question and answer through
 * Tools.transHtmlContent, with getDrawable resolving the injected img tag. checkTextBg then
 * rewrites each text so its colored spans also get a highlight background. The two label strings
 * are read from resources on the first onCreateViewHolder and reused by every bind.
 */
package com.quarania.kscecs.main.sub;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.QA;
import com.quarania.kscecs.mylibrary.Tools;

import java.util.ArrayList;

public class SpecialistQAAdapter extends RecyclerView.Adapter<SpecialistQAAdapter.MyHolder> {
    public interface OnQaClickListener {
        void onQaClick(QA qa);
    }

    private OnQaClickListener onQaClickListener;
    private ArrayList<QA> data = new ArrayList<>();
    private String labelStandard;
    private String labelSpecialist;

    /**
     * Starts with an empty list; rows appear only after setData or addData.
     */
    SpecialistQAAdapter(OnQaClickListener clickListener) {
        onQaClickListener = clickListener;
    }

    public SpecialistQAAdapter(ArrayList<QA> data, OnQaClickListener onQaClickListener) {
        // The given list is kept, not copied, so addData appends into the caller's list as well.
        this.data = data == null ? new ArrayList<QA>() : data;
        this.onQaClickListener = onQaClickListener;
    }

    public void setData(ArrayList<QA> data) {
        this.data = data == null ? new ArrayList<QA>() : data;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<QA> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }

        // Notifies only the appended range, e.g. 10 rows plus 5 new ones notifies positions 10 to
        // 14, so existing rows are not rebound.
        int size = this.data.size();
        this.data.addAll(newData);
        notifyItemRangeInserted(size, newData.size());
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Resources are reached here through the parent view; the null checks keep the lookup to
        // the first call.
        if (labelStandard == null) {
            labelStandard = parent.getResources().getString(R.string.label_related_standard);
        }
        if (labelSpecialist == null) {
            labelSpecialist = parent.getResources().getString(R.string.label_specialist);
        }
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_specialist_qa, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        QA model = data.get(position);
        // Plain concatenation of label, name, a space and number, set as is rather than parsed as
        // HTML.
        String standardHtml = labelStandard + model.getStandardName() + " " + model.getStandardNo();
        holder.standardTv.setText(standardHtml);
        String specialistHtml = labelSpecialist + model.getExpertName();
        holder.specialistTv.setText(specialistHtml);
        // The img tag with source "question" is resolved by getDrawable into the matching icon at
        // the start of the text; the answer line below does the same with "answer".
        String questionHtml = "<img src='question'/> " + model.getAskContent();
        holder.questionTv.setText(Tools.transHtmlContent(questionHtml, (String source) -> getDrawable(source, holder.questionTv)));
        String answerHtml = "<img src='answer'/> " + model.getAnswerContent();
        holder.answerTv.setText(Tools.transHtmlContent(answerHtml, (String source) -> getDrawable(source, holder.answerTv)));
        // Must run after the texts are set, since it reads the spans back from each TextView's
        // current text.
        checkTextBg(holder.questionTv);
        checkTextBg(holder.answerTv);
        checkTextBg(holder.standardTv);
    }

    // Adds a yellow background under every colored text span
    private void checkTextBg(TextView textView) {
        SpannableString ss = new SpannableString(textView.getText());
        ForegroundColorSpan[] spans = ss.getSpans(0, ss.length(), ForegroundColorSpan.class);
        // Ranges are collected first and applied to the same copy; a span whose start or end is
        // negative is skipped.
        ArrayList<int[]> needBgs = new ArrayList<>();
        for (ForegroundColorSpan span : spans) {
            needBgs.add(new int[]{ss.getSpanStart(span), ss.getSpanEnd(span)});
        }
        for (int[] range : needBgs) {
            if (range[0] < 0 || range[1] < 0) {
                continue;
            }
            // Inclusive start and exclusive end cover exactly the colored span; 0xFFFFFF00 is
            // opaque yellow in ARGB.
            ss.setSpan(new BackgroundColorSpan(0xFFFFFF00), range[0], range[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ss);
    }

    private Drawable getDrawable(String source, TextView textView) {
        // The icon is a square as tall as the text size in pixels, e.g. 42px text gives a 42x42
        // icon, so it sits inline with the text.
        int lineHeight = (int) textView.getTextSize();
        Drawable drawable;
        // Any source other than "question" gets the answer icon.
        if ("question".equals(source)) {
            drawable = textView.getResources().getDrawable(R.drawable.ic_question);
        } else {
            drawable = textView.getResources().getDrawable(R.drawable.ic_answer);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, lineHeight, lineHeight);
        }
        return drawable;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        final TextView standardTv;
        final TextView specialistTv;
        final TextView questionTv;
        final TextView answerTv;

        public MyHolder(View itemView) {
            super(itemView);
            standardTv = (TextView) itemView.findViewById(R.id.tv_standard);
            specialistTv = (TextView) itemView.findViewById(R.id.tv_specialist);
            questionTv = (TextView) itemView.findViewById(R.id.tv_question);
            answerTv = (TextView) itemView.findViewById(R.id.tv_answer);
            itemView.setOnClickListener(view -> {
                if (onQaClickListener == null) {
                    return;
                }
                // The adapter position is used, so a tap right after addData or setData maps to
                // the current list index.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                onQaClickListener.onQaClick(data.get(position));
            });
        }
    }
}
