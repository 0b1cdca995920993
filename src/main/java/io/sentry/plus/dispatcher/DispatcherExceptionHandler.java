/*
 * Filters an uncaught throwable through two exception filters, an ActivityThread filter and then a
 * BroadcastReceiver filter. If either reports it handled, handleException returns and the
 * throwable goes no further. Otherwise it is passed to the JVM-wide default uncaught-exception
 * handler, and it is dropped when none is set.
 */
package io.sentry.plus.dispatcher;

import androidx.annotation.Keep;

import crashguard.ExceptionHandler;
import exceptionfilter.ActivityThreadExceptionFilter;
import exceptionfilter.BroadcastReceiverExceptionFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Keep
class DispatcherExceptionHandler {
    private static final List<ExceptionHandler> SENTRY_PLUS_PLUGINS;

    static {
        List<ExceptionHandler> plugins = new ArrayList<>();
        plugins.add(new ActivityThreadExceptionFilter());
        plugins.add(new BroadcastReceiverExceptionFilter());
        SENTRY_PLUS_PLUGINS = plugins;
    }

    public DispatcherExceptionHandler() {
    }

    public static void handleException(Thread thread, Throwable th) {
        if (shouldIgnoreException(thread, th)) {
            return;
        }
        // The handler is read on each call, so one installed later still receives later
        // throwables.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, th);
        }
    }

    // True as soon as one plugin reports that it handled the throwable.
    private static boolean shouldIgnoreException(Thread thread, Throwable th) {
        boolean shouldIgnore;
        // Locking the class makes the filters run for one throwable at a time across threads.
        synchronized (DispatcherExceptionHandler.class) {
            Iterator<ExceptionHandler> it = SENTRY_PLUS_PLUGINS.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (it.next().handleException(th)) {
                        shouldIgnore = true;
                        break;
                    }
                } else {
                    shouldIgnore = false;
                    break;
                }
            }
        }
        return shouldIgnore;
    }
}
