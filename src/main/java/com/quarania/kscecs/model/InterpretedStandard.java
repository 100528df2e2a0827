/*
 * Extends Standard with audio and video media that are split lazily from a single mixed list.
 */
package com.quarania.kscecs.model;

import java.util.ArrayList;

/**
 * 标准解读
 */
public class InterpretedStandard extends Standard {
    private ArrayList<Media> videos;
    private ArrayList<Media> audios;
    private ArrayList<Media> avList;
    private String shownType="2";

    /**
     * The first call to either getter runs splitMedia. Because splitMedia fills both lists, the
     * other getter then returns its cached list.
     */
    public ArrayList<Media> getVideos() {
        if (videos==null)
            splitMedia();
        return videos;
    }

    public ArrayList<Media> getAudios() {
        if (audios==null)
            splitMedia();
        return audios;
    }

    public String getShownType() {
        return shownType;
    }

    public void setShownType(String shownType) {
        this.shownType = shownType;
    }

    /**
     * Media whose type is "2" go to videos and those of type "1" to audios; any other type, null
     * included, is dropped. A null avList leaves both lists empty rather than null.
     */
    private void splitMedia() {
        videos = new ArrayList<>();
        audios  = new ArrayList<>();
        if (avList==null)
            return;
        for (Media media:avList) {
            if ("2".equals(media.getAudioVideoType())) {
                videos.add(media);
            } else if ("1".equals(media.getAudioVideoType())) {
                audios.add(media);
            }
        }
    }
}
