package com.lorvodex.robuster.exception;

/**
 * An upload that failed on the client's side (as the uploaders,
 * com.lorvodex.uploader.api, see it): the cloud SDK's client error code and its
 * message, as CosXmlUploader.putSync hands them on.
 */
public class RobusterClientException extends Exception {
    public final int errorCode;

    public RobusterClientException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
