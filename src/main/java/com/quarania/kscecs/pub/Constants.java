/*
 * Gathers app-wide constants: paging settings, app ID strings for two third-party platforms, and
 * two enums that map server codes to content types. FavoriteType pairs string codes with Chinese
 * labels and can be looked up by code; ItemType pairs integer codes with a background color and a
 * label.
 */
package com.quarania.kscecs.pub;

import android.graphics.Color;

public class Constants {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * Pages are numbered from 1, not 0, and each page holds 20 records.
     */
    public static final int PAGE_INDEX_START = 1;// 页码起始
    public static final int DATA_NUM_PER_PAGE = 20;// 每页显示的数据条数

    public enum FavoriteType {
        NONE("0", "未知"),
        STANDARD("1", "标准"),
        BOOK("2", "图书"),
        MATERIAL("3", "配套资料"),
        AUDIO_TOPIC("4", "解读音频"),
        THIRD_PARTY_STANDARD("5", "本地标准"),
        VIDEO_TOPIC("6", "解读视频"),
        VIDEO_STANDARD_CLASS("7", "微课"),
        AUDIO_TRAIN("8", "培训音频"),
        TRAIN_PACKAGE("9", "培训套餐"),
        STANDARD_TEXT("10", "标准条文"),
        LESSON_PACKAGE("11", "课程包"),
        VIDEO_BIM("12", "BIM视频"),
        VIDEO_TRAIN("13", "培训视频");
        private String value;
        private String name;

        FavoriteType(String value, String name) {
            this.value = value;
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        /**
         * Linear search by string code; an unmatched or null code returns NONE instead of
         * throwing, so getByCode("6") gives VIDEO_TOPIC and getByCode("99") gives NONE.
         */
        public static FavoriteType getByCode(String code) {
            FavoriteType[] values = FavoriteType.values();
            for (int i = 0; i < values.length; i++)
                if (values[i].getValue().equals(code)) return values[i];
            return NONE;
        }

    }

    /**
     * ItemType codes do not line up with FavoriteType codes for similar content, for example VIDEO
     * is 4 here while VIDEO_TOPIC is 6 there, so never convert between them by number.
     */
    public enum ItemType {
        /**
         * Each color is parsed once when the enum initializes, so an invalid color string here
         * would fail class initialization.
         */
        STANDARD(1, Color.parseColor("#FC9129"), "标准规范"),
        QUESTION(2, Color.parseColor("#5BCFDE"), "专家答疑"),
        AUDIO(3, Color.parseColor("#63D5A4"), "解读音频"),
        VIDEO(4, Color.parseColor("#0A95CE"), "解读视频"),
        BOOK(5, Color.parseColor("#F46D7B"), "相关图书"),
        MATERIAL(6, Color.parseColor("#6B8691"), "配套资料"),
        MONTHLY(7, Color.parseColor("#A02754"), "会员包月"),
        YEARLY(8, Color.parseColor("#FDBD28"), "会员包年"),
        THIRD_PARTY_STANDARD(9, Color.parseColor("#FC9129"), "三方标准"),
        LESSON_VIDEO(10, Color.parseColor("#0A95CE"), "培训视频"),
        ATTACHMENT(11, Color.parseColor("#6B8691"), "标准附件"),
        STANDARD_CLASS_VIDEO(12, Color.parseColor("#0A95CE"), "课堂视频"),
        TRAIN_AUDIO(13, Color.parseColor("#63D5A4"), "培训音频"),
        TRAIN_PACKAGE(14, Color.parseColor("#0A95CE"), "培训套餐"),
        LESSON_PACKAGE(15, Color.parseColor("#FF9800"), "课程包"),

        ;
        private int value;
        private int bgColor;
        private String name;

        ItemType(int value, int bgColor, String name) {
            this.value = value;
            this.bgColor = bgColor;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public int getBgColor() {
            return bgColor;
        }

        public String getName() {
            return name;
        }
    }
}
