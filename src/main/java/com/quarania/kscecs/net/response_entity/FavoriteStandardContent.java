/*
 * Holds one favorited clause of a standard, identified by its standard, chapter and user fields.
 */
package com.quarania.kscecs.net.response_entity;

public class FavoriteStandardContent {

    public String title;
    public String standardId;
    public String content;
    public String standardName;
    public String clause;
    public String userId;
    public String chapterId;
    public String standardNo;
}
