/*
 * Binds one row per specialist column: avatar, name, introduction, a tab strip and a nested list
 * of that expert's videos or audios. setData stores the columns and marks audio as the shown type
 * wherever there are no videos. Each row's tab strip offers only the non-empty media kinds, and
 * tapping a tab writes the choice into the column's shown type and rebuilds the nested list
 * through setMediaShow. Taps on the expert area, on a video, or on an audio's favour and play
 * controls go to OnItemClickListener. Binding, tab handling and changeFavorState all read the same
 * data array.
 */
package com.quarania.kscecs.standard;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.media.AudioAdapter2;
import com.quarania.kscecs.media.VideoAdapter2;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.model.Specialist;
import com.quarania.kscecs.model.SpecialistColumn;
import com.quarania.kscecs.mylibrary.CustomTab;

class SpecialistColumnAdapter extends RecyclerView.Adapter<SpecialistColumnAdapter.MyHolder> {
    /**
     * Callbacks to the hosting screen: specialist taps come from the expert area of a row, and
     * media taps come from the nested lists.
     */
    interface OnItemClickListener {
        void onSpecialistClick(Specialist specialist);
        void onMediaFavorClick(Media media);
        void onMediaPlayClick(Media media);
        void onMediaClick(Media media);
    }


    /**
     * Starts empty so getItemCount returns 0 before the first setData, and it is never null
     * because setData replaces null with an empty array.
     */
    private SpecialistColumn[] data = new SpecialistColumn[0];
    private OnItemClickListener onItemClickListener;

    SpecialistColumnAdapter(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    void setData(SpecialistColumn[] data) {
        this.data = data == null ? new SpecialistColumn[0] : data;
        // Columns that have videos keep their incoming shown type; a type that is neither "2" nor
        // "1" leaves the nested list hidden in setMediaShow.
        for (SpecialistColumn datum : this.data) { // 如果没有视频，则展示音频
            if (datum.getVideos().isEmpty()) {
                datum.setShownType("1");
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Searches the audios of every column, not the videos, and refreshes each row that holds a
     * match, so the same id in two columns is updated in both.
     */
    void changeFavorState(String mediaId, boolean isFavorite) {
        for (int i = 0; i < data.length; i++) {
            for (Media audio : data[i].getAudios()) {
                if (TextUtils.equals(mediaId, audio.getAudioVideoId())) {
                    audio.setFavorite(isFavorite);
                    notifyItemChanged(i);
                }
            }
        }
    }


    /**
     * Filled by the first onCreateViewHolder from the parent's resources and reused for every
     * later row.
     */
    private String labelAudio;
    private String labelVideo;
    /**
     * Width of one tab, so a row offering both kinds gets twice this: two 80dp tabs make a 160dp
     * strip.
     */
    private int labelWidth;

    class MyHolder extends RecyclerView.ViewHolder implements CustomTab.OnTabListener, View.OnClickListener {
        final ImageView avatarIv;
        final TextView nameTv;
        final TextView introTv;
        final CustomTab tab;
        final RecyclerView recyclerView;

        public MyHolder(View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.iv_avatar);
            nameTv = itemView.findViewById(R.id.tv_name);
            introTv = itemView.findViewById(R.id.tv_intro);
            tab = itemView.findViewById(R.id.tab);
            tab.setOnTabListener(this);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            itemView.findViewById(R.id.lo_specialist).setOnClickListener(this);

        }

        @Override
        public void onTabClick(int index, boolean positive) {
            // With a single tab there is nothing to switch, so the shown type stays as it was.
            if (tab.getTabCount() == 1) { // 只有一个，设为固定选择当前
                return;
            }
            // The position can be NO_POSITION while the layout is changing, and indexing data with
            // it would go out of bounds.
            int position = getLayoutPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            SpecialistColumn column = data[position];
            // In the two-tab strip the order is video then audio, so index 0 means type "2" and
            // index 1 means type "1".
            column.setShownType(index == 0 ? "2" : "1");
            setMediaShow(column, recyclerView);
            recyclerView.requestFocus();
        }

        @Override
        public void onClick(View v) { // lo_specialist
            if (onItemClickListener == null) {
                return;
            }

            int position = getLayoutPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            onItemClickListener.onSpecialistClick(data[position]);
        }
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Labels and width are loaded once, since every row uses the same values.
        if (labelAudio == null) {
            labelAudio = parent.getResources().getString(R.string.audio);
            labelVideo = parent.getResources().getString(R.string.video);
            labelWidth = parent.getResources().getDimensionPixelOffset(R.dimen.dp80);
        }
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_specialist_column, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        SpecialistColumn bean = data[position];
        Glide.with(holder.avatarIv).setDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.ic_launcher)).load(bean.getExpertHead()).into(holder.avatarIv);
        holder.nameTv.setText(bean.getExpertName());
        holder.introTv.setText(bean.getExpertIntroduce());

        // A column with no media at all hides both the tab strip and the nested list.
        if (bean.getVideos().isEmpty() && bean.getAudios().isEmpty()) {
            holder.tab.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.GONE);
        } else {
            holder.tab.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.VISIBLE);
            if (!bean.getVideos().isEmpty() && !bean.getAudios().isEmpty()) {
                // Shown type "1" selects the second tab, audio, and anything else selects video;
                // the width is written straight into the layout params before the children are
                // set.
                holder.tab.getLayoutParams().width = labelWidth * 2;
                holder.tab.setChildren(TextUtils.equals(bean.getShownType(), "1") ? 1 : 0, new CharSequence[]{labelVideo, labelAudio});
            } else if (!bean.getVideos().isEmpty()) {
                holder.tab.getLayoutParams().width = labelWidth;
                holder.tab.setChildren(TextUtils.equals(bean.getShownType(), "1") ? 1 : 0, new CharSequence[]{labelVideo});
            } else {
                holder.tab.getLayoutParams().width = labelWidth;
                holder.tab.setChildren(TextUtils.equals(bean.getShownType(), "1") ? 1 : 0, new CharSequence[]{labelAudio});
            }

            // The nested list then follows the shown type, hiding itself if that type has no
            // media.
            setMediaShow(bean, holder.recyclerView);
        }

    }

    @Override
    public int getItemCount() {
        return data.length;
    }


    private void setMediaShow(SpecialistColumn column, RecyclerView recyclerView) {
        if ("2".equals(column.getShownType()) && !column.getVideos().isEmpty()) { // 视频
            recyclerView.setVisibility(View.VISIBLE);
            // A recycled row may already hold a video adapter, which is reused with new data;
            // otherwise a two-column grid and a fresh VideoAdapter2 replace whatever was there.
            if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof VideoAdapter2) {
                ((VideoAdapter2) recyclerView.getAdapter()).setData(column.getVideos());
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
                recyclerView.setAdapter(new VideoAdapter2(column.getVideos(), media -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMediaClick(media);
                    }
                }));
            }

        } else if ("1".equals(column.getShownType()) && !column.getAudios().isEmpty()) { //音频
            recyclerView.setVisibility(View.VISIBLE);
            // Same reuse rule for audios, with a vertical list in place of the grid.
            if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof AudioAdapter2) {
                ((AudioAdapter2) recyclerView.getAdapter()).setData(column.getAudios());
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(new AudioAdapter2(column.getAudios(), new AudioAdapter2.OnMediaClickListener() {
                    @Override
                    public void onMediaFavorClick(Media media) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onMediaFavorClick(media);
                        }
                    }

                    @Override
                    public void onMediaPlayClick(Media media) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onMediaPlayClick(media);
                        }
                    }
                }));
            }
        } else {
            // A shown type other than "2" or "1", or one whose media list is empty, hides the
            // nested list while the tab strip stays visible.
            recyclerView.setVisibility(View.GONE);
        }
    }



}
