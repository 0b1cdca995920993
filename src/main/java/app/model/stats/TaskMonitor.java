package app.model.stats;

import java.util.concurrent.atomic.AtomicInteger;

import app.lifecycle.LifecycleListener;

/**
 * The thread library's task monitor: counts failed and rejected pool tasks and follows the app's
 * state, which ActivityLifecycleTracker dispatches to it.
 */
public class TaskMonitor implements LifecycleListener {
    public final AtomicInteger errorCount = new AtomicInteger();
    public final AtomicInteger rejectedCount = new AtomicInteger();
    public volatile boolean inForeground;

    public void onTaskError() {
        errorCount.incrementAndGet();
    }

    public void onTaskRejected() {
        rejectedCount.incrementAndGet();
    }

    @Override
    public void onAppEnter() {
        inForeground = true;
    }

    @Override
    public void onAppExit() {
        inForeground = false;
    }

    @Override
    public void onEnterForeground() {
        inForeground = true;
    }

    @Override
    public void onEnterBackground() {
        inForeground = false;
    }
}
