/*
 * Stand-in for Tencent Cloud COS's Android SDK (cos-android; no registry serves it): only the members
 * the app's uploader calls. Objects go over HTTP to the service's host (the backend replacement).
 */
package com.tencent.cos.xml.model;

import com.tencent.cos.xml.common.ClientErrorCode;
import com.tencent.cos.xml.exception.CosXmlClientException;

import java.util.LinkedHashMap;
import java.util.Map;

/** One request on an object of a bucket, with its own headers. */
public abstract class CosXmlRequest {
    public final String bucket;
    public final String cosPath;
    public final Map<String, String> requestHeaders = new LinkedHashMap<>();

    protected CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }

    /** A header name must be non-empty; an existing header is kept unless replace is set. */
    public void setRequestHeaders(String key, String value, boolean replace) throws CosXmlClientException {
        if (key == null || key.isEmpty()) {
            throw new CosXmlClientException(ClientErrorCode.INVALID_ARGUMENT.getCode(), "header name is empty");
        }
        if (value == null) return;
        if (replace || !requestHeaders.containsKey(key)) {
            requestHeaders.put(key, value);
        }
    }
}
