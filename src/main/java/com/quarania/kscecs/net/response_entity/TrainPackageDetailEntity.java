/*
 * Training package detail with public string fields, lists of video and audio items, and a
 * favorite check.
 */
package com.quarania.kscecs.net.response_entity;

import java.util.ArrayList;

public class TrainPackageDetailEntity {
    public String topicId;
    public String topicTitle;
    public String topicPackageId;
    public String topicPackageTitle;
    public String isCollect;
    public String userId;
    public String fileAddress;
    public String coverAddress;

    public String isBuy;
    public String isOrder;
    public String relevantPackage;
    public String state;
    public String topicPackageIntroduction;
    public String salePrice;

    public ArrayList<VideoItemBean> videoList;
    public ArrayList<AudioItemBean> audioList;

    public boolean isFavorite(){
        // True only when isCollect is exactly "2", the same rule LessonPackageDetailEntity uses; a
        // null isCollect gives false.
        return "2".equals(isCollect);
    }
}
