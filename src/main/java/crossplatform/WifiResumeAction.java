/*
 * Runs on each network change of DownloadBridge.lock and debounces a pause or resume of all
 * tracked downloads. Each call cancels the pending future and schedules a new task 800 ms out, so
 * only the last change in a burst runs. A mobile network schedules a pause. Wi-Fi schedules a
 * resume only while allow_download_resume_with_wifi is true, which is its default when unset. For
 * example, a switch to mobile at 0 ms schedules a pause for 800 ms. A switch to Wi-Fi at 300 ms
 * cancels it and schedules a resume for 1100 ms.
 */
package crossplatform;

import app.log.AppLogger;
import app.model.stats.TaskMonitor;
import app.netmonitor.NetworkConnManager;
import app.netmonitor.NetworkType;
import app.threadpool2.ThreadPools;
import netstatus.NetStatusSingleton;
import storage.KvStore;
import tasks.ThreadManager;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class WifiResumeAction extends Lambda implements Function0 {
   public static final WifiResumeAction INSTANCE = new WifiResumeAction();

   public WifiResumeAction() {
      super(0);
   }

   @Override
   public final Object invoke() {
      NetStatusSingleton ctx = NetStatusSingleton.INSTANCE;
      Boolean isMb = ctx.isMobileNetwork();
      AppLogger.debug("DownloadBridge", "current is wifi=" + Intrinsics.areEqual(isMb, true) + " allowDownloadInMobileNet=false");
      // isMobileNetwork returns a Boolean that may be null. areEqual treats null as not mobile.
      if (Intrinsics.areEqual(ctx.isMobileNetwork(), true)) {
         Future pendingResume = DownloadBridge.pendingResumeTask;
         if (pendingResume != null) {
            // cancel(false) does not interrupt a task that has already started, so a running pause
            // still finishes.
            pendingResume.cancel(false);
         }

         NetChangePauseTask task = new NetChangePauseTask();
         TaskMonitor monitor = ThreadManager.taskMonitor;
         DownloadBridge.pendingResumeTask = ThreadPools.scheduled.schedule(task, 800L, TimeUnit.MILLISECONDS);
      } else if (NetworkConnManager.networkInfo.xySimpleType == NetworkType._WIFI && KvStore.getDefault().getBoolean("allow_download_resume_with_wifi", true) ) {
          Future pendingResume = DownloadBridge.pendingResumeTask;
         if (pendingResume != null) {
            pendingResume.cancel(false);
         }

         NetChangeResumeTask task = new NetChangeResumeTask();
         TaskMonitor monitor = ThreadManager.taskMonitor;
         DownloadBridge.pendingResumeTask = ThreadPools.scheduled.schedule(task, 800L, TimeUnit.MILLISECONDS);
      } else {
         Intrinsics.areEqual(null, true);
      }

      return Unit.INSTANCE;
   }
}
