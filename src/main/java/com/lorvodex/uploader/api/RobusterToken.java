/*
 * Upload token that pairs an upload target (address, bucket, region, cloud type) with temporary
 * credentials held in a nested TokenInfo, both mapped from JSON through Gson serialized names. The
 * credential getters and setters all read or write that one TokenInfo, so a copy made by the copy
 * constructor and its source see each other's credential changes. Token equality and hashing use
 * address, bucket and region only, ignoring credentials, qos and cloud type.
 */
package com.lorvodex.uploader.api;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

@Keep
public class RobusterToken extends MixedToken {

    /**
     * Temporary credentials plus their validity window; the string fields start as empty strings,
     * so equals can call equals on them without a null check when they were never assigned.
     */
    public static class TokenInfo {
        @SerializedName("tmp_secret_key")
        public String secretKey = "";
        @SerializedName("tmp_secret_id")
        public String secretId = "";
        @SerializedName("session_token")
        public String token = "";
        @SerializedName("expired_time")
        public long expiredTime;
        @SerializedName("start_time")
        public long startTime;

        public boolean checkParams() {
            // Requires a non-empty session token and non-negative times; secretKey and secretId
            // are not checked, so a token of "abc" with both times 0 passes even with empty keys.
            return !TextUtils.isEmpty(token) && expiredTime >= 0 && startTime >= 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            TokenInfo tokenInfo = (TokenInfo) o;
            // startTime is left out of equality, and hashCode uses the same four fields, so equal
            // objects always hash alike.
            return expiredTime == tokenInfo.expiredTime && secretKey.equals(tokenInfo.secretKey) && secretId
                .equals(tokenInfo.secretId) && token.equals(tokenInfo.token);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[]{secretKey, secretId, token, expiredTime});
        }

        @Override
        @NonNull
        public String toString() {
            return "TokenInfo{" + "secretKey='" + secretKey + '\'' + ", secretId='" + secretId + '\''
                + ", token='"
                + token + '\'' + ", expiredTime=" + expiredTime + ", startTime=" + startTime + '}';
        }
    }

    public static final float MIN_UPLOAD_QOS = 0.1f;

    @SerializedName("address")
    String address = "";
    @SerializedName("bucket")
    String bucket = "";
    @SerializedName("token_info")
    TokenInfo tokenInfo = new TokenInfo();
    @SerializedName("cloud_type")
    int cloudType = CloudType.QCLOUD.ordinal();
    @SerializedName("region")
    String region = "";
    @SerializedName("v")
    public String encryptInfo = "";
    @SerializedName("qos")
    float qos;

    public RobusterToken() {
    }

    /**
     * tokenInfo is shared by reference, so setToken, setSecretId, setSecretKey and setExpiredTime
     * on the copy also change the source.
     */
    public RobusterToken(@NonNull RobusterToken robusterToken) {
        this.address = robusterToken.address;
        this.bucket = robusterToken.bucket;
        this.region = robusterToken.region;
        this.encryptInfo = robusterToken.encryptInfo;
        this.tokenInfo = robusterToken.tokenInfo;
        this.qos = robusterToken.qos;
        // The inherited MixedToken fields for the file path, bytes, id and chunk size are carried
        // over along with this class's own fields.
        this.filePath = robusterToken.filePath;
        this.fileBytes = robusterToken.fileBytes;
        this.fileId = robusterToken.fileId;
        this.cloudType = robusterToken.cloudType;
        this.chunkSize = robusterToken.chunkSize;
    }

    @Override
    public String getToken() {
        return tokenInfo.token;
    }

    @Override
    public String getSecretId() {
        return tokenInfo.secretId;
    }

    @Override
    public String getSecretKey() {
        return tokenInfo.secretKey;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getBucket() {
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
        return region;
    }

    /**
     * 临时密钥过期时间
     */
    @Override
    public long getExpiredTime() {
        return tokenInfo.expiredTime;
    }

    /**
     * 检查token信息是否合法
     */
    public boolean checkParams() {
        // Unlike TokenInfo.checkParams, startTime is not checked here, so a negative start time
        // still passes.
        return !TextUtils.isEmpty(getToken()) && getExpiredTime() >= 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RobusterToken that = (RobusterToken) o;
        // Two tokens for the same address, bucket and region are equal even with different
        // credentials or cloud type; hashCode hashes the same three fields to stay consistent.
        return address.equals(that.address) && bucket.equals(that.bucket)
            && region.equals(that.region);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{address, bucket, region});
    }

    @Override
    @NonNull
    public String toString() {
        return "RobusterToken{" + "address='" + address + '\'' + ", bucket='" + bucket + '\''
            + ", tokenInfo=" + tokenInfo + ", encryptInfo=" + encryptInfo + ", cloudType=" + cloudType + '}';
    }

    @Override
    public long getMasterCloudId() {
        // Always -1 for this token type; RobusterTokenPermit returns its parsed masterCloudId
        // instead.
        return -1;
    }

    @Override
    public int getStorageType() {
        // Always -1, as with getMasterCloudId.
        return -1;
    }

    /**
     * Each setter writes the nested TokenInfo directly, so getToken, getExpiredTime and
     * checkParams see the new value at once.
     */
    public void setToken(String t) {
        tokenInfo.token = t;
    }

    public void setSecretId(String s) {
        tokenInfo.secretId = s;
    }

    public void setSecretKey(String s) {
        tokenInfo.secretKey = s;
    }

    public void setExpiredTime(long et) {
        tokenInfo.expiredTime = et;
    }
}
