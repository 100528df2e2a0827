/*
 * Backs a RecyclerView list of Standard items, each row showing a cover image, the title with its
 * number, the two dates, an introduction, a price, a favorite icon, off and third-party marks, and
 * a type label. Callers replace the list with setData, append pages with addData, drop a row with
 * removeData and flip favorite icons with changeFavorState, and each change sends the matching
 * RecyclerView notification. onCreateViewHolder loads label strings, colors and the type lookup
 * maps once, and onBindViewHolder reads them for every row. Row and favorite-button taps go
 * through MyHolder.onClick to the OnStandardClickListener. The fromFavorite flag, fixed at
 * construction, hides the introduction and the favorite button in every row.
 */
package com.quarania.kscecs.standard;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Standard;
import com.quarania.kscecs.mylibrary.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NotifyDataSetChanged")
public class StandardAdapter extends RecyclerView.Adapter<StandardAdapter.MyHolder> {

    /**
     * Starts empty and never becomes null, because setData swaps in an empty list for null.
     */
    private ArrayList<Standard> data = new ArrayList<>();
    private OnStandardClickListener onStandardClickListener;
    private boolean fromFavorite;
    /**
     * Label prefixes and the price unit are cached from resources in onCreateViewHolder;
     * labelPbDate being null marks them as not loaded yet.
     */
    private String labelPbDate, labelEfDate, priceUnit, labelIntro;
    /**
     * Keyed by the type codes "1", "2" and "3", the same keys as the two maps below.
     */
    private Map<String, String> typeMap;
    private Map<String, Integer> typeColorMap, typeBgMap;
    private int textColor2, textColor0;

    public StandardAdapter(boolean fromFavorite, OnStandardClickListener listener) {
        this.fromFavorite = fromFavorite;
        onStandardClickListener = listener;
    }

    /**
     * onFavorClick has an empty default, so an implementer only has to handle row taps.
     */
    public interface OnStandardClickListener {
        void onStandardClick(Standard standard);
        default void onFavorClick(Standard standard) {
        }
    }

    /**
     * Keeps the passed list itself, not a copy, so later addData and removeData calls change the
     * caller's list too; null becomes an empty list.
     */
    public void setData(ArrayList<Standard> newData) {
        data = newData == null ? new ArrayList<>() : newData;
        notifyDataSetChanged();
    }

    /**
     * Notifies only the inserted range: with 20 rows and 10 new ones, positions 20 to 29 are
     * announced. Null or empty input changes nothing.
     */
    public void addData(ArrayList<Standard> subData) {
        if (subData == null || subData.isEmpty()) return;
        int startPosition = data.size();
        data.addAll(subData);
        notifyItemRangeInserted(startPosition, subData.size());
    }

    /**
     * Removes only the first row with a matching id and then stops; no match leaves the list and
     * the view untouched.
     */
    public void removeData(String standardId) {
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(standardId, data.get(i).getStandardId())) {
                data.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * A position outside the list gives an empty string instead of throwing.
     */
    public String getDataId(int position) {
        if (position >= 0 && position < data.size()) {
            return data.get(position).getStandardId();
        }
        return "";
    }

    /**
     * Unlike removeData, scans the whole list, so every row with this id is updated; rows already
     * in the requested state are skipped and not redrawn.
     */
    public void changeFavorState(String standardId, boolean isFavorite) {
        for (int i = 0; i < data.size(); i++) {
            Standard standard = data.get(i);
            if (TextUtils.equals(standardId, standard.getStandardId()) && isFavorite != standard.isFavorite()) {
                standard.setFavorite(isFavorite);
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The null check makes this block run once per adapter: the first holder created fills all
        // cached strings, colors and maps, and onBindViewHolder relies on them being set.
        if (labelPbDate == null) {
            labelPbDate = parent.getResources().getString(R.string.label_post_date);
            labelEfDate = parent.getResources().getString(R.string.label_effect_date);
            priceUnit = parent.getContext().getString(R.string.price_unit);
            labelIntro = parent.getResources().getString(R.string.label_brief_introduction);

            typeMap = new HashMap<>();
            typeMap.put("1", parent.getResources().getString(R.string.standard_type_1));
            typeMap.put("2", parent.getResources().getString(R.string.standard_type_2));
            typeMap.put("3", parent.getResources().getString(R.string.standard_type_3));

            typeColorMap = new HashMap<>();
            typeColorMap.put("1", ContextCompat.getColor(parent.getContext(), R.color.standard_state_1));
            typeColorMap.put("2", ContextCompat.getColor(parent.getContext(), R.color.standard_state_2));
            typeColorMap.put("3", ContextCompat.getColor(parent.getContext(), R.color.standard_state_3));

            typeBgMap = new HashMap<>();
            typeBgMap.put("1", R.drawable.bg_standard_state_1);
            typeBgMap.put("2", R.drawable.bg_standard_state_2);
            typeBgMap.put("3", R.drawable.bg_standard_state_3);

            textColor0 = ContextCompat.getColor(parent.getContext(), R.color.text_0);
            textColor2 = ContextCompat.getColor(parent.getContext(), R.color.text_2);
        }
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params are resolved.
        return new MyHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_standard, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Standard standard = data.get(position);
        // The placeholder shows while the cover loads, and the failure image replaces it on error.
        Glide.with(holder.coverIv)
                .setDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.image_default)
                        .error(R.drawable.image_failed))
                .load(standard.getFileAddress())
                .into(holder.coverIv);

        // Title and standard number are joined with one space before conversion, so both parts end
        // up in a single text.
        holder.titleTv.setText(Tools.transHtmlContent(standard.getTitle() + " " + standard.getStandardNo()));
        // Dates are appended to the label prefixes exactly as stored, with no formatting.
        String publishDateText = labelPbDate + standard.getStandardReleaseDate();
        holder.publishDateTv.setText(publishDateText);
        String effectDateText = labelEfDate + standard.getStandardMaterialDate();
        holder.effectDateTv.setText(effectDateText);
        holder.introTv.setText(Tools.transHtmlContent(labelIntro + standard.getStandardIntroduction()));
        holder.thirdPartyMark.setVisibility(standard.isThirdParty() ? View.VISIBLE : View.GONE);

        String salePrice = standard.getSalePrice();
        // A null or empty price hides the view; otherwise the unit is put in front, so "12.5"
        // becomes priceUnit followed by "12.5".
        if (TextUtils.isEmpty(salePrice)) {
            holder.priceTv.setVisibility(View.GONE);
        } else {
            salePrice = priceUnit + salePrice;
            holder.priceTv.setText(salePrice);
            holder.priceTv.setVisibility(View.VISIBLE);
        }

        holder.favorIv.setImageResource(standard.isFavorite() ? R.drawable.favorite_s : R.drawable.favorite_u);
        // Off items get the mark and the dimmed title color; other items get the normal color
        // again, which is needed because holders are reused.
        holder.offMark.setVisibility(standard.isOff() ? View.VISIBLE : View.GONE);
        holder.titleTv.setTextColor(standard.isOff() ? textColor2 : textColor0);

        String state = standard.getStandardType();
        // A null, empty or unmapped type is shown as type "1".
        if (TextUtils.isEmpty(state) || !typeColorMap.containsKey(state)) state = "1";
        // Checking only typeColorMap above is enough because the three maps share keys, so none of
        // these lookups returns null; a type of "7" takes the label, color and background of "1".
        holder.stateTv.setText(typeMap.get(state));
        holder.stateTv.setTextColor(typeColorMap.get(state));
        holder.stateTv.setBackgroundResource(typeBgMap.get(state));

        // Runs after the texts are set, so the highlights come from the text just bound and not
        // from an earlier row.
        checkTextBg(holder.titleTv);
        checkTextBg(holder.introTv);
    }

    // Gives every foreground-colored span of the text a yellow background
    private void checkTextBg(TextView textView) {
        // Copies the current text so spans can be added; plain text has no ForegroundColorSpans,
        // so it is set back with the same content.
        SpannableString spannableString = new SpannableString(textView.getText());
        ForegroundColorSpan[] foregroundColorSpans =
                spannableString.getSpans(0, spannableString.length(), ForegroundColorSpan.class);
        // Start and end of every colored span are recorded first, and the backgrounds are added in
        // a second pass.
        ArrayList<int[]> positions = new ArrayList<>();
        for (ForegroundColorSpan foregroundColorSpan : foregroundColorSpans) {
            int[] ints = new int[2];
            ints[0] = spannableString.getSpanStart(foregroundColorSpan);
            ints[1] = spannableString.getSpanEnd(foregroundColorSpan);
            positions.add(ints);
        }
        for (int[] position : positions) {
            // getSpanStart and getSpanEnd return -1 for a span that is no longer attached, so such
            // entries are skipped; INCLUSIVE_EXCLUSIVE lets the background cover text inserted at
            // the span start but not at its end.
            if (position[0] >= 0 && position[1] >= 0)
                spannableString.setSpan(new BackgroundColorSpan(Color.YELLOW), position[0], position[1],
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up its views once; the fromFavorite settings are applied here and not in bind, since
     * they never change for the adapter.
     */
    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ImageView coverIv, favorIv;
        final TextView introTv, titleTv, publishDateTv, effectDateTv, stateTv, priceTv;
        final View offMark, thirdPartyMark;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            coverIv = itemView.findViewById(R.id.iv_cover);
            titleTv = itemView.findViewById(R.id.tv_title);
            publishDateTv = itemView.findViewById(R.id.tv_publish_date);
            effectDateTv = itemView.findViewById(R.id.tv_effect_date);
            stateTv = itemView.findViewById(R.id.tv_state);
            priceTv = itemView.findViewById(R.id.tv_price);
            introTv = itemView.findViewById(R.id.tv_intro);
            if (fromFavorite) introTv.setVisibility(View.GONE);
            thirdPartyMark = itemView.findViewById(R.id.mark_third_party);
            offMark = itemView.findViewById(R.id.tv_off_mark);
            favorIv = itemView.findViewById(R.id.iv_favorites);
            itemView.findViewById(R.id.btn_add_to_favorites).setVisibility(fromFavorite ? View.GONE : View.VISIBLE);
            // The cast requires the state label's parent to be a ConstraintLayout; in favorite
            // mode the label gets an 8dp end margin, otherwise none.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) stateTv.getLayoutParams();
            layoutParams.setMarginEnd(fromFavorite ? itemView.getResources().getDimensionPixelOffset(R.dimen.dp8) : 0);
            // Both the favorite button and the whole row use onClick, which tells them apart by
            // view id.
            itemView.findViewById(R.id.btn_add_to_favorites).setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time; NO_POSITION, during pending updates or after
            // removal, means there is no row data to report, so the tap is dropped.
            if (StandardAdapter.this.onStandardClickListener == null) return;
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;

            if (v.getId() == R.id.btn_add_to_favorites) {
                StandardAdapter.this.onStandardClickListener.onFavorClick(data.get(position));
            } else {
                StandardAdapter.this.onStandardClickListener.onStandardClick(data.get(position));
            }
        }
    }
}
