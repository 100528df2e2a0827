/*
 * Holds one article of a standard along with the standard's identifying fields, the article text,
 * a mandatory-provision flag and a favorite marker. The release-date, material-date and article
 * getters return "" in place of null, while the other string getters may return null.
 * getFileAddress passes the stored path through MyPathUtil.getFullImageUrl, and getRealFileAddress
 * returns it untouched.
 */
package com.quarania.kscecs.model;

import com.quarania.kscecs.util.MyPathUtil;

public class StandardArticle {

    private String standardId;
    private String articleId;
    private String title;
    private String standardNo;
    private String standardReleaseDate;
    private String standardMaterialDate;
    private String standardState;
    private String articleTitle;
    private String article;
    private String fileAddress;
    /**
     * This is a primitive, so it reads false until set.
     */
    private boolean mandatoryRegulation;
    /**
     * Stored as an int that stays 0 until set; isFavorite is true only when it is exactly 1.
     */
    private int favorState;

    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStandardNo(String standardNo) {
        this.standardNo = standardNo;
    }

    public void setStandardReleaseDate(String standardReleaseDate) {
        this.standardReleaseDate = standardReleaseDate;
    }

    public void setStandardMaterialDate(String standardMaterialDate) {
        this.standardMaterialDate = standardMaterialDate;
    }

    public void setStandardState(String standardState) {
        this.standardState = standardState;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public void setFileAddress(String fileAddress) {
        this.fileAddress = fileAddress;
    }

    public String getStandardId() {
        return standardId;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getStandardNo() {
        return standardNo;
    }

    public String getStandardReleaseDate() {
        return standardReleaseDate==null?"":standardReleaseDate;
    }

    public String getStandardMaterialDate() {
        return standardMaterialDate==null?"":standardMaterialDate;
    }

    public String getStandardState() {
        return standardState;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticle() {
        return article==null?"":article;
    }

    /**
     * setFileAddress stores the raw path, so code that needs the value as it was set must call
     * getRealFileAddress instead.
     */
    public String getFileAddress() {
        return MyPathUtil.getFullImageUrl(fileAddress);
    }

    public String getRealFileAddress(){
        return fileAddress;
    }

    public boolean isFavorite(){
        return favorState == 1;
    }

    public void setFavorite(boolean isFavorite){
        // Writes only 1 or 0, so after this call isFavorite reflects the argument exactly.
        favorState = isFavorite?1:0;
    }

    public boolean isMandatoryRegulation() {
        return mandatoryRegulation;
    }

    public void setMandatoryRegulation(boolean mandatoryRegulation) {
        this.mandatoryRegulation = mandatoryRegulation;
    }
}
