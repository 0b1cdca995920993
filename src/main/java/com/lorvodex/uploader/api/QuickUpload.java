/*
 * Gson model of a quick-upload response. A top-level "data" object holds a result (success flag,
 * code, message) together with file and video ids and static and preview URLs. @Keep stops the
 * classes and fields from being removed or renamed, so reflection-based parsing still finds them.
 * Fields absent from the JSON keep Java defaults: null for objects and strings, false for booleans
 * and 0 for numbers.
 */
package com.lorvodex.uploader.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class QuickUpload {

    @Keep
    public static class QuickUploadResult {

        @SerializedName("success")
        private boolean success;

        @SerializedName("code")
        private int code;

        @SerializedName("message")
        private String message;

        public int getCode() {
            return code;
        }

        /**
         * A hit needs both success true and code 1. A successful response with any other code,
         * such as success true and code 0, is not a hit.
         */
        public boolean isHitQuickUpload() {
            return success && code == 1;
        }

        public String getMessage() {
            return message;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        @Override
        public String toString() {
            return "QuickUploadResult{" + "success=" + success + ", code=" + code + ", message='" + message + '\'' + '}';
        }
    }

    public QuickUploadData getData() {
        return data;
    }

    public void setData(QuickUploadData data) {
        this.data = data;
    }

    /**
     * Stays null when the response has no "data" object.
     */
    @SerializedName("data")
    private QuickUploadData data;

    /**
     * Declared as an inner class of QuickUpload, unlike the static QuickUploadResult.
     */
    @Keep
    public class QuickUploadData {

        /**
         * Public and without accessors, unlike the other fields; it is null when "result" is
         * absent.
         */
        @SerializedName("result")
        public QuickUploadResult uploadResult;

        @SerializedName("fileId")
        private String fileId;

        @SerializedName("videoId")
        private String videoId;

        /**
         * Unlike videoId, the origin video id is numeric and reads 0 when absent.
         */
        @SerializedName("originVideoId")
        private long originVideoId;

        @SerializedName("originFileId")
        private String originFileId;

        @SerializedName("staticUrl")
        private String staticUrl;

        @SerializedName("previewUrl")
        private String previewUrl;

        public String getFileId() {
            return fileId;
        }

        public String getOriginFileId() {
            return originFileId;
        }

        public long getOriginVideoId() {
            return originVideoId;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public String getStaticUrl() {
            return staticUrl;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setOriginFileId(String originFileId) {
            this.originFileId = originFileId;
        }

        public void setOriginVideoId(long originVideoId) {
            this.originVideoId = originVideoId;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public void setStaticUrl(String staticUrl) {
            this.staticUrl = staticUrl;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        @Override
        public String toString() {
            return "QuickUploadData{" + "uploadResult=" + uploadResult + ", fileId='" + fileId + '\'' + ", videoId=" + videoId + ", originVideoId=" + originVideoId + ", originFileId='" + originFileId + '\'' + ", staticUrl='" + staticUrl + '\'' + ", previewUrl='" + previewUrl + '\'' + '}';
        }
    }

    @Override
    public String toString() {
        return "QuickUploadResult{" +
                "data=" + data +
                '}';
    }
}
