/*
 * Three public string fields for a lesson package list item, with no accessors or logic.
 */
package com.quarania.kscecs.net.response_entity;

public class LessonPackageItemBean {
    public String topicPackageId;
    public String coverAddress;
    public String topicPackageTitle;
}
