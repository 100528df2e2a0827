/*
 * Models an e-book with mutable string fields, converting to typed values only in the getters.
 * Counts such as hits, sales and the trial page number are stored as strings: the int setters
 * write them with String.valueOf and the getters parse them back, so a value set here round-trips
 * unchanged. The content goes through Tools to build display text, and the cover address goes
 * through MyPathUtil. The favorite and state flags are pairs of codes that setFavorite and setOff
 * write together, so the boolean getters agree with what was set.
 */
package com.quarania.kscecs.model;

import android.text.TextUtils;

import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.util.MyPathUtil;

/**
 * 电子书
 */

public class Book {
    private String bookId;
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setBiblioId(String biblioId) {
        this.biblioId = biblioId;
    }

    public void setSubscriptionsNo(String subscriptionsNo) {
        this.subscriptionsNo = subscriptionsNo;
    }

    public void setBookPrice(String bookPrice) {
        this.bookPrice = bookPrice;
    }

    public void setBookContent(String bookContent) {
        this.bookContent = bookContent;
    }

    /**
     * Stores the int as text, e.g. 12 becomes "12", which getTryPageNumbe parses back to 12.
     */
    public void setTryPageNumbe(int tryPageNumbe) {
        this.tryPageNumbe = String.valueOf(tryPageNumbe);
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }

    public void setBookHits(int bookHits) {
        this.bookHits = String.valueOf(bookHits);
    }

    public void setBookSaleNum(int bookSaleNum) {
        this.bookSaleNum = String.valueOf(bookSaleNum);
    }

    public void setFileAddress(String fileAddress) {
        this.fileAddress = fileAddress;
    }

    private String standardId;
    public void setTitle(String title) {
        this.title = title;
    }

    public void setStandardNo(String standardNo) {
        this.standardNo = standardNo;
    }

    public void setOrderPayDatetime(String orderPayDatetime) {
        this.orderPayDatetime = orderPayDatetime;
    }

    private String bookName;
    private String bookAuthor;
    private String publisherName;//出版社
    private String pubDate;
    private String biblioId;
    private String subscriptionsNo;
    private String bookPrice;
    private String bookContent;
    private String tryPageNumbe;
    private String bookPath;
    private String bookHits;
    private String bookSaleNum;
    private String fileAddress;
    private String title;
    private String standardNo;
    private String orderPayDatetime;

    public String getBookId() {
        return bookId;
    }

    public String getStandardId() {
        return standardId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getBiblioId() {
        return biblioId;
    }

    public String getSubscriptionsNo() {
        return subscriptionsNo;
    }

    public String getBookPrice() {
        return bookPrice;
    }

    /**
     * A null description yields an empty string instead of passing null to Tools. The float
     * overload does the same but also hands the text size to Tools.
     */
    public CharSequence getBookContent() {
      return bookContent==null?"":Tools.transHtmlContent(bookContent);
    }
    public CharSequence getBookContent(float textSize) {
        return bookContent==null?"": Tools.transHtmlContent(textSize,bookContent);
    }

    /**
     * Empty or null text gives 0. Any other text must be a decimal integer, or Integer.parseInt
     * throws NumberFormatException. The hit and sale count getters below follow the same rule.
     */
    public int getTryPageNumbe() {
        return TextUtils.isEmpty(tryPageNumbe)?0:Integer.parseInt(tryPageNumbe);
    }

    public String getBookPath() {
        return bookPath;
    }

    public int getBookHits() {
        return TextUtils.isEmpty(bookHits)?0:Integer.parseInt(bookHits);
    }

    public int getBookSaleNum() {
        return TextUtils.isEmpty(bookSaleNum)?0:Integer.parseInt(bookSaleNum);
    }

    public String getFileAddress() {
        return MyPathUtil.getFullImageUrl(fileAddress);
    }

    public String getTitle() {
        return title;
    }

    public String getStandardNo() {
        return standardNo;
    }

    public String getOrderPayDatetime() {
        return orderPayDatetime;
    }

    /**
     * Either flag equal to "1" counts as a favorite, so a record with collectNum "0" but
     * isCollection "1" is still a favorite.
     */
    public boolean isFavorite() {
        return TextUtils.equals(collectNum, "1")||TextUtils.equals(isCollection, "1");
    }

    /**
     * Writes both flags so that neither can leave isFavorite true after unfavoriting: false sets
     * both to "0", and true sets both to "1".
     */
    public void setFavorite(boolean favorite) {
        this.collectNum = favorite ? "1" : "0";
        this.isCollection = !favorite ? "0" : "1";
    }

    private String collectNum;
    private String isCollection;//是否收藏 0未收藏，1已收藏

    public String getBookCnCatalog() {
        return bookCnCatalog;
    }

    private String bookCnCatalog;
    private String isState;

    /**
     * Only the state "2" reads as not off. Null, empty or any other code, such as the "3" written
     * by setOff(true), reads as off.
     */
    public boolean isOff() {
        return !"2".equals(isState);
    }

    public void setOff(boolean off) {
        this.isState = off ? "3" : "2";
    }
}
