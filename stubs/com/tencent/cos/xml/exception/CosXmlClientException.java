/*
 * Stand-in for Tencent Cloud COS's Android SDK (cos-android; no registry serves it): only the members
 * the app's uploader calls. Objects go over HTTP to the service's host (the backend replacement).
 */
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudClientException;

/** A failure on this side (bad input, network, cancel): errorCode is a ClientErrorCode's code. */
public class CosXmlClientException extends QCloudClientException {
    public final int errorCode;

    public CosXmlClientException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public CosXmlClientException(int errorCode, Throwable cause) {
        super(String.valueOf(cause), cause);
        this.errorCode = errorCode;
    }
}
