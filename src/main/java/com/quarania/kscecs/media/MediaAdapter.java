/*
 * Lists search results with a cover, title, standard line, specialist, price, favorite icon and
 * introduction, and forwards taps to OnSearchResultClickListener. Binding fills every field, then
 * runs checkTextBg over the title, standard and introduction views. checkTextBg gives each colored
 * span in their text a yellow background. Label strings are cached on the first
 * onCreateViewHolder. A tap on the favorite button goes to onFavorClick and a tap elsewhere on the
 * row goes to onMediaClick, while changeFavorState lets a caller show the toggled state.
 */
package com.quarania.kscecs.media;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.SearchResult;
import com.quarania.kscecs.mylibrary.Tools;

import java.util.ArrayList;

class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MyHolder> {
    /**
     * Starts empty; setData keeps the given list itself and addData appends to it.
     */
    private ArrayList<SearchResult> data = new ArrayList<>();
    private OnSearchResultClickListener onMediaClickListener;

    MediaAdapter(OnSearchResultClickListener onMediaClickListener) {
        this.onMediaClickListener = onMediaClickListener;
    }

    void setData(ArrayList<SearchResult> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    void addData(ArrayList<SearchResult> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // The old size is where the new rows begin, e.g. 10 existing and 10 added inserts
        // positions 10 to 19.
        int insertIndex = this.data.size();

        this.data.addAll(data);
        notifyItemRangeInserted(insertIndex, data.size());
    }

    void changeFavorState(SearchResult media) {
        if (media == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            // Matching uses equals, and the loop stops after the first match.
            if (media.equals(data.get(i))) {
                // The flag flipped is the one on the passed object. When that object is the same
                // instance as the list entry, redrawing row i shows the toggled icon.
                media.setFavorite(!media.isFavorite());
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Cached once from the first parent's resources and reused for every bind.
     */
    private String labelStandard, labelSpecialist, labelIntro, labelPrice;

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (labelStandard == null) {
            Resources resources = parent.getResources();
            labelStandard = resources.getString(R.string.label_related_standard_and_no__with_params);
            labelSpecialist = resources.getString(R.string.label_specialist);
            labelIntro = resources.getString(R.string.label_brief_introduction);
            labelPrice = resources.getString(R.string.price_unit);
        }
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_media, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        SearchResult media = data.get(position);

        Glide.with(holder.coverIv).setDefaultRequestOptions(new RequestOptions()
                .placeholder(R.drawable.image_default)
                .error(R.drawable.image_failed)
        ).load(media.getAudioVideoPicture()).into(holder.coverIv);

        holder.nameTv.setText(Tools.transHtmlContent(media.getTitle()));

        // The standard line needs both the title and the number. If either is empty the view is
        // cleared, so a recycled row does not keep old text.
        if (TextUtils.isEmpty(media.getStandardtTitle()) || TextUtils.isEmpty(media.getStandardNumer())) {
            holder.standardTv.setText(null);
        } else {
            holder.standardTv.setText(String.format(labelStandard, media.getStandardtTitle(), media.getStandardNumer()));
        }

        // With no expert name the view gets null, which clears it, rather than showing the bare
        // label.
        String s = TextUtils.isEmpty(media.getExpertName()) ? null : labelSpecialist + media.getExpertName();
        holder.specialistTv.setText(s);

        // The price is the unit string followed by getResultPirce as it is.
        String p = labelPrice + media.getResultPirce();
        holder.priceTv.setText(p);

        holder.favorIb.setImageResource(media.isFavorite() ? R.drawable.favorite_s : R.drawable.favorite_u);

        // The introduction view is hidden when empty and made visible again otherwise, because a
        // recycled holder may have been hidden by an earlier row.
        if (TextUtils.isEmpty(media.getIntroduction())) {
            holder.introTv.setVisibility(View.GONE);
        } else {
            holder.introTv.setVisibility(View.VISIBLE);
            // The label is joined to the text before conversion, so the whole line goes through
            // Tools.transHtmlContent.
            holder.introTv.setText(Tools.transHtmlContent(labelIntro + media.getIntroduction()));
        }

        // Runs after all the text is set, so the spans it reads are the ones just produced.
        checkTextBg(holder.nameTv);
        checkTextBg(holder.standardTv);
        checkTextBg(holder.introTv);
    }

    //    <font color='red' >不容忽视</font>的力量
    private void checkTextBg(TextView textView) {
        // Copies the current text, with its spans, into a SpannableString. Spans are then added to
        // the copy, and the result is shown by the setText call at the end.
        SpannableString spannableString = new SpannableString(textView.getText());
        ForegroundColorSpan[] spans = spannableString.getSpans(0, spannableString.length(), ForegroundColorSpan.class);
        // Ranges are gathered first, then each colored range gets a yellow background over the
        // same span. For example, a colored word from 0 to 4 gets a background from 0 to 4.
        ArrayList<int[]> indexs = new ArrayList<>();
        for (ForegroundColorSpan span : spans) {
            indexs.add(new int[]{spannableString.getSpanStart(span), spannableString.getSpanEnd(span)});
        }
        for (int[] i : indexs) {
            // getSpanStart and getSpanEnd return -1 for a span not in the text, and such ranges
            // are skipped.
            if (i[0] >= 0 && i[1] >= 0) {
                spannableString.setSpan(new BackgroundColorSpan(Color.YELLOW), i[0], i[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannableString);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView coverIv;
        final TextView nameTv, standardTv, specialistTv, priceTv, introTv;
        final ImageButton favorIb;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            coverIv = itemView.findViewById(R.id.iv_cover);
            nameTv = itemView.findViewById(R.id.tv_title);
            standardTv = itemView.findViewById(R.id.tv_standard);
            specialistTv = itemView.findViewById(R.id.tv_specialist);
            priceTv = itemView.findViewById(R.id.tv_price);
            introTv = itemView.findViewById(R.id.tv_intro);
            favorIb = itemView.findViewById(R.id.ib_add_to_favorites);
            // The button and the row share this listener, and onClick tells them apart by view id.
            favorIb.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onMediaClickListener == null) {
                return;
            }
            // A row with no adapter position, such as one being removed or waiting for layout,
            // ignores the tap.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (v.getId() == R.id.ib_add_to_favorites) {
                onMediaClickListener.onFavorClick(data.get(position));
            } else {
                onMediaClickListener.onMediaClick(data.get(position));
            }
        }
    }
}
