/*
 * Runnable that runs task and then afterRun in finally, so afterRun fires even if the task throws;
 * the exception still propagates afterwards. SerialExecutor uses afterRun to schedule the next
 * queued task.
 */
package router.threads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AfterRunTask implements Runnable {
   public final Function0<Unit> afterRun;
   public final Runnable task;

   public AfterRunTask(Runnable task, Function0<Unit> afterRun) {
      this.task = task;
      this.afterRun = afterRun;
   }

   public final void run() {
      Function0 afterRun = this.afterRun;

      try {
         this.task.run();
      } finally {
         afterRun.invoke();
      }

   }
}
