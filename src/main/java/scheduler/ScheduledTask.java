/*
 * Prioritised, disposable wrapper around a Runnable, with its AtomicBoolean value used as the
 * disposed flag. Before running, it stores a SchedulerMetric for the current thread in
 * SchedulerMetricHolder. place starts at -1 and is copied into the metric's last field.
 */
package scheduler;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScheduledTask extends AtomicBoolean implements Runnable, Disposable, Comparable {
    public final Runnable runnable;

    public final int priority;

    public final long enqueueTime;

    public int place;

    public ScheduledTask(int priority, Runnable runnable, long enqueueTime) {
        this.runnable = runnable;
        this.priority = priority;
        this.enqueueTime = enqueueTime;
        this.place = -1;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        // The metric's start is the enqueue time and its end is the run start, so end minus start
        // is the time spent waiting in the queue. The metric is recorded even when the task has
        // been disposed.
        SchedulerMetricHolder.METRIC.set(new SchedulerMetric(enqueueTime, start, priority, place));
        if (!isDisposed()) {
            try {
                runnable.run();
            } finally {
                // The finally block marks the task disposed even when the runnable throws, so
                // isDisposed reports true after any completed run.
                lazySet(true);
            }
        }
    }

    // Higher priority sorts first.
    @Override
    public int compareTo(Object o) {
        // Example: for this priority 3 and other priority 5, the result is 5-3=2 > 0, so this task
        // orders after the other. Comparing with anything that is not a ScheduledTask throws
        // ClassCastException.
        return ((ScheduledTask) o).priority - priority;
    }

    @Override
    public void dispose() {
        lazySet(true);
    }

    @Override
    public boolean isDisposed() {
        return get();
    }
}
