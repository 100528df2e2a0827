/*
 * Lists purchased standards, one row per Standard, with a cover, a formatted title line, a type
 * badge, the pay date, the price, a favorite heart, a third-party mark and an off marker. setData
 * replaces the list, addData appends a page and changeFavorState flips hearts, each with the
 * matching RecyclerView notification. The first holder creation loads the labels, the colors and
 * three lookup maps keyed by the type codes "1", "2" and "3". onBindViewHolder takes the badge
 * text, text color and background from those maps. Clicks are wired in the holder with one lambda
 * per view.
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
import com.quarania.kscecs.model.Standard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PurchasedStandardAdapter extends RecyclerView.Adapter<PurchasedStandardAdapter.MyHolder> {
    /**
     * Never null. setData keeps the passed list itself, so addData and changeFavorState modify the
     * caller's list as well.
     */
    private ArrayList<Standard> data;
    private String labelPurchasingDate;
    private String labelNameWithNo;
    private String labelPrice;
    /**
     * The three maps share the keys "1", "2" and "3". The fallback in onBindViewHolder checks only
     * typeMap, so a key added to it must also go into the other two.
     */
    private Map<String, String> typeMap;
    private Map<String, Integer> typeColorMap;
    private Map<String, Integer> typeBgMap;
    private int textColor0;
    private int textColor1;
    private int textColor2;
    /**
     * A null listener makes both click handlers return without doing anything.
     */
    private OnStandardClickListener onStandardClickListener;

    public PurchasedStandardAdapter(OnStandardClickListener onStandardClickListener) {
        data = new ArrayList<>();
        this.onStandardClickListener = onStandardClickListener;
    }

    public interface OnStandardClickListener {
        void onStandardClick(Standard standard);

        void onFavoriteClick(Standard standard);
    }

    public void setData(ArrayList<Standard> newData) {
        // Null is replaced by an empty list, and all rows are rebound because the old and new
        // contents are not compared.
        data = (newData == null) ? new ArrayList<>() : newData;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<Standard> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }

        // New rows start at the old size. With 8 rows and 4 added, the insert covers positions 8
        // to 11. Null or empty input returned above, so no empty range is reported.
        int lastLocation = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(lastLocation, newData.size());
    }

    /**
     * All rows are scanned, so duplicates with the same id are all updated, and a null id matches
     * rows whose id is null. Rows already in the requested state send no change notification.
     */
    public void changeFavorState(String standardId, boolean isFavorite) {
        for (int i = 0; i < data.size(); i++) {
            Standard standard = data.get(i);

            if (!TextUtils.equals(standardId, standard.getStandardId())) {
                continue;
            }

            if (isFavorite == standard.isFavorite()) {
                continue;
            }

            standard.setFavorite(isFavorite);
            notifyItemChanged(i);
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // labelPurchasingDate marks whether the cached resources exist. It and every other field
        // below are set only in this block, and binding never runs before a holder has been
        // created.
        if (labelPurchasingDate == null) {
            Resources resources = parent.getResources();
            labelPurchasingDate = resources.getString(R.string.label_purchasing_date);
            labelNameWithNo = resources.getString(R.string.params_with_space);
            labelPrice = resources.getString(R.string.price_unit);

            // Type codes are matched as exact strings. A model value such as "01" is not a key, so
            // the bind falls back to "1".
            typeMap = new HashMap<>();
            typeMap.put("1", resources.getString(R.string.standard_type_1));
            typeMap.put("2", resources.getString(R.string.standard_type_2));
            typeMap.put("3", resources.getString(R.string.standard_type_3));

            Context context = parent.getContext();
            typeColorMap = new HashMap<>();
            typeColorMap.put("1", ContextCompat.getColor(context, R.color.standard_state_1));
            typeColorMap.put("2", ContextCompat.getColor(context, R.color.standard_state_2));
            typeColorMap.put("3", ContextCompat.getColor(context, R.color.standard_state_3));

            typeBgMap = new HashMap<>();
            typeBgMap.put("1", R.drawable.bg_standard_state_1);
            typeBgMap.put("2", R.drawable.bg_standard_state_2);
            typeBgMap.put("3", R.drawable.bg_standard_state_3);

            textColor0 = ContextCompat.getColor(context, R.color.text_1);
            textColor1 = ContextCompat.getColor(context, R.color.text_1);
            textColor2 = ContextCompat.getColor(context, R.color.text_2);
        }
        return new MyHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_purchased_standard, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Standard standard = data.get(position);

        // Loads the file address as the cover, with image_default while loading and image_failed
        // on error. Loading into the view replaces any earlier request for this recycled view.
        Glide.with(holder.coverIv)
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .placeholder(R.drawable.image_default)
                                .error(R.drawable.image_failed)

                ).load(standard.getFileAddress()).into(holder.coverIv);

        // labelNameWithNo is a format pattern whose two arguments are the title and the standard
        // number, in that order.
        holder.titleTv.setText(
                String.format(
                        labelNameWithNo
                        , standard.getTitle()
                        , standard.getStandardNo()
                ));

        String purchasingDateStr = labelPurchasingDate + standard.getOrderPayDatetime();
        holder.purchasingDateTv.setText(purchasingDateStr);

        String priceStr = labelPrice + standard.getStandardPrice();
        holder.priceTv.setText(priceStr);

        holder.favorIb.setImageResource(
                standard.isFavorite()
                        ? R.drawable.favorite_s
                        : R.drawable.favorite_u
        );

        // Set in both directions because the holder may have shown a third-party standard before.
        holder.thirdPartyMark.setVisibility(standard.isThirdParty() ? View.VISIBLE : View.GONE);

        // A null, empty or unknown type falls back to "1". setTextColor takes an int, so the looked-up
        // color is unboxed, and the type must be one of the keys present in the maps.
        String type = standard.getStandardType();
        // For example, type "3" keeps its own text, color and background, while "" or "7" gets the
        // badge of type "1".
        if (TextUtils.isEmpty(type) || !typeMap.containsKey(type)) {
            type = "1";
        }

        holder.stateTv.setText(typeMap.get(type));
        holder.stateTv.setTextColor(typeColorMap.get(type));
        holder.stateTv.setBackgroundResource(typeBgMap.get(type));

        // Both branches reset the marker and the title and date colors for recycled holders. The
        // price and badge colors are left unchanged by this block.
        if (standard.isOff()) {
            holder.offMark.setVisibility(View.VISIBLE);
            holder.titleTv.setTextColor(textColor2);
            holder.purchasingDateTv.setTextColor(textColor2);
        } else {
            holder.offMark.setVisibility(View.GONE);
            holder.titleTv.setTextColor(textColor0);
            holder.purchasingDateTv.setTextColor(textColor1);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the row's views. Clicks are handled by the lambdas below rather than by the holder
     * implementing a click interface.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        final ImageView coverIv;
        final TextView titleTv;
        final TextView stateTv;
        final TextView purchasingDateTv;
        final TextView priceTv;
        final ImageButton favorIb;
        final View thirdPartyMark;
        final View offMark;

        MyHolder(View itemView) {
            super(itemView);
            coverIv = itemView.findViewById(R.id.iv_cover);
            titleTv = itemView.findViewById(R.id.tv_title);
            purchasingDateTv = itemView.findViewById(R.id.tv_purchasing_date);
            priceTv = itemView.findViewById(R.id.tv_price);
            stateTv = itemView.findViewById(R.id.tv_state);
            favorIb = itemView.findViewById(R.id.ib_add_to_favorites);
            thirdPartyMark = itemView.findViewById(R.id.mark_third_party);
            offMark = itemView.findViewById(R.id.tv_off_mark);

            // Each view has its own handler. Each one drops the click when there is no listener or
            // the row has no adapter position.
            favorIb.setOnClickListener(v -> {
                if (onStandardClickListener == null) {
                    return;
                }

                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                onStandardClickListener.onFavoriteClick(data.get(position));
            });

            itemView.setOnClickListener(v -> {
                if (onStandardClickListener == null) {
                    return;
                }

                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                onStandardClickListener.onStandardClick(data.get(position));
            });
        }
    }
}
