/*
 * Runs one of several jobs chosen by the type fixed at construction; AuthExpiryInterceptor.logout
 * posts type 0 here. The pool-pruning job walks ReactInstancePool.pool while holding the
 * WarmupManager instance lock, destroying each instance it removes and sparing any that are in
 * use.
 */
package appcore;

import app.account.AccountUtils;
import app.log.AppLogger;
import app.preload.PoolState;
import app.rn.instance.ReactInstancePool;
import app.rn.instance.XhsRnInstance;
import app.rn.instance.WarmupManager;

import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.utils.view.TopToast;
import com.lorvodex.utils.XYUtilsCenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;

import kotlin.jvm.internal.Intrinsics;

/**
 * Type 0 logs out, 1 shows a dissolve-success toast; every other type,
 * including 2 and 3, prunes the React Native instance pool.
 */
public final class BackgroundCleanupTask implements Runnable {
    public final int type;

    public BackgroundCleanupTask(int i) {
        this.type = i;
    }

    @Override
    public void run() {
        // Counts the idle hammer-app instances kept so far, so only the first one the iterator
        // meets survives.
        int i = 0;
        switch (this.type) {
            case 0:
                AccountUtils.logout();
                return;
            case 1:
                int requestCode = GroupChatActivity.$stable;
                TopToast.ToastView toastView = TopToast.currentToast;
                TopToast.show(XYUtilsCenter.getCurrentContext(), "解散成功", 0, 12);
                return;
            // Kind 4 (background.BackgroundJobs, written nowhere) is left out: nothing makes it.
            default:
                WarmupManager manager = WarmupManager.INSTANCE;
                // When WarmupManager.INSTANCE is null, nothing is pruned.
                if (manager != null) {
                    AppLogger.info("XhsRNInstanceManager", "clearInvalidInstanceImmediately");
                    ArrayList arrayList = new ArrayList();
                    synchronized (manager) {
                        PriorityBlockingQueue pool = ReactInstancePool.pool;
                        synchronized (pool) {
                        }
                        Iterator it = pool.iterator();
                        while (it.hasNext()) {
                            XhsRnInstance rnInstance = (XhsRnInstance) it.next();
                            // Instances in USING state are never removed, whatever their bundle.
                            if (rnInstance.state != PoolState.USING) {
                                // Keep at most one idle "hammer-app" instance warm
                                if (!Intrinsics.areEqual(rnInstance.bundleName, "hammer-app") || rnInstance.state != PoolState.IDLE || i >= 1) {
                                    // Removed through the iterator before destroyInstance, so the
                                    // pool no longer holds an instance that is being torn down.
                                    // Example in iterator order: hammer-app IDLE, hammer-app IDLE,
                                    // other IDLE, other USING leaves only the first hammer-app and
                                    // the USING one.
                                    it.remove();
                                    rnInstance.destroyInstance();
                                    arrayList.add(rnInstance.bundleName);
                                } else {
                                    i++;
                                }
                            }
                        }
                        kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    }
                    return;
                }
                return;
        }
    }
}
