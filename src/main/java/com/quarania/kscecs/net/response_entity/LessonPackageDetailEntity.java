/*
 * Detail response for a lesson package: one PackDataDTO with the package's own fields, plus ten
 * lists of LessonPackageDetailCellInfo. isFavorite reads only packData.isCollect. The list fields
 * start as null, and nothing here replaces them with empty lists.
 */
package com.quarania.kscecs.net.response_entity;

import java.util.List;

public class LessonPackageDetailEntity {

    public PackDataDTO packData;
    /**
     * All ten lists hold the same cell type, so the same getFileId and isThirdParty rules apply to
     * every kind of item.
     */
    public List<LessonPackageDetailCellInfo> searchAudioListForPack;
    public List<LessonPackageDetailCellInfo> searchBimVideoListForPack;
    public List<LessonPackageDetailCellInfo> searchBookListForPack;
    public List<LessonPackageDetailCellInfo> searchClassListForPack;
    public List<LessonPackageDetailCellInfo> searchCompanionListForPack;
    public List<LessonPackageDetailCellInfo> searchCultivateListForPack;
    public List<LessonPackageDetailCellInfo> searchEnclosureListForPack;
    public List<LessonPackageDetailCellInfo> searchStandardListForPack;
    public List<LessonPackageDetailCellInfo> searchTrainAudioListForPack;
    public List<LessonPackageDetailCellInfo> searchVideoListForPack;

    public boolean isFavorite() {
        // A missing packData counts as not favorite. Otherwise only the exact string "2" gives
        // true, so "02" or a null isCollect both give false.
        return packData == null ? false : "2".equals(packData.isCollect); // 2:收藏状态
    }

    /**
     * Package header fields, all kept as strings including the price values, so any numeric use
     * needs parsing by the caller.
     */
    public static class PackDataDTO {
        public String codePrice;
        public String collectType;
        public String code;
        public String image;
        public String imageId;
        public String introduction;
        public String title;
        public String topicTitle;
        public String id;
        public String price;
        public String packstate;
        public String special;
        public String remark;

        /**
         * These flags are strings too, and isCollect is the only one interpreted in this file.
         */
        public String isBuy;
        public String isCollect; // 2:收藏状态
        public String isInvite;
    }
}
