/*
 * Models a topic video lesson with public fields and getters, expanding the cover and file
 * addresses through MyPathUtil. Favorite and state are each kept as two codes that the setters
 * write together.
 */
package com.quarania.kscecs.model;

import com.quarania.kscecs.util.MyPathUtil;

public class Lesson {
    public String videoType;
    public String topicId;
    public String coverAddress;
    public String state;

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getTopicVideoId() {
        return topicVideoId;
    }

    public String getTopicVideoTitle() {
        return topicVideoTitle;
    }

    public String getTopicVideoName() {
        return topicVideoName;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getTopicVideoIntroduction() {
        return topicVideoIntroduction;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getCoverAddress() {
        return MyPathUtil.getFullImageUrl(coverAddress);
    }

    public String getFileAddress() {
        return MyPathUtil.getFullImageUrl(fileAddress);
    }

    public String fileAddress;
    public String topicTitle;

    public String getRelevantVideo() {
        return relevantVideo;
    }

    public String relevantVideo;
    public String topicVideoIntroduction;
    public String salePrice;
    public String topicVideoName;
    public String topicVideoTitle;
    public String topicVideoId;
    public String orderPayDatetime;
    public String collectType;

    public String getState() {
        return state;
    }

    public String getOrderPayDatetime() {
        return orderPayDatetime;
    }

    /**
     * Uses a different code for each flag: isCollect counts as a favorite at "2", and isCollection
     * at "1".
     */
    public boolean isFavorite() {
        return "2".equals(this.isCollect)||"1".equals(this.isCollection);
    }

    /**
     * Writes the codes the getter tests for: true gives isCollect "2" and isCollection "1", while
     * false gives "1" and "2".
     */
    public void setFavorite(boolean collect) {
        this.isCollect = collect ? "2" : "1";
        this.isCollection = collect ? "1" : "2";
    }

    public String isCollect;
    public String isCollection;
    public String isState;

    /**
     * Off unless one of state and isState is "2", so a lesson with state "2" and a null isState
     * reads as not off.
     */
    public boolean isOff() {
        return !"2".equals(state)&&!"2".equals(isState);
    }

    /**
     * Sets both fields to "3" when off and to "2" when not, so both checks in isOff agree.
     */
    public void setOff(boolean off) {
        this.state = off?"3":"2";
        this.isState=!off?"2":"3";
    }
}
