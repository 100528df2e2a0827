/*
 * Represents a chapter tree node that can be passed between Android components as a Parcelable.
 * The constructor that reads a Parcel and writeToParcel must keep the same field order, chapterId
 * through toc, or values are read into the wrong fields. Nested children are written and rebuilt
 * recursively through CREATOR.
 */
package com.quarania.kscecs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Chapter implements Parcelable {
    public static final Creator<Chapter> CREATOR = new Creator<Chapter>() {
        @Override
        public Chapter createFromParcel(Parcel source) {
            return new Chapter(source);
        }

        @Override
        public Chapter[] newArray(int size) {
            return new Chapter[size];
        }
    };
    private String chapterId;
    private String compiledChapterId;

    public String getChapterId() {
        return chapterId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    private String anchorId;
    private String title;

    /**
     * Children come from twoChapter when it is set and otherwise from toc, which may also be null.
     */
    public Chapter[] getChildren() {
        return twoChapter == null ? toc : twoChapter;
    }

    private String content;
    private Chapter[] twoChapter;
    private Chapter[] toc;

    protected Chapter(Parcel in) {
        this.chapterId = in.readString();
        this.compiledChapterId = in.readString();
        this.anchorId = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.twoChapter = in.createTypedArray(CREATOR);
        this.toc = in.createTypedArray(CREATOR);
    }

    /**
     * Falls back to chapterId when the compiled id is null or empty, so a chapter with no compiled
     * id is identified by its own id.
     */
    public String getCompiledChapterId() {
        return compiledChapterId != null && !compiledChapterId.isEmpty() ? compiledChapterId : chapterId;
    }

    public void setCompiledChapterId(String compiledChapterId) {
        this.compiledChapterId = compiledChapterId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chapterId);
        dest.writeString(this.compiledChapterId);
        dest.writeString(this.anchorId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeTypedArray(this.twoChapter, flags);
        dest.writeTypedArray(this.toc, flags);
    }
}
