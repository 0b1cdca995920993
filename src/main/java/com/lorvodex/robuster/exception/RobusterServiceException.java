package com.lorvodex.robuster.exception;

/**
 * An upload that the cloud refused (as the uploaders, com.lorvodex.uploader.api, see it): the
 * server's HTTP message, as CosXmlUploader.putSync hands it on.
 */
public class RobusterServiceException extends Exception {
    public RobusterServiceException(String httpMessage) {
        super(httpMessage);
    }
}
