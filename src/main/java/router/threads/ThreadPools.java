/*
 * Process-wide thread resources, built once in the static initializer: the shared
 * ThreadPoolExecutor, a SerialExecutor that feeds it, a main-looper Handler and the sizing
 * constants that SerialExecutor reads. executeSerially queues work through the serial executor and
 * logs a failure instead of throwing it. runOnMainThread runs the task inline when already on the
 * main thread and posts it otherwise.
 */
package router.threads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.monitor.MiscUtils;

public final class ThreadPools {
   public static final SerialExecutor serialExecutor;
   public static final int largePoolSize;
   public static final Handler mainHandler;
   public static final int mediumPoolSize;
   public static final int minThreads;
   public static final int queueLimit;
   public static final ThreadPoolExecutor executor;

   static {
      int processors = Runtime.getRuntime().availableProcessors();
      // Processors minus one, clamped to the range 3..6: for example 4 processors give 3, 5 give 4
      // and 8 give 6.
      minThreads = Math.max(3, Math.min(processors - 1, 6));
      mediumPoolSize = processors * 4;
      largePoolSize = processors * 8;
      queueLimit = 10;
      serialExecutor = new SerialExecutor();
      mainHandler = new Handler(Looper.getMainLooper());
      // The work queue holds at most queueLimit tasks. Past that, the pool starts extra threads
      // with no practical cap, and idle threads, core ones included through
      // allowCoreThreadTimeOut, exit after 30 seconds.
      ThreadPoolExecutor pool = new ThreadPoolExecutor(minThreads, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS, new LinkedBlockingDeque(queueLimit), new NamedThreadFactory());
      pool.allowCoreThreadTimeOut(true);
      executor = pool;
   }

   public static final void executeSerially(final Runnable runnable) {
      try {
         serialExecutor.execute(runnable);
      } catch (final Exception e) {
         new Function0() {
            public final Object invoke() {
               e.printStackTrace();
               return Unit.INSTANCE;
            }
         };
         MiscUtils.logRouter("TheRouterThreadPool", "rejected execute runnable");
      }

   }

   public static final boolean runOnMainThread(Runnable runnable) {
      boolean posted;
      if (Intrinsics.areEqual(Thread.currentThread(), Looper.getMainLooper().getThread())) {
         runnable.run();
         posted = true;
      } else {
         // Returns what Handler.post returns, which is false if the main looper is quitting; the
         // inline path always returns true.
         posted = mainHandler.post(runnable);
      }

      return posted;
   }
}
