/*
 * Stand-in for Tencent Cloud COS's Android SDK (cos-android; no registry serves it): only the members
 * the app's uploader calls. Objects go over HTTP to the service's host (the backend replacement).
 */
package com.tencent.cos.xml.exception;

/** The server refused the request: its HTTP status, its error code and message. */
public class CosXmlServiceException extends Exception {
    private final int statusCode;
    private final String httpMessage;
    private final String errorCode;
    private final String errorMessage;

    public CosXmlServiceException(int statusCode, String httpMessage, String errorCode, String errorMessage) {
        super(errorCode + ": " + errorMessage);
        this.statusCode = statusCode;
        this.httpMessage = httpMessage;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getHttpMessage() {
        return httpMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
