/*
 * Lists purchased lesson videos, one row per Lesson, showing a cover, names, the pay date, the
 * price, a favorite heart and an off marker. Callers replace the list with setData, append pages
 * with addData and flip hearts with changeFavorState. Each of these changes the data list and then
 * sends the matching RecyclerView notification. Labels and colors are read from resources when the
 * first holder is created, and every later bind reuses them. Taps on the heart or the row go
 * through the holder to the listener given at construction.
 */
package com.quarania.kscecs.mine.sub;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Lesson;

import java.util.ArrayList;

public class PurchasedLessonVideoAdapter
        extends RecyclerView.Adapter<PurchasedLessonVideoAdapter.MyHolder> {
    /**
     * Never null. setData keeps the list it is given rather than a copy, so addData and
     * changeFavorState also change the caller's list.
     */
    private ArrayList<Lesson> data;
    private String labelDate;
    private String labelPrice;
    private int textColor0;
    private int textColor1;
    private int textColor2;
    /**
     * May be null, in which case every click is dropped.
     */
    private OnLessonClickListener onLessonClickListener;

    public PurchasedLessonVideoAdapter(OnLessonClickListener previewAdapterListener) {
        data = new ArrayList<>();
        onLessonClickListener = previewAdapterListener;
    }

    public interface OnLessonClickListener {
        void onLessonClick(Lesson lesson);

        void onFavorClick(Lesson lesson);
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView coverIv;
        final TextView titleTv, topicTv, dateTv, priceTv;
        final ImageButton favorIb;
        final View offMark;

        MyHolder(View itemView) {
            super(itemView);
            coverIv = itemView.findViewById(R.id.iv_cover);
            titleTv = itemView.findViewById(R.id.tv_title);
            topicTv = itemView.findViewById(R.id.tv_topic);
            dateTv = itemView.findViewById(R.id.tv_date);
            priceTv = itemView.findViewById(R.id.tv_price);
            favorIb = itemView.findViewById(R.id.ib_add_to_favorites);
            offMark = itemView.findViewById(R.id.tv_off_mark);

            favorIb.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onLessonClickListener == null) {
                return;
            }

            // The adapter position is NO_POSITION while a row is being removed or the list is being
            // laid out again, so such clicks are dropped instead of indexing data with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // Only the heart button has this id, so any other clicked view, which here is the row
            // itself, opens the lesson.
            if (v.getId() == R.id.ib_add_to_favorites) {
                onLessonClickListener.onFavorClick(data.get(position));
            } else {
                onLessonClickListener.onLessonClick(data.get(position));
            }
        }
    }

    public void setData(ArrayList<Lesson> newData) {
        // A null list becomes an empty one, so getItemCount and binding need no null checks. Every
        // row is rebound because the old and new lists are not compared.
        data = (newData == null) ? new ArrayList<>() : newData;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<Lesson> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }

        // The old size is the index of the first new row. With 10 rows and 5 added, positions 10
        // to 14 are reported as inserted. The early return above keeps a zero-length insert from
        // being sent.
        int lastLocation = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(lastLocation, newData.size());
    }

    /**
     * Every row is checked, so all lessons sharing the id change, and TextUtils.equals also
     * matches two null ids. Rows already in the wanted state are skipped, so only real changes
     * rebind.
     */
    public void changeFavorState(String lessonId, boolean isFavorite) {
        for (int i = 0; i < data.size(); i++) {
            Lesson lesson = data.get(i);

            if (!TextUtils.equals(lessonId, lesson.getTopicVideoId())) {
                continue;
            }

            if (isFavorite == lesson.isFavorite()) {
                continue;
            }

            lesson.setFavorite(isFavorite);
            notifyItemChanged(i);
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // labelDate serves as the loaded flag for all the cached labels and colors. Binding always
        // follows holder creation, so onBindViewHolder never sees them unset.
        if (labelDate == null) {
            Resources resources = parent.getResources();
            labelDate = resources.getString(R.string.label_purchasing_date);
            labelPrice = resources.getString(R.string.price_unit);

            Context context = parent.getContext();
            textColor0 = ContextCompat.getColor(context, R.color.text_0);
            textColor1 = ContextCompat.getColor(context, R.color.text_1);
            textColor2 = ContextCompat.getColor(context, R.color.text_2);
        }

        return new MyHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_purchased_lesson_video, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Lesson lesson = data.get(position);

        // Shows image_default while the cover loads and image_failed if loading fails. Loading
        // into the view replaces any earlier request made for this recycled view.
        Glide.with(holder.coverIv)
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .placeholder(R.drawable.image_default)
                                .error(R.drawable.image_failed)

                ).load(lesson.getCoverAddress()).into(holder.coverIv);

        holder.titleTv.setText(lesson.getTopicVideoName());

        holder.topicTv.setText(lesson.getTopicTitle());

        String dateStr = labelDate + lesson.getOrderPayDatetime();
        holder.dateTv.setText(dateStr);

        String priceStr = labelPrice + lesson.getSalePrice();
        holder.priceTv.setText(priceStr);

        holder.favorIb.setImageResource(
                lesson.isFavorite()
                        ? R.drawable.favorite_s
                        : R.drawable.favorite_u
        );

        // Both branches set every color and the marker's visibility because holders are reused.
        // Otherwise a row last bound to an off lesson would keep its grey text.
        if (lesson.isOff()) {
            holder.titleTv.setTextColor(textColor2);
            holder.topicTv.setTextColor(textColor2);
            holder.dateTv.setTextColor(textColor2);
            holder.offMark.setVisibility(View.VISIBLE);
        } else {
            holder.titleTv.setTextColor(textColor0);
            holder.topicTv.setTextColor(textColor1);
            holder.dateTv.setTextColor(textColor1);
            holder.offMark.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
