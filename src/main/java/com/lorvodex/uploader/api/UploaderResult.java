/*
 * Result of an upload: target storage, status codes and URLs, with file id resolution that picks
 * between a stored id, a parsed file_id and a value cut from accessUrl.
 */
package com.lorvodex.uploader.api;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Locale;

@Keep
public class UploaderResult {

    public String cloudType; //云上产品 qcloud qiniu ros
    public String bucket;
    public String region;
    public long masterCloudId;

    public int bizCode;
    public int resultCode;
    public boolean hitQuickUpload;

    public int cloudCode; // cloudType 对应的 CloudType 序号

    public String multiUploadFilePath;

    private String fileId;
    public String accessUrl;

    public String staticUrl;

    public String previewUrl;

    public String videoId;

    public String scene;

    public String file_id;

    public long completeReqCost;

    //content大小 byte
    public long contentLength;

    public UploaderResult(String fileId, int resultCode, String accessUrl, String cloudStorageType, long
        masterCloudId, String bucket, String region, int bizCode, @FileTypeDef String scene) {
        this.fileId = fileId;
        this.resultCode = resultCode;
        this.accessUrl = accessUrl;
        this.cloudType = cloudStorageType;
        this.masterCloudId = masterCloudId;
        this.bucket = bucket;
        this.region = region;
        this.bizCode = bizCode;
        this.scene = scene;
        // cloudStorageType must name a CloudType in any letter case, e.g. "qcloud" becomes QCLOUD;
        // Locale.ROOT keeps the upper-casing independent of the device locale, and a null or
        // unknown name throws.
        cloudCode = CloudType.valueOf(cloudStorageType.toUpperCase(Locale.ROOT)).ordinal();
    }

    private String getFiledInner() {
        if (!TextUtils.isEmpty(accessUrl)) {
            int index = accessUrl.lastIndexOf(KEY_TAG);
            if (index < 0 || (index + 1) >= accessUrl.length()) {
                return accessUrl;
            }
            return accessUrl.substring(index + KEY_TAG.length());
        } else {
            return "";
        }
    }

    public String getFileId() {
        // With the fixFileId switch on, a non-empty stored fileId wins; otherwise the stored id is
        // used only for URLs on the two listed CDN hosts, and every other URL goes through
        // getFileIdV2.
        if(UploaderCoreAbConfig.INSTANCE.fixFileId() && !TextUtils.isEmpty(fileId)){
            return fileId;
        }
        if (!TextUtils.isEmpty(accessUrl) && (accessUrl.contains("cdn-one.example") || accessUrl.contains("cdn-two.example"))) {
            return fileId;
        } else {
            return getFileIdV2();
        }
    }

    public String getFileIdV2() {
        // file_id takes priority even when empty, since only null falls through to parsing
        // accessUrl.
        return file_id != null ? file_id : getFiledInner();
    }

    private static final String KEY_TAG = ".com/";


    @Override
    @NonNull
    public String toString() {
        return "UploaderResult{" + "resultCode=" + resultCode + ", accessUrl='" +
            accessUrl +
            ", masterCloudId=" + masterCloudId + ", bucket=" + bucket + ", region=" + region + '}';
    }
}
