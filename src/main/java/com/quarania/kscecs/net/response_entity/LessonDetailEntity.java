/*
 * Holds a lesson's detail by inheriting all of Lesson's fields and adding a list of related
 * lessons, which getList returns as stored, null if absent.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.Lesson;

import java.util.ArrayList;

public class LessonDetailEntity extends Lesson {
    private ArrayList<Lesson> list;

    public ArrayList<Lesson> getList() {
        return list;
    }
}
