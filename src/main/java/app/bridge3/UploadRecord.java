/*
 * Pairs an upload id with the JSONArray that gathers one result object per successfully uploaded
 * file.
 */
package app.bridge3;

import org.json.JSONArray;

public final class UploadRecord {
    public final String uploadId;
    public final JSONArray fileIds;
    public UploadRecord(String uploadId, JSONArray fileIds) {
        this.uploadId = uploadId;
        this.fileIds = fileIds;
    }
}
