/*
 * Cart training audio entry whose isOff counts any isState other than "2", null included, as off
 * the shelf.
 */
package com.quarania.kscecs.net.response_entity;

public class CartTrainAudioItemBean {
    public String trainingTopicId;
    public String trainingTopicTitle;//训练话题名称
    public String audioVideoId;
    public String audioVideoName;
    public String audioVideoIntroduction;
    public String audioVideoPrice; // 为 -1 表示免费课程
    public String isState;  // 1：待上/下架，2：已上/下架


    public boolean isOff() {
        return !"2".equals(isState);
    }

}
