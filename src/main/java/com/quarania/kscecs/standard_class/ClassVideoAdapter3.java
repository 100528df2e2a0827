/*
 * Shows a flat list of class videos as cards with a cover, title, standard and number, a
 * red-tinted price and an introduction, and greys the text and shows a mark for videos that are
 * off. The adapter owns the video list: setData replaces it, addData appends and notifies only the
 * new range, and removeData and changeFavorState edit rows by class ID. A tap on a card hands that
 * row's current video to the listener given at construction. Label text and colours are read from
 * resources on the first onCreateViewHolder and reused by every later bind.
 */
package com.quarania.kscecs.standard_class;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.quarania.kscecs.model.ClassVideo;

import java.util.ArrayList;

public class ClassVideoAdapter3 extends RecyclerView.Adapter<ClassVideoAdapter3.MyHolder> {
	public interface OnVideoClickListener {
		void onVideoClick(ClassVideo video);
	}

	/**
	 * Starts empty and is never null; setData stores the caller's list itself, so later edits
	 * through this adapter also change that list.
	 */
	private ArrayList<ClassVideo> data;
	private int textColor0, textColor1, textColor2;
	private OnVideoClickListener onVideoClickListener;

	/**
	 * Filled together with priceColor and the three text colours on the first view creation;
	 * labelIntro being null marks that they are not loaded yet.
	 */
	private String labelIntro, priceLabel;
	private int priceColor;

	public ClassVideoAdapter3(OnVideoClickListener onVideoClickListener) {
		data = new ArrayList<>();
		this.onVideoClickListener = onVideoClickListener;
	}

	public void setData(ArrayList<ClassVideo> data) {
		this.data = data == null ? new ArrayList<>() : data;
		notifyDataSetChanged();
	}

	/**
	 * Null or empty input does nothing. The range starts at the old size: with 10 rows and 4 new
	 * videos, positions 10 to 13 are reported inserted.
	 */
	public void addData(ArrayList<ClassVideo> data) {
		if (data == null || data.isEmpty()) return;
		final int position = this.data.size();
		this.data.addAll(data);
		notifyItemRangeInserted(position, data.size());
	}

	/**
	 * Removes only the first video whose class ID matches and notifies that single position; an
	 * unknown ID leaves the list unchanged.
	 */
	public void removeData(String videoId) {
		for (int i = 0; i < data.size(); i++) {
			if (TextUtils.equals(videoId, data.get(i).getClassId())) {
				data.remove(i);
				notifyItemRemoved(i);
				break;
			}
		}
	}

	/**
	 * Returns an empty string rather than throwing for a position outside the list.
	 */
	public String getDataId(int position) {
		if (position < 0 || position >= data.size()) return "";
		return data.get(position).getClassId();
	}

	// 收藏状态改变
	public void changeFavorState(String videoId, boolean isFavor) {
		// Scans every row without stopping, so duplicate IDs all change, and a row already in the
		// requested state is not rebound.
		for (int i = 0; i < data.size(); i++) {
			final ClassVideo entity = data.get(i);
			if (TextUtils.equals(videoId, entity.getClassId()) && isFavor != entity.isFavorite()) {
				entity.setFavorite(isFavor);
				notifyItemChanged(i);
			}
		}
	}

	@NonNull
	@Override
	public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Runs once per adapter because labelIntro stays set after the first call; every later
		// holder reuses these values.
		if (labelIntro == null) {
			labelIntro = parent.getResources().getString(R.string.label_brief_introduction);
			priceLabel = parent.getContext().getString(R.string.price_unit);
			priceColor = ContextCompat.getColor(parent.getContext(), R.color.text_red);
			final Context context = parent.getContext();
			textColor0 = ContextCompat.getColor(context, R.color.text_0);
			textColor1 = ContextCompat.getColor(context, R.color.text_1);
			textColor2 = ContextCompat.getColor(context, R.color.text_2);
		}

		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_class_video_3, parent, false);
		return new MyHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull MyHolder holder, int position) {
		final ClassVideo entity = data.get(position);

		Glide.with(holder.coverIv)
				.setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.image_default).error(R.drawable.image_failed))
				.load(entity.getFileAddress())
				.into(holder.coverIv);

		holder.titleTv.setText(entity.getClassName());
		// Title and standard number are joined with two spaces.
		holder.standardTv.setText(entity.getTitle() + "  " + entity.getStandardNo());
		holder.priceTv.setText(getPriceText(entity.getClassPrice()));
		// The cached label is prefixed here, which works because RecyclerView always creates a
		// holder before binding it.
		holder.introTv.setText(labelIntro + entity.getClassIntroduction());

		// Each branch sets visibility and colours, so a recycled holder never keeps the previous
		// row's off state.
		holder.offMark.setVisibility(entity.isOff() ? View.VISIBLE : View.GONE);
		holder.titleTv.setTextColor(entity.isOff() ? textColor2 : textColor0);
		holder.standardTv.setTextColor(entity.isOff() ? textColor2 : textColor1);
		holder.introTv.setTextColor(entity.isOff() ? textColor2 : textColor1);
	}

	// 价格连同单位的最后一个字符一起着色
	private CharSequence getPriceText(String price) {
		final SpannableStringBuilder builder = new SpannableStringBuilder(priceLabel + price);
		// With a three-character label and price "25", the text has length 5 and the span runs
		// from 5 - 2 - 1 = 2 to 5, covering the label's last character and the whole price.
		builder.setSpan(new ForegroundColorSpan(priceColor), builder.length() - price.length() - 1, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return builder;
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	/**
	 * Each holder listens for clicks on its whole card view.
	 */
	class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		final ImageView coverIv;
		final TextView titleTv;
		final TextView standardTv;
		final TextView priceTv;
		final TextView introTv;
		final View offMark;

		MyHolder(@NonNull View itemView) {
			super(itemView);
			coverIv = itemView.findViewById(R.id.iv_cover);
			titleTv = itemView.findViewById(R.id.tv_title);
			standardTv = itemView.findViewById(R.id.tv_standard);
			priceTv = itemView.findViewById(R.id.tv_price);
			introTv = itemView.findViewById(R.id.tv_intro);
			offMark = itemView.findViewById(R.id.tv_off_mark);

			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (onVideoClickListener == null) return;
			// Uses the adapter position, so the tapped row is resolved against the current data,
			// including changes not yet laid out.
			final int position = getAdapterPosition();
			if (position == RecyclerView.NO_POSITION) return;

			onVideoClickListener.onVideoClick(data.get(position));
		}
	}
}
