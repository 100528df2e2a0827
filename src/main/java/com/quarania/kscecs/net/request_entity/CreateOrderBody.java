/*
 * Order-creation request body: a user id, an order total that the caller sets directly rather than
 * one derived from the items, and child order items built from shopping cart items.
 */
package com.quarania.kscecs.net.request_entity;

import com.quarania.kscecs.model.OrderItem;
import com.quarania.kscecs.model.ShoppingItem;

import java.util.ArrayList;
import java.util.List;

public class CreateOrderBody {

    private String userId;

    private float orderMoney;

    private List<OrderItem> childOrderEntities;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrderMoney(float orderMoney) {
        this.orderMoney = orderMoney;
    }

    /**
     * Replaces any earlier list with a new one holding one OrderItem per ShoppingItem, in input
     * order. An empty list gives no children, and a null list throws NullPointerException in the
     * loop.
     */
    public void setChildOrderEntities(ArrayList<ShoppingItem> listShopping) {
        childOrderEntities = new ArrayList<>();

        for (ShoppingItem si : listShopping) {
            OrderItem oi = new OrderItem();
            oi.setOrderChildTypeId(si.getShoppingCartTypeId());
            oi.setOrderChildType(si.getShoppingCartType());
            oi.setOrderChildMoney(si.getPrice());
            oi.setOrderChildNum(si.getShoppingCartNum());

            childOrderEntities.add(oi);
        }
    }
}
