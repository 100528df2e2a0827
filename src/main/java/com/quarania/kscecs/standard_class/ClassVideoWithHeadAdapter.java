/*
 * Shows one standard as a header row followed by its class videos, each with a cover, name,
 * introduction and favourite icon. Adapter position 0 is always the header (view type 1), and
 * every video sits one position after its index in the list, so binds, clicks, inserts and change
 * notifications all shift by one. The header content comes from setHeadData and the rows from
 * setData or addData. Taps go through one listener to open a video, toggle its favourite or open
 * the standard. Date labels are loaded from resources on the first view creation.
 */
package com.quarania.kscecs.standard_class;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.ClassVideo;
import com.quarania.kscecs.model.StandardClass;

import java.util.ArrayList;
import java.util.List;

class ClassVideoWithHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	interface OnItemClickListener {
		void onVideoClick(String videoId);

		void onStandardClick(String standardId);

		void onFavoriteClick(ClassVideo video);
	}

	/**
	 * Owned by the adapter: setData copies the given items into it rather than keeping the
	 * caller's list.
	 */
	private List<ClassVideo> data;
	private OnItemClickListener onItemClickListener;
	/**
	 * May be null; the header row is then still counted, but it is left unbound and its clicks are
	 * ignored.
	 */
	private StandardClass headData;
	private String[] labels;

	ClassVideoWithHeadAdapter(OnItemClickListener onItemClickListener) {
		data = new ArrayList<>();
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * Sends no notification by itself; StandardClassActivity calls setData right after, and that
	 * full refresh also rebinds the header.
	 */
	void setHeadData(StandardClass headData) {
		this.headData = headData;
	}

	/**
	 * Clearing first means a null or empty argument leaves only the header row.
	 */
	void setData(List<ClassVideo> data) {
		this.data.clear();
		if (data != null && !data.isEmpty()) {
			this.data.addAll(data);
		}
		notifyDataSetChanged();
	}

	// 参数为null时不会添加而且不会报错
	void addData(List<ClassVideo> data) {
		if (data == null || data.isEmpty()) return;
		final int position = this.data.size();
		this.data.addAll(data);
		// The header pushes every video down one position: with 10 videos at positions 1 to 10,
		// adding 5 reports positions 11 to 15.
		notifyItemRangeInserted(position + 1, data.size());
	}

	void changeFavoriteState(String videoId, boolean isFavorite) {
		for (int i = 0; i < data.size(); i++) {
			// Stops at the first matching video and rebinds it even when the state is unchanged.
			if (TextUtils.equals(data.get(i).getClassId(), videoId)) {
				data.get(i).setFavorite(isFavorite);
				// 第一项为头部，视频项位置需加1
				notifyItemChanged(i + 1);
				break;
			}
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Index 0 is the post-date label and index 1 the effect-date label; both are used as
		// prefixes in the header bind.
		if (labels == null) {
			final Resources resources = parent.getResources();
			labels = new String[]{
					resources.getString(R.string.label_post_date),
					resources.getString(R.string.label_effect_date),
			};
		}

		// getItemViewType returns 1 only for position 0, so exactly one header holder is in use.
		if (viewType == 1) {
			return new HeadHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_class_video_head, parent, false));
		} else {
			return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_class_video, parent, false));
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof HeadHolder) {
			if (headData == null) return;

			final HeadHolder headHolder = (HeadHolder) holder;
			headHolder.nameTv.setText(headData.getTitle() + "  " + headData.getStandardNo());
			Glide.with(headHolder.coverIv).load(headData.getFileAddress()).apply(new RequestOptions().placeholder(R.drawable.image_default).error(R.drawable.image_failed)).into(headHolder.coverIv);
			headHolder.postDateTv.setText(labels[0] + headData.getStandardReleaseDate());
			headHolder.effectDateTv.setText(labels[1] + headData.getStandardMaterialDate());
		} else if (holder instanceof VideoHolder) {
			final VideoHolder videoHolder = (VideoHolder) holder;

			// Subtracting one maps the adapter position back to the list index, since position 0
			// is the header.
			final ClassVideo entity = data.get(position - 1);
			videoHolder.nameTv.setText(entity.getClassName());
			Glide.with(videoHolder.coverIv).load(entity.getFileAddress()).apply(new RequestOptions().placeholder(R.drawable.image_default).error(R.drawable.image_failed)).into(videoHolder.coverIv);
			videoHolder.introTv.setText(entity.getClassIntroduction());
			// The icon follows the row's favourite flag, which changeFavoriteState sets before
			// asking for a rebind.
			videoHolder.favoriteIv.setImageResource(entity.isFavorite() ? R.drawable.favorite_s : R.drawable.favorite_u);
		}
	}

	@Override
	public int getItemCount() {
		// The count always includes the header, so it is 1 even with no videos.
		return data.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 1 : 0;
	}

	class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		final TextView nameTv;
		final ImageView coverIv;
		final TextView introTv;
		final ImageView favoriteIv;

		VideoHolder(@NonNull View itemView) {
			super(itemView);
			nameTv = itemView.findViewById(R.id.tv_name);
			coverIv = itemView.findViewById(R.id.image_view);
			introTv = itemView.findViewById(R.id.tv_intro);
			favoriteIv = itemView.findViewById(R.id.iv_favorite);

			// The favourite icon and the whole row share this handler; onClick tells them apart by
			// view ID.
			favoriteIv.setOnClickListener(this);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (onItemClickListener == null) return;
			final int position = getAdapterPosition();
			if (position == RecyclerView.NO_POSITION) return;

			// Icon taps pass the whole video so the caller can read its current favourite state;
			// other taps pass only the class ID.
			if (v.getId() == R.id.iv_favorite) {
				onItemClickListener.onFavoriteClick(data.get(position - 1));
			} else {
				onItemClickListener.onVideoClick(data.get(position - 1).getClassId());
			}
		}
	}

	class HeadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		final TextView nameTv;
		final ImageView coverIv;
		final TextView postDateTv;
		final TextView effectDateTv;

		HeadHolder(@NonNull View itemView) {
			super(itemView);
			nameTv = itemView.findViewById(R.id.tv_name);
			coverIv = itemView.findViewById(R.id.image_view);
			postDateTv = itemView.findViewById(R.id.tv_post_date);
			effectDateTv = itemView.findViewById(R.id.tv_effect_date);

			// Only the standard area inside the header is clickable, not the whole header row.
			itemView.findViewById(R.id.lo_standard).setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (onItemClickListener == null || headData == null) return;
			final int position = getAdapterPosition();
			if (position == RecyclerView.NO_POSITION) return;

			onItemClickListener.onStandardClick(headData.getStandardId());
		}
	}
}
