/*
 * Package-private adapter for the specialist grid on the interpretation screen, showing only
 * avatar and name with the adapter_specialist_2 layout. It keeps the caller's list, substituting
 * an empty list for null, and forwards taps to its own listener interface, which
 * InterpretationActivity implements. setData redraws everything, while addData notifies only the
 * appended range.
 */
package com.quarania.kscecs.specialist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Specialist;

import java.util.ArrayList;

class SpecialistAdapter2 extends RecyclerView.Adapter<SpecialistAdapter2.MyHolder> {
    public interface OnSpecialistClickListener {
        void onSpecialistClick(Specialist data);
    }

    private OnSpecialistClickListener onSpecialistClickListener;

    private ArrayList<Specialist> data = new ArrayList<>();

    SpecialistAdapter2(ArrayList<Specialist> data, OnSpecialistClickListener listener) {
        this.data = data == null ? new ArrayList<>() : data;
        this.onSpecialistClickListener = listener;
    }

    void setData(ArrayList<Specialist> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /**
     * Empty or null batches return early, so no zero-length insert is notified. Otherwise a list
     * of 8 plus 4 new notifies inserts at positions 8 to 11.
     */
    void addData(ArrayList<Specialist> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        int oldSize = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(oldSize, newData.size());
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_specialist_2, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Specialist specialist = data.get(position);
        Glide.with(holder.avatarIv)
                .setDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.ic_launcher))
                .load(specialist.getExpertHead())
                .into(holder.avatarIv);
        holder.nameTv.setText(specialist.getExpertName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        final ImageView avatarIv;
        final TextView nameTv;

        MyHolder(View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.iv_avatar);
            nameTv = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(v -> {
                if (onSpecialistClickListener == null) {
                    return;
                }
                // The position is taken when tapped, and a holder at NO_POSITION is ignored so
                // that data.get never receives -1.
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                onSpecialistClickListener.onSpecialistClick(data.get(pos));
            });
        }
    }
}
