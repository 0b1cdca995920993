/*
 * Abstract upload token. Subclasses supply credentials, endpoint, bucket, region, expiry, storage
 * type and a QoS value. The public fields carry per-file data (id, path or bytes, type, business
 * code, chunk size) that uploaders read, and QiniuUploader mixes chunkSize into its resume record
 * key.
 */
package com.lorvodex.uploader.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;

@Keep
public abstract class MixedToken {
    public abstract String getSecretKey();

    public abstract String getSecretId();

    public abstract String getToken();

    public abstract int getCloudType();

    public abstract long getExpiredTime();

    public abstract String getAddress();

    public abstract long getMasterCloudId();

    public abstract String getRegion();

    public abstract String getBucket();

    public abstract int getStorageType();

    // 动态分片上传
    public int chunkSize = UploadConfig.Companion.getDEFAULT_CHUNK_SIZE();
    @Expose
    public String fileId;
    @Expose
    public String filePath;
    @Expose
    public byte[] fileBytes;
    public String fileType;
    public int bizCode;
    // 当前文件分片是否已经失败
    public boolean hasFailed = false;

    // 上次上传的平均Qos值
    public abstract void setQos(float qos);

    public abstract float getQos();
}
