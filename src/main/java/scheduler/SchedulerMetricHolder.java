/*
 * Holds, for each thread, the metric of the ScheduledTask that thread ran most recently, with a
 * default when none is set.
 */
package scheduler;

public final class SchedulerMetricHolder {
    public static final ThreadLocal<SchedulerMetric> METRIC = new ThreadLocal();

    static {
        new ThreadLocal<>();
    }

    public static SchedulerMetric current() {
        SchedulerMetric metric = METRIC
                .get();
        // A thread that has never run a ScheduledTask gets a fresh default metric, which is not
        // stored.
        return metric != null ? metric : new SchedulerMetric();
    }
}
