/*
 * Stand-in for Tencent Cloud COS's Android SDK (cos-android; no registry serves it): only the members
 * the app's uploader calls. Objects go over HTTP to the service's host (the backend replacement).
 */
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

/** One part of a multipart upload: a byte range of a file. */
public class UploadPartRequest extends CosXmlRequest {
    private final int partNumber;
    public final String srcPath;
    public final long offset;
    public final long length;
    public final String uploadId;

    public UploadPartRequest(String bucket, String cosPath, int partNumber, String srcPath, long offset, long length, String uploadId) {
        super(bucket, cosPath);
        this.partNumber = partNumber;
        this.srcPath = srcPath;
        this.offset = offset;
        this.length = length;
        this.uploadId = uploadId;
    }

    public int getPartNumber() {
        return partNumber;
    }
}
