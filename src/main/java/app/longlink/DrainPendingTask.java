/*
 * Takes every runnable queued in LongLinkGlobal.cacheTaskList and runs them one by one on the
 * current thread.
 */
package app.longlink;

import com.lorvodex.longlink.LongLinkGlobal;

import java.util.ArrayList;
import java.util.Iterator;

public final class DrainPendingTask implements Runnable {
    public static final DrainPendingTask INSTANCE = new DrainPendingTask();

    @Override
    public final void run() {
        ArrayList pendingTasks = new ArrayList();
        ArrayList<Runnable> cacheTaskList = LongLinkGlobal.cacheTaskList;
        // The list is copied and cleared under its lock and run outside it. Tasks that queue new
        // work therefore don't block on the lock, and that new work waits for the next drain. If
        // one task throws, the rest of the copy is lost, because the shared list was already
        // cleared.
        synchronized (cacheTaskList) {
            if (cacheTaskList.size() > 0) {
                pendingTasks.addAll(cacheTaskList);
                cacheTaskList.clear();
            }
        }
        Iterator iterator = pendingTasks.iterator();
        while (iterator.hasNext()) {
            ((Runnable)iterator.next()).run();
        }
    }
}
