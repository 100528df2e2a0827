/*
 * Describes one tab on the topic detail screen: the title shown on the tab and an integer type
 * from the constants below. SpecialTopicDetailActivity switches on that type to pick the layout
 * manager and adapter for the shared list.
 */
package com.quarania.kscecs.special_topic;

public class LocalTopicDetailTabItemBean {
    public String title;
    public int type;
    public static final int Type_video = 0;
    public static final int Type_voice = 1;
    public static final int Type_package = 2;
    public static final int Type_lessonPackage = 3;
    public static final int Type_Standard = 4;
    public static final int Type_Book = 11;
    public static final int Type_Companion = 12;
    public static final int Type_Enclosure = 13;
    public static final int Type_Class = 14;
    public static final int Type_Video4JieDu = 15;
    public static final int Type_Voice4JieDu = 16;
    public static final int Type_Video4Cultivate = 17;
    public static final int Type_Voice4Cultivate = 18;
    public static final int Type_Video4Bim = 19;
}
