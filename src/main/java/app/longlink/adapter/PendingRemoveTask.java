/*
 * Drops the pending entry for a message id without calling its callback. An unknown id does
 * nothing.
 */
package app.longlink.adapter;

import java.util.HashMap;

public final class PendingRemoveTask implements Runnable {
    public final String messageId;

    @Override
    public void run() {
        HashMap<String, SendCallbackRegistry.PendingSend> pendingSends =
                SendCallbackRegistry.pendingSends;

        pendingSends.remove(messageId);
    }

    public PendingRemoveTask(String messageId) {
        this.messageId = messageId;
    }


}
