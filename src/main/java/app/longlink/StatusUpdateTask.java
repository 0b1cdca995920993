/*
 * Applies the app's foreground state to the long link. On its first run it also switches to
 * sub-process mode: it sets useSubProcess from false to true, unregisters the network callback if
 * fixNetworkListener is set, shuts down the in-process LongLink and posts a FailAllTask with
 * E_PROCESS_CHANCE (69). It then passes the foreground flag either to the local appStatusChange or
 * to the remote service's setAutoReconnect.
 */
package app.longlink;

import android.net.ConnectivityManager;

import com.lorvodex.longlink.GlobalConfig;
import com.lorvodex.longlink.LongLink;
import com.lorvodex.longlink.LongLinkGlobal;
import com.lorvodex.longlink.ILongLinkService;

import app.longlink.adapter.FailAllTask;
import app.longlink.adapter.LongLinkProxy;
import app.longlink2.NetworkCallbackImpl;
import app.longlink2.TaskScheduler;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StatusUpdateTask implements Runnable {
    public static final StatusUpdateTask INSTANCE = new StatusUpdateTask();

    @Override
    public final void run() {
        try {
            LongLinkGlobal.INSTANCE.getClass();
            AtomicBoolean useSubProcess = LongLinkGlobal.useSubProcess;
            // compareAndSet lets only one run perform the switch, even when several threads run
            // this task. Later runs skip straight to the foreground step.
            if (useSubProcess.compareAndSet(false, true)) {
                if (GlobalConfig.INSTANCE.getLongLinkConfig().fixNetworkListener) {
                    NetworkCallbackImpl networkCallbackImpl = LongLinkGlobal.connectivityHelper.networkCallback;
                    // Unregisters only when both the callback and the ConnectivityManager exist.
                    if (networkCallbackImpl != null) {
                        ConnectivityManager connectivityManager = LongLinkGlobal.connectivityHelper.connectivityManager;
                        if (connectivityManager != null) {
                            connectivityManager.unregisterNetworkCallback(networkCallbackImpl);
                        }
                    }
                }
                // The local link shuts down before the failure task is posted.
                LongLink.INSTANCE.shutdown();
                TaskScheduler.post(new FailAllTask(ErrorCode.E_PROCESS_CHANCE));
            }
            boolean foreground = LongLinkGlobal.appForeground.get();
            // The flag is read again rather than reusing the compareAndSet result, because that
            // result is false whenever the switch happened in an earlier run.
            if (!useSubProcess.get()) {
                LongLink.INSTANCE.appStatusChange(foreground);
            } else {
                ILongLinkService longLinkService = LongLinkProxy.longLinkService;
                if (longLinkService != null) {
                    // With no service bound, the foreground state is not applied on this run.
                    longLinkService.setAutoReconnect(foreground);
                }
            }
        } catch (Throwable throwable) {
            // Checked exceptions such as RemoteException leave run() unchecked through rethrow;
            // run() cannot declare them.
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
