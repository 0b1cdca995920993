/*
 * Stand-in for Tencent Cloud COS's Android SDK (cos-android; no registry serves it): only the members
 * the app's uploader calls. Objects go over HTTP to the service's host (the backend replacement).
 */
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

import java.util.Map;
import java.util.TreeMap;

/** Joins the parts (part number to ETag) of an upload into the object. */
public class CompleteMultiUploadRequest extends CosXmlRequest {
    public final String uploadId;
    public final Map<Integer, String> partNumberAndETag;

    public CompleteMultiUploadRequest(String bucket, String cosPath, String uploadId, Map<Integer, String> partNumberAndETag) {
        super(bucket, cosPath);
        this.uploadId = uploadId;
        this.partNumberAndETag = new TreeMap<>(partNumberAndETag);
    }
}
