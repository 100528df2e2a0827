/*
 * Shows a list of lessons as rows, each with a cover image and a title, and greys the title and
 * shows a marker for lessons flagged off. setData replaces the list and addData extends it, and
 * each is paired with the matching RecyclerView notification. onBindViewHolder reads from that
 * same list by position. A row click goes through the holder, which looks up the lesson at the
 * current adapter position and passes it to the listener.
 */
package com.quarania.kscecs.special_topic;

import android.annotation.SuppressLint;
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

public class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.MyHolder> {
    /**
     * Never null, because both constructors and setData put an empty list in place of null. The
     * list passed in is kept by reference, so addData also grows the caller's list.
     */
    private ArrayList<Lesson> data;
    private OnLessonClickListener onLessonClickListener;
    private int textColor0;
    private int textColor2;

    LessonAdapter(OnLessonClickListener onLessonClickListener) {
        data = new ArrayList<>();
        this.onLessonClickListener = onLessonClickListener;
    }

    LessonAdapter(ArrayList<Lesson> data, OnLessonClickListener onLessonClickListener) {
        this.data = (data == null) ? new ArrayList<Lesson>() : data;
        this.onLessonClickListener = onLessonClickListener;
    }

    public void setData(ArrayList<Lesson> data) {
        this.data = (data == null) ? new ArrayList<Lesson>() : data;
        notifyDataSetChanged();
    }

    /**
     * Only the appended range is announced: with 3 existing rows and 2 new ones, this notifies an
     * insertion starting at position 3 with count 2. Null or empty input returns without
     * notifying.
     */
    public void addData(ArrayList<Lesson> newData) {
        if (newData == null || newData.isEmpty())
            return;
        int oldCount = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(oldCount, newData.size());
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The colors are read once, from the first parent's context, and reused for every later
        // row.
        if (textColor0 == 0) {
            textColor0 = ContextCompat.getColor(parent.getContext(), R.color.text_0);
            textColor2 = ContextCompat.getColor(parent.getContext(), R.color.text_2);
        }
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lesson, parent, false));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Lesson lesson = data.get(position);

        Glide.with(holder.coverIv)
                .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.image_default).error(R.drawable.image_failed))
                .load(lesson.getCoverAddress())
                .into(holder.coverIv);

        holder.nameTv.setText(lesson.getTopicVideoTitle());
        // Both branches set the color and the marker visibility because holders are recycled;
        // setting only one case would leave the previous row's styling on screen.
        if (lesson.isOff()) {
            holder.nameTv.setTextColor(textColor2);
            holder.offMark.setVisibility(View.VISIBLE);
        } else {
            holder.nameTv.setTextColor(textColor0);
            holder.offMark.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        final ImageView coverIv;
        final TextView nameTv;
        final View offMark;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            coverIv = itemView.findViewById(R.id.iv_cover);
            nameTv = itemView.findViewById(R.id.tv_name);
            offMark = itemView.findViewById(R.id.tv_off_mark);
            // The position is looked up when the click happens rather than captured at bind time,
            // so after inserts the listener still gets the lesson now shown in that row.
            itemView.setOnClickListener((View v) -> {
                if (onLessonClickListener == null)
                    return;
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                onLessonClickListener.onLessonClick(data.get(position));
            });
        }
    }

    public interface OnLessonClickListener {
        void onLessonClick(Lesson lesson);
    }
}
