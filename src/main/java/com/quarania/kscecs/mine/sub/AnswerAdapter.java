/*
 * Lists the answers to a question, showing each one either as HTML text in a WebView or, when its
 * text is empty, as an audio control with a length label. The hosting screen learns of audio taps
 * through OnAnswerListener. It drives the audio row's look by calling downloadAnimation,
 * playAnimation and stopAnimation. These record a single playingPosition plus a downloading flag
 * and ask RecyclerView to rebind the old and new rows, and onBindViewHolder then reads that state.
 */
package com.quarania.kscecs.mine.sub;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Question;
import com.quarania.kscecs.pub.PubMethods;

class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.MyHolder> {
    private Question.Answer[] data;
    private OnAnswerListener onAnswerListener;
    private Resources resources;
    /**
     * This is the index of the row in the download or play state; -1 means no row.
     */
    private int playingPosition = -1;
    /**
     * The flag matters only while playingPosition is 0 or more: true shows the spinner and false
     * shows the playing animation.
     */
    private boolean downloading;

    AnswerAdapter(Question.Answer[] data, OnAnswerListener onAnswerListener) {
        // A null array becomes an empty one, so getItemCount and indexing need no null checks.
        this.data = data == null ? new Question.Answer[0] : data;
        this.onAnswerListener = onAnswerListener;
    }

    interface OnAnswerListener {
        void onAudioClick(int position, Question.Answer answer);
    }

    void downloadAnimation(int position) {
        // Out-of-range positions are ignored and leave the current state untouched.
        if (position < 0 || position >= data.length) {
            return;
        }

        int tempPosition = this.playingPosition;
        this.playingPosition = position;
        downloading = true;

        // The previously marked row is rebound too, so its spinner or animation is cleared. When
        // tempPosition equals position, the same row is simply notified twice.
        if (tempPosition >= 0) {
            notifyItemChanged(tempPosition);
        }
        notifyItemChanged(position);
    }

    void playAnimation(int position) {
        if (position < 0 || position >= data.length) {
            return;
        }

        int tempPosition = this.playingPosition;
        this.playingPosition = position;
        // This makes the same switch as downloadAnimation, but the row moves to the playing look.
        downloading = false;

        if (tempPosition >= 0) {
            notifyItemChanged(tempPosition);
        }
        notifyItemChanged(position);
    }

    void stopAnimation() {
        int tempPosition = this.playingPosition;
        // Nothing happens when no row is marked.
        if (tempPosition >= 0) {
            this.playingPosition = -1;
            downloading = false;
            notifyItemChanged(tempPosition);
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {
        final WebView contentWv;
        final View audioCv;
        final ImageView audioIv;
        final TextView audioLengthTv;
        final ProgressBar progressBar;

        public MyHolder(View itemView) {
            super(itemView);
            contentWv = itemView.findViewById(R.id.wv_content);
            WebSettings webSettings = contentWv.getSettings();
            webSettings.setSupportZoom(true);
            // Text is rendered at 90 percent of normal size inside the zoomable WebView.
            webSettings.setTextZoom(90);
            audioCv = itemView.findViewById(R.id.cv_audio);
            audioIv = itemView.findViewById(R.id.iv_audio);
            audioLengthTv = itemView.findViewById(R.id.tv_audio_length);
            progressBar = itemView.findViewById(R.id.progress_bar);
            audioCv.setOnClickListener(v -> {
                if (onAnswerListener == null) {
                    return;
                }

                // The position is read at click time rather than captured at bind, so a recycled
                // holder reports its current row. NO_POSITION is skipped so that data is never
                // indexed with -1.
                int nowPosition = getLayoutPosition();
                if (nowPosition == RecyclerView.NO_POSITION) {
                    return;
                }

                onAnswerListener.onAudioClick(nowPosition, data[nowPosition]);
            });
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (resources == null) {
            resources = parent.getResources();
        }
        return new MyHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Question.Answer item = data[position];
        if (TextUtils.isEmpty(item.getExpertAskReplyContent())) {
            // Audio answers show the length value followed by a double-quote mark.
            holder.audioLengthTv.setText(item.getExpertAskReplyAudioLength() + "\"");

            holder.audioCv.setVisibility(View.VISIBLE);
            holder.audioLengthTv.setVisibility(View.VISIBLE);
            holder.contentWv.setVisibility(View.GONE);

            if (position == playingPosition) {
                if (downloading) {
                    holder.audioIv.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.audioIv.setImageResource(R.drawable.voice_playing);
                    ((AnimationDrawable) holder.audioIv.getDrawable()).start();
                    holder.audioIv.setVisibility(View.VISIBLE);
                }
            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.audioIv.setImageResource(R.drawable.voice);
                holder.audioIv.setVisibility(View.VISIBLE);
            }
        } else {
            PubMethods.handleHtml(holder.contentWv, item.getExpertAskReplyContent());
            holder.audioCv.setVisibility(View.GONE);
            holder.audioLengthTv.setVisibility(View.GONE);
            holder.contentWv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data.length;
    }
}
