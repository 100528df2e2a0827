/*
 * Three public strings, description, title and url, with no logic.
 */
package com.quarania.kscecs.net.response_entity;

public class ShareResultInfo {
    public String description;
    public String title;
    public String url;
}
