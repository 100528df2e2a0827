/*
 * RecyclerView adapter for favorited training packages; each row shows a cover image loaded with
 * Glide, the package name, the sale price and an off-shelf mark, using the same row layout as
 * FavoriteLessonPackageAdapter. Entries are keyed by packageId. setData replaces the list, addData
 * appends a page and removeData drops one entry, each with the matching notify call. A row tap
 * hands the item to OnTrainPackageClickListener. The price label and title colors are read once,
 * on the first holder creation.
 */
package com.quarania.kscecs.mine;

import android.text.TextUtils;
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
import com.quarania.kscecs.net.response_entity.FavoriteTrainPackageItemBean;

import java.util.ArrayList;

public class FavoriteTrainPackageAdapter extends RecyclerView.Adapter<FavoriteTrainPackageAdapter.MyHolder> {

    public interface OnTrainPackageClickListener {
        void onTrainPackageClick(FavoriteTrainPackageItemBean trainPackage);
    }

    private ArrayList<FavoriteTrainPackageItemBean> data = new ArrayList<>();
    private OnTrainPackageClickListener onTrainPackageClickListener;
    private String priceLabel;
    private int textColor0, textColor1;

    public FavoriteTrainPackageAdapter(OnTrainPackageClickListener onTrainPackageClickListener) {
        this.onTrainPackageClickListener = onTrainPackageClickListener;
    }

    public void setData(ArrayList<FavoriteTrainPackageItemBean> data) {
        // The given list is kept, not copied, so later additions and removals change the caller's
        // list; null becomes an empty list.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<FavoriteTrainPackageItemBean> data) {
        if (data != null && !data.isEmpty()) {
            // New rows start at the old size; for example, 10 rows plus 10 more gives
            // notifyItemRangeInserted(10, 10).
            int lastPosition = this.data.size();
            this.data.addAll(data);
            notifyItemRangeInserted(lastPosition, data.size());
        }
    }

    /**
     * Removes only the first entry whose packageId matches; a null id also matches an entry whose
     * packageId is null.
     */
    public void removeData(String packageId) {
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(packageId, data.get(i).packageId)) {
                data.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * An out-of-range index returns an empty string instead of throwing.
     */
    public String getDataId(int index) {
        if (index < 0 || index >= data.size()) {
            return "";
        }
        return data.get(index).packageId;
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null priceLabel marks that the resources are not loaded yet, so they are fetched once
        // and shared by all rows.
        if (priceLabel == null) {
            priceLabel = parent.getContext().getString(R.string.price_unit);
            textColor0 = ContextCompat.getColor(parent.getContext(), R.color.text_0);
            textColor1 = ContextCompat.getColor(parent.getContext(), R.color.text_1);
        }
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_favorite_train_package, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        FavoriteTrainPackageItemBean data = this.data.get(position);
        // The placeholder is shown while the cover loads, and the error image replaces it if the
        // load fails; the path comes from the item's getUIImagePath.
        Glide.with(holder.coverIv)
                .setDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.image_default)
                        .error(R.drawable.image_failed))
                .load(data.getUIImagePath())
                .into(holder.coverIv);
        holder.titleTv.setText(data.packageName);
        // The sale price is appended to the label with no separator.
        holder.priceTv.setText(priceLabel + data.salePrice);
        // An off-shelf package gets the text_1 title color and a visible mark. Both branches set
        // both values so a recycled holder does not keep the previous row's state.
        if (data.isOff()) {
            holder.titleTv.setTextColor(textColor1);
            holder.offMark.setVisibility(View.VISIBLE);
        } else {
            holder.titleTv.setTextColor(textColor0);
            holder.offMark.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        final ImageView coverIv;
        final TextView titleTv;
        final TextView priceTv;
        final View offMark;

        MyHolder(View itemView) {
            super(itemView);
            coverIv = itemView.findViewById(R.id.iv_cover);
            titleTv = itemView.findViewById(R.id.tv_title);
            priceTv = itemView.findViewById(R.id.tv_price);
            offMark = itemView.findViewById(R.id.tv_off_mark);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onTrainPackageClickListener == null) {
                return;
            }
            // A tap on a row that is no longer bound, reported as NO_POSITION, is ignored instead
            // of reading a stale index.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            FavoriteTrainPackageItemBean data = FavoriteTrainPackageAdapter.this.data.get(position);
            onTrainPackageClickListener.onTrainPackageClick(data);
        }
    }

}
