/*
 * Combines a TopicDetailEntity that holds video lessons with public lists of audio, package and
 * lesson package items.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.Lesson;

import java.util.ArrayList;

/**
 * 首页专题 audioList(音频) + videoList(视频) + packageList + packList
 */
public class TopicDetailV2Entity {
    public TopicDetailEntity videoList;
    public ArrayList<AudioItemBean> audioList;
    public ArrayList<PackageItemBean> packageList;
    public ArrayList<LessonPackageItemBean> packList;

    /**
     * Unwraps videoList.pageView.records and returns null when either videoList or its page is
     * null, so callers must check for null before iterating.
     */
    public ArrayList<Lesson> getVideoList() {
        if (videoList != null && videoList.getPageView() != null) {
            return videoList.getPageView().getRecords();
        }
        return null;
    }

}
