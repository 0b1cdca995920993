/*
 * Numeric error codes for bridge detection results: 0 means no error, and each failure kind has
 * its own multiple of 1000.
 */
package bridge;

public enum ErrorCode {
    ERROR_CODE_NO_ERROR(0),
    ERROR_CODE_NOT_SUPPORT(1000),
    ERROR_CODE_HIGH_FREQUENCY(2000),
    ERROR_CODE_DURATION_TIMEOUT(3000),
    ERROR_CODE_INVALID_PARAM_TYPE(4000),
    ERROR_CODE_INVALID_PARAM_SIZE(5000);

    private final int code;

    ErrorCode(int i) {
        this.code = i;
    }

    public final int getCode() {
        return this.code;
    }
}
