/*
 * Records a send as pending by storing its callback, message and executor under the message's id,
 * so a later fail task can find the entry and one of the fail or remove tasks can take it out.
 */
package app.longlink.adapter;

import com.lorvodex.longlink.callback.Callback;
import com.lorvodex.longlink.message.BaseSendMessage;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class PendingPutTask implements Runnable {
    public final BaseSendMessage message;

    public final Executor executor;

    public final Callback callback;

    @Override
    public void run() {
        HashMap<String, SendCallbackRegistry.PendingSend> pendingSends =
                SendCallbackRegistry.pendingSends;

        // The id is read when the task runs. A second put with the same id replaces the earlier
        // entry, and no task shown here will ever report a result to that earlier callback.
        pendingSends.put(
                message.getMessageId(),
                new SendCallbackRegistry.PendingSend(callback, message, executor)
        );
    }

    public PendingPutTask(
            Callback callback, BaseSendMessage message, Executor executor
    ) {
        this.message = message;
        this.executor = executor;
        this.callback = callback;
    }


}
