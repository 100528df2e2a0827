/*
 * Holds one search or favourites entry, with fields for several kinds of content: standard,
 * audio/video, expert, book, clause and question-and-answer data. Favourite status is stored
 * twice, in isCollect and isCollection, and isFavorite and setFavorite read and write both
 * together. The audio/video picture address is derived from fileAddress through MyPathUtil rather
 * than stored separately.
 */
package com.quarania.kscecs.model;

import android.text.TextUtils;

import com.quarania.kscecs.util.MyPathUtil;

public class SearchResult {
	/**
	 * 视频类型   视频 直接打开网络视频   音频保存本地再打开  ( 1音频       2视频 )
	 */
	private String videoType;
	
	/**
	 *   简介内容   用来和内容区分
	 */
	private String introduction;
	/**
	 * 收藏类型（由上个页面跳过来的）
	 * 1、标准 2、问答 3、课堂 4、音频 5、视频 6、图书 7、资料
	 */
	private String collectType;
	
	/**通用标题*/
	private String title;

	
	/**标准Id*/
	private String standardId;
    
	/**文件地址*/
	private String fileAddress;
	
	/**标准标题*/
	private String standardtTitle;
	
	/**标准编号*/
	private String standardNumer;
	
	/**标准发布日期*/
	private String resultReleaseDate;
	
	/**标准实施日期*/
	private String resultMaterialDate;
	
	/**标准状态*/
	private String resultState;
	
	/**标准内容*/
	private String resultContent;
	
	/**音频，视频，Id*/
	private String audioVideoId;
	
	/**音频，视频，名称*/
	private String audioVideoName;
	
	/**专家Id*/
	private String expertId;
	
	/**专家名称*/
	private String expertName;
	
	/**  专家的状态   活动状态  1为解读   2为答疑   3为解读和答疑     */
	private String stdState;
	
	/**图书Id*/
	private String bookId;
	
	/**图书，名称*/
	private String bookName;
	
	/**图书作者*/
	private String bookAuthor;
	
	/**标准价格*/
	private String resultPirce;
	
	/**条款Id*/
	private String clauseId;
	
	/**条款，名称*/
	private String clauseTitle;
	
	/**收藏  1收藏 2没有收藏*/
	private String isCollect;
	
	/**收藏的资料的 是否收藏    1 收藏  2没有收藏*/
	private String isCollection;
	
	/**  提问回答状态     1未回答 2已回答*/
	private String isState;
	
	/**音频视频类别*/
	private String audioVideoType;
	
	/**音频视频文件Id*/
	private String audioVideoFileId;
	
	/**问答编号*/
	private String askAnswerId;
	
	/**考问内容*/
	private String askContent;

	/**考问答案*/
	private String answerContent;
	
	/** 是否必选标准：1选修;2必修 */
	private String compulsory;
	
	public String getVideoType() {
		return videoType;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getCollectType() {
		return collectType;
	}

	public void setCollectType(String collectType) {
		this.collectType = collectType;
	}

	/**
	 * True when either flag equals "1". Null in both, or "2" in both, gives false, so an entry
	 * marked in only one field still counts as a favourite.
	 */
	public boolean isFavorite() {
		return TextUtils.equals(isCollect, "1") || TextUtils.equals(isCollection, "1");
	}

	public void setStandardId(String standardId) {
		this.standardId = standardId;
	}

	public void setFileAddress(String fileAddress) {
		this.fileAddress = fileAddress;
	}

	public void setStandardtTitle(String standardtTitle) {
		this.standardtTitle = standardtTitle;
	}

	public void setStandardNumer(String standardNumer) {
		this.standardNumer = standardNumer;
	}

	public void setResultReleaseDate(String resultReleaseDate) {
		this.resultReleaseDate = resultReleaseDate;
	}

	public void setResultMaterialDate(String resultMaterialDate) {
		this.resultMaterialDate = resultMaterialDate;
	}

	public void setResultState(String resultState) {
		this.resultState = resultState;
	}

	public void setResultContent(String resultContent) {
		this.resultContent = resultContent;
	}

	public void setAudioVideoId(String audioVideoId) {
		this.audioVideoId = audioVideoId;
	}

	public void setAudioVideoName(String audioVideoName) {
		this.audioVideoName = audioVideoName;
	}

	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public void setBookAuthor(String bookAuthor) {
		this.bookAuthor = bookAuthor;
	}

	public void setResultPirce(String resultPirce) {
		this.resultPirce = resultPirce;
	}

	public void setClauseId(String clauseId) {
		this.clauseId = clauseId;
	}

	public void setClauseTitle(String clauseTitle) {
		this.clauseTitle = clauseTitle;
	}

	public void setAudioVideoType(String audioVideoType) {
		this.audioVideoType = audioVideoType;
	}

	public void setAudioVideoFileId(String audioVideoFileId) {
		this.audioVideoFileId = audioVideoFileId;
	}

	public void setAskAnswerId(String askAnswerId) {
		this.askAnswerId = askAnswerId;
	}

	public void setAskContent(String askContent) {
		this.askContent = askContent;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}

	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}

	public void setStdState(String stdState) {
		this.stdState = stdState;
	}

	public void setIsState(String isState) {
		this.isState = isState;
	}
	
	public void setCompulsory(String compulsory) {
		this.compulsory = compulsory;
	}

	/**
	 * Returns only the raw isCollect string, without the isCollection check that isFavorite adds.
	 */
	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}
	
	public void setIsCollection(String isCollection) {
		this.isCollection = isCollection;
	}

	/**
	 * Generic title. Standard entries also carry standardtTitle separately, and neither getter
	 * falls back to the other.
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStandardId() {
		return standardId;
	}

	public String getFileAddress() {
		return fileAddress;
	}

	public String getStandardtTitle() {
		return standardtTitle;
	}

	public String getStandardNumer() {
		return standardNumer;
	}

	public String getResultReleaseDate() {
		return resultReleaseDate;
	}

	public String getResultMaterialDate() {
		return resultMaterialDate;
	}

	public String getResultState() {
		return resultState;
	}

	public String getResultContent() {
		return resultContent;
	}

	public String getAudioVideoId() {
		return audioVideoId;
	}

	public String getAudioVideoName() {
		return audioVideoName;
	}

	public String getExpertName() {
		return expertName;
	}

	public String getBookId() {
		return bookId;
	}

	public String getBookName() {
		return bookName;
	}

	public String getBookAuthor() {
		return bookAuthor;
	}

	/**
	 * The price is kept as text and returned unparsed.
	 */
	public String getResultPirce() {
		return resultPirce;
	}

	public String getClauseId() {
		return clauseId;
	}

	public String getClauseTitle() {
		return clauseTitle;
	}

	/**
	 * Null or empty gives 0; otherwise the text is parsed, so "1" gives 1. Text that is not an
	 * integer makes Integer.parseInt throw NumberFormatException to the caller, since nothing here
	 * catches it.
	 */
	public int getIsCollection() {
		return TextUtils.isEmpty(isCollection) ? 0 : Integer.parseInt(isCollection);
	}

	public String getAudioVideoType() {
		return audioVideoType;
	}

	public String getAudioVideoFileId() {
		return audioVideoFileId;
	}

	public String getAskAnswerId() {
		return askAnswerId;
	}

	public String getAskContent() {
		return askContent;
	}

	public String getAnswerContent() {
		return answerContent;
	}

	public String getExpertId() {
		return expertId;
	}

	/**
	 * Returns the expert activity code unparsed. By the field note, "3" covers both of the
	 * activities that "1" and "2" name on their own.
	 */
	public String getStdState() {
		return stdState;
	}

	/**
	 * Returned as the raw code string, unlike getIsCollection, which parses its flag to an int.
	 */
	public String getIsState() {
		return isState;
	}

	public String getCompulsory() {
		return compulsory;
	}

	/**
	 * Builds the picture address from the same fileAddress that getFileAddress returns unchanged,
	 * by passing it through MyPathUtil.getFullImageUrl.
	 */
	public String getAudioVideoPicture() {
		return MyPathUtil.getFullImageUrl(fileAddress);
	}

	/**
	 * Writes both favourite flags at once so isFavorite agrees with the argument: true stores "1"
	 * in each and false stores "2" in each. For example, after setFavorite(false), isFavorite()
	 * returns false even if isCollection was "1" before.
	 */
	public  void setFavorite(boolean favorite) {
		isCollect = favorite ? "1" : "2";
		// Written as a negated test, but for both inputs it yields the same value as the line
		// above.
		isCollection = !favorite ? "2" : "1";
	}
}
