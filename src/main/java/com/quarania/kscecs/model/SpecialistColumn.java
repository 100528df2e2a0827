/*
 * Extends the expert profile with a mixed media list, which is split into separate audio and video
 * lists the first time either list is requested.
 */
package com.quarania.kscecs.model;

import java.util.ArrayList;

/** 专家详情-专家专栏 */
public class SpecialistColumn extends Specialist {
	
	/** 类型    1音频      2视频      3专栏 */
	private String shownType = "2";
	
	/** 视频列表 */
	private ArrayList<Media> videos;
	
	/** 音频列表 */
	private ArrayList<Media> audios;
	
	/** 包含两者的列表集合 */
	private ArrayList<Media> avList;

	/**
	 * Either getter triggers the split once. Both lists are built together, so changes made to
	 * avList afterwards are not reflected in them.
	 */
	public ArrayList<Media> getVideos() {
		if (videos == null)
			splitMedia();
		return videos;
	}

	public ArrayList<Media> getAudios() {
		if (audios == null)
			splitMedia();
		return audios;
	}

	public String getShownType() {
		return shownType;
	}

	public void setShownType(String shownType) {
		this.shownType = shownType;
	}

	/** 分割媒体 */
	private void splitMedia() {
		videos = new ArrayList<Media>();
		audios = new ArrayList<Media>();
		// A null avList leaves both lists empty rather than null. Media with a type other than "1"
		// or "2" go into neither list.
		if (avList == null)
			return;
		for (Media media : avList) {
			if ("2".equals(media.getAudioVideoType())) {
				videos.add(media);
			} else if ("1".equals(media.getAudioVideoType())) {
				audios.add(media);
			}
		}
	}
}
