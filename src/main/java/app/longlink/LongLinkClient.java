/*
 * Sends up-messages for one business client. It picks a callback executor, rejects the send when
 * the client is not started or the message lacks a service id, stamps the biz id and start time,
 * and posts a MessageSender to the global long-link task queue. Rejections reach the callback
 * asynchronously through the executor; nothing is thrown to the caller.
 */
package app.longlink;

import android.os.SystemClock;

import com.lorvodex.longlink.LongLinkGlobal;
import com.lorvodex.longlink.callback.Callback;
import com.lorvodex.longlink.callback.MessageReceiver;
import com.lorvodex.longlink.message.UpMessage;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import app.log.AppLogger;
import app.longlink2.CallbackExecutor;

public final class LongLinkClient {
    public final ClientOptions options;
    /**
     * Read by StartClientTask when the client starts, and again at each delivery.
     */
    public MessageReceiver receiver;
    public final String tag;
    /**
     * Gates sendMessage; false from construction until something sets it.
     */
    public final AtomicBoolean started;

    public LongLinkClient(ClientOptions options) {
        this.options = options;
        this.tag = LongLinkClient.class.getSimpleName();
        this.started = new AtomicBoolean(false);
    }

    public final void sendMessage(UpMessage message, Callback callback) {
        ClientOptions clientOptions = this.options;
        Executor executor = clientOptions.executor;
        // When the options leave executor null, CallbackExecutor.INSTANCE is used, so results and
        // rejections always go through an executor.
        if (executor == null) {
            executor = CallbackExecutor.INSTANCE;
        }
        if (!this.started.get()) {
            executor.execute(new NotStartedTask(callback));
            return;
        }
        String serviceId = message.getServiceId();
        // A null or empty service id fails with E_NO_SERVICE_ID (67) through the callback, and the
        // message is never posted.
        if (serviceId == null || serviceId.length() == 0) {
            executor.execute(new NoServiceIdTask(callback));
            return;
        }
        // Overwrites any biz id the message already held, so each message carries its own client's
        // id.
        message.setBizId(clientOptions.bizId);
        ExecutorCallback executorCallback = new ExecutorCallback(executor, callback);
        LongLinkGlobal.INSTANCE.getClass();
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
        // elapsed times measured from this stamp stay valid.
        message.getProfile().setStartTime(SystemClock.elapsedRealtime());
        LongLinkGlobal.postTask(new MessageSender(executorCallback, message, executor));
        String logTag = "LongLink/" + this.tag;
        String logMessage = message.getBizId() + " send message mid: " + message.getMessageId();
        AppLogger.info(logTag, logMessage);
    }
}
