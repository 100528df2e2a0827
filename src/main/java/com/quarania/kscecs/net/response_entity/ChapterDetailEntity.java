/*
 * Holds the detail of one chapter as returned by the server: its text fields, nested lower-level
 * chapters and separate arrays of video and audio items. Lombok's @Data generates the accessors,
 * but equality and hashing are written by hand so that they depend on noteId alone. getMedias is
 * the read path for media: it turns both arrays into one list of Media objects that carry a type
 * code.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.ClassVideo;
import com.quarania.kscecs.model.Media;

import java.util.ArrayList;
import java.util.Objects;

import lombok.Data;

@Data
public class ChapterDetailEntity {

    public String classifyType;
    private String standardName;
    private String standardNo;
    private String chapterId;
    private String noteId;
    private String note;
    private String title;
    private String content;
    private String clause;
    private ChapterMedia[] audioList;
    private ChapterMedia[] videoList;
    private ArrayList<ClassVideo> classList;
    private ChapterDetailEntity[] twoChapter;
    private ChapterDetailEntity[] threeChapter;
    private int StdPurchaseIsUse;
    private boolean isCollection;
    private boolean isNote;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChapterDetailEntity that = (ChapterDetailEntity) o;
        return Objects.equals(noteId, that.noteId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(noteId);
    }

    // Videos are typed "2", audios "1"
    private ArrayList<Media> mergeMedias(ChapterMedia[] videoList, ChapterMedia[] audioList) {
        // Videos are added before audios, so the result keeps that order. For example, two videos
        // and one audio give three entries: indexes 0 and 1 have type "2" and index 2 has type
        // "1". A null or empty array adds nothing, so the result is never null.
        ArrayList<Media> res = new ArrayList<>();
        if (videoList != null && videoList.length > 0) {
            for (ChapterMedia item : videoList) {
                Media media = new Media();
                media.setAudioVideoId(item.getAudioVideoId());
                // The display name comes from audioName for both videos and audios.
                media.setAudioVideoName(item.getAudioName());
                media.setAudioVideoType("2");
                media.setFileAddress(item.getFileAddress());
                media.setFileId(item.getFileId());
                res.add(media);
            }
        }

        if (audioList != null && audioList.length > 0) {
            for (ChapterMedia item : audioList) {
                Media media = new Media();
                media.setAudioVideoId(item.getAudioVideoId());
                media.setAudioVideoName(item.getAudioName());
                media.setAudioVideoType("1");
                media.setFileAddress(item.getFileAddress());
                media.setFileId(item.getFileId());
                res.add(media);
            }
        }

        return res;
    }

    /**
     * A new list is built on every call, so changes made to the returned list are not stored in
     * this entity.
     */
    public ArrayList<Media> getMedias() {
        return mergeMedias(videoList, audioList);
    }

    /**
     * The class is not static, so each instance needs an enclosing ChapterDetailEntity.
     * mergeMedias never reads its own audioVideoType and takes the type from the array the item
     * came from.
     */
    @Data
    public class ChapterMedia {

        private String stripeId;
        private String audioName;
        private String fileId;
        private String fileAddress;
        private String expertName;
        private String standardNo;
        private String audioVideoId;
        private String coverFileId;
        private String coverFileAddress;
        private String audioVideoType;
        private String chapterId;
        private String title;
        private String content;
        private String clause;
    }
}
