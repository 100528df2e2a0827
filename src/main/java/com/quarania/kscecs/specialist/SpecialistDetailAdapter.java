/*
 * Shows a list of interpreted standards, each row with its title and, when it has media, a tab
 * strip above a nested list that switches between videos and audios. The per-standard shownType
 * string drives the choice: "2" shows the videos in a two-column grid, "1" shows the audios in a
 * single column, and any other value hides the nested list. Binding sets the tab labels from
 * whichever media lists are non-empty. Tab clicks write a new shownType back into the standard and
 * rebuild the nested list in place. Media clicks are forwarded to the listener given at
 * construction.
 */
package com.quarania.kscecs.specialist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.media.AudioAdapter2;
import com.quarania.kscecs.media.VideoAdapter2;
import com.quarania.kscecs.model.InterpretedStandard;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.mylibrary.CustomTab;

/**
 * 标准适配器
 */

class SpecialistDetailAdapter extends RecyclerView.Adapter<SpecialistDetailAdapter.MyHolder> {

    /**
     * Backing array, never null after construction: a null argument becomes an empty array, so
     * getItemCount returns 0 rather than failing.
     */
    private InterpretedStandard[] data;
    private OnMediaClickListener onMediaClickListener;

    private String labelAudio;
    private String labelVideo;
    private int labelWidth;

    /**
     * Standards with no videos are set to shownType "1" here so they open on their audio list;
     * standards with videos keep whatever shownType they arrived with.
     */
    SpecialistDetailAdapter(InterpretedStandard[] data, OnMediaClickListener onMediaClickListener) {
        this.data = data == null ? new InterpretedStandard[0] : data;
        for (InterpretedStandard standard : this.data) {
            if (standard.getVideos().isEmpty()) {
                standard.setShownType("1");
            }
        }
        this.onMediaClickListener = onMediaClickListener;
    }

    /**
     * Searches only each standard's audio list for the media id, sets the matching audio's
     * favorite flag and refreshes the owning row; a row with several matching audios is notified
     * once per match, and an unknown id changes nothing.
     */
    void changeFavorState(String mediaId, boolean isFavorite) {
        for (int index = 0; index < data.length; index++) {
            for (Media media : data[index].getAudios()) {
                if (TextUtils.equals(mediaId, media.getAudioVideoId())) {
                    media.setFavorite(isFavorite);
                    notifyItemChanged(index);
                }
            }
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The labels and tab width are read from resources once, when the first holder is created,
        // and reused for every later bind.
        if (labelAudio == null) {
            labelAudio = parent.getResources().getString(R.string.audio);
            labelVideo = parent.getResources().getString(R.string.video);
            labelWidth = parent.getResources().getDimensionPixelOffset(R.dimen.dp80);
        }
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_specialist_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        InterpretedStandard standard = data[position];
        holder.standardTv.setText(standard.getTitle());
        // With neither videos nor audios, the row shows only its title.
        if (standard.getVideos().isEmpty() && standard.getAudios().isEmpty()) {
            holder.tab.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.GONE);
        } else {
            holder.tab.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.VISIBLE);
            if (!standard.getVideos().isEmpty()&&!standard.getAudios().isEmpty()){
                // Each label gets labelWidth pixels, so two tabs get twice the width; the selected
                // tab index is 1 when shownType is "1" and 0 otherwise, which with these two
                // labels puts video at 0 and audio at 1.
                holder.tab.getLayoutParams().width = labelWidth * 2;
                holder.tab.setChildren(TextUtils.equals(standard.getShownType(), "1") ? 1 : 0, new CharSequence[]{labelVideo, labelAudio});
            } else if (!standard.getVideos().isEmpty()) {
                holder.tab.getLayoutParams().width = labelWidth;
                holder.tab.setChildren(TextUtils.equals(standard.getShownType(), "1") ? 1 : 0, new CharSequence[]{labelVideo});
            }else{
                holder.tab.getLayoutParams().width = labelWidth;
                holder.tab.setChildren(TextUtils.equals(standard.getShownType(), "1") ? 1 : 0, new CharSequence[]{labelAudio});
            }
            setMediaShow(standard, holder.recyclerView);
        }
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    /**
     * When the nested list already holds an adapter of the wanted kind, only its data is swapped
     * and the layout manager is kept; otherwise a new layout manager and adapter are installed, as
     * when a recycled row or a tab click switches between video and audio.
     */
    private void setMediaShow(InterpretedStandard standard, RecyclerView recyclerView) {
        if ("2".equals(standard.getShownType())) {
            recyclerView.setVisibility(View.VISIBLE);
            if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof VideoAdapter2) {
                VideoAdapter2 adapter = (VideoAdapter2) recyclerView.getAdapter();
                adapter.setData(standard.getVideos());
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
                // Video taps go to onMediaClick; the null check lets the nested adapter run with
                // no outer listener.
                recyclerView.setAdapter(new VideoAdapter2(standard.getVideos(), media -> {
                    if (onMediaClickListener != null) onMediaClickListener.onMediaClick(media);
                }));
            }
        } else if ("1".equals(standard.getShownType())) {
            recyclerView.setVisibility(View.VISIBLE);
            if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof AudioAdapter2) {
                AudioAdapter2 adapter = (AudioAdapter2) recyclerView.getAdapter();
                adapter.setData(standard.getAudios());
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                // Audio rows report favorite and play taps separately, and each is forwarded to
                // the matching outer listener method.
                recyclerView.setAdapter(new AudioAdapter2(standard.getAudios(), new AudioAdapter2.OnMediaClickListener() {
                    @Override
                    public void onMediaFavorClick(Media media) {
                        if (onMediaClickListener != null)
                            onMediaClickListener.onMediaFavorClick(media);
                    }

                    @Override
                    public void onMediaPlayClick(Media media) {
                        if (onMediaClickListener != null)
                            onMediaClickListener.onMediaPlayClick(media);
                    }
                }));
            }
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    class MyHolder extends RecyclerView.ViewHolder implements CustomTab.OnTabListener {

        final TextView standardTv;
        final CustomTab tab;
        final RecyclerView recyclerView;

        public MyHolder(View itemView) {
            super(itemView);
            standardTv = itemView.findViewById(R.id.tv_standard);
            tab = itemView.findViewById(R.id.tab);
            tab.setOnTabListener(this);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }

        @Override
        public void onTabClick(int position, boolean positive) {
            // A row with a single tab has nothing to switch to, so its clicks are ignored.
            if (tab.getTabCount() == 1) return;
            int layoutPosition = getLayoutPosition();
            // NO_POSITION means the holder is not bound to a valid adapter position, for example
            // while it is being removed, so there is no standard to update.
            if (layoutPosition == RecyclerView.NO_POSITION) return;
            InterpretedStandard standard = data[layoutPosition];
            // Tab 0 selects the videos ("2") and any other tab the audios ("1"); the value is
            // stored on the standard, so a later rebind of this row shows the same list.
            standard.setShownType(position == 0 ? "2" : "1");
            setMediaShow(standard, recyclerView);
            recyclerView.requestFocus();
        }
    }

    /**
     * Callbacks for media inside the nested lists: onMediaClick for videos, and the other two for
     * the favorite and play actions on audios.
     */
    interface OnMediaClickListener {
        void onMediaClick(Media media);

        void onMediaFavorClick(Media media);

        void onMediaPlayClick(Media media);
    }
}
