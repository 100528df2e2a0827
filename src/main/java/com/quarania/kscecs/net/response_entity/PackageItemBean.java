/*
 * Package list item with three public string fields and an isOff method that returns false for
 * every instance.
 */
package com.quarania.kscecs.net.response_entity;

public class PackageItemBean {
    public String topicPackageId;
    public String coverAddress;
    public String topicPackageTitle;

    /**
     * 是否过期
     **/
    public boolean isOff() {
        return false;
    }
}
