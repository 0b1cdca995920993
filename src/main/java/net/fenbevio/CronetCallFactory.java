/*
 * An OkHttp Call.Factory whose CronetCall keeps OkHttp's rule that a call runs once. enqueue and
 * execute both claim the executed flag under the call's own monitor before any other work.
 * isExecuted reads that flag under the same lock. AsyncRunnable is an inner NamedRunnable that
 * carries the caller's Callback and a retry counter that starts at zero.
 */
package net.fenbevio;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.NamedRunnable;

import okio.Timeout;

public final class CronetCallFactory implements Call.Factory {
   @Override
   public final Call newCall(final Request request) {
      throw null;
   }

   public static final class CronetCall implements Call
   {
       /**
        * Guarded by this call's monitor in enqueue, execute and isExecuted, and set by whichever
        * of enqueue or execute runs first.
        */
       public boolean executed;

       @Override public final Call clone() {
           throw null;
       }

       public CronetCall() {
           throw null;
       }

       @Override public final void cancel()
       {
           throw null;
       }

       public final Response buildResponse() throws IOException
       {
           new ArrayList<>();
           throw null;
       }

       @Override
       public final void enqueue(Callback callback) {
           // Testing and setting the flag in one synchronized block means two racing calls cannot
           // both pass the test. The second one gets IllegalStateException.
           synchronized (this) {
               if (executed) throw new IllegalStateException("Already Executed");
               executed = true;
           }

           throw null;
       }

       @Override
       public final Response execute() throws IOException {
           // This shares the flag with enqueue, so calling execute after enqueue on the same call
           // also throws, and so does the reverse order.
           synchronized (this) {
               if (executed) throw new IllegalStateException("Already Executed");
               executed = true;
           }

           throw null;
       }

       @Override public final boolean isCanceled()
       {
           throw null;
       }

       @Override public final boolean isExecuted()
       {
           // Reading under the lock shows a flag just set by another thread's enqueue or execute.
           synchronized (this) { return executed; }
       }

       @Override public final Request request() {
           return null;
       }

       @Override public final Timeout timeout() {
           return null;
       }

       public final void useBackupResponse() {
           throw null;
       }

       /**
        * As a non-static inner class, each instance is tied to the CronetCall that created it.
        */
       public final class AsyncRunnable extends NamedRunnable
       {
           /**
            * Starts at zero. AtomicInteger lets several threads change the count without holding a
            * lock.
            */
           public volatile AtomicInteger retryCount = new AtomicInteger(0);
           public final Callback callback;

           public AsyncRunnable(final Callback callback)
           {
               // NamedRunnable gives this name to the running thread while execute runs.
               super("cronet_async_runnable");
               this.callback = callback;
           }

           @Override public final void execute() {
               throw null;
           }
       }
   }
}
