/*
 * Standard subclass that adds three public string fields and four private lists of related
 * BookOrStandard, Standard, Media and ClassVideo items. Callers can read and write the public
 * strings directly. The lists are exposed only through getters that return the stored references.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.BookOrStandard;
import com.quarania.kscecs.model.ClassVideo;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.model.Standard;

import java.util.ArrayList;

public class StandardDetailEntity extends Standard {
    public String classifyType;
    public String examType;
    public String examYear;
    private ArrayList<BookOrStandard> list;

    public ArrayList<BookOrStandard> getList() {
        return list;
    }

    private ArrayList<Standard> listOut;

    public ArrayList<Standard> getListOut() {
        return listOut;
    }

    private ArrayList<Media> mapList;

    public ArrayList<Media> getMapList() {
        return mapList;
    }

    private ArrayList<ClassVideo> classList;

    public ArrayList<ClassVideo> getClassList() {
        return classList;
    }
}
