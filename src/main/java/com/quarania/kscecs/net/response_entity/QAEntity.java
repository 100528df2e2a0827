/*
 * Extends QA with a list of further QA entries, returned by the askContents getter.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.QA;

import java.util.ArrayList;

public class QAEntity extends QA {
    private ArrayList<QA> askContents;

    public ArrayList<QA> getAskContents() {
        return askContents;
    }
}
