/*
 * Lists long-link result codes, each pairing a number with a short message; callbacks receive both
 * through onFailed.
 */
package app.longlink;

public enum ErrorCode {
    /**
     * Numbers are not consecutive (66 is skipped, E_TAGS_IS_EMPTY is 125), so callers must match
     * on getCode(), not ordinal().
     */
    SUCCESS(0, "success."),
    E_TIMEOUT(60, "timeout."),
    E_SIZE_LIMIT(61, "binder transaction size limit, max size is 1M."),
    E_NOT_START(62, "please start client first."),
    E_SERVICE_KILL(63, "service has been killed."),
    E_BIZ_IS_EMPTY(64, "biz is empty."),
    E_LOGIN_INFO_ERROR(65, "login info error"),
    E_NO_SERVICE_ID(67, "no service id"),
    E_PARAMS_ERROR(68, "params error."),
    E_PROCESS_CHANCE(69, "change to subprocess."),
    E_SERVICE_IS_NULL(70, "service is null"),
    E_AIDL_TIMEOUT_ERROR(71, "aidl timeout error."),
    E_AIDL_SEND_ERROR(72, "aidl send error."),
    E_AIDL_TASK_FAILURE_LIMIT(73, "aidl task count limit."),
    E_TAGS_IS_EMPTY(125, "tags is empty.");

    private final int code;
    private final String msg;

    private ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMsg() {
        return this.msg;
    }
}
