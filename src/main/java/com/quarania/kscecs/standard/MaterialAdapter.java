/*
 * Lists materials with one RecyclerView row per Material: its name, a formatted standard label, a
 * price and a favourite icon, with items whose isOff is true shown faded. The caller sets the list
 * through setData, grows it with addData and edits it by information id with removeData and
 * changeFavorState. Each edit sends the matching RecyclerView notification, so only the changed
 * rows rebind. Resource strings and colours are read once, on the first onCreateViewHolder, and
 * reused by every bind. Row taps go to onDownloadClick and favourite-button taps go to
 * onFavorClick on the listener given to the constructor.
 */
package com.quarania.kscecs.standard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Material;

import java.util.ArrayList;

public class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.MyHolder> {

    /**
     * Backing list. setData stores the given reference, so later addData and removeData calls
     * change that same list object.
     */
    private ArrayList<Material> data = new ArrayList<>();
    private String priceLabel;
    private boolean showFavorButton;
    private OnMaterialClickListener onMaterialClickListener;
    private String labelStandard;
    /**
     * Cached colours: text_0 and text_1 for the title and standard lines of normal items, text_2
     * for both lines of off items.
     */
    private int textColor0, textColor1, textColor2;

    public MaterialAdapter(boolean showFavorButton, OnMaterialClickListener onMaterialClickListener) {
        this.showFavorButton = showFavorButton;
        this.onMaterialClickListener = onMaterialClickListener;
    }

    public void setData(ArrayList<Material> data) {
        // A null argument becomes an empty list, so getItemCount and the other methods never see
        // null.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<Material> data) {
        if (data == null || data.isEmpty()) return;
        int start = this.data.size();
        this.data.addAll(data);
        // The inserted range starts at the old size: with 5 rows and 3 new items, rows 5 to 7 are
        // announced.
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * Removes only the first row with the given id, then stops, so rows that shifted down after
     * the removal are not checked.
     */
    public void removeData(String id) {
        for (int i = 0; i < data.size(); ++ i) {
            if (TextUtils.equals(id, data.get(i).getInformationId())) {
                data.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public String getDataId(int position) {
        // Out-of-range positions return an empty string instead of throwing.
        if (position < 0 || position >= data.size())
            return "";
        return data.get(position).getInformationId();
    }

    /** 改变指定材料id的收藏状态 */
    public void changeFavorState(String id, boolean favor) {
        // Unlike removeData, this checks every row with the id, and only rows whose state actually
        // changes are rebound.
        for (int i = 0; i < data.size(); ++ i) {
            Material item = data.get(i);
            if (TextUtils.equals(id, item.getInformationId())
                    && favor != item.isFavorite()) {
                item.setFavorite(favor);
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null priceLabel marks that resources are not loaded yet. All six values are read
        // together from the first parent's context.
        if (priceLabel == null) {
            Context context = parent.getContext();
            priceLabel = context.getString(R.string.price_unit);
            labelStandard = parent.getResources().getString(R.string.label_related_standard_and_no__with_params);
            textColor0 = ContextCompat.getColor(context, R.color.text_0);
            textColor1 = ContextCompat.getColor(context, R.color.text_1);
            textColor2 = ContextCompat.getColor(context, R.color.text_2);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_material, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Material item = data.get(position);
        holder.titleTv.setText(item.getInformationName());
        // labelStandard is a format string that takes the title and the standard number, in that
        // order.
        holder.standardTv.setText(String.format(labelStandard, item.getTitle(), item.getStandardNo()));
        // The price text is the price_unit string followed directly by the price value.
        holder.priceTv.setText(priceLabel + item.getInformationPrice());
        holder.favorIb.setImageResource(
                item.isFavorite() ? R.drawable.favorite_s : R.drawable.favorite_u);
        // Off items use the faded colour on both lines and show the off mark. The else branch
        // restores the normal colours because holders are reused for other rows.
        if (item.isOff()) {
            holder.titleTv.setTextColor(textColor2);
            holder.standardTv.setTextColor(textColor2);
            holder.offMark.setVisibility(View.VISIBLE);
        } else {
            holder.titleTv.setTextColor(textColor0);
            holder.standardTv.setTextColor(textColor1);
            holder.offMark.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * One listener handles taps on the whole row and on the favourite button, and onClick tells
     * them apart by view id.
     */
    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView titleTv, standardTv, priceTv;
        final ImageButton favorIb;
        final View offMark;

        public MyHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_title);
            standardTv = itemView.findViewById(R.id.tv_standard);
            priceTv = itemView.findViewById(R.id.tv_price);
            favorIb = itemView.findViewById(R.id.ib_add_to_favorites);
            offMark = itemView.findViewById(R.id.tv_off_mark);
            favorIb.setOnClickListener(this);
            // Button visibility is fixed per holder from the constructor flag, so it stays the
            // same for the adapter's lifetime.
            favorIb.setVisibility(showFavorButton ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onMaterialClickListener == null) return;
            // NO_POSITION means the row is not currently bound to an adapter position, so the tap
            // is dropped instead of indexing data with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            if (v.getId() == R.id.ib_add_to_favorites) {
                onMaterialClickListener.onFavorClick(data.get(position));
            } else {
                onMaterialClickListener.onDownloadClick(data.get(position));
            }
        }
    }

    /**
     * onFavorClick has an empty default, so a listener only has to implement onDownloadClick.
     */
    public interface OnMaterialClickListener {
        /** 下载按钮被点击 */
        void onDownloadClick(Material item);
        /** 收藏按钮被点击 */
        default void onFavorClick(Material item) {}
    }
}
