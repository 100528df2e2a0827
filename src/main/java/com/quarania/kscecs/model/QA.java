/*
 * Carries one expert question-and-answer record: expert, standard, title, question text, answer
 * text and state. Most text getters replace null with an empty string, so callers get no null from
 * them. Ids and the state come back as stored.
 */
package com.quarania.kscecs.model;

public class QA {
	/** 专家Id*/
	private String expertId;
	
	/** 专家姓名*/
	private String expertName;
	
	/** 标准ID*/
	private String standardId;
	
	/** 标题*/
	private String title;
	
	/** 标准名称*/
	private String standardName;
	
	/** 问题内容*/
	private String askContent;
	
	/** 提问回答状态*/
	private String askAnswerState;
	
	/** 提问回答ID*/
	private String askAnswerId;
	
	/** 回答内容*/
	private String answerContent;

	private String standardNo;
	
	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}

	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}

	public void setStandardId(String standardId) {
		this.standardId = standardId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setStandardName(String standardName) {
		this.standardName = standardName;
	}

	public void setAskContent(String askContent) {
		this.askContent = askContent;
	}

	public void setAskAnswerState(String askAnswerState) {
		this.askAnswerState = askAnswerState;
	}

	public void setAskAnswerId(String askAnswerId) {
		this.askAnswerId = askAnswerId;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}

	public void setStandardNo(String standardNo) {
		this.standardNo = standardNo;
	}

	public String getExpertId() {
		return expertId;
	}

	/**
	 * A null or empty name yields the placeholder "无" instead of the stored value. The other
	 * defaulting getters here fall back only on null, so an empty title stays empty.
	 */
	public String getExpertName() {
		if(expertName == null || expertName.isEmpty())
			return "无";
		return expertName;
	}

	public String getStandardId() {
		return standardId;
	}

	public String getTitle() {
		return title == null? "" : title;
	}

	public String getStandardName() {
		return standardName == null? "" : standardName;
	}

	public String getAskContent() {
		return askContent == null? "" : askContent;
	}

	/**
	 * Returns the same text as getAskContent, typed as CharSequence. getOriginalAnswerContent
	 * mirrors getAnswerContent in the same way.
	 */
	public CharSequence getOriginalAskContent() {
		return askContent == null? "" : askContent;
	}

	public String getAskAnswerState() {
		return askAnswerState;
	}

	public String getAskAnswerId() {
		return askAnswerId;
	}

	public String getAnswerContent() {
		return answerContent == null? "" : answerContent;
	}

	public CharSequence getOriginalAnswerContent() {
		return answerContent == null? "" : answerContent;
	}

	public String getStandardNo() {
		return standardNo == null? "" : standardNo;
	}

}
