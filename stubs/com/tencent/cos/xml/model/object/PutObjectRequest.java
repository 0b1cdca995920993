/*
 * Stand-in for Tencent Cloud COS's Android SDK (cos-android; no registry serves it): only the members
 * the app's uploader calls. Objects go over HTTP to the service's host (the backend replacement).
 */
package com.tencent.cos.xml.model.object;

import android.net.Uri;

import com.tencent.cos.xml.crypto.ObjectMetadata;
import com.tencent.cos.xml.model.CosXmlRequest;

/** An object from a file path, a content uri or bytes. */
public class PutObjectRequest extends CosXmlRequest {
    public final String srcPath;
    public final Uri uri;
    public final byte[] data;
    private ObjectMetadata metadata;

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
        super(bucket, cosPath);
        this.srcPath = srcPath;
        this.uri = null;
        this.data = null;
    }

    public PutObjectRequest(String bucket, String cosPath, Uri uri) {
        super(bucket, cosPath);
        this.srcPath = null;
        this.uri = uri;
        this.data = null;
    }

    public PutObjectRequest(String bucket, String cosPath, byte[] data) {
        super(bucket, cosPath);
        this.srcPath = null;
        this.uri = null;
        this.data = data;
    }

    public void setMetadata(ObjectMetadata metadata) {
        this.metadata = metadata;
        if (metadata != null && metadata.getContentType() != null) {
            requestHeaders.put("Content-Type", metadata.getContentType());
        }
    }

    public ObjectMetadata getMetadata() {
        return metadata;
    }
}
