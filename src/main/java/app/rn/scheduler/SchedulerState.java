package app.rn.scheduler;

import app.reactnative.ResourceUpdateTrigger;

import task.RunnableTask;
import task.RunnableWrapperTask;

/**
 * The RN hot-update timer of rn.router.ReactNativeSpiImpl: whether it has been scheduled, and the
 * task it runs (ResourceUpdateTrigger: once the runtime is up, update the bundles when the last
 * update is old enough). Written from that caller.
 */
public final class SchedulerState {
    public boolean started;

    public final RunnableTask task = new RunnableWrapperTask(ResourceUpdateTrigger.INSTANCE, "rn_hot_update_timer");
}
