/*
 * Models an audio or video item attached to a standard, with paths, prices, expert and order
 * details, all held as strings with setters and getters. Several getters resolve a value from two
 * fields or a default: the name falls back to the title, the file id falls back to fileId, and
 * null text fields become an empty string or a placeholder. The path getters pass their stored
 * value through MyPathUtil. The type constants match the codes InterpretedStandard uses to sort
 * items into its audio and video lists.
 */
package com.quarania.kscecs.model;

import android.text.TextUtils;

import com.quarania.kscecs.util.MyPathUtil;

/**
 * 音视频
 */

public class Media {
    /**
     * These values equal the codes InterpretedStandard compares audioVideoType against: "1" sorts
     * an item into audios, "2" into videos, and "-1" into neither.
     */
    public static final String TYPE_NONE = "-1";
    public static final String TYPE_AUDIO = "1";
    public static final String TYPE_VIDEO = "2";

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    private String audioVideoId;
    private String standardId;
    private String expertId;
    private String audioVideoName;
    private String audioVideoPrice;
    private String audioVideoSize;
    private String audioVideoIntroduction;
    private String audioVideoType;
    private String audioVideoState;
    private String audioVideoPicture;
    private String audioVideoFileId;
    private String fileId;
    private String fileAddress;
    private String coverfileAddress;
    private String title;
    private String standardNo;
    private String videoType;
    private String expertName;
    private String orderPayDatetime;

    public String getCollectType() {
        return collectType;
    }

    public void setCollectType(String collectType) {
        this.collectType = collectType;
    }

    private String collectType;

    public void setAudioVideoId(String audioVideoId) {
        this.audioVideoId = audioVideoId;
    }

    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public void setAudioVideoName(String audioVideoName) {
        this.audioVideoName = audioVideoName;
    }

    public void setAudioVideoPrice(String audioVideoPrice) {
        this.audioVideoPrice = audioVideoPrice;
    }

    public void setAudioVideoSize(String audioVideoSize) {
        this.audioVideoSize = audioVideoSize;
    }

    public void setAudioVideoIntroduction(String audioVideoIntroduction) {
        this.audioVideoIntroduction = audioVideoIntroduction;
    }

    public void setAudioVideoType(String audioVideoType) {
        this.audioVideoType = audioVideoType;
    }

    public void setAudioVideoState(String audioVideoState) {
        this.audioVideoState = audioVideoState;
    }

    public void setAudioVideoPicture(String audioVideoPicture) {
        this.audioVideoPicture = audioVideoPicture;
    }

    public void setFileAddress(String fileAddress) {
        this.fileAddress = fileAddress;
    }

    public void setCoverfileAddress(String coverfileAddress) {
        this.coverfileAddress = coverfileAddress;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStandardNo(String standardNo) {
        this.standardNo = standardNo;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public void setOrderPayDatetime(String orderPayDatetime) {
        this.orderPayDatetime = orderPayDatetime;
    }

    public void setVideoCoverPath(String videoCoverPath) {
        this.videoCoverPath = videoCoverPath;
    }

    public void setAudioVideoPath(String audioVideoPath) {
        this.audioVideoPath = audioVideoPath;
    }

    public void setAudioVideoFileId(String audioVideoFileId) {
        this.audioVideoFileId = audioVideoFileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getAudioVideoId() {
        return this.audioVideoId;
    }

    public String getStandardId() {
        return this.standardId;
    }

    public String getExpertId() {
        return this.expertId;
    }

    /**
     * An empty or null name falls back to title, which may itself be null here, since the raw
     * field is returned rather than getTitle().
     */
    public String getAudioVideoName() {
        if (TextUtils.isEmpty(audioVideoName))
            return this.title;
        return this.audioVideoName;
    }

    public String getAudioVideoPrice() {
        return this.audioVideoPrice;
    }

    public String getAudioVideoSize() {
        return this.audioVideoSize;
    }

    /**
     * Null gives an empty string, as do getTitle and getStandardNo below.
     */
    public String getAudioVideoIntroduction() {
        return audioVideoIntroduction == null ? "" : audioVideoIntroduction;
    }

    public String getAudioVideoType() {
        return this.audioVideoType;
    }

    public String getAudioVideoState() {
        return this.audioVideoState;
    }

    public String getAudioVideoPicture() {
        // Each path getter, for the picture, file, cover, video cover and audio-video path,
        // returns the MyPathUtil result for the raw stored value rather than the value itself. The
        // value passed to a setter is therefore not what the matching getter returns.
        return MyPathUtil.getFullImageUrl(this.audioVideoPicture);
    }

    public String getFileAddress() {
        return MyPathUtil.getFullImageUrl(this.fileAddress);
    }

    public String getCoverfileAddress() {
        return MyPathUtil.getFullImageUrl(this.coverfileAddress);
    }

    public String getTitle() {
        return this.title == null ? "" : this.title;
    }

    public String getStandardNo() {
        return standardNo == null ? "" : standardNo;
    }

    /**
     * Only a null name is replaced by the fixed placeholder; an empty string is returned
     * unchanged.
     */
    public String getExpertName() {
        return expertName == null ? "无" : expertName;
    }

    public String getOrderPayDatetime() {
        return orderPayDatetime;
    }

    public String getVideoCoverPath() {
        return MyPathUtil.getFullImageUrl(this.videoCoverPath);
    }

    public String getAudioVideoPath() {
        return MyPathUtil.getFullImageUrl(this.audioVideoPath);
    }

    /**
     * Prefers audioVideoFileId and falls back to fileId when it is null or empty; for example, an
     * audioVideoFileId of "" and a fileId of "42" give "42".
     */
    public String getAudioVideoFileId() {
        return TextUtils.isEmpty(audioVideoFileId) ? fileId : audioVideoFileId;
    }

    private String videoCoverPath;
    private String audioVideoPath;

    /**
     * Three separate flags can mark a favorite: isCollect equal to "1", isCollection equal to "1",
     * or any non-empty collect.
     */
    public boolean isFavorite() {
        return TextUtils.equals(this.isCollect, "1") || TextUtils.equals(this.isCollection, "1") || !TextUtils.isEmpty(collect);
    }

    /**
     * Resets all three flags together. On unfavorite, collect must become null rather than "2",
     * because isFavorite treats any non-empty collect as a favorite.
     */
    public void setFavorite(boolean collect) {
        this.isCollect = collect ? "1" : "2";
        this.isCollection = collect ? "1" : "2";
        this.collect = !collect ? null : "1";
    }

    private String collect;
    private String isCollect;

    private String isCollection;

    private String isState;

    /**
     * Only an isState of "2" reads as not off; null, empty and any other code read as off.
     */
    public boolean isOff() {
        return !"2".equals(isState);
    }
}
