/*
 * Shows a list of Media items as rows of cover image plus name, using either a horizontal-row or a
 * default layout chosen by a flag fixed at construction. The list can be replaced with setData or
 * appended to with addData. A click on a row passes that row's Media to the OnMediaClickListener
 * given to the constructor.
 */
package com.quarania.kscecs.media;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Media;

import java.util.ArrayList;

/**
 * 视频 item_too
 */

public class VideoAdapter2 extends RecyclerView.Adapter<VideoAdapter2.MyHolder> {

	/**
	 * Only the three-argument constructor sets this; the other constructors leave it false, so
	 * onCreateViewHolder inflates adapter_video_2 for them.
	 */
	private boolean horizontal;
	private ArrayList<Media> data;
	private OnMediaClickListener onMediaClickListener;

	public VideoAdapter2(OnMediaClickListener onMediaClickListener) {
		this.data = new ArrayList<>();
		this.onMediaClickListener = onMediaClickListener;
	}
	public VideoAdapter2(boolean horizontal, ArrayList<Media> data, OnMediaClickListener onMediaClickListener) {
		this.horizontal = horizontal;
		// A null list becomes an empty one so getItemCount and onBindViewHolder never see null; a
		// non-null list is kept as the same object, not copied.
		this.data = data == null ? new ArrayList<>() : data;
		this.onMediaClickListener = onMediaClickListener;
	}
	public VideoAdapter2(ArrayList<Media> data, OnMediaClickListener onMediaClickListener) {
		this.data = data == null ? new ArrayList<>() : data;
		this.onMediaClickListener = onMediaClickListener;
	}
	public void setData(ArrayList<Media> data) {
		this.data = data == null ? new ArrayList<>() : data;
		notifyDataSetChanged();
	}
	public void addData(ArrayList<Media> data) {
		if (data == null || data.isEmpty()) return;
		// The old size is the first inserted position: with 4 rows and 3 added, positions 4 to 6
		// are announced, so only those rows bind instead of the whole list refreshing.
		int start = this.data.size();
		this.data.addAll(data);
		notifyItemRangeInserted(start, data.size());
	}

	@Override
	public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MyHolder(LayoutInflater.from(parent.getContext())
				.inflate(horizontal ? R.layout.adapter_video_2_h : R.layout.adapter_video_2, parent, false));
	}

	@Override
	public void onBindViewHolder(MyHolder holder, int position) {
		Media t = data.get(position);

		// The cover falls back in order: audioVideoPicture if non-empty, else videoCoverPath, else
		// fileAddress; image_default shows while loading and image_failed on error.
		Glide.with(holder.coverIv).setDefaultRequestOptions(
				new RequestOptions()
						.placeholder(R.drawable.image_default)
						.error(R.drawable.image_failed)
		).load(TextUtils.isEmpty(t.getAudioVideoPicture())
				? (TextUtils.isEmpty(t.getVideoCoverPath())
				? t.getFileAddress() : t.getVideoCoverPath())
				: t.getAudioVideoPicture())
				.into(holder.coverIv);
		holder.nameTv.setText(t.getAudioVideoName());
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	class MyHolder extends RecyclerView.ViewHolder {
		final ImageView coverIv;
		final TextView nameTv;

		MyHolder(View itemView) {
			super(itemView);
			coverIv = itemView.findViewById(R.id.iv_cover);
			nameTv = itemView.findViewById(R.id.tv_name);

			itemView.setOnClickListener(v -> {
				// With a null listener, rows ignore clicks instead of throwing.
				if (null == onMediaClickListener) return;

				int pos = getAdapterPosition();
				// -1 is RecyclerView.NO_POSITION, which a holder reports when it has no current
				// adapter position. Without this check, data.get(-1) would throw.
				if (pos == RecyclerView.NO_POSITION) return;

				onMediaClickListener.onMediaClick(data.get(pos));
			});
		}
	}

	public interface OnMediaClickListener {
		void onMediaClick(Media item);
	}
}
