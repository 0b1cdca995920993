package com.lorvodex.uploader.api;

/**
 * One upload's callbacks: it starts, makes progress (0 to 1), and ends in a result or a failure
 * with the error's code and message. An uploader that first fetches a token or opens a multipart
 * upload also reports those steps; listeners that don't care leave them as they are.
 */
public interface UploaderResultListener {
    default void onStart() {
    }

    void onProgress(double progress);

    void onSuccess(UploaderResult result);

    void onFailed(String code, String message);

    default void onTokenAccessed(MixedToken token) {
    }

    default void onMultiUploaderInit(boolean isMultiUploader) {
    }
}
