/*
 * Binds standards to rows that show the title with its number, the release and effective dates,
 * the article text, a favourite icon and a coloured state badge. setData replaces the data and
 * addData appends to it with a range notification. changeFavorState updates matching rows in
 * place. The state maps and format strings are built on the first onCreateViewHolder, which runs
 * before any bind uses them. Taps are routed by view id to one of the three listener callbacks.
 */
package com.quarania.kscecs.main.sub;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.StandardArticle;
import com.quarania.kscecs.mylibrary.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class StandardArticleAdapter extends RecyclerView.Adapter<StandardArticleAdapter.MyHolder> {
    /**
     * Never null, because setData substitutes an empty list for null. The list passed to setData
     * is stored as given, so addData appends to that same list.
     */
    private ArrayList<StandardArticle> data = new ArrayList<>();
    /**
     * The three maps are keyed by the state strings "1" to "3" and hold the badge label, text
     * colour and background drawable.
     */
    private Map<String, String> typeMap;
    private Map<String, Integer> typeColorMap;
    private Map<String, Integer> typeBgMap;
    /**
     * Format strings: dateLabel takes the release and effective dates, and standardLabel takes the
     * title and standard number.
     */
    private String dateLabel;
    private String standardLabel;
    private OnStandardArticleClickListener onStandardArticleClickListener;

    StandardArticleAdapter(OnStandardArticleClickListener l) {
        onStandardArticleClickListener = l;
    }

    void setData(ArrayList<StandardArticle> list) {
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    void addData(ArrayList<StandardArticle> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Positions are counted from the old size. With 10 rows, adding 5 notifies inserts at
        // positions 10 to 14.
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * The loop does not stop at the first match, so every row with this standard id is updated and
     * redrawn.
     */
    void changeFavorState(String standardId, boolean isFavor) {
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(standardId, data.get(i).getStandardId())) {
                data.get(i).setFavorite(isFavor);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Callbacks for a row tap, for the favourite button, and for the inner-search button or the
     * article text.
     */
    interface OnStandardArticleClickListener {
        void onStandardArticleClick(StandardArticle standardArticle);

        void onFavorClick(StandardArticle standardArticle);

        void onInnerSearchClick(StandardArticle standardArticle);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built once from the first parent's resources; the null check on typeMap guards all the
        // lazy fields together.
        if (typeMap == null) {
            typeMap = new HashMap<>();
            typeMap.put("1", parent.getResources().getString(R.string.standard_type_1));
            typeMap.put("2", parent.getResources().getString(R.string.standard_type_2));
            typeMap.put("3", parent.getResources().getString(R.string.standard_type_3));
            typeColorMap = new HashMap<>();
            typeColorMap.put("1", ContextCompat.getColor(parent.getContext(), R.color.question_state_0));
            typeColorMap.put("2", ContextCompat.getColor(parent.getContext(), R.color.question_state_1));
            typeColorMap.put("3", ContextCompat.getColor(parent.getContext(), R.color.question_state_2));
            typeBgMap = new HashMap<>();
            typeBgMap.put("1", R.drawable.bg_standard_state_1);
            typeBgMap.put("2", R.drawable.bg_standard_state_2);
            typeBgMap.put("3", R.drawable.bg_standard_state_3);
            dateLabel = parent.getResources().getString(R.string.post_and_effect_date_with_params);
            standardLabel = parent.getResources().getString(R.string.params_with_space);
        }

        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_standard_article, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        StandardArticle standardArticle = data.get(position);
        // The title and number are filled into standardLabel, and the result goes through
        // Tools.transHtmlContent before display.
        holder.titleTv.setText(Tools.transHtmlContent(String.format(standardLabel, standardArticle.getTitle(), standardArticle.getStandardNo())));
        holder.dateTv.setText(String.format(dateLabel, standardArticle.getStandardReleaseDate(), standardArticle.getStandardMaterialDate()));
        holder.infoTv.setText(Tools.transHtmlContent(standardArticle.getArticle()));
        holder.favorIb.setImageResource(standardArticle.isFavorite() ? R.drawable.favorite_s : R.drawable.favorite_u);
        // An empty or unmapped state shows as "1". Only "1", "2" and "3" have entries in the three
        // maps.
        String type = TextUtils.isEmpty(standardArticle.getStandardState()) ? "1" : standardArticle.getStandardState();
        if (!typeColorMap.containsKey(type)) type = "1";
        holder.stateTv.setText(typeMap.get(type));
        holder.stateTv.setTextColor(typeColorMap.get(type));
        holder.stateTv.setBackgroundResource(typeBgMap.get(type));
        // Runs after setText, because checkTextBg reads back the text the view now holds.
        checkTextBg(holder.titleTv);
        checkTextBg(holder.infoTv);
    }

    // Gives every colored span in the text a yellow background
    private void checkTextBg(TextView textView) {
        // Copies the text into a SpannableString so new spans can be added, and the result is set
        // back on the view.
        Spannable s = new SpannableString(textView.getText());
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        // Span ranges are collected first and the background spans are added in a second loop.
        ArrayList<int[]> posLists = new ArrayList<>();
        for (ForegroundColorSpan span : spans) {
            int[] pos = {s.getSpanStart(span), s.getSpanEnd(span)};
            posLists.add(pos);
        }
        for (int[] pos : posLists) {
            // A negative start or end means the span is no longer attached, so its range is
            // skipped.
            if (pos[0] >= 0 && pos[1] >= 0) {
                s.setSpan(new BackgroundColorSpan(0xFFFFFF00), pos[0], pos[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(s);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the row's views, and acts as the single click handler for the row and its buttons.
     */
    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView titleTv;
        final TextView dateTv;
        final TextView infoTv;
        final TextView stateTv;
        final ImageButton favorIb;

        public MyHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_title);
            dateTv = itemView.findViewById(R.id.tv_date);
            infoTv = itemView.findViewById(R.id.tv_info);
            stateTv = itemView.findViewById(R.id.tv_state);
            favorIb = itemView.findViewById(R.id.ib_add_to_favorites);
            // The favourite button, the article text, the inner-search button and the whole row
            // all call the same onClick.
            favorIb.setOnClickListener(this);
            infoTv.setOnClickListener(this);
            itemView.findViewById(R.id.ib_inner_search).setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onStandardArticleClickListener == null) {
                return;
            }
            // Taps are ignored while the row has no adapter position, for example during a change
            // to the adapter.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The checks run in order: the favourite button first, then the inner-search button or
            // the article text, and anything else counts as a row tap. So tapping the article text
            // starts an inner search rather than opening the article.
            if (v.getId() == R.id.ib_add_to_favorites) {
                onStandardArticleClickListener.onFavorClick(data.get(position));
                return;
            }
            if (v.getId() == R.id.ib_inner_search || v.getId() == R.id.tv_info) {
                onStandardArticleClickListener.onInnerSearchClick(data.get(position));
                return;
            }
            onStandardArticleClickListener.onStandardArticleClick(data.get(position));
        }
    }
}
