/*
 * When run, reports E_NOT_START (62) to its callback. sendMessage posts it while the client is not
 * started.
 */
package app.longlink;

import com.lorvodex.longlink.callback.Callback;

public final class NotStartedTask implements Runnable {
    public final Callback callback;

    public NotStartedTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ErrorCode errorCode = ErrorCode.E_NOT_START;
        this.callback.onFailed(errorCode.getCode(), errorCode.getMsg());
    }
}
