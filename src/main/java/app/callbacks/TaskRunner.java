package app.callbacks;

import com.lorvodex.utils.XYUtilsCenter;
import com.soltarex.utils.view.TopToast;

import app.account.AccountUtils;
import app.log.AppLogger;
import netstatus.NetRecoverManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * type selects the task: 0 shows a toast, 1 logs the account out (altLoginPad, written nowhere, is
 * AccountUtils.logout), anything else runs the probe check. Type 2 is left out: it drained TheRouter's
 * renamed pending-navigation queue (gh.d/gh.e, no public equivalent), and nothing makes it.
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
                AccountUtils.logout();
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
