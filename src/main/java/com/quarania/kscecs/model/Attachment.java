/*
 * Describes a file attached to a standard, with its name, list and sale prices, order payment time
 * and a state code read through isOff.
 */
package com.quarania.kscecs.model;

/**
 * 附件
 */

public class Attachment {
    private String standardFileId;//标准附件id
    private String standardFileName;//文件名称
    private String standardFilePrice;//价格
    private String standardNo;//标准的编号
    private String title;//附件的标题

    public String getStandardFileId() {
        return standardFileId;
    }

    /**
     * The name, title and standard number getters turn null into an empty string; the rest return
     * raw values.
     */
    public String getStandardFileName() {
        return standardFileName == null ? "" : standardFileName;
    }

    public String getStandardFilePrice() {
        return standardFilePrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    private String salePrice;//售价

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getStandardNo() {
        return standardNo == null ? "" : standardNo;
    }

    public String getOrderPayDatetime() {
        return orderPayDatetime;
    }

    private String orderPayDatetime;

    private String isState;

    /**
     * True for every state other than "2", including a null state.
     */
    public boolean isOff() {
        return !"2".equals(isState);
    }
}
