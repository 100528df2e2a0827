/*
 * Holds one standard's catalog record as strings, with a plain getter and setter for most fields.
 * Several getters change the value on the way out. The date, publication-date and introduction
 * getters turn null into "". getStandardType falls back through two status fields. getFileAddress
 * hands the stored path to MyPathUtil.getFullImageUrl. The flag fields hold string codes and are
 * read and written only through boolean pairs (isFavorite/setFavorite, isThirdParty/setThirdParty,
 * isOff/setOff), so callers never handle the codes themselves. No state is shared beyond the
 * fields, and no call order is needed.
 */
package com.quarania.kscecs.model;

import android.text.TextUtils;

import com.quarania.kscecs.util.MyPathUtil;

public class Standard {

    private String standardId;
    // 标准名称
    private String title;
    /**
     * Its accessors are named geteTitle and seteTitle, which keep the field's lowercase first
     * letter.
     */
    private String eTitle;
    private String standardNo;
    // 分类
    private String standardType;
    // 发布日期
    private String standardReleaseDate;
    private String standardMaterialDate;
    // 价格
    private String standardPrice;
    private String standardPath;
    // "2" 表示上架
    private String isState;
    // 点击量
    private String standardHits;
    private String fileAddress;

    private String orderPayDatetime;

    private String stdTypeName;
    private String salePrice;
    private String proposeDep;
    private String compileDep;

    private String publisherName;
    private String isbn;
    private String pubDate;
    private String stdContentIntroduction;
    private String stdStandardIntroduction;
    private String standardCnCatalog;
    private String standardEnCatalog;
    private String standardMandatoryProvision;
    private String standardIntroduction;
    /**
     * orderChildType, stdState and collectType are the three codes tested by isThirdParty; the
     * trailing numbers are the values that make it true.
     */
    private String orderChildType;//9
    private String stdState;//2
    //图标收藏标识:
    private String isCollection;//1
    private String collectType;//2

    private String dateIssued;
    private String dateImplement;
    private String communityId;

    private String organizationId;
    private String organizationName;

    /**
     * trainingTopicTitle, trainingTopicId, stdNoticeIntroduction, chiefEditorDep, approveDep and
     * draftPerson have getters but no setters, so nothing in this class assigns them.
     */
    private String trainingTopicTitle;
    private String trainingTopicId;
    private String stdNoticeIntroduction;
    /**
     * stdStatus and standardStatus have no accessors of their own; they are read only as fallbacks
     * in getStandardType.
     */
    private String stdStatus;
    private String standardStatus;
    private String chiefEditorDep;
    private String approveDep;


    private String draftPerson;

    public String getStandardId() {
        return standardId;
    }

    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String geteTitle() {
        return eTitle;
    }

    public void seteTitle(String eTitle) {
        this.eTitle = eTitle;
    }

    public String getStandardNo() {
        return standardNo;
    }

    public void setStandardNo(String standardNo) {
        this.standardNo = standardNo;
    }

    public String getStandardType() {
        // TextUtils.isEmpty treats null and "" alike, so each step skips both. For example,
        // standardType null and standardStatus "" with stdStatus "A" gives "A". If all three are
        // empty, stdStatus is returned as stored, which may still be null.
        return TextUtils.isEmpty(standardType) ? (TextUtils.isEmpty(standardStatus) ? stdStatus : standardStatus) : standardType;
    }

    public void setStandardType(String standardType) {
        this.standardType = standardType;
    }

    public String getStandardReleaseDate() {
        // Null becomes "" so callers can format the date without a null check. The material date,
        // pubDate and introduction getters do the same, while the other getters may return null.
        return standardReleaseDate==null?"":standardReleaseDate;
    }

    public void setStandardReleaseDate(String standardReleaseDate) {
        this.standardReleaseDate = standardReleaseDate;
    }

    public String getStandardMaterialDate() {
        return standardMaterialDate==null?"":standardMaterialDate;
    }

    public void setStandardMaterialDate(String standardMaterialDate) {
        this.standardMaterialDate = standardMaterialDate;
    }

    public String getStandardPrice() {
        return standardPrice;
    }

    public void setStandardPrice(String standardPrice) {
        this.standardPrice = standardPrice;
    }

    public String getStandardPath() {
        return standardPath;
    }

    public void setStandardPath(String standardPath) {
        this.standardPath = standardPath;
    }

    public String getStandardHits() {
        return standardHits;
    }

    public void setStandardHits(String standardHits) {
        this.standardHits = standardHits;
    }

    public String getFileAddress() {
        // The setter stores the raw path, but this getter returns it converted by
        // MyPathUtil.getFullImageUrl, so the value read back can differ from what was set.
        return MyPathUtil.getFullImageUrl(fileAddress);
    }

    public void setFileAddress(String fileAddress) {
        this.fileAddress = fileAddress;
    }

    public String getOrderPayDatetime() {
        return orderPayDatetime;
    }

    public void setOrderPayDatetime(String orderPayDatetime) {
        this.orderPayDatetime = orderPayDatetime;
    }

    public String getStdTypeName() {
        return stdTypeName;
    }

    public void setStdTypeName(String stdTypeName) {
        this.stdTypeName = stdTypeName;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getProposeDep() {
        return proposeDep;
    }

    public void setProposeDep(String proposeDep) {
        this.proposeDep = proposeDep;
    }

    public String getCompileDep() {
        return compileDep;
    }

    public void setCompileDep(String compileDep) {
        this.compileDep = compileDep;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getPubDate() {
        return pubDate==null?"":pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getStdContentIntroduction() {
        return stdContentIntroduction;
    }

    public void setStdContentIntroduction(String stdContentIntroduction) {
        this.stdContentIntroduction = stdContentIntroduction;
    }

    public String getStdStandardIntroduction() {
        return stdStandardIntroduction;
    }

    public void setStdStandardIntroduction(String stdStandardIntroduction) {
        this.stdStandardIntroduction = stdStandardIntroduction;
    }

    public String getStandardCnCatalog() {
        return standardCnCatalog;
    }

    public void setStandardCnCatalog(String standardCnCatalog) {
        this.standardCnCatalog = standardCnCatalog;
    }

    public String getStandardEnCatalog() {
        return standardEnCatalog;
    }

    public void setStandardEnCatalog(String standardEnCatalog) {
        this.standardEnCatalog = standardEnCatalog;
    }

    public String getStandardMandatoryProvision() {
        return standardMandatoryProvision;
    }

    public void setStandardMandatoryProvision(String standardMandatoryProvision) {
        this.standardMandatoryProvision = standardMandatoryProvision;
    }

    public String getStandardIntroduction() {
        return standardIntroduction==null?"":standardIntroduction;
    }

    public void setStandardIntroduction(String standardIntroduction) {
        this.standardIntroduction = standardIntroduction;
    }

    public String getDateIssued() {
        return dateIssued;
    }

    public void setDateIssued(String dateIssued) {
        this.dateIssued = dateIssued;
    }

    public String getDateImplement() {
        return dateImplement;
    }

    public void setDateImplement(String dateImplement) {
        this.dateImplement = dateImplement;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public boolean isFavorite() {
        // TextUtils.equals is null-safe, so an unset field reads as not favorite; only the exact
        // string "1" counts.
        return TextUtils.equals(isCollection,"1");
    }

    public void setFavorite(boolean isFavorite) {
        // Passing false stores null rather than another code, so any earlier value of isCollection
        // is dropped.
        this.isCollection = isFavorite?"1":null;
    }

    public boolean isThirdParty() {
        // A match on any one of the three codes is enough. Calling equals on the literal keeps
        // null fields from throwing; they simply compare false.
        return "2".equals(stdState) || "2".equals(collectType) || "9".equals(orderChildType);
    }

    public void setThirdParty(boolean isThirdParty){
        // Passing true writes all three codes. Passing false nulls stdState and collectType but
        // leaves orderChildType unchanged, so isThirdParty keeps returning true if orderChildType
        // already held "9".
        this.stdState = isThirdParty?"2":null;
        this.orderChildType = isThirdParty?"9":orderChildType;
        this.collectType = isThirdParty?"2":null;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getTrainingTopicTitle() {
        return trainingTopicTitle;
    }

    public String getTrainingTopicId() {
        return trainingTopicId;
    }

    public boolean isOff(){
        // Following the field comment that "2" means listed, every other value, including null or
        // "", counts as off.
        return !"2".equals(isState);
    }

    public void setOff(boolean isOff){
        // Writes "3" for off and "2" for on. Because isOff compares only against "2", any other
        // off code would read the same way.
        this.isState = isOff?"3":"2";
    }

    public String getStdNoticeIntroduction() {
        return stdNoticeIntroduction;
    }

    public String getChiefEditorDep() {
        return chiefEditorDep;
    }

    public String getApproveDep() {
        return approveDep;
    }

    public String getDraftPerson(){
        return draftPerson;
    }
}
