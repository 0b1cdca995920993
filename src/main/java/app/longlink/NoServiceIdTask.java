/*
 * When run, reports E_NO_SERVICE_ID (67, "no service id") to its callback. sendMessage posts it
 * for messages without a service id.
 */
package app.longlink;

import com.lorvodex.longlink.callback.Callback;

public final class NoServiceIdTask implements Runnable {
    public final Callback callback;

    public NoServiceIdTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ErrorCode errorCode = ErrorCode.E_NO_SERVICE_ID;
        this.callback.onFailed(errorCode.getCode(), errorCode.getMsg());
    }
}
