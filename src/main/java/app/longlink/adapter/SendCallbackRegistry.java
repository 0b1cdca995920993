/*
 * Acts as a ServiceListener only for disconnection: it posts a FailAllTask carrying E_SERVICE_KILL
 * through TaskScheduler instead of failing sends inline, so every pending callback receives that
 * error. Connecting does nothing. Each PendingSend bundles the sent message with the caller's
 * callback and the executor that callback must run on.
 */
package app.longlink.adapter;

import app.longlink.ErrorCode;
import app.longlink2.TaskScheduler;
import com.lorvodex.longlink.callback.Callback;
import com.lorvodex.longlink.message.BaseSendMessage;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * Tracks sends still waiting for a result, keyed by message id. Entries are added by
 * PendingPutTask and leave through PendingRemoveTask, PendingFailTask or FailAllTask.
 */
public final class SendCallbackRegistry implements ServiceListener {
    public static final SendCallbackRegistry INSTANCE = new SendCallbackRegistry();
    /**
     * A plain HashMap with no locking. The tasks in this package read and change it only inside
     * their run methods.
     */
    public static final HashMap<String, PendingSend> pendingSends = new HashMap<>();

    @Override
    public void onServiceConnected() {
    }

    @Override
    public void onServiceDisconnected() {
        ErrorCode failure = ErrorCode.E_SERVICE_KILL;

        // Failing the sends is posted rather than done directly, so it is not run on the thread
        // that reports the disconnect.
        TaskScheduler.post(new FailAllTask(failure));

    }

    /**
     * A value holder whose equality and hash cover all three fields. toString prints it under the
     * label ClientAndCallback.
     */
    public static final class PendingSend {
        public final BaseSendMessage message;
        public final Executor executor;
        public final Callback callback;

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof PendingSend)) {
                    return false;
                } else {
                    PendingSend that = (PendingSend) obj;
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.message, that.message)) {
                        return false;
                    } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.executor, that.executor)) {
                        return false;
                    } else {
                        return kotlin.jvm.internal.Intrinsics.areEqual(this.callback, that.callback);
                    }
                }
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // hash = (31 * messageHash + executorHash) * 31 + callbackHash, with null fields
            // counting as 0. For example, 1, 2 and 3 give (31 + 2) * 31 + 3 = 1026.
            int result = this.message != null ? this.message.hashCode() : 0;
            result = result * 31 + (this.executor != null ? this.executor.hashCode() : 0);
            result *= 31;
            return result + (this.callback != null ? this.callback.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "ClientAndCallback(message=" + this.message + ", executor=" + this.executor + ", callback=" + this.callback + ')';
        }

        /**
         * The parameters come in the order callback, message, executor, unlike the field order.
         * PendingPutTask passes them in this order.
         */
        public PendingSend(Callback callback, BaseSendMessage message, Executor executor) {
            super();
            this.message = message;
            this.executor = executor;
            this.callback = callback;
        }
    }
}
