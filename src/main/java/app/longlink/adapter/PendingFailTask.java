/*
 * Fails one pending send by message id: if an entry exists, its callback's onFailed runs on that
 * entry's executor with the given code and message, and the entry is removed.
 */
package app.longlink.adapter;

import java.util.HashMap;

public final class PendingFailTask implements Runnable {

    public final String messageId;
    public final int code;
    public final String msg;

    @Override
    public void run() {
        HashMap<String, SendCallbackRegistry.PendingSend> pendingSends =
                SendCallbackRegistry.pendingSends;

        SendCallbackRegistry.PendingSend send = pendingSends.get(messageId);

        if (send != null) {
            send.executor.execute(
                    () -> send.callback.onFailed(code, msg)
            );
        }

        // Removal runs even when no entry was found. In that case it does nothing, so running the
        // task twice notifies the caller at most once.
        pendingSends.remove(messageId);
    }
    public PendingFailTask(String messageId, int code, String msg) {
        this.messageId = messageId;
        this.code = code;
        this.msg = msg;
    }


}
