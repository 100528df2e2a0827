package com.quarania.kscecs.net.response_entity;

import java.io.Serializable;

/**
 * 我的笔记
 */
public class MyNoteInfo implements Serializable {

    /**
     * chapterId : 子标准id
     * chapterIdLike : 标准子项名称
     * clause : 条文内容
     * content : 笔记内容
     * createDatetime : 创建时间
     * noteId : 笔记id
     * standardId : 标准id
     * standardName : 标准name
     * standardNo : 标准no
     * userId : 用户id
     */

    public String chapterId;
    public String chapterIdLike;
    public String clause;
    public String content;
    public String createDatetime;
    public String noteId;
    public String standardId;
    public String standardName;
    public String standardNo;
    public String userId;

    /**
     * chapterId and clause are joined with no separator; a null field prints as the text "null".
     */
    public String getUIListTitle() {
        return "条文：" + chapterId + clause;
    }

    /**
     * Each UI getter only adds a fixed label; the raw fields stay unformatted.
     */
    public String getUIStandardName() {
        return "标准：" + standardName;
    }

    public String getUIListCreateTime() {
        return "创建时间：" + createDatetime;
    }
}
