/*
 * Starts one LongLinkClient. It wraps the client's receiver in a binder stub that hands each
 * incoming batch to the client's executor. It then records that stub in ClientRegistry under the
 * biz id. Finally it either starts the biz in this process or queues a remote "start" registration
 * when sub-process mode is on. The Ref holders let the deferred remote task read the stub and
 * listener built before it.
 */
package app.longlink;

import android.os.RemoteException;

import com.lorvodex.longlink.LongLink;
import com.lorvodex.longlink.LongLinkGlobal;
import com.lorvodex.longlink.ILongLinkService;
import com.lorvodex.longlink.IMessageReceiver;
import com.lorvodex.longlink.IRoomStatusListener;
import com.lorvodex.longlink.callback.MessageReceiver;
import com.lorvodex.longlink.message.DownMessage;

import java.util.List;
import java.util.concurrent.Executor;

import app.log.AppLogger;
import app.longlink.adapter.ClientRegistry;
import app.longlink.adapter.LongLinkProxy;
import app.longlink2.CallbackExecutor;
import kotlin.jvm.internal.Ref;
import unnamed.AppHelpers;

public final class StartClientTask implements Runnable {
    public final LongLinkClient client;

    public StartClientTask(LongLinkClient longLinkClient) {
        this.client = longLinkClient;
    }

    @Override
    public final void run() {
        final LongLinkClient longLinkClient = this.client;
        // Same fallback as sendMessage, so delivered messages and send results go through the same
        // executor choice.
        Executor executor = longLinkClient.options.executor;
        if (executor == null) {
            executor = CallbackExecutor.INSTANCE;
        }
        // Holders shared with the deferred start task below
        final Ref.ObjectRef receiverRef = new Ref.ObjectRef<>();
        // Stays null when the client has no receiver. The registry entry and the remote
        // registration then carry a null receiver.
        receiverRef.element = null;
        if (longLinkClient.receiver != null) {
            final Executor callbackExecutor = executor;
            // The stub is built only when a receiver is set when the task runs; a receiver set
            // later gets no stub from this task.
            receiverRef.element = new IMessageReceiver.Stub() {

                @Override
                public final void onMessage(final List<DownMessage> list) {
                    // Logged on the binder thread before the hand-off, e.g. "biz X received 3
                    // msgs".
                    String message = "biz " + StartClientTask.this.client.options.bizId + " received " + list.size() + " msgs";
                    AppLogger.info("LongLink/" + StartClientTask.this.client.tag, message);
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public final void run() {
                            // client.receiver is read again at delivery time. Batches are dropped
                            // if it has become null since start, and a replaced receiver gets the
                            // later batches.
                            MessageReceiver messageReceiver = StartClientTask.this.client.receiver;
                            if (messageReceiver != null) {
                                messageReceiver.onMessage(list);
                            }
                        }
                    });
                }
            };
        }
        final Ref.ObjectRef listenerRef = new Ref.ObjectRef<>();
        // Nothing here sets it, so the registry and the remote registration both get a null room
        // status listener.
        listenerRef.element = null;
        ClientOptions options = longLinkClient.options;
        IMessageReceiver.Stub receiverStub = (IMessageReceiver.Stub) receiverRef.element;
        ClientRegistry.clients.put(options.bizId, new ClientRegistry.ClientCallback(receiverStub, null));
        LongLinkGlobal.INSTANCE.getClass();
        if (!LongLinkGlobal.useSubProcess.get()) {
            // The in-process path passes the client's own receiver, not the stub, so messages skip
            // the executor hand-off done in the stub.
            LongLink.INSTANCE.start(options.bizId, longLinkClient.receiver, null);
        } else {
            String startMessage = AppHelpers.appendTwoStrings(new StringBuilder("client "), options.bizId, " start");
            AppLogger.info("LongLink/" + longLinkClient.tag, startMessage);
            // Runs when the proxy works through its queue and reads bizId at that time. It does
            // nothing if no service is bound then. It passes this process's pid with the
            // registration.
            LongLinkProxy.LongLinkTask longLinkTask = new LongLinkProxy.LongLinkTask("start", 0L, 6) {

                @Override
                public final void execute() throws RemoteException {
                    ILongLinkService longLinkService = LongLinkProxy.longLinkService;
                    if (longLinkService != null) {
                        longLinkService.registerReceiver(StartClientTask.this.client.options.bizId, (IMessageReceiver.Stub) receiverRef.element, (IRoomStatusListener.Stub) listenerRef.element, android.os.Process.myPid());
                    }
                }
            };
            LongLinkProxy.enqueueTask(longLinkTask);
        }
    }
}
