/*
 * Flat variant of the upload token, mapped field by field from JSON keys such as token, uploadAddr
 * and expireTime, carrying credentials, the upload target and the file ids for the upload. The
 * secretId, secretKey, bucket and region getters fall back to fixed placeholder strings when the
 * parsed value is null or empty, while token and address are returned as stored. clientBootTime
 * and qos carry no serialized name and are set through their setters.
 */
package com.lorvodex.uploader.api;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class RobusterTokenPermit extends MixedToken {

    @SerializedName("token")
    String token;
    @SerializedName("secretId")
    String secretId;

    @SerializedName("region")
    String region;

    @SerializedName("uploadAddr")
    String uploadAddr;

    @SerializedName("secretKey")
    String secretKey;

    @SerializedName("currentTime")
    long currentTime;
    /**
     * The JSON key expireTime fills this field, which getExpiredTime returns unchanged.
     */
    @SerializedName("expireTime")
    long expiredTime;

    @SerializedName("cloudType")
    int cloudType;

    @SerializedName("storageType")
    int storageType;

    @SerializedName("bucket")
    String bucket;

    @SerializedName("fileIds")
    public List<String> fileIds;

    /**
     * Starts at -1, the same value RobusterToken.getMasterCloudId always returns, and keeps it
     * when the JSON has no masterCloudId.
     */
    @SerializedName("masterCloudId")
    public long masterCloudId = -1;

    long clientBootTime;

    float qos;

    public Object[] uploadAddrIPInfo;

    public RobusterTokenPermit() {
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getSecretId() {
        // A null or empty secretId yields the placeholder "ros-sid" rather than an empty
        // credential; getSecretKey, getBucket and getRegion follow the same pattern with their own
        // placeholders.
        if (TextUtils.isEmpty(secretId)) {
            return "ros-sid";
        }
        return secretId;
    }

    @Override
    public String getSecretKey() {
        if (TextUtils.isEmpty(secretKey)) {
            return "ros-sk";
        }
        return secretKey;
    }

    @Override
    public String getAddress() {
        return uploadAddr;
    }

    @Override
    public String getBucket() {
        if (TextUtils.isEmpty(bucket)) {
            return "ros-bucket";
        }
        return bucket;
    }

    @Override
    public int getCloudType() {
        return cloudType;
    }

    @Override
    public float getQos() {
        return qos;
    }

    @Override
    public void setQos(float qos) {
        this.qos = qos;
    }

    @Override
    public String getRegion() {
        if (TextUtils.isEmpty(region)) {
            return "ros-region";
        }
        return region;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * 临时密钥过期时间
     */
    @Override
    public long getExpiredTime() {
        return expiredTime;
    }

    public long getClientBootTime() {
        return clientBootTime;
    }

    public void setClientBootTime(long clientBootTime) {
        this.clientBootTime = clientBootTime;
    }

    @Override
    public long getMasterCloudId() {
        return masterCloudId;
    }

    @Override
    public int getStorageType() {
        return storageType;
    }

    @Override
    @NonNull
    public String toString() {
        // Besides its own fields, the text includes inherited MixedToken state such as chunkSize,
        // filePath, fileId, hasFailed, bizCode and fileType.
        return "RobusterTokenPermit{" + "uploadAddr='" + uploadAddr + '\''
            + ", secretId='" + secretId + '\'' + ", secretKey='" + secretKey + '\'' + ", token='" + token + '\''
            + ", currentTime=" + currentTime + ", expiredTime=" + expiredTime + ", qos=" + qos + ", cloudType=" + cloudType
            + ", storageType=" + storageType + ", bucket='" + bucket + '\'' + ", region='" + region + '\''
            + ", fileIds=" + fileIds
            + ", masterCloudId=" + masterCloudId + ", clientBootTime=" + clientBootTime + ", chunkSize=" + chunkSize + ", "
            + "filePath='"
            + filePath + '\'' + ", fileId='" + fileId + '\'' + ", hasFailed=" + hasFailed + ", bizCode=" + bizCode
            + ", fileType='" + fileType + '\'' + '}';
    }
}
