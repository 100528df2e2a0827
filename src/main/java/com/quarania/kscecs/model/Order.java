/*
 * Order model exposed through getters. The only change this class makes to its state is
 * setOrderPaid, which updates the local order state after a payment without reloading the order.
 */
package com.quarania.kscecs.model;

/**
 * 订单
 */
public class Order {
    /** 订单状态：已支付（R.array.order_state 中的第 2 项） */
    private static final int STATE_PAID = 2;

    /** 订单主键 */
    private String orderId;
    /** 订单号 */
    private String orderNo;
    /** 订单状态，从 1 开始，对应 R.array.order_state 的下标 + 1 */
    private int orderState;
    /** 下单时间 */
    private String orderDatetime;
    /** 订单金额 */
    private float orderMoney;
    /** 订单子项 */
    private OrderItem[] childOrderEntities;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getOrderDatetime() {
        return orderDatetime;
    }

    public float getOrderMoney() {
        return orderMoney;
    }

    public OrderItem[] getChildOrderEntities() {
        return childOrderEntities;
    }

    /**
     * 支付成功后本地标记为已支付
     */
    public void setOrderPaid() {
        // Changes only this object; nothing else is updated here.
        orderState = STATE_PAID;
    }
}
