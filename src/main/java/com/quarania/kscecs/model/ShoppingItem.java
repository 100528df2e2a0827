/*
 * Represents one shopping-cart entry: its id, type code, quantity and a loosely typed ware
 * payload. getWare converts that payload into a model class chosen by the caller. getPrice picks
 * the class from shoppingCartType and parses that model's own price string.
 */
package com.quarania.kscecs.model;

import com.quarania.kscecs.net.response_entity.CartLessonPackageItemBean;
import com.quarania.kscecs.net.response_entity.CartTrainAudioItemBean;
import com.quarania.kscecs.net.response_entity.CartTrainPackageItemBean;
import com.quarania.kscecs.pub.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ShoppingItem {
	/** 购物车主键 */
	private String shoppingCartId;
	/** 购物类型id */
	private String shoppingCartTypeId;
	/** 购物车类型 */
	private int shoppingCartType;
	/** 购物车数量 */
	private int shoppingCartNum;
	/** 信息对象 */
	public Object ware;
	
	/** 编辑时是否选中，不和服务器交互 */
	private boolean checked;
	
	public String getShoppingCartId() {
		return shoppingCartId;
	}
	
	public String getShoppingCartTypeId() {
		return shoppingCartTypeId;
	}
	
	public int getShoppingCartType() {
		return shoppingCartType;
	}
	
	public int getShoppingCartNum() {
		return shoppingCartNum;
	}
	
	public void setShoppingCartNum(int shoppingCartNum) {
		this.shoppingCartNum = shoppingCartNum;
	}
	
	/**
	 * Round-trips ware through JSON into clazz, producing a new typed object on each call. A null
	 * ware returns null; when getPrice then dereferences it, the resulting exception lands in
	 * getPrice's catch.
	 */
	public <E> E getWare(Class<E> clazz) {
		if (ware == null)
			return null;
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		return gson.fromJson(gson.toJson(ware), clazz);
	}
	
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	/**
	 * Returns the unit price of the ware for the matching type code, not multiplied by
	 * shoppingCartNum. Each branch converts ware to that type's model and parses its price text;
	 * for example, a BOOK entry whose price is "12.5" yields 12.5f. A type code matching no branch
	 * returns 0 directly. A null ware, a null price or non-numeric text also ends in 0, after the
	 * exception is logged.
	 */
	public float getPrice(){
		try {
			// Standard and third-party standard entries share the Standard model and its price
			// field.
			if (this.shoppingCartType == Constants.ItemType.STANDARD.getValue()
					|| this.shoppingCartType == Constants.ItemType.THIRD_PARTY_STANDARD.getValue()) {
				Standard standard = getWare(Standard.class);
				return Float.parseFloat(standard.getStandardPrice());
			} else if (this.shoppingCartType == Constants.ItemType.QUESTION.getValue()) {
				Question question = getWare(Question.class);
				return Float.parseFloat(question.getExpertAskCost());
			} else if (this.shoppingCartType == Constants.ItemType.AUDIO.getValue()) {
				// Audio, video and lesson video entries all read the same Media price field and
				// differ only in the type code they match.
				Media media = getWare(Media.class);
				return Float.parseFloat(media.getAudioVideoPrice());
			} else if (this.shoppingCartType == Constants.ItemType.VIDEO.getValue()) {
				Media media = getWare(Media.class);
				return Float.parseFloat(media.getAudioVideoPrice());
			} else if (this.shoppingCartType == Constants.ItemType.LESSON_VIDEO.getValue()) {
				Media media = getWare(Media.class);
				return Float.parseFloat(media.getAudioVideoPrice());
			} else if (this.shoppingCartType == Constants.ItemType.BOOK.getValue()) {
				Book book = getWare(Book.class);
				return Float.parseFloat(book.getBookPrice());
			} else if (this.shoppingCartType == Constants.ItemType.MATERIAL.getValue()) {
				Material material = getWare(Material.class);
				return Float.parseFloat(material.getInformationPrice());
			} else if (this.shoppingCartType == Constants.ItemType.ATTACHMENT.getValue()) {
				Attachment attachment = getWare(Attachment.class); 
				return Float.parseFloat(attachment.getStandardFilePrice());
			} else if (this.shoppingCartType == Constants.ItemType.MONTHLY.getValue()){
				// Monthly and yearly memberships both read the Vip model's vipMoney.
				Vip vip = getWare(Vip.class);
				return Float.parseFloat(vip.getVipMoney());
			} else if (this.shoppingCartType == Constants.ItemType.YEARLY.getValue()){
				Vip vip = getWare(Vip.class);
				return Float.parseFloat(vip.getVipMoney());
			} else if(this.shoppingCartType == Constants.ItemType.STANDARD_CLASS_VIDEO.getValue()){
				ClassVideo video = getWare(ClassVideo.class);
				return Float.parseFloat(video.getClassPrice());
			} else if(this.shoppingCartType == Constants.ItemType.TRAIN_AUDIO.getValue()){
				// The training and package beans expose public price fields, which are read
				// directly rather than through getters.
				CartTrainAudioItemBean audio = getWare(CartTrainAudioItemBean.class);

				return Float.parseFloat(audio.audioVideoPrice);
			} else if(this.shoppingCartType == Constants.ItemType.TRAIN_PACKAGE.getValue()){
				CartTrainPackageItemBean item = getWare(CartTrainPackageItemBean.class);
				return Float.parseFloat(item.packagePrice);
			} else if(this.shoppingCartType == Constants.ItemType.LESSON_PACKAGE.getValue()){
				CartLessonPackageItemBean item = getWare(CartLessonPackageItemBean.class);
				return Float.parseFloat(item.packPrice);
			}
		}catch (Exception e) {

			e.printStackTrace();
		}
		
		return 0;
	}
	
}
