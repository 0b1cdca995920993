/*
 * Outcome sink for native work: either an error code with a message, or a result.
 */
package jsbridge;

public interface ResultCallback {
    void onError(int errorCode, String errorMsg);

    void onSuccess(Object obj);
}
