/*
 * Installs a recording default uncaught-exception handler and passes three throwables through
 * DispatcherExceptionHandler.handleException. It then checks that only the last one reached that
 * handler, and puts the previous handler back in finally. thrownAt fakes each throwable's stack so
 * that a system class and method sit in the deepest frame.
 */
package io.sentry.plus.dispatcher;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The crash dispatcher's filters: a known system failure (a trim-memory callback, a broadcast's
 * finish) is swallowed; anything else goes on to the app's uncaught-exception handler.
 */
public class DispatcherExceptionHandlerTest {

    private static Throwable thrownAt(Throwable error, String className, String method) {
        error.setStackTrace(new StackTraceElement[]{new StackTraceElement("app.Task", "run", null, 1), new StackTraceElement(className, method, null, 1)});
        return error;
    }

    @Test
    public void knownSystemFailuresAreSwallowedAndOthersReachTheAppsHandler() {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        try {
            // Has the same frame as the swallowed IllegalStateException but is a plain
            // RuntimeException, so it shows that the frame alone does not get an error swallowed.
            Throwable notIllegalState = thrownAt(new RuntimeException(), "android.content.BroadcastReceiver$PendingResult", "sendFinished");
            for (Throwable error : new Throwable[]{
                    thrownAt(new NullPointerException(), "android.app.ActivityThread", "handleTrimMemory"),
                    thrownAt(new IllegalStateException(), "android.content.BroadcastReceiver$PendingResult", "sendFinished"),
                    notIllegalState}) {
                DispatcherExceptionHandler.handleException(Thread.currentThread(), error);
            }
            // Equality with a one-element list demands exactly one recorded crash, and it must be
            // this very throwable.
            assertEquals(Collections.singletonList(notIllegalState), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
