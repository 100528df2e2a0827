/*
 * Holds a video's file address, an integer source and two identifier strings, readable only
 * through getters because the class offers no setters.
 */
package com.quarania.kscecs.net.response_entity;

public class VideoInfoEntity {

    private String fileAddress;
    private int source;
    private String appld;
    private String fileld;

    public String getFileAddress() {
        return fileAddress;
    }

    public int getSource() {
        return source;
    }

    public String getAppld() {
        return appld;
    }

    public String getFileld() {
        return fileld;
    }
}
