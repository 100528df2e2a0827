/*
 * Carries one public url field that is read and written directly, without accessors.
 */
package com.quarania.kscecs.model;

public class UploadNoteImageResponse {
    public String url;
}
