/*
 * Integer codes for multimedia categories, split into video and voice kinds, kept as constants
 * with no behavior.
 */
package com.quarania.kscecs.media;

public class MyHttpMediaType {

	/******请求多媒体分类*********/
	public static final int TYPE_VIDEO_Bim = 10;
	/**视频微课*/
	public static final int TYPE_VIDEO_WeiKe = 8;
	/**培训多媒体*/
	public static final int TYPE_VIDEO_PeiXun = 6;

	/***视频标准解读*/
	public static final int TYPE_VIDEO_JieDu = 4;
	/**语音标准解读*/
	public static final int TYPE_VOICE_JieDu = 3;
	/**语音培训*/
	public static final int TYPE_VOICE_PeiXun = 5;

}
