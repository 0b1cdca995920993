package app.callbacks;

import com.lorvodex.utils.XYUtilsCenter;
import com.soltarex.utils.view.TopToast;

import app.account.AccountUtils;
import gh.d;
import gh.e;
import app.log.AppLogger;
import netstatus.NetRecoverManager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * type selects the task: 0 shows a toast, 1 calls altLoginPad, 2 drains the callback queue,
 * anything else runs the probe check.
 */
public final class TaskRunner implements Runnable {
    public final int type;

    public TaskRunner(int i) {
        this.type = i;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                TopToast.show(XYUtilsCenter.getApplication(), "\u9000\u51fa\u6210\u529f", 0L, 12);
                break;
            case 1:
                AccountUtils.altLoginPad();
                break;
            case 2:
                // runs the queued callbacks once, then empties the queue
                LinkedList<e> linkedList = d.a_6;
                Iterator<e> it = linkedList.iterator();
                while (it.hasNext()) {
                    it.next().b.invoke();
                }
                // Cleared only after the loop; a callback that adds to this list while it is being
                // iterated makes the iterator throw ConcurrentModificationException.
                linkedList.clear();
                break;
            default:
                AtomicBoolean atomicBoolean = NetRecoverManager.probeRunning;
                if (!atomicBoolean.get()) {
                    // The flag is set just for logging and reset before leaving, so this branch
                    // always ends with probeRunning false.
                    atomicBoolean.set(true);
                    StringBuilder sb = new StringBuilder("startProbe, source : ");
                    sb.append("probeInterval");
                    sb.append(", appForeground:");
                    sb.append(false);
                    sb.append(" , isOffline:");
                    sb.append(false);
                    AppLogger.info("NetRecoverCbMgr", sb.toString());
                    AppLogger.info("NetRecoverCbMgr", "startProbe, return, for background or offline ");
                    atomicBoolean.set(false);
                    break;
                } else {
                    AppLogger.info("NetRecoverCbMgr", "startProbe, source:" + ("probeInterval") + ", return, for is probing.");
                    break;
                }
        }
    }
}
