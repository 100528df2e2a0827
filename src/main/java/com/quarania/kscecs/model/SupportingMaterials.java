/*
 * Read-only holder for an expert's id, name, introduction and head-image path, plus a list of
 * Material entries. getExpertHeadPath passes the stored path through MyPathUtil.getFullImageUrl,
 * and getRelevantData returns the field's own list reference, which may be null.
 */
package com.quarania.kscecs.model;

import com.quarania.kscecs.util.MyPathUtil;

import java.util.ArrayList;

public class SupportingMaterials {

    private String expertId;
    private String expertName;
    private String expertIntroduce;
    private String expertHeadPath;

    private ArrayList<Material> relevantData;

    public String getExpertId() {
        return expertId;
    }

    public String getExpertName() {
        return expertName;
    }

    public String getExpertIntroduce() {
        return expertIntroduce;
    }

    public String getExpertHeadPath() {
        return MyPathUtil.getFullImageUrl(expertHeadPath);
    }

    public ArrayList<Material> getRelevantData() {
        return relevantData;
    }
}
