/*
 * Facade that picks a concrete uploader from the token's cloud type once, at construction, and
 * forwards upload, multipart, listener, DNS and cancel calls to it. The chosen uploader receives
 * the same token and file this object holds.
 */
package com.lorvodex.uploader.api;

import uploaderlog.LoggerHolder;

import com.lorvodex.robuster.exception.RobusterClientException;
import com.lorvodex.robuster.exception.RobusterServiceException;

import java.util.Map;
import unnamed.WindowInsetsHelper;


public class RobusterUploader {
    private static final String TAG = "Robuster";

    private final IUploader mUploader;
    private final MixedToken uploaderToken;
    private final UploadableFile file;

    public RobusterUploader(MixedToken token, UploadableFile file, final UploadConfig config, boolean retrySupport,
                            boolean firstUseIntlAccelerateUp) {
        // token and file must be stored before create runs, because create passes the fields
        // uploaderToken and file, not its own parameters, to the new uploader; reversing the order
        // would hand it nulls.
        uploaderToken = token;
        this.file = file;
        mUploader = create(token.getCloudType(), config, retrySupport, firstUseIntlAccelerateUp);
    }

    public IUploader create(int type, final UploadConfig config, boolean retrySupport, boolean firstUseIntlAccelerateUp) {
        WindowInsetsHelper.sendMessage("Uploader-", TAG, LoggerHolder.logger, "create cloudType=" + type);
        // Dispatch by ordinal: QINIU gets QiniuUploader, QCLOUD and ROS both get CosXmlUploader
        // tagged with their own CloudType, and any other value, such as an out-of-range int, gets
        // UnknownUploader, whose putAsync always reports failure.
        if (type == CloudType.QINIU.ordinal()) {
            return new QiniuUploader(uploaderToken, file, CloudType.QINIU, config);
        }
        if (type == CloudType.QCLOUD.ordinal()) {
            return new CosXmlUploader(uploaderToken, file, CloudType
                .QCLOUD, config, retrySupport, firstUseIntlAccelerateUp);
        }

        if (type == CloudType.ROS.ordinal()) {
            return new CosXmlUploader(uploaderToken, file, CloudType
                .ROS, config, retrySupport, firstUseIntlAccelerateUp);
        }
        return new UnknownUploader(uploaderToken, file, CloudType.UNKNOWN);
    }

    public void setProgressListener(UploaderProgressListener progressListener) {
        mUploader.setProgressListener(progressListener);
    }

    public UploaderResult putSync() throws RobusterClientException, RobusterServiceException {
        return mUploader.putSync();
    }

    public void putPartAsync(MultiUploadParam param) {
        mUploader.putPartAsync(param);
    }

    public void completeMultiUpload(Map<Integer, String> partMap) {
        mUploader.completeMultiUpload(partMap);
    }

    public void setMultiUploadListener(IMultiUploadListener listener) {
        mUploader.setMultiUploadListener(listener);
    }

    public void setDnsListener(IDnsCallback dnsListener) {
        mUploader.setDnsCallback(dnsListener);
    }

    public void cancel() {
        mUploader.cancel();
    }

    public boolean isCanceled() {
        // Reads the wrapped uploader's isCanceled field directly rather than calling a method.
        return mUploader.isCanceled;
    }

    public void putAsync(UploaderResultListener listener) {
        mUploader.putAsync(listener);
    }

    public void addCustomDNS(String domain, String[] ip) throws RobusterClientException {
        mUploader.addCustomerDNS(domain, ip);
    }

    public boolean supportHttps() {
        // Depends only on the global RobusterConfiguration setting, not on the token or the chosen
        // uploader.
        if (!RobusterConfiguration.INSTANCE.isHttps()) {
            return false;
        }
        return true;
    }

}
