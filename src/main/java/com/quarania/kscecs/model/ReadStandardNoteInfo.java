/*
 * Serializable bundle of fields for one note on a standard; type stays "2" unless a caller assigns
 * it.
 */
package com.quarania.kscecs.model;

import java.io.Serializable;

public class ReadStandardNoteInfo implements Serializable {
	
	/**用户Id*/
	public String userId;
	
	/**笔记Id(修改和删除需要)*/
	public String noteId;
	
	/**标准条款目录Id*/
	public String chapterId;
	
	/**标准Id*/
	public String standardId;
	
	/**笔记内容*/
	public String content;
	
	/**1、条款2、附件*/
	public String type = "2";
}
