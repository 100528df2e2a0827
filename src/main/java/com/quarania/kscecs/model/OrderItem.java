/*
 * Holds one order line item: its ids, type, state, amount and count, plus a loosely typed ware
 * payload that getWare turns into a model class the caller picks. The checked flag marks the item
 * as selected while editing.
 */
package com.quarania.kscecs.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class OrderItem {
	/** 购物子项主键 */
	private String orderChildId;
	/** 购物类型id */
	private String orderChildTypeId;
	/** 购物类型 */
	private int orderChildType;
	/** 购物子项状态 */
	private String orderChildState;
	/** 购物子项金额 */
	private float orderChildMoney;
	/** 购物子项数量 */
	private int orderChildNum;
	/** 信息对象 */
	private Object ware;
	
	/** 编辑时是否选中，不和服务器交互 */
	private boolean checked;
	
	public void setOrderChildTypeId(String orderChildTypeId) {
		this.orderChildTypeId = orderChildTypeId;
	}

	public void setOrderChildType(int orderChildType) {
		this.orderChildType = orderChildType;
	}

	public void setOrderChildMoney(float orderChildMoney) {
		this.orderChildMoney = orderChildMoney;
	}

	public void setOrderChildNum(int orderChildNum) {
		this.orderChildNum = orderChildNum;
	}

	public String getOrderChildId() {
		return orderChildId;
	}

	public int getOrderChildType() {
		return orderChildType;
	}
	
	public String getOrderChildState() {
		return orderChildState;
	}

	public float getOrderChildMoney() {
		return orderChildMoney;
	}

	public int getOrderChildNum() {
		return orderChildNum;
	}

	/**
	 * Converts ware by writing it to JSON and reading that JSON back as clazz, so a payload held
	 * as a generic structure comes back as a typed object. Each call builds a fresh object, and a
	 * null ware returns null without using Gson.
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
}
