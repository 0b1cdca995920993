/*
 * Asks for a connection on the "campus_im" tunnel. When the sub-process flag is off, it calls
 * LongLink directly in this process. Otherwise it queues a task for the remote long-link service.
 */
package app.longlink;

import android.os.RemoteException;

import com.lorvodex.longlink.LongLink;
import com.lorvodex.longlink.LongLinkGlobal;
import com.lorvodex.longlink.ILongLinkService;

import app.longlink.adapter.LongLinkProxy;

public final class ConnectTask implements Runnable {
    public final String tunnelName = "campus_im";

    public ConnectTask() {
    }

    @Override
    public final void run() {
        LongLinkGlobal.INSTANCE.getClass();
        if (!LongLinkGlobal.useSubProcess.get()) {
            LongLink.INSTANCE.makeSureConnected(this.tunnelName);
            return;
        }
        // The queued task runs later, when the proxy works through its queue. It does nothing if
        // no service is bound at that time.
        LongLinkProxy.enqueueTask(new LongLinkProxy.LongLinkTask("connect", 0L, 6) {

            @Override
            public final void execute() throws RemoteException {
                ILongLinkService longLinkService = LongLinkProxy.longLinkService;
                if (longLinkService != null) {
                    longLinkService.unsubscribe(ConnectTask.this.tunnelName);
                }
            }
        });
    }
}
