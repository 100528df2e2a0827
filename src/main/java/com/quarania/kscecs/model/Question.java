/*
 * Models an expert question with its cost, payment and reply dates, read flag and an array of
 * Answer replies. Numeric codes arrive as strings and are parsed on read: getExpertAskState yields
 * an int to compare with the STATE_ constants. isRead and setRead work on the submitState value
 * "2". Audio reply paths become full addresses through RequestHelper.server.
 */
package com.quarania.kscecs.model;

import android.text.TextUtils;

import com.quarania.kscecs.net.RequestHelper;

public class Question {
	/** 问题回答状态：没回答 */
	public static final int STATE_UNANSWERED = 1;
	/** 问题回答状态：回答完成 */
	public static final int STATE_ANSWERED = 2;
	/** 问题回答状态：过期没回答 */
	public static final int STATE_OVERTIME = 3;

	public static class Answer {
		/** 回复文本内容 */
		private String expertAskReplyContent;
		/** 回复语音 */
		private String expertAskReplyAudio;
		/** 回复语音时长 */
		private String expertAskReplyAudioLength;
		
		public String getExpertAskReplyContent() {
			return expertAskReplyContent;
		}

		public String getExpertAskReplyAudio() {
			// A null or empty audio path returns "" rather than a bare prefix. Otherwise the
			// stored path is appended to what RequestHelper.server returns for the fixed base
			// address; for example, path "a.mp3" becomes that returned base followed by "a.mp3".
			return TextUtils.isEmpty(expertAskReplyAudio) ? "" : RequestHelper.server("http://www.media-host.example/") + expertAskReplyAudio;
		}

		public String getExpertAskReplyAudioLength() {
			return expertAskReplyAudioLength;
		}
	}

	/** 考问Id */
	private String expertAskId;
	/** 用户Id */
	private String userId;
	/** 标准Id */
	private String standardId;
	/** 考问状态 */
	private String expertAskState;
	/** 考问内容 */
	private String expertAskContent;
	/** 考问费用 */
	private String expertAskCost;
	/** 考问创建日期 */
	private String expertAskCreateDatetime;
	/** 考问支付状态	1未支付;2已支付 */
	private String expertAskPayState;
	/** 考问支付日期 */
	private String expertAskPayDatetime;
	/** 考问回复日期 */
	private String expertAskReplyDatetime;
	/** 标准名称 */
	private String standardName;
	/** 标准No */
	private String standardNo;
	/** 专家名称 */
	private String expertName;
	/** 用户名称 */
	private String userName;
	/** 考问方向	字典表	标准查询方向 */
	private String expertConsultDirection;
	/**标题*/
	private String title;
	/** 剩余时间----小时*/
	private String surplusTimeHour;
	/** 剩余时间----分钟*/
	private String surplusTimeMin;
	
	/** （答案）回复内容列表 */
	private Answer[] list;
	/** 回复时间，无回复日期时使用 */
	private String answerTime;
	/** 针对回复是否已读	1未读;2已读 */
	private String submitState;

	public String getExpertAskId() {
		return expertAskId;
	}

	public String getUserId() {
		return userId;
	}

	public String getStandardId() {
		return standardId;
	}

	public String getExpertAskContent() {
		return expertAskContent == null? "" : expertAskContent;
	}

	public String getExpertAskCost() {
		return expertAskCost;
	}

	public String getExpertAskCreateDatetime() {
		return expertAskCreateDatetime;
	}

	public String getExpertAskPayState() {
		return expertAskPayState;
	}

	public String getExpertAskPayDatetime() {
		return expertAskPayDatetime;
	}

	/**
	 * Parses the stored state string. Null or non-numeric text is caught, logged and mapped to 0,
	 * which matches none of the STATE_ constants; for example, "2" gives STATE_ANSWERED while "x"
	 * gives 0.
	 */
	public int getExpertAskState() {
		try { return Integer.parseInt(expertAskState); }
		catch (Exception e) { e.printStackTrace(); }
		return 0;
	}

	public int getExpertConsultDirection() {
		try  { return Integer.parseInt(expertConsultDirection); }
		catch (Exception e) { e.printStackTrace(); }
		return 0;
	}

	public String getExpertAskReplyDatetime() {
		// Prefers the reply date. When it is null or empty this falls back to answerTime, and to
		// "" when that is null too.
		return TextUtils.isEmpty(expertAskReplyDatetime) ? (answerTime == null ? "" : answerTime) : expertAskReplyDatetime;
	}

	public String getStandardName() {
		return standardName;
	}

	public String getStandardNo() {
		return standardNo;
	}

	public String getExpertName() {
		return expertName;
	}

	public String getUserName() {
		return userName;
	}

	public String getTitle() {
		return title;
	}

	public String getSurplusTimeHour() {
		return surplusTimeHour;
	}

	public String getSurplusTimeMin() {
		return surplusTimeMin;
	}

	public Answer[] getList() {
		return list;
	}
	
	/**
	 * Only the exact string "2" counts as read, so null or "1" both give false. setRead changes
	 * only this object's field.
	 */
	public boolean isRead() { return TextUtils.equals(submitState, "2"); }

	public void setRead() { submitState = "2"; }
}
