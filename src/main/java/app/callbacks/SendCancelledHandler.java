/*
 * Logs the message UUID under the ChatViewModel tag when a send coroutine is cancelled; the
 * cancellation cause is accepted but not written to the log.
 */
package app.callbacks;

import com.soltarex.chat.datacenter.database.entity.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.AppHelpers;

public final class SendCancelledHandler implements Function1 {
    public final Message message;

    public SendCancelledHandler(Message message) {
        this.message = message;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable cause = (Throwable) obj;
        AppHelpers.logMessage("realSendSuspend: 协程被取消, msgUUID=", this.message.getUuid(), "ChatViewModel");
        return Unit.INSTANCE;
    }
}
