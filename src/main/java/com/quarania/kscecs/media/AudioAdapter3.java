/*
 * Shows a plain list of Media names and reports a tap on any row through its own
 * OnMediaClickListener. The list is fixed at construction, with null turned into an empty list.
 * The adapter has no method to replace or extend it, so the caller's list is the one that is
 * shown.
 */
package com.quarania.kscecs.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Media;

import java.util.ArrayList;

public class AudioAdapter3 extends RecyclerView.Adapter<AudioAdapter3.MyHolder> {
    private ArrayList<Media> data;
    private OnMediaClickListener onMediaClickListener;

    public AudioAdapter3(ArrayList<Media> data, OnMediaClickListener onMediaClickListener) {
        // The caller's list is kept by reference, not copied.
        this.data = data == null ? new ArrayList<>() : data;
        this.onMediaClickListener = onMediaClickListener;
    }

    private String moneySymbol;


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (moneySymbol == null) {
            moneySymbol = parent.getResources().getString(R.string.price_unit);
        }
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_audio_3, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Media media = data.get(position);

        holder.nameTv.setText(media.getAudioVideoName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView nameTv;

        MyHolder(@NonNull View itemView) {
            super(itemView);

            nameTv = itemView.findViewById(R.id.tv_name);
            // The whole row is the click target; no child view takes its own clicks.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onMediaClickListener == null) {
                return;
            }
            // getLayoutPosition gives the position as laid out on screen. When the row has no
            // position it returns NO_POSITION, and the tap is ignored.
            int position = getLayoutPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // Passes the Media at that position from the list given to the constructor.
            onMediaClickListener.onMediaPlayClick(data.get(position));

        }
    }

    public interface OnMediaClickListener {

        void onMediaPlayClick(Media media);
    }
}
