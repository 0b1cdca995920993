/*
 * Outcome of one upload: success flag, HTTP or error code, message, and for failures the
 * exception's class name and the exception itself.
 */
package upload;

public final class UploadResult {

    public boolean success;
    public int code;
    public String message;
    public String errorName;
    public Throwable throwable;

    public static UploadResult fromError(int code, Throwable throwable) {
        UploadResult result = new UploadResult();
        // success is derived from the code, so the negative codes the uploaders pass always yield
        // false.
        result.success = code >= 200 && code < 300;
        result.code = code;
        result.message = throwable.getMessage();
        result.errorName = throwable.getClass().getSimpleName();
        result.throwable = throwable;
        return result;
    }

    @Override public String toString() {
        return "UploadResult{" +
                "success=" + success +
                ", code=" + code +
                ", errorMessage='" + message + '\'' +
                ", errorName='" + errorName + '\'' +
                ", throwable=" + throwable +
                '}';
    }
}
