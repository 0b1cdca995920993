package com.lorvodex.robuster.exception;

/**
 * An upload that the cloud refused (written from the uploaders, com.lorvodex.uploader.api): the
 * server's HTTP message, as CosXmlUploader.putSync hands it on.
 */
public class RobusterServiceException extends Exception {
    public RobusterServiceException(String httpMessage) {
        super(httpMessage);
    }
}
