/*
 * Lists Standard items as a name line and a release date, and forwards a row tap to
 * OnStandardClickListener. The list comes only from the constructor, and no method here changes it
 * afterward.
 */
package com.quarania.kscecs.standard;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Standard;

import java.util.ArrayList;

@SuppressLint("NotifyDataSetChanged")
public class StandardAdapter3 extends RecyclerView.Adapter<StandardAdapter3.MyHolder> {

    /**
     * Null from the constructor becomes an empty list, so getItemCount never sees null.
     */
    private ArrayList<Standard> data;
    private OnStandardClickListener onStandardClickListener;

    public StandardAdapter3(ArrayList<Standard> data, OnStandardClickListener listener) {
        this.data = data == null ? new ArrayList<>() : data;
        onStandardClickListener = listener;
    }

    public interface OnStandardClickListener {
        void onStandardClick(Standard standard);
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_standard_3, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Standard standard = data.get(position);
        String name = standard.getTitle();
        // The number is added after two spaces only when present: title "Foo" and number "X-1"
        // give "Foo  X-1", while an empty number leaves the title alone.
        if (!TextUtils.isEmpty(standard.getStandardNo())) {
            name += "  " + standard.getStandardNo();
        }
        holder.nameTv.setText(name);
        holder.dateTv.setText(standard.getStandardReleaseDate());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        final TextView nameTv, dateTv;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
            dateTv = itemView.findViewById(R.id.tv_date);
            itemView.setOnClickListener(v -> {
                // Uses the layout position; a tap on a row without one, or when there is no
                // listener, does nothing.
                int position = getLayoutPosition();
                if (position == RecyclerView.NO_POSITION) return;
                if (onStandardClickListener == null) return;
                onStandardClickListener.onStandardClick(data.get(position));
            });
        }
    }
}
