/*
 * Holds a challenge to a standard and the reply to it: who raised it, the reason, the handler's
 * contact details and opinion, and a state code.
 */
package com.quarania.kscecs.model;

/**
 * 质疑回复
 */

public class Oppugning {
    private String questionId;
    private String questionUserName;

    public String getTitle() {
        return title;
    }

    public String getStandardNo() {
        return standardNo;
    }

    private String title;
    private String standardNo;

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionUserName() {
        return questionUserName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getQuestionHandlePhone() {
        return questionHandlePhone;
    }

    public String getQuestionHandleMail() {
        return questionHandleMail;
    }

    private String fileName;
    private String questionHandlePhone;
    private String questionHandleMail;
    private String questionReason;

    public String getQuestionReason() {
        return questionReason;
    }

    public String getQuestionHandleOpinion() {
        return questionHandleOpinion;
    }

    private String questionHandleOpinion;

    private String questionState;

    /**
     * Replied only when questionState is exactly "2"; null or any other code reads as not yet
     * replied.
     */
    public boolean isReplied() {
        return "2".equals(questionState);
    }
}
