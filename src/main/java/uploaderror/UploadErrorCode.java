package uploaderror;

/**
 * The upload SDK's own error codes (the uploaders, the upload flows and the dispatchers report a
 * failure by the code, or by the constant's name, and the message).
 */
public enum UploadErrorCode {
    INTERNAL_ERROR(-1, "internal error"),
    USER_CANCELLED(-2, "upload cancelled"),
    FILE_ID_ERROR(-3, "invalid file id"),
    MIX_TOKEN_ERROR(-4, "no upload token"),
    UNAVAILABLE_TOKEN_ERROR(-5, "no upload token left"),
    QINIU_ERROR(-6, "qiniu upload failed"),
    BAD_REQUEST(400, "bad request");

    private final int code;
    private final String errorMsg;

    UploadErrorCode(int code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The Qiniu uploader's failure code: QINIU_ERROR's code followed by the HTTP status, -6 and 401 give -6401. */
    public static int concatQiniuErrorCode(int statusCode) {
        return Integer.parseInt(QINIU_ERROR.code + String.valueOf(Math.abs(statusCode)));
    }
}
