/*
 * ThreadFactory that names each thread as prefix + " #" + a counter starting at 1, for example
 * "TheRouterLibThread #1", then #2. The AtomicInteger keeps the numbers unique when newThread is
 * called concurrently.
 */
package router.threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
   public final String prefix;
   public final AtomicInteger counter;

   public NamedThreadFactory() {
      this.prefix = "TheRouterLibThread";
      this.counter = new AtomicInteger(1);
   }

   public NamedThreadFactory(String prefix) {
      this.prefix = prefix;
      this.counter = new AtomicInteger(1);
   }

   public final Thread newThread(Runnable runnable) {
      return new Thread(runnable, this.prefix + " #" + this.counter.getAndIncrement());
   }
}
