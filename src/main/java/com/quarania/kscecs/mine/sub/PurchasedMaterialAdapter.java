/*
 * Lists purchased materials, one row per Material, with a name, a related-standard line, the pay
 * date, the price, a favorite heart and an off marker. setData replaces the list, addData appends
 * a page and changeFavorState updates hearts. Each is followed by the matching RecyclerView
 * notification. Label strings and colors are loaded from resources when the first holder is
 * created, and each bind reuses them. The holder sends heart taps to onFavorClick and taps
 * anywhere else on the row to onDownloadClick.
 */
package com.quarania.kscecs.mine.sub;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Material;

import java.util.ArrayList;

public class PurchasedMaterialAdapter
        extends RecyclerView.Adapter<PurchasedMaterialAdapter.MyHolder> {
    /**
     * Never null. setData stores the given list itself, so later appends and favorite changes act
     * on the caller's list too.
     */
    private ArrayList<Material> data;
    private String labelStandard;
    private String labelDate;
    private String labelPrice;
    private int textColor0;
    private int textColor1;
    private int textColor2;
    /**
     * When this is null, the holder ignores every tap.
     */
    private OnMaterialClickListener onMaterialClickListener;

    public PurchasedMaterialAdapter(OnMaterialClickListener listener) {
        data = new ArrayList<>();
        onMaterialClickListener = listener;
    }

    public interface OnMaterialClickListener {
        void onFavorClick(Material material);

        void onDownloadClick(Material material);
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView titleTv, standardTv, dateTv, priceTv;
        final ImageButton favorIb;
        final View offMark;

        public MyHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_title);
            standardTv = itemView.findViewById(R.id.tv_standard);
            dateTv = itemView.findViewById(R.id.tv_date);
            priceTv = itemView.findViewById(R.id.tv_price);
            favorIb = itemView.findViewById(R.id.ib_add_to_favorites);
            offMark = itemView.findViewById(R.id.tv_off_mark);

            favorIb.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onMaterialClickListener == null) {
                return;
            }

            // Clicks that arrive while the row has no adapter position are ignored, so data.get
            // never receives NO_POSITION.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // The heart is told apart by its id. The row, the only other view using this handler,
            // starts a download.
            if (v.getId() == R.id.ib_add_to_favorites) {
                onMaterialClickListener.onFavorClick(data.get(position));
            } else {
                onMaterialClickListener.onDownloadClick(data.get(position));
            }
        }
    }

    public void setData(ArrayList<Material> newData) {
        // A null list becomes an empty one. notifyDataSetChanged then rebinds all rows, since
        // nothing is diffed.
        data = (newData == null) ? new ArrayList<>() : newData;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<Material> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }

        // The old size is where the new rows start. With 3 rows and 2 added, positions 3 and 4 are
        // reported as inserted.
        int lastLocation = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(lastLocation, newData.size());
    }

    public void changeFavorState(String informationId, boolean isFavorite) {
        for (int i = 0; i < data.size(); i++) {
            Material material = data.get(i);

            // The loop does not stop at the first match, so every material with this id is
            // updated, and two null ids count as equal. Only a row whose state actually flips is
            // rebound.
            if (!TextUtils.equals(informationId, material.getInformationId())) {
                continue;
            }

            if (isFavorite == material.isFavorite()) {
                continue;
            }

            material.setFavorite(isFavorite);
            notifyItemChanged(i);
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // labelStandard marks whether resources were loaded, since every field below is set
        // together in this block. Binds run only after a holder exists, so they always find the
        // values set.
        if (labelStandard == null) {
            Resources resources = parent.getResources();
            labelStandard = resources.getString(R.string.label_related_standard_and_no__with_params);
            labelDate = resources.getString(R.string.label_purchasing_date);
            labelPrice = resources.getString(R.string.price_unit);

            Context context = parent.getContext();
            textColor0 = ContextCompat.getColor(context, R.color.text_0);
            textColor1 = ContextCompat.getColor(context, R.color.text_1);
            textColor2 = ContextCompat.getColor(context, R.color.text_2);
        }

        return new MyHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_purchased_material, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Material material = data.get(position);

        holder.titleTv.setText(material.getInformationName());

        // labelStandard is used as a format pattern, and the title and the standard number fill
        // its two arguments in that order.
        String standardStr = String.format(
                labelStandard
                , material.getTitle()
                , material.getStandardNo()
        );
        holder.standardTv.setText(standardStr);

        // Date and price are a resource prefix followed directly by the model value, with no
        // separator added here.
        String dateStr = labelDate + material.getOrderPayDatetime();
        holder.dateTv.setText(dateStr);

        String priceStr = labelPrice + material.getInformationPrice();
        holder.priceTv.setText(priceStr);

        holder.favorIb.setImageResource(
                material.isFavorite()
                        ? R.drawable.favorite_s
                        : R.drawable.favorite_u
        );

        // Each branch sets all three colors and the marker, because a recycled holder keeps
        // whatever the previous material left on it.
        if (material.isOff()) {
            holder.titleTv.setTextColor(textColor2);
            holder.standardTv.setTextColor(textColor2);
            holder.dateTv.setTextColor(textColor2);
            holder.offMark.setVisibility(View.VISIBLE);
        } else {
            holder.titleTv.setTextColor(textColor0);
            holder.standardTv.setTextColor(textColor1);
            holder.dateTv.setTextColor(textColor1);
            holder.offMark.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
