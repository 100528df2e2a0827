/*
 * Holds the data for the interpretation page: new experts, expert answers, three groups of special
 * topics, classes, audio and video lists, and standards. The fields are public and most also have
 * a getter that returns the same reference, or null when the response left that field out.
 * topic2Law and topic2Bim have no getter and can only be read through the fields. avNewList and
 * audioVideoNewList are separate fields, each with its own getter.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.model.QA;
import com.quarania.kscecs.model.SpecialTopic;
import com.quarania.kscecs.model.Specialist;
import com.quarania.kscecs.model.Standard;
import com.quarania.kscecs.model.StandardClass;

import java.util.ArrayList;

public class InterpretationEntity {

    public ArrayList<Specialist> expertNewList;
    public ArrayList<QA> expertAnswerList;
    public SpecialTopic[] topic2Standard;
    public SpecialTopic[] topic2Law;
    public SpecialTopic[] topic2Bim;
    public ArrayList<StandardClass> classList;
    public ArrayList<Media> avNewList;
    public ArrayList<Standard> standardList;
    public ArrayList<Media> audioVideoNewList;

    public ArrayList<Specialist> getExpertNewList() {
        return expertNewList;
    }

    public ArrayList<Media> getAudioVideoNewList() {
        return audioVideoNewList;
    }

    public ArrayList<Media> getAvNewList() {
        return avNewList;
    }

    public ArrayList<Standard> getStandardList() {
        return standardList;
    }

    public SpecialTopic[] getTopic2Standard() {
        return topic2Standard;
    }

    public ArrayList<StandardClass> getClassList() {
        return classList;
    }

    public ArrayList<QA> getExpertAnswerList() {
        return expertAnswerList;
    }
}
