/*
 * Fallback uploader for unrecognised cloud types; its DNS and part-upload calls do nothing.
 */
package com.lorvodex.uploader.api;

import com.lorvodex.robuster.exception.RobusterClientException;
import com.lorvodex.robuster.exception.RobusterServiceException;

import uploaderror.UploadErrorCode;

public class UnknownUploader extends IUploader {
    public UnknownUploader(MixedToken token, UploadableFile file, CloudType cloudType) {
        super(token, file, cloudType);
    }

    @Override
    public void addCustomerDNS(String domain, String[] ip) throws RobusterClientException {

    }

    @Override
    public UploaderResult putSync() throws RobusterServiceException, RobusterClientException {
        return null;
    }

    @Override
    public void putAsync(final UploaderResultListener listener) {
        // Fails at once on the caller's thread, passing INTERNAL_ERROR's code as a string and a
        // message naming the cloud type from the inherited config; the listener must be non-null.
        listener.onFailed(String.valueOf(UploadErrorCode.INTERNAL_ERROR.getCode()),
            "unkown token " + config.getCloudType());
    }

    @Override
    public void putPartAsync(final MultiUploadParam param) {
    }
}
