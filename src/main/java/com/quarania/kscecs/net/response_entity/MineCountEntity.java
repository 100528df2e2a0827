/*
 * Three integer counts, exposed through getters only; each reads 0 when no value has been set.
 */
package com.quarania.kscecs.net.response_entity;

public class MineCountEntity {
    private int shoppingNum;

    public int getShoppingNum() {
        return shoppingNum;
    }

    private int askNum;

    public int getAskNum() {
        return askNum;
    }

    private int replyNum;

    public int getReplyNum() {
        return replyNum;
    }
}
