/*
 * Stops one LongLink server connection for a client. It first drops the server name from the
 * stub's list for the given service id, then tells LongLink to stop that server.
 */
package longlink.task;

import com.lorvodex.longlink.LongLink;
import com.lorvodex.longlink.service.LongLinkServiceStub;

import java.util.ArrayList;

public final class StopConnectionTask implements Runnable {
    public final String serverName;
    public final int serviceId;
    public final LongLinkServiceStub serviceStub;

    public StopConnectionTask(LongLinkServiceStub longLinkServiceStub, int i, String str) {
        this.serviceStub = longLinkServiceStub;
        this.serviceId = i;
        this.serverName = str;
    }

    @Override
    public final void run() {
        // Locks the shared clientBizIds map so that the lookup and removal happen as one step for
        // others synchronizing on it. An id with no list has nothing to remove.
        synchronized (this.serviceStub.clientBizIds) {
            ArrayList<String> arrayList = this.serviceStub.clientBizIds.get(this.serviceId);
            if (arrayList != null) {
                // Removes only the first equal entry; if the name appears twice, one copy stays.
                arrayList.remove(this.serverName);
            }
        }
        // Runs outside the lock, so the stop call does not hold clientBizIds.
        LongLink.INSTANCE.stop(this.serverName);
    }
}
