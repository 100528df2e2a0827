/*
 * Audio topic item with public fields and helpers that read its favorite and shelf state from
 * string codes.
 */
package com.quarania.kscecs.net.response_entity;

public class AudioItemBean  {
    public String topicAudioId;
    public String coverAddress;
    public String topicAudioName;
    public String topicAudioTitle;
    public String topicAudioIntroduction;
    public String topicTitle; //话题名称
    public String topicId;//话题ID
    public String salePrice;//金额为 -1 为免费课程
    public String fileId;

    public String collect; // 是否收藏，"1" 表示收藏
    public String isState; // 1：待上/下架，2：已上/下架
    public String collectType; // 收藏类不传，收藏传3

    public void setFavorite(boolean isFavorite)
    {
        // Clearing sets collect to null rather than to another code, and isFavorite is true only
        // for exactly "1".
        this.collect = isFavorite ? "1" : null;
    }

    public boolean isFavorite()
    {
        return "1".equals(this.collect);
    }

    /**
     * True for any isState other than "2", so null and "1" both count as off.
     */
    public boolean isOff() {
        return !"2".equals(isState);
    }


}
