/*
 * Uploads a single file or byte array through the Qiniu Android SDK. The constructor builds an SDK
 * Configuration: chunk size from the data length, a resume recorder in the temp directory, a fixed
 * zone from the token's address, and HTTPS per RobusterConfiguration. It then builds an
 * UploadManager and UploadOptions that carry the content type, progress reporting and the cancel
 * flag. putAsync and putSync both upload fileBytes when present and otherwise filePath, under the
 * token's fileId and upload token. Each attempt is bracketed by RequestTiming.startRequest and
 * finish under this instance's taskId.
 */
package com.lorvodex.uploader.api;

import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import app.upload.SdkHelper;

import android.text.TextUtils;

import com.qiniu.android.storage.persistent.FileRecorder;
import app.log.AppLogger;

import com.lorvodex.robuster.exception.RobusterClientException;

import logging.Logger2;

import com.qiniu.android.http.DnsPrefetcher;
import com.qiniu.android.http.Dns;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import mime.MimeTypes;


import org.json.JSONObject;

import uploaderror.UploadErrorCode;

import com.qiniu.android.common.FixedZone;

import app.timing2.RequestTiming;
import unnamed.LifecycleLogUtils;
import unnamed.WindowInsetsHelper;

public class QiniuUploader extends IUploader {

    private static final String TAG = "QiniuUploader";
    private UploadManager qiniuUploadManager;
    private Configuration qiniuConfig;
    private UploadOptions qiniuUploadOptions;
    /**
     * One random id per uploader instance, pairing each RequestTiming start with its finish.
     */
    private final String taskId = UUID.randomUUID().toString();

    public QiniuUploader(MixedToken config, UploadableFile file, CloudType cloudType, UploadConfig uploadConfig) {
        super(config, cloudType, file, uploadConfig);
        isCanceled = false;
        qiniuConfig = generateQiniuConfig();
        // The manager and options are built only when the configuration succeeded. Any exception
        // here is logged and leaves qiniuUploadManager null, which putAsync checks before
        // uploading.
        try {
            if (qiniuConfig != null) {
                qiniuUploadManager = new UploadManager(qiniuConfig);
                qiniuUploadOptions = getQiniuUploadOptions(this.config);
            }
        } catch (Exception e) {
            Logger2.logThrowable(null, e);
        }
    }

    private String formatError(int code, String reqId, JSONObject res) {
        String resString = "";
        if (res != null) {
            resString = res.toString();
        }
        // Example: code 400, reqId "abc" and a null res give "statusCode 400, reqId abc,res ".
        return String.format("statusCode %s, reqId %s,res %s", code, reqId, resString);
    }

    private Configuration generateQiniuConfig() {
        try {
            // The temp file is created only to learn the system temp directory and is deleted
            // straight away; that directory then holds the SDK's resumable upload records.
            File tmpFile = File.createTempFile("qiuniu_tmp", ".tmp");

            String cacheDir = tmpFile.getParentFile().getAbsolutePath();
            tmpFile.delete();
            // Chunk size comes from the real data length via getChunkSize, so it is a whole number
            // of MiB and keeps the part count within MAX_PART_COUNT.
            long finalDataLength = getFinalDataLength();
            Configuration.Builder builder = new Configuration.Builder();
            builder.chunkSize(getChunkSize(finalDataLength));
            builder.recorder(new FileRecorder(cacheDir), new KeyGenerator() {
                @Override
                public String gen(String cachePathKey, File file) {
                    // The record key is the SDK's key, then the token's chunkSize, "_._" and the
                    // file's absolute path reversed, so a different chunk size or path selects a
                    // different record.
                    return LifecycleLogUtils.newBuilderWithText(
                                    cachePathKey).append(config.chunkSize).append("_._")
                            .append(new StringBuffer(file.getAbsolutePath()).reverse())
                            .toString();
                }
            });
            // The single host from the token's address is the only upload endpoint.
            builder.zone(new FixedZone(new String[]{config.getAddress()}));
            builder.chunkSize(getChunkSize(finalDataLength));
            builder.useHttps(RobusterConfiguration.INSTANCE.isHttps());
            return builder.build();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private long getFinalDataLength() {
        long finalDataLength = 0;
        try {
            // Bytes take priority over the path, matching the choice the put calls make; a path to
            // a missing file gives length 0. Any exception, such as from a null filePath, is
            // swallowed, so the length is 0 and getChunkSize falls back to 1 MiB.
            finalDataLength = config.fileBytes != null ? config.fileBytes.length : new File(config.filePath).length();
        } catch (Exception e) {
        }
        return finalDataLength;
    }

    private UploadOptions getQiniuUploadOptions(MixedToken config) {
        String contentType = mUploadConfig != null ? mUploadConfig.getContentType() : null;
        // An explicit content type from UploadConfig wins; otherwise it is derived from the file
        // extension.
        if (TextUtils.isEmpty(contentType)) {

            // content-type
            String path = config.filePath;
            contentType = null;
            if (path != null) {
                String t = "";
                // Takes the text after the last dot: "/x/Clip.MP4" gives "MP4", which is looked up
                // as "mp4". A path with no dot looks up the empty string.
                if (path.lastIndexOf(".") != -1) {
                    t = path.substring(path.lastIndexOf(".") + 1, path.length());
                }
                contentType = (String) MimeTypes.extensionMap.get(t.toLowerCase(Locale.getDefault()));
                // Unknown extensions fall back to the "bin" mapping. With no path at all, the
                // content type stays null.
                if (contentType == null) {
                    contentType = (String) MimeTypes.extensionMap.get("bin");
                }
            }
        }
        // No extra parameters and CRC checking off. The progress handler forwards each percent to
        // progressListener and logs it.
        return new UploadOptions(Collections.EMPTY_MAP, contentType, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        if (progressListener != null) {
                            progressListener.onProgress(percent);
                        }

                        String message = "QiniuProgress " + percent;
                        WindowInsetsHelper.sendMessage("Uploader-", TAG, SdkHelper.logger, message);
                    }
                },
                new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        // The SDK polls this signal, so cancel() on this uploader lets it abort an
                        // upload in flight.
                        return isCanceled;
                    }
                });
    }

    private void reportErrorMessage(UploaderResultListener listener, int code, String message) {
        if (listener != null) {
            listener.onFailed(String.valueOf(code), message);
        }
        // The listener gets the bare message; only the log line is prefixed with the code.
        message = code + " ," + message;
        WindowInsetsHelper.sendMessage("Uploader-", TAG, SdkHelper.logger, message);
    }

    @Override
    public void addCustomerDNS(String host, String[] ips) throws RobusterClientException {
        DnsPrefetcher.getDnsPrefetcher();
        // Resolver that uses the app's HTTP DNS delegate. It throws UnknownHostException while
        // that delegate is not initialised, and falls back to OkHttp's system resolver when the
        // delegate returns no addresses.
        Dns resolver = new Dns() {
            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                RobusterConfiguration robusterConfiguration = RobusterConfiguration.INSTANCE;
                if (!robusterConfiguration.getHttpDnsDelegate().httpDnsInitialized()) {
                    throw new UnknownHostException(WindowInsetsHelper.concat2(hostname, " unknown."));
                }
                List<InetAddress> addresses = robusterConfiguration.getHttpDnsDelegate().httpDnsLookup(hostname);
                if (addresses == null || addresses.isEmpty()) {
                    return okhttp3.Dns.SYSTEM.lookup(hostname);
                }
                return addresses;
            }
        };
        // 重新解析已缓存的域名，解析失败的域名交给预取流程处理
        ArrayList<String> failedHosts = new ArrayList<>();
        // Every cached host is re-resolved with the new resolver and its entry overwritten.
        // Writing to a ConcurrentHashMap while iterating its key set is allowed and does not
        // throw.
        ConcurrentHashMap<String, List<InetAddress>> hostCache = DnsPrefetcher.getDnsPrefetcher().getConcurrentHashMap();
        if (hostCache != null && hostCache.size() > 0) {
            for (String cachedHost : hostCache.keySet()) {
                if (cachedHost != null && cachedHost.length() != 0) {
                    try {
                        List<InetAddress> addresses = resolver.lookup(cachedHost);
                        hostCache.put(cachedHost, addresses);
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                        failedHosts.add(cachedHost);
                    }
                }
            }
        }
        // If any host failed, the resolver is handed to the prefetcher's custom prefetch pass.
        if (!failedHosts.isEmpty()) DnsPrefetcher.getDnsPrefetcher().dnsPreByCustom(resolver);
    }

    @Override
    public void cancel() {
        super.cancel();
        AppLogger.debug(TAG, "cancel qiniu uploader " + isCanceled);
    }

    @Override
    public void putAsync(final UploaderResultListener listener) {
        // Without a token or a built UploadManager, the call fails at once with QINIU_ERROR.
        if (config == null || qiniuUploadManager == null) {
            if (listener != null) {
                UploadErrorCode qiniuError = UploadErrorCode.QINIU_ERROR;
                listener.onFailed(String.valueOf(qiniuError.getCode()), qiniuError.getErrorMsg());
            }
            return;
        }
        // A cancel before the call ends it with USER_CANCELLED, with no request and no timing
        // record.
        if (isCanceled) {
            if (listener != null) {
                UploadErrorCode qiniuError = UploadErrorCode.USER_CANCELLED;
                listener.onFailed(String.valueOf(qiniuError.getCode()), qiniuError.getErrorMsg());
            }
            return;
        }
        // Captured before the upload so that the success timing reports the size that was sent.
        long finalDataLength = getFinalDataLength();
        UpCompletionHandler completionHandler = new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                try {
                    // Success needs both an OK status and a response body. The stored key is read
                    // from its "key" field, and a missing field throws into the catch below.
                    if (res != null && info.isOK()) {
                        final UploaderResult result = new UploaderResult(config.fileId, info.statusCode,
                                res.getString("key"),
                                CloudType.QINIU.name().toLowerCase(Locale.getDefault()),
                                config.getMasterCloudId(),
                                config.getBucket(),
                                config.getRegion(),
                                config.bizCode,
                                config.fileType);

                        RequestTiming.finish(config, taskId, true, finalDataLength);
                        // Success is delivered on the executor picked by uploadExecutor(), not on
                        // the SDK callback thread. Failures are reported directly on the callback
                        // thread.
                        uploadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onSuccess(result);
                                }
                            }
                        });
                    } else {
                        RequestTiming.finish(config, taskId, false, 0);
                        // The status code is mapped to the app's error code. The message carries
                        // the status, request id and response body.
                        reportErrorMessage(listener, UploadErrorCode.concatQiniuErrorCode(info.statusCode), formatError(info.statusCode, info.reqId, res));
                    }
                } catch (Exception e) {
                    RequestTiming.finish(config, taskId, false, 0);
                    Logger2.logThrowable(null, e);
                    reportErrorMessage(listener, UploadErrorCode.concatQiniuErrorCode(info.statusCode), e.getMessage() + "," + formatError(info.statusCode, info.reqId, res));
                }
            }
        };

        // Timing starts before the put and is finished on success, on failure or on an exception.
        RequestTiming.startRequest(config, taskId);
        try {
            // Bytes are uploaded when present, otherwise the file at filePath, both under fileId
            // as the key.
            if (config.fileBytes != null) {
                qiniuUploadManager.put(config.fileBytes, config.fileId,
                        config.getToken(),
                        completionHandler, qiniuUploadOptions);
            } else {
                qiniuUploadManager.put(config.filePath, config.fileId,
                        config.getToken(), completionHandler, qiniuUploadOptions);
            }
        } catch (Exception e) {
            // A synchronous throw from the SDK is reported as QINIU_ERROR with the exception
            // message.
            RequestTiming.finish(config, taskId, false, 0);
            Logger2.logThrowable(null, e);
            if (listener != null) {
                listener.onFailed(String.valueOf(UploadErrorCode.QINIU_ERROR.getCode()), e.getMessage());
            }
        }
    }

    @Override
    public void putPartAsync(MultiUploadParam multiUploadParam) {
    }

    /**
     * Blocking upload. It returns a result when the SDK gives a response body. Otherwise, or on
     * any exception (including a null manager), it records a failed timing and returns null.
     */
    @Override
    public UploaderResult putSync() {
        try {
            ResponseInfo info = null;
            RequestTiming.startRequest(config, taskId);
            if (config.fileBytes != null) {
                info = qiniuUploadManager.syncPut(config.fileBytes, config.fileId,
                        config.getToken(),
                        qiniuUploadOptions);
            } else {
                info = qiniuUploadManager.syncPut(config.filePath, config.fileId,
                        config.getToken(), qiniuUploadOptions);
            }
            // Success is judged only by a non-null response body, whose "key" field supplies the
            // stored key.
            if (info.response != null) {

                String key = info.response.getString("key");
                RequestTiming.finish(config, taskId, true, getFinalDataLength());
                return new UploaderResult(config.fileId, info.statusCode, key,
                        CloudType.QINIU.name().toLowerCase(Locale.getDefault()),
                        config.getMasterCloudId(),
                        config.getBucket(),
                        config.getRegion(),
                        config.bizCode,
                        config.fileType);
            }
        } catch (Exception e) {
            Logger2.logThrowable(null, e);
        }
        RequestTiming.finish(config, taskId, false, 0);
        return null;
    }
}
