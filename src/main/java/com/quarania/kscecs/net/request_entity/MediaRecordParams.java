/*
 * Serializable media record request with public fields, where plat and action start at 1 and 11.
 */
package com.quarania.kscecs.net.request_entity;

import java.io.Serializable;

public class MediaRecordParams implements Serializable {
    public int plat = 1;
    public int action = 11;
    public int identify;
    public String sourceId;
    public String dataStr;
    public String browserDetail;
    public String userId;
    public long duration;
    public MediaRecordParams(){}
    /**
     * Leaves browserDetail and userId null and duration 0 until they are assigned directly.
     */
    public MediaRecordParams(int identify, String sourceId, String dataStr) {
        this.identify = identify;
        this.sourceId = sourceId;
        this.dataStr = dataStr;
    }

}
