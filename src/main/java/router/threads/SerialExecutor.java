/*
 * ExecutorService that queues runnables and feeds them one at a time into the shared
 * ThreadPools.executor, throttled by the pool's load. execute wraps each runnable in an
 * AfterRunTask whose after-action calls scheduleNext, so each finished task pulls in the next one.
 * The submit, invokeAll, invokeAny and lifecycle methods forward straight to the shared pool and
 * bypass the queue, so shutdown here stops the pool for every user of it. execute and scheduleNext
 * are synchronized on this instance and guard tasks and active.
 */
package router.threads;

import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SerialExecutor implements ExecutorService, Executor {
   /**
    * Holds the polled task only until it is handed to the pool. Because execute shares the lock,
    * it normally sees null and calls scheduleNext after each offer.
    */
   public AfterRunTask active;
   public final ArrayDeque<AfterRunTask> tasks = new ArrayDeque();

   public SerialExecutor() {
      new ConcurrentHashMap();
   }

   /**
    * Bypasses the serial queue and runs directly on the shared pool.
    */
   public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
      return ThreadPools.executor.invokeAll(tasks);
   }

   public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
      return ThreadPools.executor.invokeAll(tasks, timeout, unit);
   }

   public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws ExecutionException, InterruptedException {
      return ThreadPools.executor.invokeAny(tasks);
   }

   public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
      return ThreadPools.executor.invokeAny(tasks, timeout, unit);
   }

   /**
    * On the main thread, one queued task is handed to the pool with no load check. On other
    * threads, the core size is first resized from the backlog, and a task is handed over only when
    * the pool is within its limits. Otherwise the task stays queued until a finishing task calls
    * this method again.
    */
   public synchronized void scheduleNext() {
      if (Intrinsics.areEqual(Thread.currentThread(), Looper.getMainLooper().getThread())) {
         AfterRunTask next = (AfterRunTask)this.tasks.poll();
         this.active = next;
         if (next != null) {
            ThreadPools.executor.execute(next);
            this.active = null;
         }
      } else {
         ThreadPoolExecutor executor = ThreadPools.executor;
         // Example with 8 processors: more than 1000 queued tasks sets the core size to 64, more
         // than 100 sets it to 32, and otherwise it is 6.
         int activeCount = executor.getActiveCount();
         int queued = executor.getQueue().size();
         // Grow the core pool as the backlog of waiting tasks grows.
         if (this.tasks.size() > ThreadPools.queueLimit * 100) {
            executor.setCorePoolSize(ThreadPools.largePoolSize);
         } else if (this.tasks.size() > ThreadPools.queueLimit * 10) {
            executor.setCorePoolSize(ThreadPools.mediumPoolSize);
         } else {
            executor.setCorePoolSize(ThreadPools.minThreads);
         }

         // queued is sampled before the resize, while the core size compared here is the value
         // after it.
         if (queued <= ThreadPools.queueLimit && activeCount <= executor.getCorePoolSize()) {
            AfterRunTask next = (AfterRunTask)this.tasks.poll();
            this.active = next;
            if (next != null) {
               executor.execute(next);
               this.active = null;
            }
         }
      }

   }

   /**
    * submit skips the queue, so these tasks neither wait behind queued ones nor trigger
    * scheduleNext.
    */
   public synchronized Future<?> submit(Runnable task) {
      return ThreadPools.executor.submit(task);
   }

   public synchronized <T> Future<T> submit(Runnable task, T result) {
      return ThreadPools.executor.submit(task, result);
   }

   public synchronized <T> Future<T> submit(Callable<T> task) {
      return ThreadPools.executor.submit(task);
   }

   public synchronized boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
      return ThreadPools.executor.awaitTermination(timeout, unit);
   }

   public synchronized void execute(Runnable runnable) {
      ArrayDeque<AfterRunTask> tasks = this.tasks;

      // Runs after each task to start the next queued one.
      final class ScheduleNextAction extends Lambda implements Function0 {
         ScheduleNextAction() {
            super(0);
         }

         public final Object invoke() {
            SerialExecutor.this.scheduleNext();
            return Unit.INSTANCE;
         }
      }

      // Tasks are kept in FIFO order. The wrapper's after-action runs on a pool thread and must
      // take this lock before it can start the next task.
      tasks.offer(new AfterRunTask(runnable, new ScheduleNextAction()));
      if (this.active == null) {
         this.scheduleNext();
      }

   }

   public synchronized boolean isShutdown() {
      return ThreadPools.executor.isShutdown();
   }

   public synchronized boolean isTerminated() {
      return ThreadPools.executor.isTerminated();
   }

   public synchronized void shutdown() {
      ThreadPools.executor.shutdown();
   }

   public synchronized List<Runnable> shutdownNow() {
      return ThreadPools.executor.shutdownNow();
   }
}
