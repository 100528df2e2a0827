/*
 * Shows the line items of a single order in a RecyclerView. Each OrderItem's child type picks a
 * branch in onBindViewHolder, which reads the item's ware as the matching model class and fills a
 * type badge, a title, an info line and a price. The label format strings are read from resources
 * once, on the first onCreateViewHolder, and every later bind reuses them. When fromPayment is
 * set, standard numbers are left out. A tap on a row goes through its holder to
 * OnItemClickListener with the OrderItem at that position.
 */
package com.quarania.kscecs.mine.sub;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Attachment;
import com.quarania.kscecs.model.Book;
import com.quarania.kscecs.model.ClassVideo;
import com.quarania.kscecs.model.Material;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.model.OrderItem;
import com.quarania.kscecs.model.Question;
import com.quarania.kscecs.model.Standard;
import com.quarania.kscecs.model.Vip;
import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.net.response_entity.CartLessonPackageItemBean;
import com.quarania.kscecs.net.response_entity.CartTrainAudioItemBean;
import com.quarania.kscecs.net.response_entity.CartTrainPackageItemBean;
import com.quarania.kscecs.pub.Constants.ItemType;

public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.MyHolder> {
    /**
     * Never null: both constructors and setData swap a null argument for an empty array, so
     * getItemCount and binding need no null checks.
     */
    private OrderItem[] data;
    /**
     * Only the three-argument constructor sets this. When it is true, titles and info lines leave
     * out the standard number.
     */
    private boolean fromPayment;
    /**
     * Null until the first onCreateViewHolder. Binding uses them freely because RecyclerView
     * always creates a holder before it binds one.
     */
    private String labelMoney, labelStandard, labelQuestionTitle;
    private String labelStandardIntro, labelContentIntro, labelServiceIntro, labelQaContent;
    private OnItemClickListener onItemClickListener;

    /**
     * Starts with no rows and fromPayment false. Rows come later through setData.
     */
    public OrderItemAdapter(OnItemClickListener onItemClickListener) {
        this.data = new OrderItem[0];
        this.onItemClickListener = onItemClickListener;
    }

    public OrderItemAdapter(boolean fromPayment, OrderItem[] data,
            OnItemClickListener onItemClickListener) {
        this.fromPayment = fromPayment;
        this.data = data != null ? data : new OrderItem[0];
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the given array itself, not a copy, and rebinds every row, since nothing tracks which
     * items changed.
     */
    public void setData(OrderItem[] data) {
        this.data = data != null ? data : new OrderItem[0];
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // labelMoney stands in for all seven labels because they are always assigned together in
        // this block.
        if (labelMoney == null) {
            labelMoney = parent.getResources().getString(R.string.price_unit_with_param);
            labelStandard =
                    parent.getResources().getString(R.string.label_related_standard_and_no__with_params);
            labelQuestionTitle = parent.getResources().getString(R.string.question_order_item_title);
            labelStandardIntro = parent.getResources().getString(R.string.label_standard_intro);
            labelContentIntro = parent.getResources().getString(R.string.label_content_intro);
            labelServiceIntro = parent.getResources().getString(R.string.label_service_intro);
            labelQaContent = parent.getResources().getString(R.string.label_qa_content);
        }
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new MyHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        OrderItem oi = data[position];

        // Hides the divider only under the last row. With 3 items, positions 0 and 1 show it and
        // position 2 hides it.
        holder.line.setVisibility(position == data.length - 1 ? View.GONE : View.VISIBLE);

        // Each branch sets the same four views in the same way. Only the strike-through step after
        // the chain is shared by all types.
        if (oi.getOrderChildType() == ItemType.STANDARD.getValue()) {
            Standard standard = oi.getWare(Standard.class);
            holder.typeTv.setText(ItemType.STANDARD.getName());
            holder.typeTv.setBackgroundColor(ItemType.STANDARD.getBgColor());
            String title = standard.getTitle();
            // Outside payment mode the title becomes the title, a space, then the standard number.
            if (!fromPayment) {
                title += " " + standard.getStandardNo();
            }
            holder.titleTv.setText(title);
            // The intro label is joined to the introduction before the whole string goes through
            // Tools.transHtmlContent.
            holder.infoTv.setText(Tools.transHtmlContent(labelStandardIntro + standard.getStandardIntroduction()));
            // labelMoney is a format string that takes the child order's money as its one
            // argument.
            holder.priceTv.setText(String.format(labelMoney, oi.getOrderChildMoney()));
        } else if (oi.getOrderChildType() == ItemType.QUESTION.getValue()) {
            Question question = oi.getWare(Question.class);
            holder.typeTv.setText(ItemType.QUESTION.getName());
            holder.typeTv.setBackgroundColor(ItemType.QUESTION.getBgColor());
            // labelQuestionTitle takes two arguments, the title and the standard number. The
            // number becomes an empty string in payment mode.
            holder.titleTv.setText(String.format(labelQuestionTitle, question.getTitle(), fromPayment ? "" : question.getStandardNo()));
            // Strip HTML tags from the question content
            String info = labelQaContent + question.getExpertAskContent().replaceAll("<.*?>", "");
            holder.infoTv.setText(info);
            holder.priceTv.setText(String.format(labelMoney, oi.getOrderChildMoney()));
        } else if (oi.getOrderChildType() == ItemType.AUDIO.getValue()) {
            // The audio and video branches both read a Media and differ only in their badge.
            Media audio = oi.getWare(Media.class);
            holder.typeTv.setText(ItemType.AUDIO.getName());
            holder.typeTv.setBackgroundColor(ItemType.AUDIO.getBgColor());
            holder.titleTv.setText(audio.getAudioVideoName());
            // labelStandard takes a title and a standard number, the same way labelQuestionTitle
            // does.
            holder.infoTv.setText(String.format(labelStandard, audio.getTitle(), fromPayment ? "" : audio.getStandardNo()));
            holder.priceTv.setText(String.format(labelMoney, oi.getOrderChildMoney()));
        } else if (oi.getOrderChildType() == ItemType.VIDEO.getValue()) {
            Media video = oi.getWare(Media.class);
            holder.typeTv.setText(ItemType.VIDEO.getName());
            holder.typeTv.setBackgroundColor(ItemType.VIDEO.getBgColor());
            holder.titleTv.setText(video.getAudioVideoName());
            holder.infoTv.setText(String.format(labelStandard, video.getTitle(), fromPayment ? "" : video.getStandardNo()));
            holder.priceTv.setText(String.format(labelMoney, oi.getOrderChildMoney()));
        } else if (oi.getOrderChildType() == ItemType.BOOK.getValue()) {
            Book book = oi.getWare(Book.class);
            holder.typeTv.setText(ItemType.BOOK.getName());
            holder.typeTv.setBackgroundColor(ItemType.BOOK.getBgColor());
            holder.titleTv.setText(book.getBookName());
            String info = labelContentIntro + book.getBookContent();
            holder.infoTv.setText(info);
            holder.priceTv.setText(String.format(labelMoney, oi.getOrderChildMoney()));
        } else if (oi.getOrderChildType() == ItemType.MATERIAL.getValue()) {
            Material material = oi.getWare(Material.class);
            holder.typeTv.setText(ItemType.MATERIAL.getName());
            holder.typeTv.setBackgroundColor(ItemType.MATERIAL.getBgColor());
            holder.titleTv.setText(material.getInformationName());
            holder.infoTv.setText(String.format(labelStandard, material.getTitle(), fromPayment ? "" : material.getStandardNo()));
            holder.priceTv.setText(String.format(labelMoney, oi.getOrderChildMoney()));
        } else if (oi.getOrderChildType() == ItemType.ATTACHMENT.getValue()) {
            Attachment attachment = oi.getWare(Attachment.class);
            holder.typeTv.setText(ItemType.ATTACHMENT.getName());
            holder.typeTv.setBackgroundColor(ItemType.ATTACHMENT.getBgColor());
            holder.titleTv.setText(attachment.getStandardFileName());
            holder.infoTv.setText(String.format(labelStandard, attachment.getTitle(), fromPayment ? "" : attachment.getStandardNo()));
            holder.priceTv.setText(String.format(labelMoney, oi.getOrderChildMoney()));
        } else if (oi.getOrderChildType() == ItemType.MONTHLY.getValue()) {
            // The monthly and yearly branches are the only ones that show a quantity after the
            // price.
            Vip monthly = oi.getWare(Vip.class);
            holder.typeTv.setText(ItemType.MONTHLY.getName());
            holder.typeTv.setBackgroundColor(ItemType.MONTHLY.getBgColor());
            holder.titleTv.setText(monthly.getVipName());
            String info = labelServiceIntro + monthly.getVipRemark();
            holder.infoTv.setText(info);

            // Grey, smaller " x N" quantity suffix after the price
            SpannableStringBuilder builder = new SpannableStringBuilder(String.format(labelMoney, oi.getOrderChildMoney()) + " x " + oi.getOrderChildNum());
            // The text is the price, then " x ", then N. Subtracting N's digit count plus 2 lands
            // on the "x". For example, a price of P characters with N = 12 gives length P+5 and
            // start P+1, so the span covers "x 12".
            int start = builder.length() - String.valueOf(oi.getOrderChildNum()).length() - 2;
            // Both spans use the same start and end, so the colour and the size change apply to
            // exactly the same characters.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(holder.priceTv.getContext(), R.color.text_0)),
                    start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Draws the quantity part at three quarters of the price's text size.
            builder.setSpan(new RelativeSizeSpan(0.75f), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            holder.priceTv.setText(builder);
        } else if (oi.getOrderChildType() == ItemType.YEARLY.getValue()) {
            Vip yearly = oi.getWare(Vip.class);
            holder.typeTv.setText(ItemType.YEARLY.getName());
            holder.typeTv.setBackgroundColor(ItemType.YEARLY.getBgColor());
            holder.titleTv.setText(yearly.getVipName());
            String info = labelServiceIntro + yearly.getVipRemark();
            holder.infoTv.setText(info);

            // Same quantity suffix as the monthly branch, built with the same start arithmetic.
            SpannableStringBuilder builder = new SpannableStringBuilder(String.format(labelMoney, oi.getOrderChildMoney()) + " x " + oi.getOrderChildNum());
            int start = builder.length() - String.valueOf(oi.getOrderChildNum()).length() - 2;
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(holder.priceTv.getContext(), R.color.text_0)),
                    start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(0.75f), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


            holder.priceTv.setText(builder);
        } else if (oi.getOrderChildType() == ItemType.THIRD_PARTY_STANDARD.getValue()) {
            // Mirrors the STANDARD branch, including hiding the standard number in payment mode,
            // but uses its own badge.
            Standard standard = oi.getWare(Standard.class);
            holder.typeTv.setText(ItemType.THIRD_PARTY_STANDARD.getName());
            holder.typeTv.setBackgroundColor(ItemType.THIRD_PARTY_STANDARD.getBgColor());
            String title = standard.getTitle();
            if (!fromPayment) {
                title += " " + standard.getStandardNo();
            }
            holder.titleTv.setText(title);
            holder.infoTv.setText(Tools.transHtmlContent(labelStandardIntro + standard.getStandardIntroduction()));
            holder.priceTv.setText(String.format(labelMoney, oi.getOrderChildMoney()));
        } else if (oi.getOrderChildType() == ItemType.LESSON_VIDEO.getValue()) {
            // Reads a Media like the audio branch, but shows the introduction instead of the title
            // and standard line.
            Media audio = oi.getWare(Media.class);
            holder.typeTv.setText(ItemType.LESSON_VIDEO.getName());
            holder.typeTv.setBackgroundColor(ItemType.LESSON_VIDEO.getBgColor());
            holder.titleTv.setText(audio.getAudioVideoName());
            String info = labelContentIntro + audio.getAudioVideoIntroduction();
            holder.infoTv.setText(info);
            holder.priceTv.setText(String.format(labelMoney, oi.getOrderChildMoney()));
        } else if (oi.getOrderChildType() == ItemType.STANDARD_CLASS_VIDEO.getValue()) {
            // The ware is a ClassVideo, so title and intro come from its class name and class
            // introduction.
            ClassVideo audio = oi.getWare(ClassVideo.class);
            holder.typeTv.setText(ItemType.STANDARD_CLASS_VIDEO.getName());
            holder.typeTv.setBackgroundColor(ItemType.STANDARD_CLASS_VIDEO.getBgColor());
            holder.titleTv.setText(audio.getClassName());
            String info = labelContentIntro + audio.getClassIntroduction();
            holder.infoTv.setText(info);
            holder.priceTv.setText(String.format(labelMoney, oi.getOrderChildMoney()));
        } else if (oi.getOrderChildType() == ItemType.TRAIN_AUDIO.getValue()) {
            CartTrainAudioItemBean audio = oi.getWare(CartTrainAudioItemBean.class);
            // An early return skips the strike-through update at the end of this method, so the
            // row is cleared first.
            if (audio == null) {
                clearRow(holder);
                return;
            }
            holder.typeTv.setText(ItemType.TRAIN_AUDIO.getName());
            holder.typeTv.setBackgroundColor(ItemType.TRAIN_AUDIO.getBgColor());
            holder.titleTv.setText(audio.audioVideoName);
            // The second format argument is an empty string in both modes, so the standard-number
            // slot is always blank here.
            holder.infoTv.setText(String.format(labelStandard, audio.audioVideoIntroduction, fromPayment ? "" : ""));
            holder.priceTv.setText(String.format(labelMoney, oi.getOrderChildMoney()));
        } else if (oi.getOrderChildType() == ItemType.TRAIN_PACKAGE.getValue()) {
            // Same null handling as TRAIN_AUDIO: clear the row and return before the
            // strike-through step.
            CartTrainPackageItemBean audio = oi.getWare(CartTrainPackageItemBean.class);
            if (audio == null) {
                clearRow(holder);
                return;
            }
            holder.typeTv.setText(ItemType.TRAIN_PACKAGE.getName());
            holder.typeTv.setBackgroundColor(ItemType.TRAIN_PACKAGE.getBgColor());
            holder.titleTv.setText(audio.packageName);
            holder.infoTv.setText(String.format(labelStandard, audio.packageIntroduction, fromPayment ? "" : ""));
            holder.priceTv.setText(String.format(labelMoney, oi.getOrderChildMoney()));
        } else if (oi.getOrderChildType() == ItemType.LESSON_PACKAGE.getValue()) {
            // Same null handling as the other cart bean branches.
            CartLessonPackageItemBean audio = oi.getWare(CartLessonPackageItemBean.class);
            if (audio == null) {
                clearRow(holder);
                return;
            }
            holder.typeTv.setText(ItemType.LESSON_PACKAGE.getName());
            holder.typeTv.setBackgroundColor(ItemType.LESSON_PACKAGE.getBgColor());
            holder.titleTv.setText(audio.packName);
            holder.infoTv.setText(String.format(labelStandard, audio.packIntroduction, fromPayment ? "" : ""));
            holder.priceTv.setText(String.format(labelMoney, oi.getOrderChildMoney()));
        }

        // The price is struck through only when the child state is the string "3". The flag is set
        // or cleared on every bind because holders are recycled.
        if ("3".equals(oi.getOrderChildState())) {
            holder.priceTv.setPaintFlags(holder.priceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Clears only the strike-through bit and keeps the view's other paint flags.
            holder.priceTv.setPaintFlags(holder.priceTv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    /**
     * Empties all four text views and removes the badge colour (0 is a fully transparent colour
     * int). It also clears the strike-through, because callers return before the shared step at
     * the end of onBindViewHolder.
     */
    private void clearRow(MyHolder holder) {
        holder.typeTv.setText("");
        holder.typeTv.setBackgroundColor(0);
        holder.titleTv.setText("");
        holder.infoTv.setText("");
        holder.priceTv.setText("");
        holder.priceTv.setPaintFlags(holder.priceTv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Receives the OrderItem under the tapped row. OrdersAdapter uses this to pass the item up
     * together with its order.
     */
    public interface OnItemClickListener {
        void onItemClickListener(OrderItem item);
    }

    /**
     * A non-static inner class, so click handlers read the adapter's current data and listener at
     * tap time. An array swapped in by setData is therefore seen without recreating holders.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        final View line;
        final TextView typeTv, titleTv, infoTv, priceTv;

        public MyHolder(View view) {
            super(view);
            typeTv = view.findViewById(R.id.tv_type);
            titleTv = view.findViewById(R.id.tv_title);
            infoTv = view.findViewById(R.id.tv_info);
            priceTv = view.findViewById(R.id.tv_price);
            line = view.findViewById(R.id.v_line);
            // One listener is set per holder when it is created. The position is looked up at tap
            // time, so it stays correct after the holder is rebound to another row.
            view.setOnClickListener(v -> {
                if (onItemClickListener == null) {
                    return;
                }
                int position = getAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, which happens when the holder is not bound to
                // the current data, for example during removal or before the layout that follows
                // setData. Indexing data with it would throw.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The position comes from getAdapterPosition at tap time, not from the position
                // this holder was last bound to.
                onItemClickListener.onItemClickListener(data[position]);
            });
        }
    }
}
