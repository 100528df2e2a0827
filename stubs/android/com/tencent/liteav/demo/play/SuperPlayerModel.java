// Stand-in for SuperPlayerModel of the outside Tencent LiteAV SuperPlayer demo module
// (com.tencent.liteav.demo.play). Written for this app from its callers (media/NewVodPlayerActivity);
// it is not the module's code.
package com.tencent.liteav.demo.play;

public class SuperPlayerModel {
    public int appId;
    public String url;
    public SuperPlayerVideoId videoId;
}
