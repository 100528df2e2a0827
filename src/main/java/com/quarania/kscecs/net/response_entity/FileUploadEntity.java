/*
 * Upload result holding the server path and length text, both strings and readable through getters
 * only.
 */
package com.quarania.kscecs.net.response_entity;

/**
 * 文件上传结果
 */
public class FileUploadEntity {
    /** 文件在服务器上的路径 */
    private String filePath;
    /** 文件长度（音频为时长） */
    private String fileLength;

    public String getFilePath() {
        return filePath;
    }

    public String getFileLength() {
        return fileLength;
    }
}
