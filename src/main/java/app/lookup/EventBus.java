package app.lookup;

import app.threadpool2.ThreadPools;

/**
 * Runs the report tasks that the RN, font and page trackers post (each builds one tracking event
 * and sends it), off the main thread on the background pool, so a report never holds up the page
 * that raised it.
 */
public final class EventBus {

    private EventBus() {
    }

    public static void post(Runnable task) {
        ThreadPools.bg.execute(task);
    }
}
