/*
 * Shows lessons as rows with a cover, name, topic, colored price and prefixed introduction, and
 * dims the text and shows a marker for lessons flagged off. The list can be replaced, appended to,
 * shrunk by id, or have a lesson's favorite flag changed in place. Each change is followed by the
 * narrowest RecyclerView notification that fits it. Labels and colors are read from resources when
 * the first holder is created and shared by every later bind. A click resolves the lesson from the
 * holder's current adapter position before the listener is called.
 */
package com.quarania.kscecs.special_topic;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Lesson;

import java.util.ArrayList;

public class LessonAdapter2 extends RecyclerView.Adapter<LessonAdapter2.MyHolder> {
    /**
     * Starts empty, and setData puts an empty list in place of null, so this is never null. A list
     * given to setData is held by reference, not copied.
     */
    private ArrayList<Lesson> data = new ArrayList<>();
    private OnLessonClickListener onLessonClickListener;
    private String labelIntro;
    private String priceLabel;
    private int priceColor;
    private int textColor0;
    private int textColor1;
    private int textColor2;

    public LessonAdapter2(OnLessonClickListener onLessonClickListener) {
        this.onLessonClickListener = onLessonClickListener;
    }

    public void setData(ArrayList<Lesson> data) {
        this.data = (data == null) ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<Lesson> newData) {
        if (newData == null || newData.isEmpty())
            return;
        int oldCount = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(oldCount, newData.size());
    }

    /**
     * Removes only the first lesson whose id matches, then stops; if none matches, nothing changes
     * and nothing is notified. TextUtils.equals treats two nulls as equal, so a null id matches a
     * lesson whose id is null.
     */
    public void removeData(String topicVideoId) {
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(topicVideoId, data.get(i).getTopicVideoId())) {
                data.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * Returns null instead of throwing for an index outside the list, such as -1 or size().
     */
    public Lesson getDataByPosition(int position) {
        return (position < 0 || position >= data.size()) ? null : data.get(position);
    }

    /**
     * Unlike removeData, this loop does not stop at the first match, so every lesson with this id
     * is updated. A row is redrawn only when its flag actually changes.
     */
    public void changeFavorState(String topicVideoId, boolean favor) {
        for (int i = 0; i < data.size(); i++) {
            Lesson lesson = data.get(i);
            if (TextUtils.equals(topicVideoId, lesson.getTopicVideoId())) {
                if (favor != lesson.isFavorite()) {
                    lesson.setFavorite(favor);
                    notifyItemChanged(i);
                }
            }
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // labelIntro doubles as the "already loaded" flag, so all six values are fetched together
        // once and then reused.
        if (labelIntro == null) {
            labelIntro = parent.getResources().getString(R.string.label_brief_introduction);
            priceLabel = parent.getContext().getString(R.string.price_unit);
            priceColor = ContextCompat.getColor(parent.getContext(), R.color.text_red);
            textColor0 = ContextCompat.getColor(parent.getContext(), R.color.text_0);
            textColor1 = ContextCompat.getColor(parent.getContext(), R.color.text_1);
            textColor2 = ContextCompat.getColor(parent.getContext(), R.color.text_2);
        }
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lesson_2, parent, false));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Lesson lesson = data.get(position);

        Glide.with(holder.coverIv)
                .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.image_default).error(R.drawable.image_failed))
                .load(TextUtils.isEmpty(lesson.getCoverAddress()) ? lesson.getFileAddress() : lesson.getCoverAddress())
                .into(holder.coverIv);

        holder.titleTv.setText(lesson.getTopicVideoName());
        holder.topicTv.setText(lesson.getTopicTitle());
        holder.priceTv.setText(getPriceText(lesson.getSalePrice()));
        holder.introTv.setText(labelIntro + lesson.getTopicVideoIntroduction());
        // Each branch sets all three colors and the marker, since a recycled holder would
        // otherwise keep the previous row's styling.
        if (lesson.isOff()) {
            holder.offMark.setVisibility(View.VISIBLE);
            holder.titleTv.setTextColor(textColor2);
            holder.topicTv.setTextColor(textColor2);
            holder.introTv.setTextColor(textColor2);
        } else {
            holder.offMark.setVisibility(View.GONE);
            holder.titleTv.setTextColor(textColor0);
            holder.topicTv.setTextColor(textColor1);
            holder.introTv.setTextColor(textColor1);
        }
    }

    /**
     * Colors the price together with the last character of the label. With a three-character label
     * and price "25", the text is five characters long and the span runs from 5 - 2 - 1 = 2 to 5.
     * The price must be non-null because its length is read.
     */
    private CharSequence getPriceText(String price) {
        SpannableStringBuilder builder = new SpannableStringBuilder(priceLabel + price);
        builder.setSpan(new ForegroundColorSpan(priceColor), builder.length() - price.length() - 1, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView coverIv;
        final TextView titleTv;
        final TextView topicTv;
        final TextView priceTv;
        final TextView introTv;
        final View offMark;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            coverIv = itemView.findViewById(R.id.iv_cover);
            titleTv = itemView.findViewById(R.id.tv_title);
            topicTv = itemView.findViewById(R.id.tv_topic);
            priceTv = itemView.findViewById(R.id.tv_price);
            introTv = itemView.findViewById(R.id.tv_intro);
            offMark = itemView.findViewById(R.id.tv_off_mark);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onLessonClickListener == null)
                return;
            // The position is read at click time, so the lesson comes from the current list.
            // NO_POSITION means the row was removed or the adapter is pending a full update.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;
            onLessonClickListener.onLessonClick(data.get(position));
        }
    }

    public interface OnLessonClickListener {
        void onLessonClick(Lesson lesson);
    }
}
