/*
 * Lists of Specialist entries and of Price options. Each Price wraps a single money string, so
 * amounts reach callers unparsed.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.Specialist;

import java.util.ArrayList;

public class PutQuestionInfoEntity {
    private ArrayList<Specialist> expert;

    public ArrayList<Specialist> getExpert() {
        return expert;
    }

    private ArrayList<Price> money;

    public ArrayList<Price> getMoney() {
        return money;
    }

    public static class Price {
        private String money;

        public String getMoney() {
            return money;
        }
    }
}
