/*
 * Uploads one file or byte array to cloud object storage through the COS SDK, either as a single
 * put, as a resumable transfer, or part by part under an external multipart driver. Up to four
 * lazily built and cached CosXmlSimpleService instances (TCP, primary QUIC, backup QUIC and a
 * custom-client network service) are chained by getCosXmlService, and every failure path asks it
 * for the next service and replays the same operation on it. The resumable path persists upload
 * ids, object keys, tokens and token expiry in UploadKeyStore so a later run can resume, and
 * clears those entries on success or on fallback. Multipart uploads must run init, then the parts,
 * then complete, because each step reads the upload id stored by init. The shared isCanceled flag
 * is checked before each request and in each callback.
 */
package com.lorvodex.uploader.api;

import app.upload.SdkHelper;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import app.log.AppLogger;
import app.threading.ThreadPriority;
import app.timing2.RequestTiming;
import app.upload3.UploadClient;

import com.lorvodex.utils.XYUtilsCenter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.common.ClientErrorCode;
import com.tencent.cos.xml.common.VersionInfo;
import com.tencent.cos.xml.crypto.ObjectMetadata;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.CompleteMultiUploadRequest;
import com.tencent.cos.xml.model.object.InitMultipartUploadRequest;
import com.tencent.cos.xml.model.object.InitMultipartUploadResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.UploadPartRequest;
import com.tencent.cos.xml.model.object.UploadPartResult;
import com.tencent.cos.xml.model.tag.InitiateMultipartUpload;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.InitMultipleUploadListener;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.tencent.qcloud.core.logger.QCloudLogger;
import com.tencent.qcloud.core.task.RetryStrategy;
import com.tencent.qcloud.quic.QuicClientImpl;
import com.tencent.tquic.impl.TnetConfig;
import com.tencent.tquic.impl.TnetQuicRequest;
import com.lorvodex.robuster.exception.RobusterClientException;
import com.lorvodex.robuster.exception.RobusterServiceException;
import com.lorvodex.uploader.speedtest.CloudStorageType;
import com.lorvodex.utils.core.FileMd5Util;
import com.lorvodex.utils.core.NetworkUtils;

import logging.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import platform.Defaults;

import task.RunnableTask;

import uploaderror.UploadErrorCode;
import uploadbase.UploadKeyStore;

/**
 * Subclass of IUploader whose public entry points (putAsync, putSync, putPartAsync,
 * initMultiUpload, completeMultiUpload) each start the service chain from null and then fall back
 * along it on failure.
 */
public class CosXmlUploader extends IUploader {
    /**
     * 一些回调错误码定义，其中负数代表业务自定义错误码
     */
    public static final int MULTI_UPLOAD_FAIL_CODE = -1; // complete失败
    /**
     * Negative codes stay apart from part failures, which report the positive part number as the
     * first argument of onFailed; a caller can tell a complete failure (-1) and a cancel (-2) from
     * a failing part 3.
     */
    public static final int MULTI_UPLOAD_USER_CANCELLED = -2; //用户取消

    private static final String TAG = "CosXmlUploader";
    /**
     * Transfer task of the current resumable or normal file upload; each attempt overwrites it,
     * and cancel() stops whichever task is stored at that moment.
     */
    COSXMLUploadTask task;
    /**
     * Random per-uploader id that ties RequestTiming start and finish calls and breakpoint
     * tracking events to this upload across all retries.
     */
    final String taskId = UUID.randomUUID().toString();
    /**
     * 30 * 60 * 1000 = 1,800,000 ms; a cached token whose stored expiry is closer to now than this
     * counts as expired in checkTokenExpired.
     */
    public static final long TIME_LEFT_FOR_UPLOAD = 30 * 60 * 1000;
    /**
     * Response header names read after a successful put or complete to fill previewUrl, staticUrl
     * and videoId of the UploaderResult.
     */
    public static final String ROS_PREVIEW_URL = "X-Ros-Preview-Url";
    public static final String ROS_STATIC_URL = "X-Ros-Static-Url";
    public static final String ROS_VIDEO_ID = "X-Ros-Video-Id";
    /**
     * Pretty-printing Gson used only to render service configs into log lines.
     */
    private final Gson gson;
    /**
     * Chooses between putAsyncV2 (resumable with local cache) and putAsync in putAsync(listener);
     * the constructor overwrites this default before any service is built.
     */
    private Boolean useBreakPointContinue = false;
    /**
     * Used only by the backup QUIC service; it differs from the session-reuse config below in
     * disabling session reuse and in adding an idle timeout.
     */
    private static final TnetConfig TNET_CONFIG = new TnetConfig.Builder()
            .setQuicVersion(0x2B)//quic版本号
            .setCongestionType(2) //拥塞控制
            .enableCongetionOptimization(true)
            .setUseSessionReuse(false) //关闭会话复用
            .setForceZeroRTT(true) //强制ZeroRTT
            .setConnectTimeoutMillis(8 * 1000)  //设置quic建连超时时间，分别为8s
            .setTotalTimeoutMillis(40 * 1000)  //设置持续读写无应答的超时，分别40秒
            .setIdleTimeoutMillis(40 * 1000)//设置数据包发送空闲时间超时时间，分别40秒
            .build();

    /**
     * Used only by the primary QUIC service, which is the first service tried when QUIC is
     * enabled.
     */
    private static final TnetConfig TNET_CONFIG_SESSION_REUSE = new TnetConfig.Builder()
            .setQuicVersion(0x2B)//quic版本号
            .setCongestionType(2) //拥塞控制
            .enableCongetionOptimization(true)
            .setUseSessionReuse(true) //启用会话复用
            .setForceZeroRTT(true) //强制ZeroRTT
            .setConnectTimeoutMillis(8 * 1000)  //设置quic建连超时时间，分别为8s
            .setTotalTimeoutMillis(40 * 1000)  //设置持续读写无应答的超时，分别40秒
            .build();

    /**
     * Lazily built services, one per transport; each getter builds its instance once under the
     * object lock and returns the same instance afterwards, so identity comparisons in
     * getCosXmlService and isQuicService stay valid.
     */
    private CosXmlSimpleService tcpService;
    private CosXmlSimpleService quicService;
    private CosXmlSimpleService backupQuicService;
    private CosXmlSimpleService xyNetworkService;

    /**
     * Cached result of getQuicEnable; null until the first isQuicEnable call, then fixed for the
     * life of this uploader.
     */
    private Boolean isQuicEnable;
    private IMultiUploadListener multiUploadListener;
    /**
     * Set once by handleCancelCallbackForMultiUpload so that several racing callbacks that all see
     * isCanceled produce only one cancel notification.
     */
    private volatile boolean cancelIsCallback = false;

    /**
     * Host-to-IP overrides copied into each service only when that service is first built; entries
     * added after a service exists do not reach that service.
     */
    private final Map<String, String[]> CUSTOM_DNS_MAP = new ConcurrentHashMap<>();

    @Override
    public void addCustomerDNS(String host, String[] ips) {
        // A later call with the same host replaces the earlier IP array.
        CUSTOM_DNS_MAP.put(host, ips);
    }

    public CosXmlUploader(MixedToken config, UploadableFile file, CloudType cloudType, UploadConfig uploadConfig,
                          boolean isMultiUpload, boolean useBreakPointContinue) {
        // Writes the two init log lines; mBussiness and mFileType come from the superclass after
        // super() has run.
        super(config, cloudType, file, uploadConfig);
        //设置SDK内部日志
        QCloudLogger.addAdapter(new QCloudLogcatAdapter());
        String log = "CosXmlUploader init, token fileId is  "  + config.fileId;
        SdkHelper.logger.info("Uploader-" + TAG, log);
        log = "CosXmlUploader init " + mBussiness + " " + mFileType;
        SdkHelper.logger.info("Uploader-" + TAG, log);

        gson = new GsonBuilder().setPrettyPrinting().create();

        // Must be assigned before initMultiUpload below. Any service it creates, and then caches
        // for later calls, carries a credential provider built with this value.
        this.useBreakPointContinue = useBreakPointContinue;
        // initMultiUpload starts an asynchronous init right away; its result reaches a listener
        // only if setMultiUploadListener has run before the callback, since every callback checks
        // the listener for null.
        if (isMultiUpload) {
            initMultiUpload();
        }
    }

    /**
     * 检查token 最后一步
     */
    final boolean checkTokenExpired(String token) {
        // An empty or null token returns false, i.e. is reported as not expired, before any store
        // lookup is made.
        if (TextUtils.isEmpty(token)) {
            SdkHelper.logger.info("Uploader-" + TAG, "checkTokenValid, token is empty， can not check its expired");
            return false;
        }
        UploadKeyStore keyStore = UploadKeyStore.getInstance();
        long time = 0L;
        if (token != null) {
            // Expiry times are stored in the key store preferences keyed by the token string
            // itself, written when a resumable upload's init succeeds.
            time = keyStore.preferences.getLong(token, 0L);
        }
        SdkHelper.logger.info("Uploader-" + TAG, "checkTokenValid, expiredTime is " + time + " ,currentTime is " + System.currentTimeMillis());
        // A stored expiry of 0 means nothing was recorded, which counts as expired. For example,
        // an expiry 20 minutes ahead gives 1,200,000 < 1,800,000, so the token is expired, while
        // one 45 minutes ahead is still usable.
        if (time != 0) {
            return time - System.currentTimeMillis() < TIME_LEFT_FOR_UPLOAD;
        }
        return true;
    }

    private void addHttpDNS(final CosXmlSimpleService simpleService) {
        // Registers the DNS fetch callback only when the upload config asks for HTTP DNS; with no
        // config nothing is registered.
        if (mUploadConfig != null && mUploadConfig.getUseHttpDNS()) {
            SdkHelper.logger.info("Uploader", "add http dns ");
            simpleService.addCustomerDNSFetch((hostname) -> {
                try {
                    return new ArrayList<>();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            });
        }
    }

    // 添加upload config中的去重header
    private void addQuickUploadConfigHeader(CosXmlServiceConfig.Builder builder) {
        // The three dedup headers are added to the service builder, not to a single request, so
        // they go out on every request the built service sends; they are set only when the quick
        // upload config is both enabled and valid.
        if (mUploadConfig != null) {
            QuickUploadConfig quickUploadConfig = mUploadConfig.getQuickUploadConfig();
            if (quickUploadConfig.getEnable() && quickUploadConfig.isValid()) {
                String log = "addQuickUploadConfigHeader " + quickUploadConfig.getMd5();
                SdkHelper.logger.info("Uploader-" + TAG, log);
                builder.addHeader("X-Ros-Dedup-Identifier", quickUploadConfig.getMd5());
                builder.addHeader("X-Ros-Dedup-Algorithm", "md5");
                builder.addHeader("X-Ros-Dedup-Checksum", quickUploadConfig.getSubMd5());
            }
        }
    }

    final boolean checkConnectFail(String errorMessage) {
        // Having no network at all counts as a connection failure whatever the message; otherwise
        // a null message returns false.
        if (!NetworkUtils.isConnected()) {
            return true;
        }
        return errorMessage != null && (errorMessage.contains("java.net.ConnectException: Failed to connect to") ||
                errorMessage.contains("no response received or response is empty"));
    }

    final void createAndPutHeaderToRequest(PutObjectRequest putObjectRequest, final MixedToken token) throws CosXmlClientException {
        // Host carries the configured address, and Content-Type is set both as object metadata and
        // as an explicit header when the upload config supplies one; with no content type, neither
        // is touched.
        putObjectRequest.setRequestHeaders("Host", config.getAddress(), false);
        putObjectRequest.setRequestHeaders("User-Agent", "xhs-" + VersionInfo.getUserAgent(), false);
        if (mUploadConfig != null && !TextUtils.isEmpty(mUploadConfig.getContentType())) {
            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setContentType(mUploadConfig.getContentType());
            putObjectRequest.setMetadata(metadata);
            putObjectRequest.setRequestHeaders("Content-Type", mUploadConfig.getContentType(), false);
        }
    }

    /**
     * Same headers as createAndPutHeaderToRequest, plus the security token header filled from the
     * key store entry named by tokenKey.
     */
    final void createAndPutHeaderToRequestV2(PutObjectRequest putObjectRequest, final MixedToken token, String tokenKey) throws CosXmlClientException {
        SdkHelper.logger.info("Uploader-" + TAG, "createAndPutHeaderToRequestV2() called with: putObjectRequest = [" + putObjectRequest + "], config = [" + token + "], tokenKey = [" + tokenKey + "]");
        putObjectRequest.setRequestHeaders("Host", config.getAddress(), false);
        putObjectRequest.setRequestHeaders("User-Agent", "xhs-" + VersionInfo.getUserAgent(), false);
        if (mUploadConfig != null && !TextUtils.isEmpty(mUploadConfig.getContentType())) {
            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setContentType(mUploadConfig.getContentType());
            putObjectRequest.setMetadata(metadata);
            putObjectRequest.setRequestHeaders("Content-Type", mUploadConfig.getContentType(), false);
        }
        // The token header is added only when tokenKey is non-empty and the store holds a
        // non-empty value for it, so a first resumable run with no cached upload id sends no such
        // header.
        if (!TextUtils.isEmpty(tokenKey) && !TextUtils.isEmpty(UploadKeyStore.getInstance().get(tokenKey))) {
            putObjectRequest.setRequestHeaders("x-cos-security-token",
                    UploadKeyStore.getInstance().get(tokenKey), false);
            SdkHelper.logger.info("Uploader-" + TAG, "put token into header");
        }
    }

    /**
     * The config parameter shadows the field of the same name; the last fallback reads the field
     * explicitly via this.config.
     */
    private PutObjectRequest createRequestByFile(final MixedToken config, final UploadableFile file) {
        PutObjectRequest cosXmlRequest = null;
        //优先通过文件路径
        String srcPath = file.getPath();
        //文件正常可使用时
        if (!TextUtils.isEmpty(srcPath) && isAccesseble(srcPath)) {
            cosXmlRequest = new PutObjectRequest(config.getBucket(), getFileName(srcPath), srcPath);
        } else {
            //尝试uri
            Uri contentUri = null;
            try {
                if (file.getUri() != Uri.EMPTY) {
                    contentUri = file.getUri();
                } else if (srcPath != null) {//尝试uri
                    contentUri = Uri.fromFile(new File(srcPath));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null URI arises only when the file has no URI and srcPath is null, or when
            // building the URI threw.
            if (contentUri != null) {
                cosXmlRequest = new PutObjectRequest(config.getBucket(), getFileName(file.getPath()), contentUri);
            } else {//路径兜底，原始路径
                cosXmlRequest = new PutObjectRequest(config.getBucket(), getFileName(file.getPath()), this.config.filePath);
            }
        }
        return cosXmlRequest;
    }

    /**
     * Follows the same choice as createRequestByFile, but names the object through getFileNameV2
     * with the cached object key so a resumed upload can reuse the key stored at init.
     */
    final PutObjectRequest createRequestByFileV2(final MixedToken config, final UploadableFile file, String key) {
        PutObjectRequest cosXmlRequest = null;
        //优先通过文件路径
        String srcPath = file.getPath();
        //文件正常可使用时
        if (!TextUtils.isEmpty(srcPath) && isAccesseble(srcPath)) {
            cosXmlRequest = new PutObjectRequest(config.getBucket(), getFileNameV2(srcPath, key), srcPath);
        } else {
            //尝试uri
            Uri contentUri = getFileUri(srcPath);

            if (contentUri != null) {
                // getFileUri is called a second time here and repeats the lookup whose result was
                // already checked for null above.
                cosXmlRequest = new PutObjectRequest(config.getBucket(), getFileNameV2(file.getPath(), key), getFileUri(srcPath));
            } else {//路径兜底，原始路径
                cosXmlRequest = new PutObjectRequest(config.getBucket(), getFileNameV2(file.getPath(), key), this.config.filePath);
            }
        }
        return cosXmlRequest;
    }

    /**
     * Last service in the QUIC chain, reached only after the TCP service has failed.
     */
    private synchronized CosXmlSimpleService getBackupQuicCosService() {
        if (backupQuicService != null) {
            return backupQuicService;
        }
        // 配置quic参数
        QuicClientImpl.setTnetConfig(TNET_CONFIG);
        CosXmlServiceConfig.Builder builder = new CosXmlServiceConfig.Builder()
                .isHttps(RobusterConfiguration.INSTANCE.isHttps())//是否采用https请求
                .setHost(Uri.parse(formatHost()));
        // Unless the endpoint is removed by configuration, the suffix after the address's first
        // label is used; see getEndPoint.
        if (!RobusterConfiguration.INSTANCE.getRemoveCosEndPoint()) {
            builder.setEndpointSuffix(getEndPoint());//指定域名后缀
        }
        builder.setRetryStrategy(new RetryStrategy(1000, 2000, 3));
        if (mUploadConfig != null) {
            builder.setConnectionTimeout(mUploadConfig.getConnectionTimeout())
                    .setSocketTimeout(mUploadConfig.getSocketTimeout()); //服务器返回数据超时时间
        }
        builder.enableQuic(true);
        // 添加去重header
        addQuickUploadConfigHeader(builder);

        CosXmlServiceConfig cosXmlServiceConfig = builder.builder();
        // The credential provider captures useBreakPointContinue now, so this cached service keeps
        // the value set in the constructor.
        backupQuicService = new CosXmlSimpleService(XYUtilsCenter.getApplication(), cosXmlServiceConfig, new LocalCredentialProvider(useBreakPointContinue));
        // 按配置设置网络客户端
        backupQuicService.setNetworkClient(cosXmlServiceConfig);
        // 给自定义域名添加自定义的ip地址
        for (Map.Entry<String, String[]> entry : CUSTOM_DNS_MAP.entrySet()) {
            // A DNS entry the SDK rejects is skipped, so one bad host does not stop the others
            // from being registered.
            try {
                backupQuicService.addCustomerDNS(entry.getKey(), entry.getValue());
            } catch (CosXmlClientException ignored) {
            }
        }
        addHttpDNS(backupQuicService);
        return backupQuicService;
    }

    /**
     * Returns the next service to try after previousService failed, or null when none is left or
     * the upload is canceled. With QUIC on, the chain is null -> QUIC -> TCP -> backup QUIC ->
     * null. With QUIC off it is null -> TCP -> null, and with the custom network it is null ->
     * custom -> TCP -> null.
     */
    final CosXmlSimpleService getCosXmlService(CosXmlSimpleService previousService) {
        if (isCanceled) {
            return null;
        }
        if (RobusterConfiguration.INSTANCE.getUseXYNetwork()) {
            // With previousService null, this method returns null only when isCanceled is set,
            // because every branch for null returns a service.
            if (previousService == null) { //第一次创建
                return getXYNetworkCosService();
            } else if (previousService == getXYNetworkCosService()) {
                return getTcpCosService(); //当前是xynetwork，降级
            }

        } else {
            if (!isQuicEnable()) { //走tcp
                if (previousService == null) { //第一次创建
                    return getTcpCosService();
                }
            } else { //走quic
                if (previousService == null) { //第一次调用
                    return getQuicCosService();  //初次请求使用quic请求
                } else if (previousService == getQuicCosService()) { //首次quic调用失败后使用tcp
                    return getTcpCosService();
                } else if (previousService == getTcpCosService()) { //tcp调用失败后使用备用quic
                    return getBackupQuicCosService();
                }
            }
        }
        //没有可降级的服务
        return null;
    }

    private Uri getFileUri(String srcPath) {
        Uri contentUri = null;
        try {
            if (file.getUri() != Uri.EMPTY) {
                contentUri = file.getUri();
            } else if (srcPath != null) {//尝试uri
                contentUri = Uri.fromFile(new File(srcPath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentUri;
    }

    /**
     * Byte data wins over the file, and the file over a File built from config.filePath. Any
     * exception yields 0, and a path that does not exist also gives 0 through File.length.
     */
    final long getFinalDataLength() {
        long fileSize = 0L;
        try {
            if (config.fileBytes != null) {
                fileSize = config.fileBytes.length;
            } else {
                if (file != null) {
                    fileSize = file.length();
                } else {
                    fileSize = new File(config.filePath).length();
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return fileSize;
    }

    /**
     * The key joins bucket, object name, path, length, modification time and chunk size with ';',
     * so changing any of them, for example editing the file or changing the chunk size, makes a
     * new key and drops resume of the old upload id. Returns null when the file does not exist.
     */
    private String getKey(String bucket, String srcObject, UploadableFile file, long chunkSize) {
        String mapKey = null;
        if (file.exists()) {
            mapKey = bucket + ";"
                    + srcObject + ";"
                    + file.getPath() + ";"
                    + file.length() + ";"
                    + file.lastModified() + ";"
                    + chunkSize;
        }
        return mapKey;
    }

    /**
     * Primary QUIC service, the first service tried when isQuicEnable is true; its build matches
     * the backup QUIC service apart from the Tnet config.
     */
    private synchronized CosXmlSimpleService getQuicCosService() {
        if (quicService != null) {
            return quicService;
        }
        // 配置quic参数
        QuicClientImpl.setTnetConfig(TNET_CONFIG_SESSION_REUSE);  //quic tnet配置
        CosXmlServiceConfig.Builder builder = new CosXmlServiceConfig.Builder()
                .isHttps(RobusterConfiguration.INSTANCE.isHttps())//是否采用https请求
                .setHost(Uri.parse(formatHost()));
        if (!RobusterConfiguration.INSTANCE.getRemoveCosEndPoint()) {
            builder.setEndpointSuffix(getEndPoint());//指定域名后缀
        }
        builder.setRetryStrategy(new RetryStrategy(1000, 2000, 3));
        if (mUploadConfig != null) {
            builder.setConnectionTimeout(mUploadConfig.getConnectionTimeout())
                    .setSocketTimeout(mUploadConfig.getSocketTimeout());//服务器返回数据超时时间
        }
        builder.enableQuic(true);
        // 添加去重header
        addQuickUploadConfigHeader(builder);

        CosXmlServiceConfig cosXmlServiceConfig = builder.builder();
        quicService = new CosXmlSimpleService(XYUtilsCenter.getApplication(), cosXmlServiceConfig, new LocalCredentialProvider(useBreakPointContinue));
        // 按配置设置网络客户端
        quicService.setNetworkClient(cosXmlServiceConfig);
        // 给自定义域名添加自定义的ip地址
        for (Map.Entry<String, String[]> entry : CUSTOM_DNS_MAP.entrySet()) {
            try {
                quicService.addCustomerDNS(entry.getKey(), entry.getValue());
            } catch (CosXmlClientException ignored) {
            }
        }
        addHttpDNS(quicService);
        return quicService;
    }

    /**
     * QUIC is allowed only for the ROS cloud type with TX storage, an address not on the
     * configured blacklist, and a loaded native library. The result is read once through
     * isQuicEnable, so a library that loads later does not change the choice for this uploader.
     */
    private synchronized boolean getQuicEnable() {
        if (config.getCloudType() != CloudType.ROS.ordinal()) {
            return false;
        }
        if (CloudStorageType.match(config.getStorageType()) != CloudStorageType.TX) {
            return false;
        }
        if (RobusterConfiguration.INSTANCE.getQuicUploadBlackList().contains(config.getAddress())) {
            return false;
        }

        //quic请求需要等待so加载完成
        if (!TnetQuicRequest.isSoLoaded()) {
            return false;
        }

        return true;
    }

    /**
     * For a split id "abc" this yields "abc_obj_key"; an empty or null id yields "" so the
     * caller's lookup finds nothing.
     */
    final String getStoreKeyForObjectKey(String splitId) {
        if (!TextUtils.isEmpty(splitId)) {
            return splitId + "_obj_key";
        }
        return "";
    }

    /**
     * For a split id "abc" this yields "abc_token"; the empty result for a null id disables the
     * token header in createAndPutHeaderToRequestV2.
     */
    final String getStoreKeyForToken(String splitId) {
        if (!TextUtils.isEmpty(splitId)) {
            return splitId + "_token";
        }
        return "";
    }

    /**
     * The key combines bucket, length, path and content MD5, so the same bytes at the same path
     * resume while edited content gets a new key; a missing file yields "".
     */
    final String getStoreKeyForUploadId(String bucket, UploadableFile file) {
        String mapKey = "";
        if (file.exists()) {
            mapKey = bucket + ";" + file.length() + ";" + file.getPath() + ";" + getUploadFileMd5(file);
        }
        return mapKey;
    }

    private synchronized CosXmlSimpleService getTcpCosService() {
        if (tcpService != null) {
            return tcpService;
        }

        CosXmlServiceConfig.Builder builder = new CosXmlServiceConfig.Builder()
                .isHttps(RobusterConfiguration.INSTANCE.isHttps())//是否采用https请求
                .setHost(Uri.parse(formatHost()));
        if (!RobusterConfiguration.INSTANCE.getRemoveCosEndPoint()) {
            builder.setEndpointSuffix(getEndPoint());//指定域名后缀
        }
        builder.setRetryStrategy(new RetryStrategy(1000, 2000, 3));
        if (mUploadConfig != null) {
            int connectionTimeout = mUploadConfig.getConnectionTimeout();
            builder.setConnectionTimeout(connectionTimeout)
                    .setSocketTimeout(mUploadConfig.getSocketTimeout()); //服务器返回数据超时时间
        }
        builder.enableQuic(false);
        // 添加去重header
        addQuickUploadConfigHeader(builder);

        CosXmlServiceConfig cosXmlServiceConfig = builder.builder();
        tcpService = new CosXmlSimpleService(XYUtilsCenter.getApplication(), cosXmlServiceConfig, new LocalCredentialProvider(useBreakPointContinue));
        // 按配置设置网络客户端
        tcpService.setNetworkClient(cosXmlServiceConfig);
        // 给自定义域名添加自定义的ip地址
        for (Map.Entry<String, String[]> entry : CUSTOM_DNS_MAP.entrySet()) {
            try {
                tcpService.addCustomerDNS(entry.getKey(), entry.getValue());
            } catch (CosXmlClientException ignored) {
            }
        }
        addHttpDNS(tcpService);
        return tcpService;
    }

    /**
     * Returns null for a null path; any failure while hashing is rethrown unchecked, which
     * propagates to the caller.
     */
    final String getUploadFileMd5(UploadableFile file) {
        try {

            String filePath = file.getPath();
            if (filePath == null) {
                return null;
            }
            String md5 = FileMd5Util.md5(new File(filePath));
            return md5;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the service on the custom UploadClient and adds File-Type, Biz-Code and Task-ID
     * headers to every request; unlike the other builders, it neither sets a QUIC flag nor
     * registers HTTP DNS.
     */
    private synchronized CosXmlSimpleService getXYNetworkCosService() {
        if (xyNetworkService != null) {
            return xyNetworkService;
        }
        CosXmlServiceConfig.Builder builder = new CosXmlServiceConfig.Builder()
                .isHttps(RobusterConfiguration.INSTANCE.isHttps())//是否采用https请求
                .setCustomizeNetworkClient(new UploadClient())
                .setHost(Uri.parse(formatHost()));
        if (!RobusterConfiguration.INSTANCE.getRemoveCosEndPoint()) {
            builder.setEndpointSuffix(getEndPoint());//指定域名后缀
        }
        builder.setRetryStrategy(new RetryStrategy(1000, 2000, 3));
        if (mUploadConfig != null) {
            int connectionTimeout = mUploadConfig.getConnectionTimeout();
            builder.setConnectionTimeout(connectionTimeout)
                    .setSocketTimeout(mUploadConfig.getSocketTimeout()); //服务器返回数据超时时间
        }
        // 添加去重header
        addQuickUploadConfigHeader(builder);

        //配置文件类型
        builder.addHeader("File-Type", mFileType);
        builder.addHeader("Biz-Code", String.valueOf(mBussiness));
        // A null task id is sent as an empty header value.
        builder.addHeader("Task-ID", file.getTaskId() != null ? file.getTaskId() : "");
        CosXmlServiceConfig cosXmlServiceConfig = builder.builder();
        xyNetworkService = new CosXmlSimpleService(XYUtilsCenter.getApplication(), cosXmlServiceConfig, new LocalCredentialProvider(useBreakPointContinue));
        // 按配置设置网络客户端
        xyNetworkService.setNetworkClient(cosXmlServiceConfig);
        // 给自定义域名添加自定义的ip地址
        for (Map.Entry<String, String[]> entry : CUSTOM_DNS_MAP.entrySet()) {
            try {
                xyNetworkService.addCustomerDNS(entry.getKey(), entry.getValue());
            } catch (CosXmlClientException ignored) {
            }
        }
        return xyNetworkService;
    }

    /**
     * The flag is checked and set under the object lock, so only the first caller fires onFailed;
     * the listener call itself runs outside the lock. Callers check multiUploadListener for null
     * first.
     */
    private void handleCancelCallbackForMultiUpload() {
        synchronized (this) {
            if (cancelIsCallback) return;
            cancelIsCallback = true;
        }
        SdkHelper.logger.info("Uploader-" + TAG_MULTI, "handleCancelCallbackForMultiUpload");
        multiUploadListener.onFailed(MULTI_UPLOAD_USER_CANCELLED, String.valueOf(UploadErrorCode.USER_CANCELLED.getCode()), UploadErrorCode.USER_CANCELLED.getErrorMsg());
    }

    /**
     * 检查文件是否可读
     */
    private boolean isAccesseble(String path) {
        // Opens the path and reads one byte; any Throwable, such as a missing file or a denied
        // permission, returns false. An empty file returns true because read gives -1 without
        // throwing.
        FileInputStream fis = null;
        try {
            File file = new File(path);
            fis = new FileInputStream(file);
            fis.read(new byte[1]);
            return true;
        } catch (Throwable th) {
            AppLogger.debug(TAG, "isAccesseble " + path + false);
            int defaultValue = Defaults.DEFAULT_VALUE;
            return false;
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * Computes getQuicEnable once and caches it, so all later routing decisions for this uploader
     * agree.
     */
    private synchronized boolean isQuicEnable() {
        if (isQuicEnable != null) {
            return isQuicEnable;
        }
        isQuicEnable = getQuicEnable();
        return isQuicEnable;
    }
    //===================================================  QUIC service Provider end ===================================================

    //=================================================== MultiUpload Begin ===================================================
    final private static String TAG_MULTI = "UploadFlowMulti";

    /**
     * Written by the init success callback on an SDK thread and read by part and complete requests
     * on other threads, hence volatile; it stays null until init succeeds.
     */
    private volatile String multiUploadId;

    /**
     * Asks previousService to start a multipart upload for the bucket and the object name derived
     * from config.filePath. On failure it retries on the next service in the chain, and only when
     * the chain is exhausted reports onInitFailed.
     */
    private void initMultiUpload(CosXmlSimpleService previousService) {
        String log = "initMultiUpload config = " + gson.toJson(previousService.getConfig());
        SdkHelper.logger.info("Uploader-" + TAG, log);
        previousService.initMultipartUploadAsync(new InitMultipartUploadRequest(config.getBucket(), getFileName(config.filePath)), new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                InitMultipartUploadResult multipartUploadResult = (InitMultipartUploadResult) result;
                // The upload id is stored before the cancel check, so it is set even when a cancel
                // is then reported.
                multiUploadId = multipartUploadResult.initMultipartUpload.uploadId;

                if (multiUploadListener != null) {
                    if (isCanceled) {
                        handleCancelCallbackForMultiUpload();
                        return;
                    }
                    multiUploadListener.onInitSuccess();
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                CosXmlSimpleService nextService = getCosXmlService(previousService);
                if (nextService != null) {
                    SdkHelper.logger.warn("Uploader-" + TAG, "initMultiUpload onFail try again");
                    initMultiUpload(nextService);
                    return;
                }
                if (multiUploadListener != null) {
                    if (isCanceled) {
                        handleCancelCallbackForMultiUpload();
                        return;
                    }
                    // Service errors take precedence over client errors; the placeholder codes
                    // remain only if both are null.
                    String errorCode = "unknown_init";
                    String errorMsg = "unknown_init";
                    if (serviceException != null) {
                        errorCode = serviceException.getErrorCode();
                        errorMsg = serviceException.getErrorMessage();
                    } else if (clientException != null) {
                        errorCode = String.valueOf(clientException.errorCode);
                        errorMsg = clientException.getMessage();
                    }
                    multiUploadListener.onInitFailed(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Sends the part-number-to-ETag map gathered from onPartSuccess together with the stored
     * upload id; it must run after init and every part, since it uses multiUploadId.
     */
    private void completeMultiUpload(CosXmlSimpleService previousService, final Map<Integer, String> maps) {
        String log = "completeMultiUpload config = " + gson.toJson(previousService.getConfig());
        SdkHelper.logger.info("Uploader-" + TAG, log);
        // The start time is taken once here, so completeReqCost measures only the request that
        // succeeded, from the moment this call was made.
        long startTime = System.currentTimeMillis();
        previousService.completeMultiUploadAsync(new CompleteMultiUploadRequest(config.getBucket(), getFileName(config.filePath), multiUploadId, maps), new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                if (multiUploadListener != null) {
                    if (isCanceled) {
                        handleCancelCallbackForMultiUpload();
                        return;
                    }
                    UploaderResult uploaderResult = new UploaderResult(config.fileId, result.httpCode, result.accessUrl,
                            mCloudType.name().toLowerCase(Locale.getDefault()), config.getMasterCloudId(),
                            config.getBucket(), config.getRegion(), config.bizCode, config.fileType);
                    uploaderResult.previewUrl = result.getHeader(ROS_PREVIEW_URL);
                    uploaderResult.staticUrl = result.getHeader(ROS_STATIC_URL);
                    uploaderResult.videoId = result.getHeader(ROS_VIDEO_ID);
                    uploaderResult.completeReqCost = System.currentTimeMillis() - startTime;
                    multiUploadListener.onSuccess(uploaderResult);
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                CosXmlSimpleService nextService = getCosXmlService(previousService);
                if (nextService != null) {
                    SdkHelper.logger.warn("Uploader-" + TAG, "completeMultiUpload onFail try again");
                    completeMultiUpload(nextService, maps);
                    return;
                }
                if (multiUploadListener != null) {
                    if (isCanceled) {
                        handleCancelCallbackForMultiUpload();
                        return;
                    }
                    String errorCode = "unknown_complete";
                    String errorMsg = "unknown_complete";
                    if (serviceException != null) {
                        errorCode = serviceException.getErrorCode();
                        errorMsg = serviceException.getErrorMessage();
                    } else if (clientException != null) {
                        errorCode = String.valueOf(clientException.errorCode);
                        errorMsg = clientException.getMessage();
                    }
                    multiUploadListener.onFailed(MULTI_UPLOAD_FAIL_CODE, errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 上传单个分片
     */
    private void putPartAsync(CosXmlSimpleService previousService, final MultiUploadParam multiUploadParam) {
        // Each part runs as a task on the upload executor; a retry on another service queues a new
        // task instead of blocking the SDK callback thread.
        uploadExecutor().execute(new RunnableTask("cosxml_" + mFileType + "_" + config.fileId, ThreadPriority.NORMAL) {
            @Override
            public void execute() {
                // Checked before any request is built, so a part queued after cancel only triggers
                // the single cancel callback.
                if (isCanceled) {
                    if (multiUploadListener != null) {
                        handleCancelCallbackForMultiUpload();
                    }
                    return;
                }
                // Timing is started for every attempt, but finished only on success or on the
                // final failure, not before a fallback retry.
                RequestTiming.startRequest(config, taskId);
                String bucket = config.getBucket();
                String srcPath = config.filePath;
                String cosPath = getFileName(srcPath);
                int partNum = multiUploadParam.getPartNum();
                long offset = multiUploadParam.getPartOffset();
                long partLength = multiUploadParam.getPartLength();
                String log = "putPartAsync srcPath: " + srcPath + ", partNum: " + partNum + ", partOffset: " + offset + ", partLength: " + partLength;
                SdkHelper.logger.info("Uploader-" + TAG, log);
                // Reads the part straight from config.filePath at the given offset and length,
                // against the upload id stored by init.
                UploadPartRequest request = new UploadPartRequest(bucket, cosPath, partNum, srcPath, offset, partLength, multiUploadId);
                previousService.uploadPartAsync(request, new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {                         //成功回调
                        RequestTiming.finishRequest(config, taskId, true, partLength, isQuicService(previousService));
                        if (multiUploadListener != null) {
                            if (isCanceled) {
                                handleCancelCallbackForMultiUpload();
                                return;
                            }
                            String callBackETag = ((UploadPartResult) result).eTag;
                            int partNum = ((UploadPartRequest) request).getPartNumber();
                            multiUploadListener.onPartSuccess(partNum, callBackETag);
                        }
                    }

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {    //失败回调
                        // A failing part is retried on the next service; only when the chain is
                        // exhausted does the failure reach the listener, with the part number as
                        // the code.
                        CosXmlSimpleService nextService = getCosXmlService(previousService);
                        if (nextService != null) {
                            SdkHelper.logger.warn("Uploader-" + TAG, "putPartAsync onFail try again");
                            putPartAsync(nextService, multiUploadParam);
                            return;
                        }
                        RequestTiming.finishRequest(config, taskId, false, 0L, isQuicService(previousService));
                        if (multiUploadListener != null) {
                            if (isCanceled) {
                                handleCancelCallbackForMultiUpload();
                                return;
                            }
                            int partNum = ((UploadPartRequest) request).getPartNumber();
                            String errorCode = "unknown";
                            String errorMsg = "unknown";
                            if (serviceException != null) {
                                errorCode = serviceException.getErrorCode();
                                errorMsg = serviceException.getErrorMessage();
                            } else if (clientException != null) {
                                errorCode = String.valueOf(clientException.errorCode);
                                errorMsg = clientException.getMessage();
                            }
                            multiUploadListener.onFailed(partNum, errorCode, errorMsg);
                        }
                    }
                });
            }
        });
    }
    //=================================================== MultiUpload End ===================================================

    @Override
    public void setMultiUploadListener(IMultiUploadListener listener) {
        // Must be set before init, part or complete callbacks fire; each callback skips the
        // listener while it is null.
        this.multiUploadListener = listener;
    }

    /**
     * Returns everything after the first dot of the address: for "a.b.c" it returns "b.c". With no
     * dot, or a dot at index 0, startIndex stays 0 and substring(1) drops just the first
     * character.
     */
    public String getEndPoint() {
        int startIndex = 0;
        if (config.getAddress().indexOf(".") > 0) {
            startIndex = config.getAddress().indexOf(".");
        }
        return config.getAddress().substring(startIndex + 1);
    }

    /**
     * Prefixes the raw address with the scheme chosen by the https setting, giving the host that
     * every service builder parses into a Uri.
     */
    public String formatHost() {
        StringBuffer hostBuilder = new StringBuffer();
        if (RobusterConfiguration.INSTANCE.isHttps()) {
            hostBuilder.append("https://");
        } else {
            hostBuilder.append("http://");
        }
        hostBuilder.append(config.getAddress());
        return hostBuilder.toString();
    }

    /**
     * Only ALI and TX storage read the configured chunk size, defaulting to 1 MiB. A value of
     * exactly 1,048,576 defers to the superclass rule, so 1 MiB cannot be forced here, while for
     * example 4 MiB returns 4,194,304 unchanged. Other storage types always use the superclass
     * rule.
     */
    @Override
    public int getChunkSize(long finalDataLength) {
        if (CloudStorageType.match(config.getStorageType()) == CloudStorageType.ALI ||
                CloudStorageType.match(config.getStorageType()) == CloudStorageType.TX) {
            int chunkSize = 1024 * 1024;
            if (mUploadConfig != null) {
                chunkSize = mUploadConfig.getChunkSize();
            }
            String log = config.bizCode + "-" + config.fileType + " : " + chunkSize;
            SdkHelper.logger.info("Uploader-" + TAG, log);
            if (chunkSize == 1024 * 1024) {
                return super.getChunkSize(finalDataLength);
            } else {
                return chunkSize;
            }
        } else {
            return super.getChunkSize(finalDataLength);
        }
    }

    @Override
    public void putAsync(final UploaderResultListener result) {
        // A null service here means the upload was canceled, and the listener gets a
        // service-creation failure instead of a cancel code.
        CosXmlSimpleService nextService = getCosXmlService(null);
        if (nextService != null) {
            if (useBreakPointContinue) {
                putAsyncV2(nextService, result);
            } else {
                putAsync(nextService, result);
            }
        } else {
            if (result != null)
                result.onFailed("CREATE SERVICE NULL", "CREATE SERVICE NULL");
        }
    }

    @Override
    public void putPartAsync(final MultiUploadParam multiUploadParam) {
        // When canceled this passes a null service, but the queued task checks isCanceled before
        // touching it.
        putPartAsync(getCosXmlService(null), multiUploadParam);
    }

    @Override
    public UploaderResult putSync() throws RobusterServiceException, RobusterClientException {
        return putSync(getCosXmlService(null));
    }

    // 像处理putAsync那样进行切换
    private UploaderResult putSync(CosXmlSimpleService previousService) throws RobusterServiceException, RobusterClientException {
        // Synchronous upload that recurses on the next service when the SDK throws, so fallbacks
        // run on the caller's thread; the config log tolerates a failure while serializing.
        String tmpConfig = null;
        try {
            tmpConfig = gson.toJson(previousService.getConfig());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String log = "putSync config = " + tmpConfig + " data = " + config.toString();
        SdkHelper.logger.info("Uploader-" + TAG, log);
        RequestTiming.startRequest(config, taskId);
        long expectedContentLength = getFinalDataLength();
        PutObjectRequest putObjectRequest;
        if (config.fileBytes != null) {
            // Byte uploads here use config.fileId as the object key, while the async byte paths
            // derive the key from config.filePath.
            putObjectRequest = new PutObjectRequest(config.getBucket(), config.fileId, config.fileBytes);
        } else {
            putObjectRequest = createRequestByFile(config, file);
        }
        try {
            createAndPutHeaderToRequest(putObjectRequest, config);
            CosXmlResult result = previousService.putObject(putObjectRequest);
            UploaderResult uploaderResult = new UploaderResult(config.fileId, result.httpCode, result.accessUrl,
                    mCloudType.name().toLowerCase(Locale.getDefault()), config.getMasterCloudId(),
                    config.getBucket(), config.getRegion(), config.bizCode, config.fileType);
            uploaderResult.previewUrl = result.getHeader(ROS_PREVIEW_URL);
            uploaderResult.staticUrl = result.getHeader(ROS_STATIC_URL);
            uploaderResult.videoId = result.getHeader(ROS_VIDEO_ID);
            RequestTiming.finishRequest(config, taskId, true, expectedContentLength, isQuicService(previousService));
            return uploaderResult;
        } catch (CosXmlClientException e) {
            // Client and service errors both move along the chain; once no service is left, the
            // timing is closed as a failure and the error is wrapped in the matching Robuster
            // exception.
            CosXmlSimpleService nextService = getCosXmlService(previousService);
            if (nextService != null) {
                SdkHelper.logger.info("Uploader-" + TAG, "putSync occur CosXmlClientException, try again");
                return putSync(nextService);
            }
            RequestTiming.finishRequest(config, taskId, false, 0L, isQuicService(previousService));
            throw new RobusterClientException(e.errorCode, e.getMessage());
        } catch (CosXmlServiceException e) {
            CosXmlSimpleService nextService = getCosXmlService(previousService);
            if (nextService != null) {
                SdkHelper.logger.info("Uploader-" + TAG, "putSync occur CosXmlServiceException, try again");
                return putSync(nextService);
            }
            RequestTiming.finishRequest(config, taskId, false, 0L, isQuicService(previousService));
            throw new RobusterServiceException(e.getHttpMessage());
        }

    }

    /**
     * Starts the chain from null, so a null service means canceled, which is reported through the
     * one-time cancel callback rather than as an init failure.
     */
    public void initMultiUpload() {
        CosXmlSimpleService service = getCosXmlService(null);
        if (service == null) {
            if (multiUploadListener != null) {
                handleCancelCallbackForMultiUpload();
            }
            return;
        }
        initMultiUpload(service);
    }

    @Override
    public void completeMultiUpload(Map<Integer, String> maps) {
        // Like initMultiUpload, completion always restarts from the first service in the chain
        // rather than from the one the parts used.
        CosXmlSimpleService service = getCosXmlService(null);
        if (service == null) {
            if (multiUploadListener != null) {
                handleCancelCallbackForMultiUpload();
            }
            return;
        }
        completeMultiUpload(service, maps);
    }

    /**
     * 是否为quic或xynetwork服务
     */
    final synchronized boolean isQuicService(CosXmlSimpleService service) {
        // Tells RequestTiming whether the attempt went over QUIC or the custom network. Because
        // each getter builds its service on first use, this check also constructs and caches any
        // of the three that did not yet exist.
        return service == getQuicCosService() || service == getBackupQuicCosService() || service == getXYNetworkCosService();
    }

    /**
     * Credential source handed to every service; it reads the enclosing uploader's config each
     * time credentials are fetched, so the token values are not copied at creation.
     */
    public class LocalCredentialProvider extends BasicLifecycleCredentialProvider {
        private boolean mUseBreakPointContinue;

        public LocalCredentialProvider(boolean useBreakPointContinue) {
            this.mUseBreakPointContinue = useBreakPointContinue;
        }

        @Override
        public QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            // Missing token, secret id or secret key raises a client exception, which surfaces as
            // a failure of the request that asked for credentials.
            if (TextUtils.isEmpty(config.getToken()) || TextUtils.isEmpty(config.getSecretId()) || TextUtils.isEmpty(config.getSecretKey())) {
                throw new QCloudClientException("illegal token " + config.getToken());
            }
            SdkHelper.logger.info("Uploader-" + TAG, "fetchNewCredentials called ");
            // The start time is passed as 0 and the expiry comes from config, while the token
            // itself may come from the local cache through getToken.
            return new SessionQCloudCredentials(
                    config.getSecretId(),
                    config.getSecretKey(),
                    getToken(),
                    0,
                    config.getExpiredTime());
        }

        /**
         * In resumable mode this follows file -> upload id -> token key -> cached token, using the
         * cached token only while checkTokenExpired says it is fresh; every other case returns the
         * token from config.
         */
        private String getToken() {
            if (mUseBreakPointContinue) {
                SdkHelper.logger.info("Uploader-" + TAG, "getToken called, mUseBreakPointContinue is true");
                //获取本地缓存token，如果获取到token就使用，否者使用外部传入的
                String storeKeyForUploadId = getStoreKeyForUploadId(config.getBucket(), file);
                String uploadId = UploadKeyStore.getInstance().get(storeKeyForUploadId);
                String storeKeyForToken = getStoreKeyForToken(uploadId);
                String tokenFromLocalCache = UploadKeyStore.getInstance().get(storeKeyForToken);

                // checkback token
                if (!TextUtils.isEmpty(storeKeyForToken) && !TextUtils.isEmpty(tokenFromLocalCache)) {
                    // token not expired
                    if (!checkTokenExpired(tokenFromLocalCache)) {
                        SdkHelper.logger.info("Uploader-" + TAG, "use tokenFromLocalCache");
                        return tokenFromLocalCache;
                    } else {
                        // token expired
                        return config.getToken();
                    }
                } else {
                    return config.getToken();
                }
            } else {
                return config.getToken();
            }
        }
    }

    /**
     * 带断点续传的上传：本地缓存uploadId、对象key和token，续传失败时降级为普通上传。
     */
    final void putAsyncV2(CosXmlSimpleService previousService, final UploaderResultListener result) {
        // Resumable variant of putAsync. A cached upload id lets the transfer continue where an
        // earlier run stopped, and init success stores id, object key, token and expiry for the
        // next run. Failures either retry on the next service, restart through putAsync, or are
        // reported.
        String log = "putAsyncV2 config = " + gson.toJson(previousService.getConfig());
        SdkHelper.logger.info("Uploader-" + TAG, log);
        uploadExecutor().execute(new RunnableTask("cosxml_" + mFileType + "_" + config.fileId, ThreadPriority.NORMAL) {
            @Override
            public void execute() {
                try {
                    long expectedContentLength = getFinalDataLength();
                    PutObjectRequest putObjectRequest;
                    // Byte data cannot resume, so it takes the same single-put path as putAsync,
                    // with no key store use.
                    if (config.fileBytes != null) {
                        putObjectRequest = new PutObjectRequest(config.getBucket(), getFileName(config.filePath), config.fileBytes);
                        createAndPutHeaderToRequest(putObjectRequest, config);
                        // The cancel check comes after building the request but before timing
                        // starts, so a canceled upload records no timing.
                        if (isCanceled) {
                            if (result != null) {
                                result.onFailed(String.valueOf(ClientErrorCode.USER_CANCELLED.getCode()), ClientErrorCode.USER_CANCELLED.getErrorMsg());
                            }
                            return;
                        }
                        RequestTiming.startRequest(config, taskId);
                        /* 上传文件 */
                        CosXmlResult cosXmlResult = previousService.putObject(putObjectRequest);

                        if (result != null) {
                            if (cosXmlResult != null) {
                                UploaderResult uploaderResult = new UploaderResult(config.fileId, cosXmlResult.httpCode, cosXmlResult.accessUrl,
                                        mCloudType.name().toLowerCase(Locale.getDefault()), config.getMasterCloudId(),
                                        config.getBucket(), config.getRegion(), config.bizCode, config.fileType);
                                uploaderResult.previewUrl = cosXmlResult.getHeader(ROS_PREVIEW_URL);
                                uploaderResult.staticUrl = cosXmlResult.getHeader(ROS_STATIC_URL);
                                uploaderResult.videoId = cosXmlResult.getHeader(ROS_VIDEO_ID);
                                result.onSuccess(uploaderResult);
                            } else {
                                // A null result with a listener present counts as a failure and
                                // moves along the chain; without a listener, the null result is
                                // only recorded in timing.
                                CosXmlSimpleService nextService = getCosXmlService(previousService);
                                if (nextService != null) {
                                    SdkHelper.logger.info("Uploader-" + TAG, "putAsyncV2 result == null, try again");
                                    putAsyncV2(nextService, result);
                                    return;
                                } else {
                                    result.onFailed(String.valueOf(ClientErrorCode.BAD_REQUEST.getCode()), ClientErrorCode.BAD_REQUEST.getErrorMsg());
                                }
                            }
                        }
                        // A successful put records the full expected length, and a failed one
                        // records 0.
                        RequestTiming.finishRequest(config, taskId, cosXmlResult != null, cosXmlResult != null ? expectedContentLength : 0, isQuicService(previousService));
                    } else {
                        // Resumable file path; the division threshold of 2 * 1024 * 1024 bytes and
                        // the chunk size from getChunkSize shape the transfer, and simple upload
                        // is forced off so the transfer manager splits the file into parts.
                        UploaderTrackLite.INSTANCE.trackBreakPointStart(mBussiness, mFileType, taskId);
                        // 配置上传参数,
                        TransferConfig.Builder transferbuilder = new TransferConfig.Builder()
                                .setForceSimpleUpload(false)  //disable simple upload for break point continue
                                .setSliceSizeForUpload(getChunkSize(expectedContentLength))
                                .setDivisionForUpload(2 * 1024 * 1024);  //cos 分片上传配置
                        // 缓存用上传文件对应的uploadId
                        SdkHelper.logUploadInfo("putAsyncV2 uploadFileMd5 is " + getUploadFileMd5(file));
                        // The cache key depends on file content through its MD5, so an edited file
                        // at the same path never picks up an old upload id.
                        String uploadIdKey = getStoreKeyForUploadId(config.getBucket(), file);
                        SdkHelper.logUploadInfo("putAsyncV2 uploadIdKey is " + uploadIdKey);

                        //取缓存的uploadId，取不到时为null，初始化分片上传成功后再缓存
                        String uploadId = UploadKeyStore.getInstance().get(uploadIdKey);

                        SdkHelper.logUploadInfo("putAsyncV2 uploadIdKey_uploadId is " + uploadId);

                        // With no cached upload id, both derived keys are "", so the object key
                        // and token lookups below find nothing.
                        String uploadObjectKey = getStoreKeyForObjectKey(uploadId);
                        SdkHelper.logUploadInfo("putAsyncV2 uploadObjectKey is " + uploadObjectKey);
                        String uploadTokenKey = getStoreKeyForToken(uploadId);
                        SdkHelper.logUploadInfo("putAsyncV2 uploadTokenKey is " + uploadTokenKey);
                        // checkback token
                        String storeToken = UploadKeyStore.getInstance().get(uploadTokenKey);
                        // A cached token whose stored expiry is under 30 minutes away, or that has
                        // no stored expiry, causes all cached entries to be dropped and the upload
                        // to restart as a normal putAsync from the first service. If that service
                        // is null (canceled), execution continues on the resumable path, where the
                        // cancel check below stops it.
                        if (checkTokenExpired(storeToken)) {
                            if (storeToken != null) {
                                UploaderTrackLite.INSTANCE.trackBreakPointFailed(mBussiness, mFileType, taskId, "token is expired");
                            } else {
                                UploaderTrackLite.INSTANCE.trackBreakPointFailed(mBussiness, mFileType, taskId, "token is null");
                            }
                            SdkHelper.logUploadInfo("local token is expired, can not use putAsyncV2，fallback to putAsync");
                            // 缓存清除,回滚到putAsync
                            UploadKeyStore.getInstance().remove(uploadIdKey);
                            UploadKeyStore.getInstance().remove(uploadObjectKey);
                            UploadKeyStore.getInstance().remove(uploadTokenKey);
                            UploadKeyStore.getInstance().remove(storeToken);
                            CosXmlSimpleService nextService = getCosXmlService(null);
                            if (nextService != null) {
                                SdkHelper.logUploadInfo("putAsyncV2 token error, try again");
                                putAsync(nextService, result);
                                return;
                            }
                        }
                        // The transfer manager is bound to the service chosen for this attempt, so
                        // a retry on another service builds a new one.
                        TransferManager transferManager = new TransferManager(previousService, transferbuilder.build());
                        putObjectRequest = createRequestByFileV2(config, file, uploadObjectKey);
                        // Uses the cached token key, so a resumed upload sends the token that was
                        // current when its upload id was created.
                        createAndPutHeaderToRequestV2(putObjectRequest, config, uploadTokenKey);
                        // Checked after the request is prepared but before the transfer starts, so
                        // a cancel at this point never reaches the network.
                        if (isCanceled) {
                            if (result != null) {
                                result.onFailed(String.valueOf(ClientErrorCode.USER_CANCELLED.getCode()), ClientErrorCode.USER_CANCELLED.getErrorMsg());
                            }
                            SdkHelper.logUploadInfo("cancel called");
                            return;
                        }
                        RequestTiming.startRequest(config, taskId);
                        /* 上传文件 */
                        task = transferManager.upload(putObjectRequest, uploadId);
                        // 缓存新生成的uploadId
                        task.setInitMultipleUploadListener(new InitMultipleUploadListener() {
                            // Fires when a new multipart upload is created, not when a cached id
                            // is reused. It maps file key -> upload id, then upload id +
                            // "_obj_key" -> fileId and upload id + "_token" -> token, plus the
                            // token's expiry time.
                            @Override
                            public void onSuccess(InitiateMultipartUpload initiateMultipartUpload) {
                                // 缓存uploadId 到文件映射
                                String value = initiateMultipartUpload.uploadId;
                                UploadKeyStore.getInstance().put(uploadIdKey, value);
                                SdkHelper.logUploadInfo("putAsyncV2, InitMultipleUpload success, save uploadId," + " store_key " + " is " + uploadIdKey + ", store_value is " + value);
                                // 缓存 uploadId 到object key
                                if (!TextUtils.isEmpty(config.fileId)) {
                                    UploadKeyStore.getInstance().put(getStoreKeyForObjectKey(value), config.fileId);
                                    SdkHelper.logUploadInfo("putAsyncV2, InitMultipleUpload success, save uploadObject," + " store_key " + " is " + getStoreKeyForObjectKey(value) + ", store_value is " + config.fileId);
                                }
                                // 缓存 uploadId 到当前token
                                if (!TextUtils.isEmpty(config.getToken())) {
                                    UploadKeyStore.getInstance().put(getStoreKeyForToken(value), config.getToken());
                                    SdkHelper.logUploadInfo("putAsyncV2, InitMultipleUpload success, save token," + " store_key " + " is " + getStoreKeyForToken(value));
                                    UploadKeyStore keyStore = UploadKeyStore.getInstance();
                                    String token = config.getToken();
                                    long expiredTime = config.getExpiredTime();
                                    // The expiry write locks on the key store instance and uses
                                    // commit, so the value is on disk before the upload continues.
                                    synchronized (keyStore) {
                                        if (token != null) {
                                            keyStore.preferences.edit().putLong(token, expiredTime).commit();
                                        }
                                    }
                                    SdkHelper.logUploadInfo("putAsyncV2, InitMultipleUpload success, save token expired time" + ", expired time is " + config.getExpiredTime());
                                }

                            }
                        });

                        /* 设置进度监听 */
                        task.setCosXmlProgressListener(new CosXmlProgressListener() {
                            private long progressTs = 0L;

                            @Override
                            public void onProgress(long max, long target) {
                                // Logs at most once every 3000 ms, but always forwards progress;
                                // with max 512 and target 1024 the listener gets 0.5.
                                if (SystemClock.elapsedRealtime() - progressTs > 3000) {
                                    progressTs = SystemClock.elapsedRealtime();
                                    String log = "putAsyncV2 onProgress:" + max + " target:" + target + progressListener;
                                    SdkHelper.logger.info("Uploader-" + TAG, log);
                                    SdkHelper.logger.info("Uploader-" + TAG, "putAsyncV2 onProgress, percent is " + (float) max / target + ", uploadId is " + task.getUploadId());
                                }
                                if (progressListener != null) {
                                    progressListener.onProgress((float) max / target);
                                }
                            }
                        });
                        // Final result of the resumable transfer; the service and cache keys it
                        // uses are those captured when this attempt started.
                        task.setCosXmlResultListener(new CosXmlResultListener() {
                            @Override
                            public void onSuccess(CosXmlRequest request, CosXmlResult result1) {
                                RequestTiming.finishRequest(config, taskId, true, expectedContentLength, isQuicService(previousService));
                                /* 上传成功 */
                                SdkHelper.logger.info("Uploader-" + TAG, "putAsyncV2 setCosXmlResultListener onSuccess");
                                if (result != null && result1 != null) {
                                    UploaderResult uploaderResult = new UploaderResult(config.fileId, result1.httpCode, result1.accessUrl,
                                            mCloudType.name().toLowerCase(Locale.getDefault()), config.getMasterCloudId(),
                                            config.getBucket(), config.getRegion(), config.bizCode, config.fileType);
                                    uploaderResult.previewUrl = result1.getHeader(ROS_PREVIEW_URL);
                                    uploaderResult.staticUrl = result1.getHeader(ROS_STATIC_URL);
                                    uploaderResult.videoId = result1.getHeader(ROS_VIDEO_ID);
                                    result.onSuccess(uploaderResult);
                                }
                                /* 清除缓存*/
                                SdkHelper.logger.info("Uploader-" + TAG, "putAsyncV2 onSuccess called, clear uploadIdKey");
                                // All cached entries for this upload are removed after success, so
                                // a later upload of the same file starts fresh.
                                UploadKeyStore.getInstance().remove(uploadIdKey);
                                UploadKeyStore.getInstance().remove(uploadObjectKey);
                                UploadKeyStore.getInstance().remove(uploadTokenKey);
                                UploadKeyStore.getInstance().remove(storeToken);
                                UploaderTrackLite.INSTANCE.trackBreakPointSuccess(mBussiness, mFileType, taskId);
                            }

                            @Override
                            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serverException) {
                                SdkHelper.logUploadInfo("putAsyncV2 onFail() called with: request = [" + request + "], clientException = [" + clientException + "], serverException = [" + serverException + "]");
                                String errorCode = String.valueOf(ClientErrorCode.UNKNOWN.getCode());
                                String errorMessage = ClientErrorCode.UNKNOWN.getErrorMsg();
                                if (serverException != null) {
                                    errorCode = serverException.getErrorCode();
                                    errorMessage = serverException.getErrorMessage();
                                } else if (clientException != null) {
                                    errorCode = String.valueOf(clientException.errorCode);
                                    errorMessage = clientException.getMessage();
                                }
                                // 上传失败情况下 1、人为取消 清除缓存并不再上传
                                // 2、其他失败，可切换服务器上传
                                UploaderTrackLite.INSTANCE.trackBreakPointFailed(mBussiness, mFileType, taskId, errorCode);
                                SdkHelper.logUploadInfo("putAsyncV2 onFail: errorCode:" + errorCode + ", errorMessage:" + errorMessage);
                                // A user cancel removes only the file-to-upload-id entry and then
                                // reports the failure, without trying another service.
                                if (clientException != null && clientException.errorCode == ClientErrorCode.USER_CANCELLED.getCode()) {
                                    SdkHelper.logUploadInfo("cancel by user, errorCode is " + clientException.errorCode + ", clear uploadId");
                                    // 缓存清除
                                    UploadKeyStore.getInstance().remove(uploadIdKey);
                                } else if (clientException != null && clientException.errorCode == ClientErrorCode.INTERNAL_ERROR.getCode() && checkConnectFail(errorMessage)) {
                                    //如果是网络原因导致连接失败，尝试切换服务器。
                                    CosXmlSimpleService nextService = getCosXmlService(previousService);
                                    if (nextService != null) {
                                        SdkHelper.logUploadInfo("putAsyncV2 onFail: connection fail, try again");
                                        putAsyncV2(nextService, result);
                                        return;
                                    }
                                } else {
                                    //其他错误，降级使用普通put上传
                                    CosXmlSimpleService nextService = getCosXmlService(null);
                                    if (nextService != null) {
                                        SdkHelper.logUploadInfo("putAsyncV2 onFail: downgrade to putAsync invoked again");
                                        putAsync(nextService, result);
                                        return;
                                    }
                                }
                                RequestTiming.finishRequest(config, taskId, false, 0, isQuicService(previousService));
                                if (result != null) {
                                    result.onFailed(errorCode, errorMessage);
                                }
                            }
                        });
                    }
                } catch (CosXmlClientException e) {
                    // Exceptions thrown synchronously on the executor thread, for example while
                    // building the request or starting the transfer, retry on the next service in
                    // resumable mode; with no service left, they become onFailed with the SDK
                    // error code, the HTTP status, or the unknown code.
                    CosXmlSimpleService nextService = getCosXmlService(previousService);
                    if (nextService != null) {
                        SdkHelper.logger.warn("Uploader-" + TAG, "putAsyncV2 CosXmlClientException try again");
                        putAsyncV2(nextService, result);
                        return;
                    }
                    RequestTiming.finishRequest(config, taskId, false, 0, isQuicService(previousService));
                    Logger2.logThrowable(null, e);
                    //返回错误码给API调用方
                    if (result != null) {
                        result.onFailed(String.valueOf(e.errorCode), e.getMessage());
                    }
                } catch (CosXmlServiceException e) {
                    CosXmlSimpleService nextService = getCosXmlService(previousService);
                    if (nextService != null) {
                        SdkHelper.logger.warn("Uploader-" + TAG, "putAsyncV2 CosXmlServiceException try again");
                        putAsyncV2(nextService, result);
                        return;
                    }
                    RequestTiming.finishRequest(config, taskId, false, 0, isQuicService(previousService));
                    Logger2.logThrowable(null, e);
                    if (result != null) {
                        result.onFailed(String.valueOf(e.getStatusCode()), e.getMessage());
                    }
                } catch (Exception e) {
                    CosXmlSimpleService nextService = getCosXmlService(previousService);
                    if (nextService != null) {
                        SdkHelper.logger.warn("Uploader-" + TAG, "putAsyncV2 Exception try again");
                        putAsyncV2(nextService, result);
                        return;
                    }
                    RequestTiming.finishRequest(config, taskId, false, 0, isQuicService(previousService));
                    Logger2.logThrowable(null, e);
                    //返回错误码给API调用方
                    if (result != null) {
                        result.onFailed(String.valueOf(ClientErrorCode.UNKNOWN.getCode()), "QCloud_Unknown_Error" + e.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void cancel() {
        // After the base cancel, the current transfer task is cancelled too, which makes its
        // result listener receive a failure.
        super.cancel();
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * 普通上传：字节数据直接put，文件通过TransferManager上传，并按文件信息缓存uploadId。
     */
    final void putAsync(CosXmlSimpleService previousService, final UploaderResultListener result) {
        // Non-resumable upload: bytes go up in one put, and files go through a transfer manager
        // whose upload id is cached under the getKey key. Each failure tries the next service in
        // the chain, and the failure is reported once the chain ends.
        String tmpConfig = null;
        try {
            tmpConfig = gson.toJson(previousService.getConfig());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String log = "putSync config = " + tmpConfig + " data = " + config.toString();
        SdkHelper.logger.info("Uploader-" + TAG, log);
        // The upload runs on the upload executor; this method only logs and queues it.
        uploadExecutor().execute(new RunnableTask("cosxml_" + mFileType + "_" + config.fileId, ThreadPriority.NORMAL) {
            @Override
            public void execute() {
                String executeLog = "putSync execute data = " + config.toString();
                SdkHelper.logger.info("Uploader-" + TAG, executeLog);
                try {
                    long expectedContentLength = getFinalDataLength();
                    PutObjectRequest putObjectRequest;
                    // Byte data is put in one request under an object name derived from
                    // config.filePath.
                    if (config.fileBytes != null) {
                        putObjectRequest = new PutObjectRequest(config.getBucket(), getFileName(config.filePath), config.fileBytes);
                        createAndPutHeaderToRequest(putObjectRequest, config);
                        if (isCanceled) {
                            if (result != null) {
                                result.onFailed(String.valueOf(ClientErrorCode.USER_CANCELLED.getCode()), ClientErrorCode.USER_CANCELLED.getErrorMsg());
                            }
                            return;
                        }
                        RequestTiming.startRequest(config, taskId);
                        CosXmlResult cosXmlResult = previousService.putObject(putObjectRequest);
                        if (result != null) {
                            if (cosXmlResult != null) {
                                UploaderResult result1 = new UploaderResult(config.fileId, cosXmlResult.httpCode,
                                        cosXmlResult.accessUrl,
                                        mCloudType.name().toLowerCase(Locale.getDefault()),
                                        config.getMasterCloudId(),
                                        config.getBucket(),
                                        config.getRegion(),
                                        config.bizCode,
                                        config.fileType);

                                result1.previewUrl = cosXmlResult.getHeader(ROS_PREVIEW_URL);
                                result1.staticUrl = cosXmlResult.getHeader(ROS_STATIC_URL);
                                result1.videoId = cosXmlResult.getHeader(ROS_VIDEO_ID);

                                result.onSuccess(result1);
                            } else {
                                // A missing result with a listener present moves along the chain
                                // before BAD_REQUEST is reported.
                                CosXmlSimpleService nextService = getCosXmlService(previousService);
                                if (nextService != null) {
                                    SdkHelper.logger.info("Uploader-" + TAG, "putAsync result == null, try again");
                                    putAsync(nextService, result);
                                    return;
                                } else {
                                    result.onFailed(String.valueOf(UploadErrorCode.BAD_REQUEST.getCode()), UploadErrorCode.BAD_REQUEST.getErrorMsg());
                                }
                            }
                        }

                        RequestTiming.finishRequest(config, taskId, cosXmlResult != null, cosXmlResult != null ? expectedContentLength : 0, isQuicService(previousService));

                    } else {
                        // 配置上传参数,
                        int maxDivision = 2 * 1024 * 1024; //cos 分片上传配置
                        // Slice size from getChunkSize and a 2 MiB division threshold; files below
                        // the threshold may still be sent as a single request by the transfer
                        // manager.
                        TransferConfig.Builder transferbuilder = new TransferConfig.Builder()
                                .setForceSimpleUpload(false)//disable simple upload for break point continue
                                .setSliceSizeForUpload(getChunkSize(expectedContentLength))
                                .setDivisionForUpload(maxDivision);
                        TransferManager transferManager = new TransferManager(previousService, transferbuilder.build());
                        // Resolves the file by readable path, then by URI, then by the raw config
                        // path, as in createRequestByFile.
                        putObjectRequest = createRequestByFile(config, file);
                        createAndPutHeaderToRequest(putObjectRequest, config);
                        // 缓存用上传文件对应的uploadId
                        String uploadKey = getKey(config.getBucket(), getFileName(config.filePath), file, getChunkSize(expectedContentLength));
                        //取缓存的uploadId，取不到时为null，上传过程中再缓存
                        String uploadId = UploadKeyStore.getInstance().get(uploadKey);
                        // Cancel is checked after the cached upload id is read, but before timing
                        // and the transfer start.
                        if (isCanceled) {
                            if (result != null) {
                                result.onFailed(String.valueOf(ClientErrorCode.USER_CANCELLED.getCode()), ClientErrorCode.USER_CANCELLED.getErrorMsg());
                            }
                            return;
                        }
                        RequestTiming.startRequest(config, taskId);
                        // Passing the cached upload id, or null when none is stored, lets the
                        // transfer continue an earlier multipart upload of the same file and chunk
                        // size.
                        task = transferManager.upload(putObjectRequest, uploadId);

                        /* 设置进度监听 */
                        task.setCosXmlProgressListener(new CosXmlProgressListener() {
                            private long progressTs = 0L;

                            @Override
                            public void onProgress(long max, long target) {
                                // Logs at most once every 5000 ms, while every progress event is
                                // still forwarded to the listener.
                                if (SystemClock.elapsedRealtime() - progressTs > 5000) {
                                    progressTs = SystemClock.elapsedRealtime();
                                    String log = "onProgress:" + max + " target:" + target + progressListener;
                                    SdkHelper.logger.info("Uploader-" + TAG, log);
                                }
                                // 缓存uploadId
                                if (UploadKeyStore.getInstance().get(uploadKey) == null) {
                                    // Stores the task's upload id only when the key has no entry
                                    // yet, so the first id seen for this file key is kept.
                                    UploadKeyStore.getInstance().put(uploadKey, task.getUploadId());
                                }
                                if (progressListener != null) {
                                    progressListener.onProgress((float) max / target);
                                }
                            }
                        });

                        task.setCosXmlResultListener(new CosXmlResultListener() {
                            // Guards against reporting a second failure from the same listener
                            // instance; it is set only after the final failure has been reported.
                            private boolean isCallBacked = false;

                            @Override
                            public void onSuccess(CosXmlRequest request, CosXmlResult result1) {
                                RequestTiming.finishRequest(config, taskId, true, expectedContentLength, isQuicService(previousService));
                                /* 上传成功 */
                                SdkHelper.logger.info("Uploader-" + TAG, "setCosXmlResultListener onSuccess");
                                if (result != null && result1 != null) {
                                    UploaderResult result2 = new UploaderResult(config.fileId, result1.httpCode,
                                            result1.accessUrl,
                                            mCloudType.name().toLowerCase(Locale.getDefault()),
                                            config.getMasterCloudId(),
                                            config.getBucket(),
                                            config.getRegion(),
                                            config.bizCode,
                                            config.fileType);

                                    result2.previewUrl = result1.getHeader(ROS_PREVIEW_URL);
                                    result2.staticUrl = result1.getHeader(ROS_STATIC_URL);
                                    result2.videoId = result1.getHeader(ROS_VIDEO_ID);
                                    result.onSuccess(result2);
                                }
                                // Success clears the cached upload id so the next upload of this
                                // file starts fresh.
                                UploadKeyStore.getInstance().remove(uploadKey);
                            }

                            @Override
                            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serverException) {
                                String errorCode = String.valueOf(ClientErrorCode.UNKNOWN.getCode());
                                String errorMessage = ClientErrorCode.UNKNOWN.getErrorMsg();
                                if (serverException != null) {
                                    errorCode = serverException.getErrorCode();
                                    errorMessage = serverException.getErrorMessage();
                                } else if (clientException != null) {
                                    errorCode = String.valueOf(clientException.errorCode);
                                    errorMessage = clientException.getMessage();
                                }
                                // When canceled, the cached upload id is cleared before the
                                // fallback logic below runs.
                                if (Objects.equals(errorCode, String.valueOf(ClientErrorCode.USER_CANCELLED)) || isCanceled) {
                                    SdkHelper.logger.info("Uploader-" + TAG, "cancel by user");
                                    // 缓存清除
                                    UploadKeyStore.getInstance().remove(uploadKey);
                                }
                                // 上传失败情况下 1、人为取消 清除缓存
                                // 2、其他失败，可切换服务器上传
                                SdkHelper.logger.warn("Uploader-" + TAG, "onFail:" + errorCode + " errorMessage:" + errorMessage);
                                if (isCallBacked) {
                                    SdkHelper.logger.warn("Uploader-" + TAG, "onFail: already call back");
                                    return;
                                }
                                // Even after a cancel, the next service is asked for, but
                                // getCosXmlService returns null once isCanceled is set, so the
                                // failure is reported instead of retried.
                                CosXmlSimpleService nextService = getCosXmlService(previousService);
                                if (nextService != null) {
                                    SdkHelper.logger.info("Uploader-" + TAG, "putAsync onFail, try again");
                                    putAsync(nextService, result);
                                    return;
                                }
                                RequestTiming.finishRequest(config, taskId, false, 0, isQuicService(previousService));
                                if (result != null) {
                                    result.onFailed(errorCode, errorMessage);
                                }
                                isCallBacked = true;
                            }
                        });
                    }
                } catch (CosXmlClientException e) {
                    // Synchronous errors on the executor thread follow the same chain. The final
                    // report uses the SDK client error code, the HTTP status code of a service
                    // error, or the unknown code with the message prefixed.
                    CosXmlSimpleService nextService = getCosXmlService(previousService);
                    if (nextService != null) {
                        SdkHelper.logger.info("Uploader-" + TAG, "putAsync CosXmlClientException, try again");
                        putAsync(nextService, result);
                        return;
                    }
                    RequestTiming.finishRequest(config, taskId, false, 0, isQuicService(previousService));
                    Logger2.logThrowable(null, e);
                    //返回错误码给API调用方
                    if (result != null) {
                        result.onFailed(String.valueOf(e.errorCode), e.getMessage());
                    }
                } catch (CosXmlServiceException e) {
                    CosXmlSimpleService nextService = getCosXmlService(previousService);
                    if (nextService != null) {
                        SdkHelper.logger.info("Uploader-" + TAG, "putAsync CosXmlServiceException, try again");
                        putAsync(nextService, result);
                        return;
                    }
                    RequestTiming.finishRequest(config, taskId, false, 0, isQuicService(previousService));
                    Logger2.logThrowable(null, e);
                    if (result != null) {
                        result.onFailed(String.valueOf(e.getStatusCode()), e.getMessage());
                    }
                } catch (Exception e) {
                    CosXmlSimpleService nextService = getCosXmlService(previousService);
                    if (nextService != null) {
                        SdkHelper.logger.info("Uploader-" + TAG, "putAsync Exception, try again");
                        putAsync(nextService, result);
                        return;
                    }
                    RequestTiming.finishRequest(config, taskId, false, 0, isQuicService(previousService));
                    Logger2.logThrowable(null, e);
                    //返回错误码给API调用方
                    if (result != null) {
                        result.onFailed(String.valueOf(ClientErrorCode.UNKNOWN.getCode()), "QCloud_Unknown_Error" + e.getMessage());
                    }
                }
            }
        });
    }

}
