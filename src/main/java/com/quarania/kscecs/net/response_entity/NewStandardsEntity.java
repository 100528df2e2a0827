/*
 * Three separate Standard lists, each returned by reference through its getter, so a caller that
 * changes a returned list changes this object's list.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.Standard;

import java.util.ArrayList;

public class NewStandardsEntity {
    private ArrayList<Standard> newList;

    public ArrayList<Standard> getNewList() {
        return newList;
    }

    private ArrayList<Standard> implList;

    public ArrayList<Standard> getImplList() {
        return implList;
    }

    private ArrayList<Standard> outList;

    public ArrayList<Standard> getOutList() {
        return outList;
    }
}
