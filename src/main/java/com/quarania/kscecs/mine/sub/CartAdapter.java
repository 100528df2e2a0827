/*
 * Backs a RecyclerView list of shopping-cart rows. setData loads ShoppingItem entries, and
 * onBindViewHolder uses each row's type to pick a ware object that fills a type badge, title,
 * intro and price, greying out wares reported as off. Checked flags live on the ShoppingItem
 * objects themselves, so selectAll, isAllSelected, getSelected and the row checkbox all read and
 * write the same state, while isNotOff decides which rows may be checked. Only monthly and yearly
 * rows show a quantity field. Their plus and minus buttons rewrite its text, and the holder's
 * TextWatcher clamps that text to 1..99, stores it on the item and reports it through
 * OnCartActionListener.
 */
package com.quarania.kscecs.mine.sub;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarania.kscecs.R;
import com.quarania.kscecs.model.Attachment;
import com.quarania.kscecs.model.Book;
import com.quarania.kscecs.model.ClassVideo;
import com.quarania.kscecs.model.Material;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.model.ShoppingItem;
import com.quarania.kscecs.model.Standard;
import com.quarania.kscecs.model.Vip;
import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.net.response_entity.CartLessonPackageItemBean;
import com.quarania.kscecs.net.response_entity.CartTrainAudioItemBean;
import com.quarania.kscecs.net.response_entity.CartTrainPackageItemBean;
import com.quarania.kscecs.pub.Constants;

import java.util.ArrayList;
import java.util.Collections;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.MyHolder> {
    /**
     * Never null: it starts empty and setData swaps in a fresh list, so a null or empty array
     * simply yields zero rows.
     */
    private ArrayList<ShoppingItem> data=new ArrayList<>();
    /**
     * Resource strings loaded once in onCreateViewHolder. labelMoney doubles as the "already
     * loaded" marker, so all five labels and the three colors are filled together.
     */
    private String labelMoney;
    private String labelStandardIntro;
    private String labelContentIntro;
    private String labelServiceIntro;
    private String labelStandard;
    /**
     * Snapshot returned by getSelected: the summed price, the count (built from quantities for
     * memberships and as one per row otherwise) and the checked items in list order.
     */
    public static class Selected{
        private float price;
        private int totalCount;
        private ArrayList<ShoppingItem> items;

        Selected(float price, int totalCount, ArrayList<ShoppingItem> items) {
            this.price = price;
            this.totalCount = totalCount;
            this.items = items;
        }

        public int getCount() {
            return totalCount;
        }

        public float getPrice() {
            return price;
        }

        public ArrayList<ShoppingItem> getItems() {
            return items;
        }
    }



    /**
     * Callbacks fired from the row holder. onItemClick fires for taps on the row body, onNumChange
     * fires after a quantity is stored on an item, and onDataChange fires after a checkbox or
     * plus/minus tap so the host can refresh its totals.
     */
    public interface OnCartActionListener {
        void onItemClick(ShoppingItem item);
        void onNumChange(ShoppingItem item);
        void onDataChange();
    }

    /**
     * May be null; onClick then ignores every tap.
     */
    private OnCartActionListener onCartActionListener;

    public CartAdapter(OnCartActionListener onCartActionListener) {
        this.onCartActionListener = onCartActionListener;
    }

    /**
     * Copies the array's elements into a new list instead of keeping the array, then redraws every
     * row. Check flags are taken as they are on the passed items.
     */
    public void setData(ShoppingItem[] shopItems){
        data=new ArrayList<>();
        if(shopItems!=null&&shopItems.length>0)  Collections.addAll(data,shopItems);
        notifyDataSetChanged();
    }

    /**
     * Returns the row's cart id, or an empty string when pos is outside 0..size-1, for example a
     * stale position after a removal.
     */
    public String getDataId(int pos){
        if(pos<0||pos>=data.size()){
            return "";
        }
        return (data.get(pos)).getShoppingCartId();
    }


    /**
     * Sends a single-item removal notice so RecyclerView animates just that row. pos must be a
     * valid index, since ArrayList.remove throws otherwise.
     */
    public void removeData(int pos){
        data.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * Only rows whose flag differs from select and that isNotOff accepts are changed and redrawn,
     * so off or ware-less rows keep their flag. For three rows (unchecked, checked, off) with
     * select true, only the first is notified.
     */
    public void selectAll(boolean select){
        for (int i = 0; i < data.size(); i++) {
            ShoppingItem shopItems = data.get(i);
            if(shopItems.isChecked()==select){
                continue;
            }
            if(!isNotOff(shopItems)){
                continue;
            }
            shopItems.setChecked(select);
            notifyItemChanged(i);
        }
    }

    /**
     * Off and ware-less rows are ignored, so an empty cart, or one holding only off items, counts
     * as all selected.
     */
    public boolean isAllSelected(){
        for (ShoppingItem shopItems : data) {
            if(!shopItems.isChecked()&&isNotOff(shopItems)){
                return false;
            }
        }
        return true;
    }


    /**
     * Walks every checked row without consulting isNotOff, adding price times quantity, with a
     * quantity of zero or less counted as 1.
     */
    public Selected getSelected(){
        float amount =0;
        int totalCount=0;
        ArrayList<ShoppingItem> items=new ArrayList<>();
        for (ShoppingItem shopItems : data) {
            if(shopItems.isChecked()){
                // Monthly and yearly rows add their stored quantity to the count; other rows add
                // one. A monthly row priced 30 with quantity 3 adds 90 and 3, while a book priced
                // 20 with quantity 0 adds 20 and 1.
                if (shopItems.getShoppingCartType()== Constants.ItemType.MONTHLY.getValue()||shopItems.getShoppingCartType()==Constants.ItemType.YEARLY.getValue()) {
                    amount += shopItems.getPrice() * (shopItems.getShoppingCartNum()<=0?1:shopItems.getShoppingCartNum());
                    totalCount = totalCount + 1*shopItems.getShoppingCartNum();
                }else{
                    amount += shopItems.getPrice() * (shopItems.getShoppingCartNum()<=0?1:shopItems.getShoppingCartNum());
                    totalCount = totalCount + 1;
                }
                items.add(shopItems);
            }
        }
        return new Selected(amount, totalCount, items);
    }

    /**
     * Colors cached with the labels: textColor0 for active titles, textColor1 for active intros,
     * and textColor2 for both on off rows.
     */
    private int textColor0;
    private int textColor1;
    private int textColor2;
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Filled on the first call only; every later holder reuses these values.
        if(labelMoney==null){
            labelMoney=parent.getResources().getString(R.string.price_unit);
            labelStandardIntro=parent.getResources().getString(R.string.label_standard_intro);
            labelContentIntro=parent.getResources().getString(R.string.label_content_intro);
            labelServiceIntro=parent.getResources().getString(R.string.label_service_intro);
            labelStandard=parent.getResources().getString(R.string.label_related_standard);
            textColor0= ContextCompat.getColor(parent.getContext(),R.color.text_0);
            textColor1=ContextCompat.getColor(parent.getContext(),R.color.text_1);
            textColor2=ContextCompat.getColor(parent.getContext(),R.color.text_2);
        }
        // With attachToRoot false, RecyclerView adds the row itself while the parent's layout
        // params still apply.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cart, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Holders are recycled, so the quantity controls and text fields are cleared first.
        // Without this, a book row could keep a previous membership row's plus and minus buttons.
        ShoppingItem shopItems=data.get(position);
        holder.plusBtn.setVisibility(View.GONE);
        holder.minusBtn.setVisibility(View.GONE);
        holder.numEt.setVisibility(View.GONE);
        holder.typeTv.setText("");
        holder.titleTv.setText("");
        holder.infoTv.setText("");
        holder.priceTv.setText("");
        // Set before the type branches so that a branch returning early for a missing ware still
        // shows the item's own flag.
        holder.checkBox.setChecked(shopItems.isChecked());
        boolean isOff;
        // The row type decides which ware class is read and which of its getters feed the title,
        // intro and price. Each branch also sets isOff from that ware.
        if (shopItems.getShoppingCartType()==Constants.ItemType.STANDARD.getValue()) {
            Standard standard=shopItems.getWare(Standard.class);
            // A missing ware ends binding here, leaving the cleared text and skipping the
            // off-state styling below. Every typed branch does the same.
            if(standard==null)  return;
            holder.typeTv.setText(Constants.ItemType.STANDARD.getName());
            holder.typeTv.setBackgroundColor(Constants.ItemType.STANDARD.getBgColor());
            String st=standard.getTitle();
            holder.titleTv.setText(st);
            // Only the two standard branches pass the intro through Tools.transHtmlContent; the
            // other types set plain concatenated text.
            holder.infoTv.setText(Tools.transHtmlContent(labelStandardIntro+standard.getStandardIntroduction()));
            String priceText=labelMoney+standard.getStandardPrice();
            holder.priceTv.setText(priceText);
            isOff=standard.isOff();
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.QUESTION.getValue()) {
            Log.d("购物车", "不应该有咨询类");
            isOff=false;
        } else if(shopItems.getShoppingCartType()==Constants.ItemType.AUDIO.getValue()){
            Media media=shopItems.getWare(Media.class);
            if(media==null)  return;
            holder.typeTv.setText(Constants.ItemType.AUDIO.getName());
            holder.typeTv.setBackgroundColor(Constants.ItemType.AUDIO.getBgColor());
            holder.titleTv.setText(media.getAudioVideoName());
            String title=labelStandard+media.getTitle();
            holder.infoTv.setText(title);
            String priceText=labelMoney+media.getAudioVideoPrice();
            holder.priceTv.setText(priceText);
            isOff=media.isOff();
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.VIDEO.getValue()) {
            Media media=shopItems.getWare(Media.class);
            if(media==null)  return;
            holder.typeTv.setText(Constants.ItemType.VIDEO.getName());
            holder.typeTv.setBackgroundColor(Constants.ItemType.VIDEO.getBgColor());
            holder.titleTv.setText(media.getAudioVideoName());
            String title=labelStandard+media.getTitle();
            holder.infoTv.setText(title);
            String priceText=labelMoney+media.getAudioVideoPrice();
            holder.priceTv.setText(priceText);
            isOff=media.isOff();
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.BOOK.getValue()) {
            Book book=shopItems.getWare(Book.class);
            if(book==null)  return;
            holder.typeTv.setText(Constants.ItemType.BOOK.getName());
            holder.typeTv.setBackgroundColor(Constants.ItemType.BOOK.getBgColor());
            holder.titleTv.setText(book.getBookName());
            String intro=labelContentIntro+book.getBookContent();
            holder.infoTv.setText(intro);
            String priceText=labelMoney+book.getBookPrice();
            holder.priceTv.setText(priceText);
            isOff=book.isOff();
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.MATERIAL.getValue()) {
            Material material=shopItems.getWare(Material.class);
            if(material==null)  return;
            holder.typeTv.setText(Constants.ItemType.MATERIAL.getName());
            holder.typeTv.setBackgroundColor(Constants.ItemType.MATERIAL.getBgColor());
            holder.titleTv.setText(material.getInformationName());
            String title=labelStandard+material.getTitle();
            holder.infoTv.setText(title);
            String priceText=labelMoney+material.getInformationPrice();
            holder.priceTv.setText(priceText);
            isOff=material.isOff();
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.ATTACHMENT.getValue()) {
            Attachment attachment=shopItems.getWare(Attachment.class);
            if(attachment==null)  return;
            holder.typeTv.setText(Constants.ItemType.ATTACHMENT.getName());
            holder.typeTv.setBackgroundColor(Constants.ItemType.ATTACHMENT.getBgColor());
            holder.titleTv.setText(attachment.getStandardFileName());
            String title=labelStandard+attachment.getTitle();
            holder.infoTv.setText(title);
            String priceText=labelMoney+attachment.getStandardFilePrice();
            holder.priceTv.setText(priceText);
            isOff=attachment.isOff();
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.MONTHLY.getValue()) {
            Vip vip=shopItems.getWare(Vip.class);
            if(vip==null)  return;
            holder.typeTv.setText(Constants.ItemType.MONTHLY.getName());
            holder.typeTv.setBackgroundColor(Constants.ItemType.MONTHLY.getBgColor());
            holder.titleTv.setText(vip.getVipName());
            String info=labelServiceIntro+vip.getVipRemark();
            holder.infoTv.setText(info);
            String priceText=labelMoney+vip.getVipMoney();
            holder.priceTv.setText(priceText);
            // Setting this text fires the holder's afterTextChanged, which clamps it. When the
            // holder has a position, that handler also writes the value back to the item and calls
            // onNumChange during binding.
            holder.numEt.setText(String.valueOf(shopItems.getShoppingCartNum()));
            holder.plusBtn.setVisibility(View.VISIBLE);
            holder.minusBtn.setVisibility(View.VISIBLE);
            holder.numEt.setVisibility(View.VISIBLE);
            // Memberships are never treated as off, matching isNotOff.
            isOff=false;
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.YEARLY.getValue()) {
            Vip vip=shopItems.getWare(Vip.class);
            if(vip==null)  return;
            holder.typeTv.setText(Constants.ItemType.YEARLY.getName());
            holder.typeTv.setBackgroundColor(Constants.ItemType.YEARLY.getBgColor());
            holder.titleTv.setText(vip.getVipName());
            String info=labelServiceIntro+vip.getVipRemark();
            holder.infoTv.setText(info);
            String priceText=labelMoney+vip.getVipMoney();
            holder.priceTv.setText(priceText);
            holder.numEt.setText(String.valueOf(shopItems.getShoppingCartNum()));
            holder.plusBtn.setVisibility(View.VISIBLE);
            holder.minusBtn.setVisibility(View.VISIBLE);
            holder.numEt.setVisibility(View.VISIBLE);
            isOff=false;
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.THIRD_PARTY_STANDARD.getValue()) {
            Standard standard=shopItems.getWare(Standard.class);
            if(standard==null)  return;
            holder.typeTv.setText(Constants.ItemType.THIRD_PARTY_STANDARD.getName());
            holder.typeTv.setBackgroundColor(Constants.ItemType.THIRD_PARTY_STANDARD.getBgColor());
            String st=standard.getTitle();
            holder.titleTv.setText(st);
            holder.infoTv.setText(Tools.transHtmlContent(labelStandardIntro+standard.getStandardIntroduction()));
            String priceText=labelMoney+standard.getStandardPrice();
            holder.priceTv.setText(priceText);
            isOff=standard.isOff();
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.LESSON_VIDEO.getValue()) {
            Media media=shopItems.getWare(Media.class);
            if(media==null)  return;
            holder.typeTv.setText(Constants.ItemType.LESSON_VIDEO.getName());
            holder.typeTv.setBackgroundColor(Constants.ItemType.LESSON_VIDEO.getBgColor());
            holder.titleTv.setText(media.getAudioVideoName());
            String intro=labelContentIntro+media.getAudioVideoIntroduction();
            holder.infoTv.setText(intro);
            String priceText=labelMoney+media.getAudioVideoPrice();
            holder.priceTv.setText(priceText);
            isOff=media.isOff();
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.STANDARD_CLASS_VIDEO.getValue()) {
            ClassVideo classVideo=shopItems.getWare(ClassVideo.class);
            if(classVideo==null)  return;
            holder.typeTv.setText(Constants.ItemType.STANDARD_CLASS_VIDEO.getName());
            holder.typeTv.setBackgroundColor(Constants.ItemType.STANDARD_CLASS_VIDEO.getBgColor());
            holder.titleTv.setText(classVideo.getClassName());
            String intro=labelContentIntro+classVideo.getClassIntroduction();
            holder.infoTv.setText(intro);
            String priceText=labelMoney+classVideo.getClassPrice();
            holder.priceTv.setText(priceText);
            isOff=classVideo.isOff();
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.TRAIN_AUDIO.getValue()) {
            CartTrainAudioItemBean cartTrainAudioItemBean=shopItems.getWare(CartTrainAudioItemBean.class);
            if(cartTrainAudioItemBean==null)  return;
            holder.typeTv.setText(Constants.ItemType.TRAIN_AUDIO.getName());
            holder.typeTv.setBackgroundColor(Constants.ItemType.TRAIN_AUDIO.getBgColor());
            holder.titleTv.setText(cartTrainAudioItemBean.trainingTopicTitle);
            String title=labelStandard+cartTrainAudioItemBean.audioVideoIntroduction;
            holder.infoTv.setText(title);
            String priceText=labelMoney+cartTrainAudioItemBean.audioVideoPrice;
            holder.priceTv.setText(priceText);
            isOff=cartTrainAudioItemBean.isOff();
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.TRAIN_PACKAGE.getValue()) {
            CartTrainPackageItemBean cartTrainAudioItemBean=shopItems.getWare(CartTrainPackageItemBean.class);
            if(cartTrainAudioItemBean==null)  return;
            holder.typeTv.setText(Constants.ItemType.TRAIN_PACKAGE.getName());
            holder.typeTv.setBackgroundColor(Constants.ItemType.TRAIN_PACKAGE.getBgColor());
            holder.titleTv.setText(cartTrainAudioItemBean.packageName);
            String title=labelStandard+cartTrainAudioItemBean.packageIntroduction;
            holder.infoTv.setText(title);
            String priceText=labelMoney+cartTrainAudioItemBean.packagePrice;
            holder.priceTv.setText(priceText);
            isOff=cartTrainAudioItemBean.isOff();
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.LESSON_PACKAGE.getValue()) {
            CartLessonPackageItemBean cartLessonPackageItemBean=shopItems.getWare(CartLessonPackageItemBean.class);
            if(cartLessonPackageItemBean==null)  return;
            holder.typeTv.setText(Constants.ItemType.LESSON_PACKAGE.getName());
            holder.typeTv.setBackgroundColor(Constants.ItemType.LESSON_PACKAGE.getBgColor());
            holder.titleTv.setText(cartLessonPackageItemBean.packName);
            String title=labelStandard+cartLessonPackageItemBean.packIntroduction;
            holder.infoTv.setText(title);
            String priceText=labelMoney+cartLessonPackageItemBean.packPrice;
            holder.priceTv.setText(priceText);
            isOff=cartLessonPackageItemBean.isOff();
        }else{
            //   其他类,暂时不做判断
            isOff=false;
        }
        // Off rows hide the checkbox and uncheck it in the view only; the item's checked flag is
        // not changed here.
        if (isOff){
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.GONE);
            holder.offMark.setVisibility(View.VISIBLE);
            holder.titleTv.setTextColor(textColor2);
            holder.infoTv.setTextColor(textColor2);
        }else{
            // Re-applied because a recycled holder may come from an off row that hid and unchecked
            // it.
            holder.checkBox.setChecked(shopItems.isChecked());
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.offMark.setVisibility(View.GONE);
            holder.titleTv.setTextColor(textColor0);
            holder.infoTv.setTextColor(textColor1);
        }
    }

    /**
     * Returns true when the row may be checked. A null ware gives false, so such rows can't be
     * toggled and are skipped by selectAll and isAllSelected. Consultation, monthly, yearly and
     * any unlisted type return true.
     */
    private boolean isNotOff(ShoppingItem shopItems){
        if (shopItems.ware==null){
            return false;
        }
        if (shopItems.getShoppingCartType()==Constants.ItemType.STANDARD.getValue()) {
            Standard standard=shopItems.getWare(Standard.class);
            return !standard.isOff();
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.THIRD_PARTY_STANDARD.getValue()) {
            Standard standard=shopItems.getWare(Standard.class);
            return !standard.isOff();
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.LESSON_VIDEO.getValue()) {
            Media media=shopItems.getWare(Media.class);
            return !media.isOff();
        } else if (shopItems.getShoppingCartType()==Constants.ItemType.QUESTION.getValue()) {
            Log.d("购物车", "不应该有咨询类");
        } else if(shopItems.getShoppingCartType()==Constants.ItemType.AUDIO.getValue()||shopItems.getShoppingCartType()==Constants.ItemType.TRAIN_AUDIO.getValue()){
            Media media=shopItems.getWare(Media.class);
            return !media.isOff();
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.VIDEO.getValue()) {
            Media media=shopItems.getWare(Media.class);
            return !media.isOff();
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.BOOK.getValue()) {
            Book book=shopItems.getWare(Book.class);
            return !book.isOff();
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.MATERIAL.getValue()) {
            Material material=shopItems.getWare(Material.class);
            return !material.isOff();
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.ATTACHMENT.getValue()) {
            Attachment attachment=shopItems.getWare(Attachment.class);
            return !attachment.isOff();
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.LESSON_PACKAGE.getValue()) {
            CartLessonPackageItemBean cartLessonPackageItemBean=shopItems.getWare(CartLessonPackageItemBean.class);
            return !cartLessonPackageItemBean.isOff();
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.STANDARD_CLASS_VIDEO.getValue()) {
            return !shopItems.getWare(ClassVideo.class).isOff();
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.TRAIN_PACKAGE.getValue()) {
            return !shopItems.getWare(CartTrainPackageItemBean.class).isOff();
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.MONTHLY.getValue()) {
            return true;
        }else if (shopItems.getShoppingCartType()==Constants.ItemType.YEARLY.getValue()) {
            return true;
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * One holder per row. It listens to its own buttons, checkbox, row body and quantity field,
     * and looks up the item by its current adapter position instead of keeping a reference, so
     * taps still reach the right item after removals.
     */
    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher{
        final CheckBox checkBox;
        final TextView typeTv;
        final TextView titleTv;
        final TextView infoTv;
        final TextView priceTv;
        final View offMark;
        final EditText numEt;
        final View minusBtn;
        final View plusBtn;

        public MyHolder(View itemView) {
            super(itemView);
            checkBox=itemView.findViewById(R.id.check_box);
            typeTv=itemView.findViewById(R.id.tv_type);
            titleTv=itemView.findViewById(R.id.tv_title);
            infoTv=itemView.findViewById(R.id.tv_info);
            priceTv=itemView.findViewById(R.id.tv_price);
            numEt=itemView.findViewById(R.id.et_num);
            minusBtn=itemView.findViewById(R.id.btn_minus);
            plusBtn=itemView.findViewById(R.id.btn_plus);
            minusBtn.setOnClickListener(this);
            plusBtn.setOnClickListener(this);
            offMark=itemView.findViewById(R.id.tv_off_mark);
            numEt.addTextChangedListener(this);
            // Gives the field a starting value. The watcher is already attached, so this runs
            // afterTextChanged before the holder is bound.
            numEt.setText("1");
            checkBox.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(onCartActionListener==null)  return;
            // Taps that arrive while the row is being removed, or before layout, have no position
            // and are dropped.
            int pos=this.getAdapterPosition();
            if(pos==RecyclerView.NO_POSITION)  return;
            if(v.getId()==R.id.btn_minus){
                // Minus only rewrites the text: an empty field becomes 1, and 1 becomes 0, which
                // afterTextChanged raises back to 1 and stores. The item update therefore happens
                // inside the watcher, before onDataChange runs.
                numEt.setText(numEt.getText().length()==0?"1":String.valueOf(Integer.parseInt(numEt.getText().toString())-1));
                onCartActionListener.onDataChange();
            }else if(v.getId()==R.id.btn_plus){
                // Plus from 99 writes 100, which afterTextChanged cuts back to 99.
                numEt.setText(numEt.getText().length()==0?"1":String.valueOf(Integer.parseInt(numEt.getText().toString())+1));
                onCartActionListener.onDataChange();
            }else if (v.getId()==R.id.check_box){
                // The CheckBox has already toggled itself on click, so the item's flag is flipped
                // and pushed back to the view to keep the two in step. Rows that isNotOff rejects
                // return before the flag changes.
                ShoppingItem shopItem=data.get(pos);
                if(!isNotOff(shopItem)) return;
                shopItem.setChecked(!shopItem.isChecked());
                checkBox.setChecked(shopItem.isChecked());
                onCartActionListener.onDataChange();
            }else{
                onCartActionListener.onItemClick(data.get(pos));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clamps the text in place: empty or 0 becomes 1, and 150 becomes 99. Replacing the
            // Editable re-enters this method, so the nested pass stores the clamped value and
            // reports it, then the outer pass stores and reports it again.
            if (s.length() == 0) {
                // 如果输入为空
                s.replace(0, s.length(), "1");
            } else {
                int num = Integer.parseInt(s.toString());
                if (num <= 0) {
                    //如果输入0
                    s.replace(0, s.length(), "1");
                } else if (num > 99) {
                    s.replace(0, s.length(), "99");
                }
            }
            // The adapter position is used because the text can change before the row is bound.
            // NO_POSITION stops here without touching data.
            int pos=this.getAdapterPosition();
            if(pos==RecyclerView.NO_POSITION)  return;
            // Parses the text after clamping, so the quantity stored here lies within 1..99.
            data.get(pos).setShoppingCartNum(Integer.parseInt(s.toString()));
            onCartActionListener.onNumChange(data.get(pos));
        }
    }
}
