/*
 * Describes one video item as public string fields for purchase, collection and order flags,
 * addresses, price, topic and owner data.
 */
package com.quarania.kscecs.net.response_entity;

/**
 * 视频数据
 */
public class VideoItemBean {
    public String isBuy;
    public String isCollect;
    public String isOrder;
    public String coverAddress;
    public String fileAddress;
    public String salePrice;
    public String relevantVideo;
    public String state;
    public String topicVideoId;
    public String topicVideoTitle;
    public String topicId;
    public String topicTitle;
    public String topicVideoIntroduction;
    public String userId;
    public String videoType;

    /**
     * Returns false whatever the fields hold, so every item reports as not off.
     */
    public boolean isOff() {
        return false;
    }
}
