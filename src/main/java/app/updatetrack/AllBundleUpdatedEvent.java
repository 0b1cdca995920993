package app.updatetrack;

import app.track.HybridResourceCostReporter;

/**
 * Reports that a hot update of all RN bundles ended (ZalsaVanManager): how long the whole update
 * took and what set it off ("open", "bridge", "expire" or the trigger as given), as one
 * hybrid_rn_resource_cost_time event named "update", beside the download, diff and unzip steps'.
 */
public final class AllBundleUpdatedEvent implements Runnable {
    public final long spendTime;
    public final String trigger;

    public AllBundleUpdatedEvent(long spendTime, String trigger) {
        this.spendTime = spendTime;
        this.trigger = trigger;
    }

    @Override
    public void run() {
        new HybridResourceCostReporter("update", trigger, spendTime).run();
    }
}
