package com.lorvodex.android.apm_core.upload.transport;

/**
 * What one upload of tracker or APM events came to: the HTTP status (success is a 2xx status) with
 * its message, or one of the negative codes for a request that failed before a status came back,
 * with the error.
 */
public final class UploadResult {
    public static final int HTTP_BUILD_ERROR = -1;
    public static final int HTTP_SERIALIZE_ERROR = -2;
    public static final int HTTP_CREATE_ERROR = -3;
    public static final int HTTP_UNKNOWN_ERROR = -4;

    public final int code;
    public final String message;
    public final Throwable error;
    public final boolean success;

    private UploadResult(int code, String message, Throwable error) {
        this.code = code;
        this.message = message;
        this.error = error;
        this.success = code >= 200 && code < 300;
    }

    public static UploadResult create(int code, String message) {
        return new UploadResult(code, message, null);
    }

    public static UploadResult create(int code, Throwable error) {
        return new UploadResult(code, error != null ? error.getMessage() : null, error);
    }

    @Override
    public String toString() {
        return "UploadResult(code=" + code + ", message=" + message + ", success=" + success + ")";
    }
}
