/*
 * Organization details made up of four strings and a list of related Standard entries, all read
 * through getters only.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.Standard;

import java.util.ArrayList;

public class OrganizationEntity {
    private String releaseName;

    public String getReleaseName() {
        return releaseName;
    }

    private String releaseUserName;

    public String getReleaseUserName() {
        return releaseUserName;
    }

    private String releaseContactInfo;

    public String getReleaseContactInfo() {
        return releaseContactInfo;
    }

    private String releaseAbstract;

    public String getReleaseAbstract() {
        // This is the only getter that maps null to an empty string; the other three string
        // getters can still return null, so callers that display them must handle null.
        return releaseAbstract == null ? "" : releaseAbstract;
    }

    private ArrayList<Standard> relevantStdMechanismList;

    public ArrayList<Standard> getRelevantStdMechanismList() {
        return relevantStdMechanismList;
    }
}
