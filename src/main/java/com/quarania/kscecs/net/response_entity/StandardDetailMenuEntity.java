/*
 * Five string flags, each exposed as a boolean that is true only for the exact string "1", plus an
 * array of Edition entries that each pair a name string with an id string.
 */
package com.quarania.kscecs.net.response_entity;

import android.text.TextUtils;

public class StandardDetailMenuEntity {
    private String isData;

    public boolean isData() {
        // TextUtils.equals handles null, so an absent flag reads as false instead of throwing, and
        // values such as "true" or " 1" also read as false; the other four flags follow the same
        // rule.
        return TextUtils.equals(isData, "1");
    }

    private String isEdition;

    public boolean isEdition() {
        return TextUtils.equals(isEdition, "1");
    }

    private String isAnswer;

    public boolean isAnswer() {
        return TextUtils.equals(isAnswer, "1");
    }

    private String isCommunity;

    public boolean isCommunity() {
        return TextUtils.equals(isCommunity, "1");
    }

    private String isExpert;

    public boolean isExpert() {
        return TextUtils.equals(isExpert, "1");
    }

    private Edition[] listEdition;

    public Edition[] getListEdition() {
        return listEdition;
    }

    /**
     * Each Edition pairs a text value with its id. Here listEdition is a String, unlike the outer
     * array that has the same name.
     */
    public static class Edition {
        private String listEdition;
        private String listEditionId;

        public String getListEditionId() {
            return listEditionId;
        }

        public String getListEdition() {
            return listEdition;
        }


    }
}
