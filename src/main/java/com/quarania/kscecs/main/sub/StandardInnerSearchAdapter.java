/*
 * Renders inner-search results where position 0 is always a cover header (standard image, title
 * and number, release and effective dates) and every later row is a clause title and content. The
 * activity must keep the cover at index 0 of the data, because the view type is chosen purely by
 * position. Clause text is passed through Tools.transHtmlContent, and each foreground-colored
 * range in the result gets a yellow background as well.
 */
package com.quarania.kscecs.main.sub;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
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
import com.quarania.kscecs.model.StandardArticle;
import com.quarania.kscecs.mylibrary.Tools;

import java.util.ArrayList;

class StandardInnerSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private OnArticleClickListener onArticleClickListener;
	private ArrayList<StandardArticle> data = new ArrayList<>();
	private String effectDateLabel, postDateLabel;
	
	StandardInnerSearchAdapter(OnArticleClickListener onArticleClickListener) {
		this.onArticleClickListener = onArticleClickListener;
	}
	
	/**
	 * A null list becomes empty, so getItemCount and binding never see null.
	 */
	void setData(ArrayList<StandardArticle> standardList) {
		data = standardList != null ? standardList : new ArrayList<>();
		notifyDataSetChanged();
	}
	
	/**
	 * Appends after the existing rows and notifies only the inserted range; null or empty input
	 * changes nothing.
	 */
	void addData(ArrayList<StandardArticle> standardList) {
		if (standardList == null || standardList.isEmpty()) return;
		int initCount = data.size();
		data.addAll(standardList);
		notifyItemRangeInserted(initCount, standardList.size());
	}
	
	class MyHolder extends RecyclerView.ViewHolder {
		final TextView titleTv, contentTv;
		
		MyHolder(View itemView) {
			super(itemView);
			titleTv = itemView.findViewById(R.id.tv_title);
			contentTv = itemView.findViewById(R.id.tv_content);
			
			itemView.setOnClickListener(view -> {
				if (onArticleClickListener == null) return;
				// A position of -1 means the holder is not currently bound to a row, so the click
				// is ignored.
				int adapterPosition = getAdapterPosition();
				if (adapterPosition == -1) return;
				onArticleClickListener.onArticleClick(data.get(adapterPosition));
			});
		}
	}
	
	class HeadHolder extends RecyclerView.ViewHolder {
		final ImageView coverIv;
		final TextView standardTv, postDateTv, effectDateTv;
		
		HeadHolder(View itemView) {
			super(itemView);
			coverIv = itemView.findViewById(R.id.iv_cover);
			standardTv = itemView.findViewById(R.id.tv_standard);
			postDateTv = itemView.findViewById(R.id.tv_post_date);
			effectDateTv = itemView.findViewById(R.id.tv_effect_date);
		}
	}
	
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Both labels are read once from resources on the first holder created and reused in every
		// bind.
		if (postDateLabel == null) {
			postDateLabel = parent.getResources().getString(R.string.label_post_date);
			effectDateLabel = parent.getResources().getString(R.string.label_effect_date);
		}
		
		// View type 1 is returned only for position 0 by getItemViewType.
		if (viewType == 1) {// 封面
			return new HeadHolder(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.adapter_standard_inner_search_head, parent, false));
		}
		return new MyHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.adapter_standard_inner_search, parent, false));
	}
	
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// The row is read before the type check because the header and clause rows both come from
		// the same list.
		StandardArticle article = data.get(position);
		if (holder.getItemViewType() == 1) {
			HeadHolder headHolder = (HeadHolder) holder;
			Glide.with(headHolder.coverIv)
					.setDefaultRequestOptions(new RequestOptions()
							.placeholder(R.drawable.image_default)
							.error(R.drawable.image_failed))
					.load(article.getFileAddress()).into(headHolder.coverIv);
			String standard = article.getTitle() + " " + article.getStandardNo();
			headHolder.standardTv.setText(standard);
			String postDate = postDateLabel + article.getStandardReleaseDate();
			headHolder.postDateTv.setText(postDate);
			String effectDate = effectDateLabel + article.getStandardMaterialDate();
			headHolder.effectDateTv.setText(effectDate);
			return;
		}
		
		MyHolder myHolder = (MyHolder) holder;
		// Mandatory clauses get a marker prefix on the title and their content wrapped in bold
		// tags before HTML conversion.
		myHolder.titleTv.setText(Tools.transHtmlContent((article.isMandatoryRegulation() ? "【强条】" : "")
				+ article.getArticleTitle()));
		myHolder.contentTv.setText(Tools.transHtmlContent(article.isMandatoryRegulation() ?
				"<b>" + article.getArticle() + "</b>" : article.getArticle()));
		checkTextBg(myHolder.titleTv);
		checkTextBg(myHolder.contentTv);
	}
	
	/**
	 * Reads every foreground color span in the view's current text and adds an opaque yellow
	 * background over the same range, then sets the copy back on the view.
	 */
	private void checkTextBg(TextView textView) {
		SpannableString spannableString = new SpannableString(textView.getText());
		ForegroundColorSpan[] spans = spannableString.getSpans(0, spannableString.length(), ForegroundColorSpan.class);
		ArrayList<int[]> highlights = new ArrayList<>();
		for (ForegroundColorSpan span : spans) {
			int start = spannableString.getSpanStart(span);
			int end = spannableString.getSpanEnd(span);
			highlights.add(new int[]{ start, end });
		}

		for (int[] startEnd : highlights) {
			// Ranges with a negative start or end are skipped.
			if (startEnd[0] < 0 || startEnd[1] < 0) continue;
			// 设置背景色的Span
			BackgroundColorSpan highlightSpan = new BackgroundColorSpan(0xFFFFFF00);
			// 在SpannableString中设置背景色的Span
			spannableString.setSpan(highlightSpan, startEnd[0], startEnd[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		textView.setText(spannableString);
	}
	
	@Override
	public int getItemCount() {
		return data.size();
	}
	
	@Override
	public int getItemViewType(int position) {
		// Only position 0 is the header; all others are clause rows.
		return position == 0 ? 1 : 0;
	}
	
	interface OnArticleClickListener {
		void onArticleClick(StandardArticle article);
	}
}
