/*
 * Base for cloud uploaders. It holds the upload token (MixedToken), the file and the cloud type,
 * and gives subclasses shared helpers for naming the remote object, sizing chunks and choosing an
 * executor. Subclasses implement the sync, async and part uploads and the DNS override. cancel()
 * only raises the volatile isCanceled flag, which subclasses must poll or hand to their SDK. The
 * constructor copies fileType and bizCode out of the token, so the token must be non-null with
 * those fields set before construction.
 */
package com.lorvodex.uploader.api;

import app.upload.SdkHelper;

import android.text.TextUtils;

import util.digest.DigestUtil;

import com.lorvodex.robuster.exception.RobusterClientException;
import com.lorvodex.robuster.exception.RobusterServiceException;

import executor.UploadExecutors;

import java.util.Map;
import java.util.concurrent.ExecutorService;


import uploadbase.UploadKeyStore;
import unnamed.LifecycleLogUtils;

public abstract class IUploader {

    public static final int LITTLE_SLICE_SIZE = 512 * 1024;
    public static final int SMALL_SLICE_SIZE = 1024 * 1024;
    public static final int LARGE_SLICE_SIZE = 4 * 1024 * 1024;
    public static final int MAX_PART_COUNT = 2000;
    public static final int DEFAULT_CONCURRENT_SIZE = 2;
    public static final int MAX_CONCURRENT_SIZE = 3;
    protected MixedToken config;
    protected UploadableFile file;
    protected CloudType mCloudType;
    @FileTypeDef
    protected String mFileType;
    protected int mBussiness;
    /**
     * Volatile because cancel() may run on a thread other than the one running or polling the
     * upload.
     */
    protected volatile boolean isCanceled = false;
    protected UploadConfig mUploadConfig;
    protected UploaderPriority uploaderPriority = UploaderPriority.DEFAULT;

    public static final int SIZE_LIMIT = 2 * 1024 * 1024;

    private final static int LOW_LEVEL = 0;
    private final static int MIDDLE_LEVEL = 1;
    private final static int HIGH_LEVEL = 2;
    private final static int LOW_TMP_SIZE = 100 * 1024;
    private final static int MIDDLE_TMP_SIZE = 200 * 1024;
    private final static int HIGH_TMP_SIZE = 500 * 1024;

    protected UploaderProgressListener progressListener;

    public void setDnsCallback(IDnsCallback dnsCallback) {
    }

    public void setMultiUploadListener(IMultiUploadListener multiUploadListener) {
    }

    public IUploader(MixedToken config, UploadableFile file, CloudType cloudType) {
        this(config, cloudType, file, null);
    }

    public IUploader(MixedToken config, CloudType cloudType, UploadableFile file, UploadConfig uploadConfig) {
        this.config = config;
        this.file = file;
        this.mCloudType = cloudType;
        this.mFileType = config.fileType;
        this.mBussiness = config.bizCode;
        this.mUploadConfig = uploadConfig;
    }

    /**
     * 默认实现了一份文件名生成方式，具体实现可以根据需求自己修改
     */
    public String getFileName(final String path) {
        // A fileId already set on the token wins over any generated name, so repeated calls reuse
        // it.
        if (!TextUtils.isEmpty(config.fileId)) {
            return config.fileId;
        }
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("path is null..");
        }

        // Otherwise the name is the hex SHA-1 of a string built from the path and
        // System.nanoTime(), so the same path gives a new name on each call.
        return DigestUtil.toHex(DigestUtil.sha1(LifecycleLogUtils.newBuilderWithText(path).append(System.nanoTime()).toString()));
    }

    public String getFileNameV2(final String path, String uploadID) {
        // A stored object key for this upload ID takes priority over both the token's fileId and a
        // generated name. The store is queried once for the check, once for the log and once for
        // the return.
        if (!TextUtils.isEmpty(uploadID) && !TextUtils.isEmpty(UploadKeyStore.getInstance().getUploadObject(uploadID))) {
            String message = "getFileNameV2 called, uploadObj is " + UploadKeyStore.getInstance().getUploadObject(uploadID);
            SdkHelper.logger.info("Uploader-" + "IUploader", message);
            return UploadKeyStore.getInstance().getUploadObject(uploadID);
        }
        if (!TextUtils.isEmpty(config.fileId)) {
            return config.fileId;
        }
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("path is null..");
        }

        return DigestUtil.toHex(DigestUtil.sha1(LifecycleLogUtils.newBuilderWithText(path).append(System.nanoTime()).toString()));
    }

    /**
     * 上传文件，同步
     */
    public abstract UploaderResult putSync() throws RobusterServiceException, RobusterClientException;

    /**
     * 异步上传文件
     */
    public abstract void putAsync(final UploaderResultListener listener);

    /**
     * 分片上传接口
     */
    public abstract void putPartAsync(MultiUploadParam multiUploadParam);

    /**
     * 所有分片上传成功后的完成请求接口
     */
    public void completeMultiUpload(Map<Integer, String> parts) {
    }

    /**
     * 取消当前上传任务
     */
    public void cancel() {
        // Only sets the flag; stopping work already in flight is up to the subclass that reads it.
        isCanceled = true;
    }

    /**
     * 根据文件大小分片上传的分片大小
     */
    public int getChunkSize(long finalDataLength) {
        // Zero or negative lengths, for example a length reported as 0 for an unreadable file,
        // fall back to 1 MiB chunks.
        if (finalDataLength <= 0) {
            return SMALL_SLICE_SIZE;
        }

        // 可以分成最大的块数目
        long maxSliceCount = MAX_PART_COUNT;
        // 能够平均分片的块的大小
        long reasonChunkSize = (finalDataLength + maxSliceCount - 1) / maxSliceCount;

        // Rounds up to a whole number of MiB, so the result is at least 1 MiB. 2684355 becomes 3
        // MiB (3145728), giving 1707 parts for 5 GiB. A 10 MB file gives 5243 and then 1 MiB.
        int finalValue = (int) ((reasonChunkSize + SMALL_SLICE_SIZE - 1) / SMALL_SLICE_SIZE * SMALL_SLICE_SIZE);
        return finalValue;
    }

    public ExecutorService uploadExecutor() {
        // With the default priority the file type decides: "other" goes to the low executor,
        // "video" to the high one, and anything else, including null, to normal.
        if (uploaderPriority == UploaderPriority.DEFAULT) {
            return "other".equals(mFileType) ? UploadExecutors.lowExecutor : "video".equals(mFileType) ? UploadExecutors.highExecutor : UploadExecutors.normalExecutor;
        }
        // An explicit priority maps HIGH and NORMAL directly; any other value uses the low
        // executor.
        return uploaderPriority == UploaderPriority.HIGH ? UploadExecutors.highExecutor : uploaderPriority == UploaderPriority.NORMAL ? UploadExecutors.normalExecutor : UploadExecutors.lowExecutor;
    }

    /**
     * 添加自定义 DNS 解析
     */
    public abstract void addCustomerDNS(final String host, final String[] ips) throws RobusterClientException;

    /**
     * 设置进度监听
     */
    public void setProgressListener(UploaderProgressListener listener) {
        this.progressListener = listener;
    }
}
