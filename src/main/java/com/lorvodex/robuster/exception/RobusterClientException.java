package com.lorvodex.robuster.exception;

/**
 * An upload that failed on the client's side (no package's folder holds com.lorvodex.robuster;
 * written from the uploaders, com.lorvodex.uploader.api): the cloud SDK's client error code and its
 * message, as CosXmlUploader.putSync hands them on.
 */
public class RobusterClientException extends Exception {
    public final int errorCode;

    public RobusterClientException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
