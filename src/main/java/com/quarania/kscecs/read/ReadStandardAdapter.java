/*
 * Renders the chapters of a standard in a RecyclerView, with each row showing an HTML title and
 * body, a collapsible media list and a collapsible clause text. Callers set the data, text size
 * and night mode, and each of these triggers a full rebind. onBindViewHolder reads the row's
 * ItemWrapper and uses its displayState bits to decide which sections are expanded.
 * MyHolder.onClick flips those bits in place and updates the views directly without a rebind.
 * setHtmlContent turns HTML into spans, marks role-3 image sources with a six-dash prefix, and
 * attaches a click span to each image; the tag handler strips the prefix before reporting full
 * image addresses to the listener.
 */
package com.quarania.kscecs.read;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.ClassVideo;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.ChapterDetailEntity;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.XMLReader;

public class ReadStandardAdapter extends RecyclerView.Adapter<ReadStandardAdapter.MyHolder> {
    /**
     * Receives media, content, image and purchase clicks; every call site in this class checks it
     * for null, so it may be absent.
     */
    private OnReadStandardListAdapterClickListener onReadStandardListAdapterClickListener;
    /**
     * Replaced as a whole by setData; MyHolder.onClick indexes it by adapter position and changes
     * the wrapper's displayState in place.
     */
    private ArrayList<ItemWrapper> data = new ArrayList<>();
    private boolean nightMode;
    /**
     * Passed to TextView.setTextSize(float), so it is in scaled pixels; depth-0 titles are drawn
     * 1.2857143 times larger.
     */
    private int textSize;
    private boolean isCloseContentDefault;  // 是否默认关闭内容
    private ImageGetter imageGetter;
    /**
     * When null or empty, tv1 keeps whatever text it already shows, whether from the layout or
     * from an earlier bind.
     */
    private String text4InterpretationTitle;

    /**
     * imageGetter may be null, in which case the image getter built in setHtmlContent returns null
     * for every image.
     */
    ReadStandardAdapter(int textSize, ImageGetter imageGetter, OnReadStandardListAdapterClickListener onReadStandardListAdapterClickListener) {
        this.textSize = textSize;
        this.imageGetter = imageGetter;
        this.onReadStandardListAdapterClickListener = onReadStandardListAdapterClickListener;
    }

    public boolean isCloseContentDefault() {
        return isCloseContentDefault;
    }

    /**
     * Only setData reads this, so a change applies to wrappers passed in later calls, not to rows
     * already held.
     */
    public void setCloseContentDefault(final boolean closeContentDefault) {
        isCloseContentDefault = closeContentDefault;
    }

    public String getText4InterpretationTitle() {
        return text4InterpretationTitle;
    }

    public void setText4InterpretationTitle(final String text4InterpretationTitle) {
        this.text4InterpretationTitle = text4InterpretationTitle;
    }

    /**
     * Copies the wrappers into a fresh list and overwrites each one's displayState from
     * isCloseContentDefault, discarding any expand state it carried; the caller's wrapper objects
     * are changed as well.
     */
    public void setData(final List<ItemWrapper> data) {
        this.data = new ArrayList<>();
        for (final ItemWrapper itemWrapper : data) {
            itemWrapper.setCloseContent(isCloseContentDefault);
            this.data.add(itemWrapper);
        }

        notifyDataSetChanged();
    }

    public void setTextSize(final int textSize) {
        this.textSize = textSize;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so the title, content, clause, tv0 and tv1 colors switch between light
     * gray and the resource colors.
     */
    public void setNightMode(final boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // A zero textColor0 marks the colors as not yet loaded; they are read from the first
        // parent's resources and then reused for every holder and bind.
        if (textColor0 == 0) {
            textColor0 = ContextCompat.getColor(parent.getContext(), R.color.text_0);
            textColor1 = ContextCompat.getColor(parent.getContext(), R.color.text_1);
            primaryColor = ContextCompat.getColor(parent.getContext(), R.color.colorPrimary);
            // Upper bound for image width; setHtmlContent subtracts three indents from it before
            // asking for a drawable.
            imgMaxWidth = parent.getResources().getDimensionPixelOffset(R.dimen.dp360);
        }

        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_read_standard, parent, false));
    }

    private int textColor0;
    private int textColor1;
    private int primaryColor;
    /**
     * Shared by every setHtmlContent call; it reacts only to closing img tags and ignores all
     * other tags.
     */
    private Html.TagHandler tagHandler = new Html.TagHandler() {
        @Override
        public void handleTag(final boolean opening, final String tag, final Editable output, final XMLReader xmlReader) {
            if (tag.toLowerCase().equals("img") && !opening) {
                // end of img
                final int eIndex = output.length();
                output.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull final View widget) {
                        // start imageSpan
                        final ImageSpan[] span = output.getSpans(eIndex - 1, eIndex, ImageSpan.class);

                        if (span == null) {
                            return;
                        }
                        final String[] srcs = new String[span.length];

                        for (int i = 0; i < span.length; i++) {
                            // Backslashes become forward slashes so that backslash-separated
                            // sources form a usable path after the server base.
                            String imgSrc = span[i].getSource().replace("\\", "/");

                            // Removes the marker that setHtmlContent inserts for role-3 images,
                            // e.g. "------img/a.png" becomes "img/a.png".
                            if (imgSrc != null && imgSrc.startsWith("------")) {
                                imgSrc = imgSrc.substring(6);
                            }

                            // Each source is prefixed with the base from RequestHelper.server, so
                            // the listener receives absolute addresses.
                            srcs[i] = RequestHelper.server("http://www.standards-reader.example/") + imgSrc;
                        }

                        if (onReadStandardListAdapterClickListener != null) {
                            onReadStandardListAdapterClickListener.onImageClick(srcs);
                        }
                    }
                }, eIndex - 1, eIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    };
    private int imgMaxWidth;

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        final ItemWrapper wrapper = data.get(position);
        final ChapterDetailEntity chapterContent = wrapper.chapterContent;

        // Depth-0 rows get a larger title: with textSize 14 the title is 14 × 1.2857143 ≈ 18,
        // while deeper rows stay at 14.
        holder.titleTv.setTextSize(textSize * (wrapper.depth > 0 ? 1.0f : 1.2857143f));
        holder.contentTv.setTextSize(textSize);

        holder.interpretationTv.setTextSize(textSize);
        holder.tv0.setTextSize(textSize);
        holder.tv1.setTextSize(textSize);

        // Night mode paints all five text views light gray; day mode uses the cached colors, with
        // the clause in textColor1 and tv1 in the primary color.
        if (nightMode) {
            holder.titleTv.setTextColor(Color.LTGRAY);
            holder.contentTv.setTextColor(Color.LTGRAY);

            holder.interpretationTv.setTextColor(Color.LTGRAY);
            holder.tv0.setTextColor(Color.LTGRAY);
            holder.tv1.setTextColor(Color.LTGRAY);
        } else {
            holder.titleTv.setTextColor(textColor0);
            holder.contentTv.setTextColor(textColor0);

            holder.interpretationTv.setTextColor(textColor1);
            holder.tv0.setTextColor(textColor0);
            holder.tv1.setTextColor(primaryColor);
        }

        if (!TextUtils.isEmpty(text4InterpretationTitle)) {
            holder.tv1.setText(text4InterpretationTitle);
        }

        // Only depth-2 rows are enabled, so only their content view reaches onStandardContentClick
        // through MyHolder.onClick.
        holder.contentTv.setEnabled(wrapper.depth == 2);

        // 按chapterId的分段个数进行区分显示
        boolean hasContent = !TextUtils.isEmpty(chapterContent.getChapterId())
                && chapterContent.getChapterId().split("\\.").length == 3
                && (!TextUtils.isEmpty(chapterContent.getContent()));

        // A chapterId with three dot-separated parts, e.g. "3.2.1", and non-empty content is drawn
        // as one paragraph: the heading becomes bold, then four spaces, then the content with its
        // first <p> and </p> removed so that both run on one line.
        if (hasContent) {   // 【三块内容】作为内容显示
            holder.contentTv.setVisibility(View.VISIBLE);
            holder.titleTv.setVisibility(View.GONE);    // 隐藏tittleTv，内容显示塞到contentTv里面一起显示

            String text0 = chapterContent.getTitle().replaceAll("<h\\d>", "<b>").replaceAll("</h\\d>", "</b>");
            String text1 = chapterContent.getContent().startsWith("<p>") ? chapterContent.getContent().replaceFirst("<p>", "").replaceFirst("</p>", "") : chapterContent.getContent();

            setHtmlContent(holder.contentTv, text0 + "    " + text1, 1);
        } else {    // 【一块内容】作为内容显示
            holder.titleTv.setVisibility(View.VISIBLE); // title显示

            setHtmlContent(holder.titleTv, chapterContent.getTitle(), 0);

            if (TextUtils.isEmpty(chapterContent.getContent())) {
                holder.contentTv.setVisibility(View.GONE);   // 内容隐藏，没有
            } else {
                setHtmlContent(holder.contentTv, chapterContent.getContent(), 1);

                holder.contentTv.setVisibility(View.VISIBLE);   // 内容显示
            }
        }

        // mediaList 媒体数据
        final ArrayList<Media> mediaList = chapterContent.getMedias();
        final ArrayList<ClassVideo> classVideoList = chapterContent.getClassList();
        boolean hasMedia = true;
        // The media button appears if either list is non-empty; both lists go to the nested
        // adapter created in MyHolder, even when one of them is null.
        if (mediaList != null && !mediaList.isEmpty() || classVideoList != null && !classVideoList.isEmpty()) {
            holder.mediaBtn.setVisibility(View.VISIBLE);    // 按钮显示

            final MediaNameAndIconAdapter adapter = (MediaNameAndIconAdapter) holder.mediaRv.getAdapter();
            adapter.setData(mediaList);

            adapter.setData2(classVideoList);

            // An arrow at 90 degrees means expanded and -90 means collapsed, matching the angles
            // the click animation uses.
            holder.arrowIv.setRotation((wrapper.displayState & ItemWrapper.DISPLAY_MEDIA) == ItemWrapper.DISPLAY_MEDIA ? 90 : -90); // set按钮箭头
            holder.mediaRv.setVisibility((wrapper.displayState & ItemWrapper.DISPLAY_MEDIA) == ItemWrapper.DISPLAY_MEDIA ? View.VISIBLE : View.GONE);
        } else {
            holder.mediaBtn.setVisibility(View.GONE);   // 按钮隐藏
            holder.mediaRv.setVisibility(View.GONE);    // 列表不显示
            hasMedia = false;
        }

        // interpretation 解释（条款）数据
        // clause is null interpretationTv interpretationBtn gone
        boolean showLine = true;
        // A null clause hides the whole section and leaves the divider to depend on media. An
        // empty clause keeps the button visible, and in onClick that button calls buyStandard
        // instead of expanding.
        if (chapterContent.getClause() == null) {
            holder.interpretationTv.setVisibility(View.GONE);
            holder.interpretationBtn.setVisibility(View.GONE);
            showLine = hasMedia;
        } else {
            holder.interpretationBtn.setVisibility(View.VISIBLE);

            if (chapterContent.getClause().isEmpty()) {
                holder.interpretationTv.setVisibility(View.GONE);
                holder.interArrowIv.setRotation(-90);
            } else {
                setHtmlContent(holder.interpretationTv, chapterContent.getClause(), 2);

                if ((wrapper.displayState & ItemWrapper.DISPLAY_INTERPRETATION) == ItemWrapper.DISPLAY_INTERPRETATION) {
                    holder.interpretationTv.setVisibility(View.VISIBLE);
                    holder.interArrowIv.setRotation(90);
                } else {
                    holder.interpretationTv.setVisibility(View.GONE);
                    holder.interArrowIv.setRotation(-90);
                }
            }
        }


        // The divider shows whenever a clause exists, or otherwise only when media is present.
        holder.line.setVisibility(showLine ? View.VISIBLE : View.GONE);
    }

    /**
     * @param type 0-标题；1-内容；2-释义
     */
    private void setHtmlContent(final TextView textView, @Nullable final String content, final int type) {
        // Null content clears the view so that a recycled holder does not keep a previous row's
        // text.
        if (content == null) {
            textView.setText("");
            return;
        }

        // Titles drop heading tags entirely, while content and clause turn them into paragraphs,
        // e.g. "<h3>A</h3>" becomes "A" or "<p>A</p>".
        String text = content.replaceAll("<h\\d>", type == 0 ? "" : "<p>");
        text = text.replaceAll("</h\\d>", type == 0 ? "" : "</p>");

        // Indent unit: the cast truncates the width of one CJK character before doubling it, so a
        // width of 42.5 px gives x = 84.
        final int x = (int) textView.getPaint().measureText("中") * 2;

        final StringBuilder sb = new StringBuilder(text);
        int startIndex = 0;
        // Each img element is scanned up to its closing ">". After the marker is inserted, endIndex
        // grows by 6 so the next search starts past the element.
        while ((startIndex = sb.indexOf("<img", startIndex)) >= 0) {
            int endIndex = sb.indexOf(">", startIndex) + 1;
            if (endIndex == 0) break;
            final String imgElement = sb.substring(startIndex, endIndex);

            // Role-3 images get six dashes inserted right after src=", so the source seen by both
            // the image getter and the click handler starts with that marker.
            if (imgElement.contains("class=\"role-3\"")) { // 角色3需要特殊处理
                int i = sb.indexOf("src=\"", startIndex);
                sb.insert(i + 5, "------"); // 6个-

                endIndex += 6;
            }

            startIndex = endIndex;
        }

        // Drawables are limited to imgMaxWidth minus three indents, e.g. 1080 − 3·84 = 828 px, and
        // to the text size plus half the line height.
        final Html.ImageGetter imgGetter = source -> {
            if (imageGetter != null) {
                return imageGetter.getDrawable(source.replace("\\", "/"), imgMaxWidth - x * 3, (int) (textView.getTextSize() + textView.getLineHeight() / 2));
            }
            return null;
        };

        final Spanned html;
        // The overload that takes FROM_HTML_MODE_LEGACY exists only from API 24; earlier releases
        // use the older overload, which parses in the same legacy way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            html = Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_LEGACY, imgGetter, tagHandler);
        } else {
            html = Html.fromHtml(sb.toString(), imgGetter, tagHandler);
        }

        final SpannableStringBuilder ssb = new SpannableStringBuilder(html);
        // First lines are indented by x and wrapped lines are not. For titles the span starts at
        // offset 1, or 0 when the text is empty.
        ssb.setSpan(new LeadingMarginSpan.Standard(x, 0), type == 0 ? Math.min(1, ssb.length()) : 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        textView.setText(ssb);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Matches rows by ChapterDetailEntity.equals and refreshes every matching position; wrappers
     * with null chapter content are skipped.
     */
    public void notifyItem(final ChapterDetailEntity currentChapterDetailEntity) {
        if(data == null){
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            final ItemWrapper itemWrapper = data.get(i);

            if (itemWrapper.chapterContent != null && itemWrapper.chapterContent.equals(currentChapterDetailEntity)) {
                notifyItemChanged(i);
            }
        }
    }

    public interface ImageGetter {
        Drawable getDrawable(String imgSrc, int w, int h);
    }

    public interface OnReadStandardListAdapterClickListener {
        /**
         * 点击媒体
         *
         * @param media 媒体实体
         */
        void onMediaClick(Media media);

        /**
         * 点击媒体2
         *
         * @param classVideo 班级媒体实体
         */
        void onClassVideoClick(ClassVideo classVideo);

        /**
         * 点击我要购买标准
         */
        void buyStandard();

        void onStandardContentClick(ItemWrapper itemWrapper);

        /**
         * Receives the absolute address of each ImageSpan on the tapped image character.
         */
        void onImageClick(String... imgSrc);
    }

    /**
     * depth sets the title size and whether content is clickable; displayState is a bit set of
     * DISPLAY_MEDIA and DISPLAY_INTERPRETATION that clicks toggle with XOR.
     */
    public static class ItemWrapper {
        static final byte DISPLAY_MEDIA = 1;
        static final byte DISPLAY_INTERPRETATION = 2;

        public int depth;
        public byte displayState;

        public ChapterDetailEntity chapterContent;

        /**
         * Overwrites both bits: true leaves only the media bit (1), false only the interpretation
         * bit (2), so exactly one section starts expanded.
         */
        public void setCloseContent(final boolean closeContentDefault) {
            displayState = closeContentDefault ? DISPLAY_MEDIA : DISPLAY_INTERPRETATION; // 内容显示/关闭 - 媒体显示/关闭 - 释义显示/关闭
        }
    }

    /**
     * Each holder builds its own nested media adapter once and routes the two section buttons and
     * the content view to onClick.
     */
    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView titleTv;
        final TextView contentTv;
        final View mediaBtn;
        final View interpretationBtn;
        final RecyclerView mediaRv;
        final TextView interpretationTv;
        final ImageView arrowIv;
        final ImageView interArrowIv;
        final View line;

        final TextView tv0;
        final TextView tv1;

        public MyHolder(View itemView) {
            super(itemView);

            titleTv = itemView.findViewById(R.id.tv_title);
            contentTv = itemView.findViewById(R.id.tv_content);
            mediaBtn = itemView.findViewById(R.id.btn_media);
            arrowIv = itemView.findViewById(R.id.iv_arrow);
            interpretationBtn = itemView.findViewById(R.id.btn_interpretation);
            interpretationTv = itemView.findViewById(R.id.tv_interpretation);
            interArrowIv = itemView.findViewById(R.id.iv_arrow_inter);
            line = itemView.findViewById(R.id.v_line);
            mediaRv = itemView.findViewById(R.id.rv_media);

            tv0 = itemView.findViewById(R.id.tv_0);
            tv1 = itemView.findViewById(R.id.tv_1);

            mediaRv.setLayoutManager(new LinearLayoutManager(mediaRv.getContext()));
            mediaRv.setAdapter(new MediaNameAndIconAdapter(onReadStandardListAdapterClickListener));

            mediaBtn.setOnClickListener(this);
            interpretationBtn.setOnClickListener(this);
            contentTv.setOnClickListener(this);

            // LinkMovementMethod lets ClickableSpans, including the image click spans, receive
            // taps in the content and clause text.
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            interpretationTv.setMovementMethod(LinkMovementMethod.getInstance());
        }

        @Override
        public void onClick(final View v) {
            // NO_POSITION occurs when the holder's item was removed or its position is still
            // pending, so the click is dropped.
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;

            final ItemWrapper noteInfo = data.get(position);

            if (v.getId() == R.id.btn_media) {    // 点击 媒体，要么显示要么隐藏
                // XOR flips only the media bit and leaves the interpretation bit intact; the views
                // are updated here directly and no rebind is requested.
                noteInfo.displayState ^= ItemWrapper.DISPLAY_MEDIA;

                if ((noteInfo.displayState & ItemWrapper.DISPLAY_MEDIA) == ItemWrapper.DISPLAY_MEDIA) {   // 显示
                    mediaRv.setVisibility(View.VISIBLE);
                    arrowIv.animate().rotation(90).setDuration(200).start();
                } else {    // 隐藏
                    mediaRv.setVisibility(View.GONE);
                    arrowIv.animate().rotation(-90).setDuration(200).start();

                }
            } else if (v.getId() == R.id.btn_interpretation) {  // 点击 解释（条款）
                // A non-empty clause toggles its section; an empty string calls buyStandard
                // instead, and any other case does nothing.
                if (!TextUtils.isEmpty(noteInfo.chapterContent.getClause())) {
                    noteInfo.displayState ^= ItemWrapper.DISPLAY_INTERPRETATION;

                    if ((noteInfo.displayState & ItemWrapper.DISPLAY_INTERPRETATION) == ItemWrapper.DISPLAY_INTERPRETATION) { // 显示
                        interpretationTv.setVisibility(View.VISIBLE);
                        interArrowIv.animate().rotation(90).setDuration(200).start();
                    } else { // 隐藏
                        interpretationTv.setVisibility(View.GONE);
                        interArrowIv.animate().rotation(-90).setDuration(200).start();
                    }
                } else if ("".equals(noteInfo.chapterContent.getClause())) {
                    if (onReadStandardListAdapterClickListener != null) {
                        onReadStandardListAdapterClickListener.buyStandard();
                    }
                }
            } else if (v.getId() == R.id.tv_content) {  // 点击内容
                if (onReadStandardListAdapterClickListener != null) {
                    onReadStandardListAdapterClickListener.onStandardContentClick(noteInfo);
                }
            }
        }
    }
}
