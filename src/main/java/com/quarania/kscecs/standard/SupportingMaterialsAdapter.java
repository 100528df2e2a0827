/*
 * Renders one row per expert, each holding a nested list of that expert's materials. Clicks in a
 * nested list are forwarded to the single outer listener, along with taps on the expert block.
 * changeFavorState edits the shared Material objects in place and then asks the affected rows to
 * rebind.
 */
package com.quarania.kscecs.standard;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Material;
import com.quarania.kscecs.model.SupportingMaterials;

class SupportingMaterialsAdapter extends RecyclerView.Adapter<SupportingMaterialsAdapter.MyHolder> {

    /**
     * May be null; every forwarding path checks it before calling.
     */
    private OnItemClickListener onItemClickListener;
    private SupportingMaterials[] data;

    public interface OnItemClickListener {
        void onSpecialistClick(String specialistId);

        void onMaterialDownloadClick(Material material);

        void onFavoriteClick(Material material);
    }

    SupportingMaterialsAdapter(SupportingMaterials[] data, OnItemClickListener onItemClickListener) {
        // A null array becomes empty, so getItemCount and changeFavorState need no null checks.
        this.data = data == null ? new SupportingMaterials[0] : data;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Scans every expert group. A material id found in several groups is updated in each one, and
     * its outer row is notified each time. Rebinding that row passes the edited list to the nested
     * adapter again.
     */
    void changeFavorState(String id, boolean isFavor) {
        for (int i = 0; i < data.length; i++) {
            for (Material material : data[i].getRelevantData())
                if (TextUtils.equals(id, material.getInformationId())) {
                    material.setFavorite(isFavor);
                    notifyItemChanged(i);
                }
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_supporting_materials, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        SupportingMaterials item = data[position];
        // The launcher icon is shown as a placeholder while the expert's avatar loads.
        Glide.with(holder.avatarIv).setDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.ic_launcher)).load(item.getExpertHeadPath()).into(holder.avatarIv);
        holder.nameTv.setText(item.getExpertName());
        holder.introTv.setText(item.getExpertIntroduce());
        // The holder's nested adapter is reused and given this row's list on every bind, so a
        // recycled row shows only the current expert's materials.
        holder.materialAdapter.setData(item.getRelevantData());
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        final ImageView avatarIv;
        final TextView nameTv, introTv;
        final MaterialAdapter materialAdapter;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.iv_avatar);
            nameTv = itemView.findViewById(R.id.tv_name);
            introTv = itemView.findViewById(R.id.tv_intro);
            RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            // One nested adapter is created per holder, and its callbacks forward to whatever
            // outer listener the adapter holds when clicked.
            materialAdapter = new MaterialAdapter(true, new MaterialAdapter.OnMaterialClickListener() {
                @Override
                public void onFavorClick(Material material) {
                    if (onItemClickListener != null)
                        onItemClickListener.onFavoriteClick(material);
                }

                @Override
                public void onDownloadClick(Material material) {
                    if (onItemClickListener != null)
                        onItemClickListener.onMaterialDownloadClick(material);
                }
            });
            recyclerView.setAdapter(materialAdapter);

            itemView.findViewById(R.id.lo_specialist).setOnClickListener(v -> {
                if (onItemClickListener == null)
                    return;

                // The position is read at click time because the holder can be rebound to another
                // row; NO_POSITION during a layout change is ignored.
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION)
                    return;

                onItemClickListener.onSpecialistClick(data[pos].getExpertId());
            });
        }
    }
}
