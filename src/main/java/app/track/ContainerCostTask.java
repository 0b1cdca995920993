/*
 * A Runnable that sends one "hybrid_rn_container_cost_time" event when run. It hands its five
 * constructor values to an RnPerformanceEventSetter, which fills a ContainerCostTimeInfo builder
 * held on a fresh TrackerBuilder. The built message is then attached to the request header and the
 * builder is flushed.
 */
package app.track;

import xytrack.com.google.protobuf.UninitializedMessageException;
import app.proto.Messages;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;

public final class ContainerCostTask implements Runnable {

    public final String pageName;
    public final long startTime;
    public final long endTime;
    public final boolean isColdStart;
    public final String containerName;

    public ContainerCostTask(String pageName, long startTime, long endTime, boolean isColdStart, String containerName) {
        this.pageName = pageName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isColdStart = isColdStart;
        this.containerName = containerName;
    }

    @Override
    public final void run() {
        String pageName = this.pageName;
        long startTime = this.startTime;
        long duration = this.endTime;
        boolean isColdStart = this.isColdStart;
        String containerName = this.containerName;
        TrackerBuilder b = TrackerBuilderFactory.create();
        b.name = "hybrid_rn_container_cost_time";
        RnPerformanceEventSetter setter = new RnPerformanceEventSetter(pageName, startTime, duration, isColdStart, containerName);
        // The builder slot is created lazily, so the setter always receives a non-null builder to
        // fill.
        if (b.containerCostBuilder == null) {
            b.containerCostBuilder = Messages.ContainerCostTimeInfo.newBuilder();
        }
        setter.invoke(b.containerCostBuilder);
        // buildPartial does not check required fields, so the next lines check them and throw
        // UninitializedMessageException; an incomplete message therefore never reaches the header
        // or the flush.
        Messages.ContainerCostTimeInfo containerCost = b.containerCostBuilder.buildPartial();
        if (!containerCost.isInitialized()) {
            throw new UninitializedMessageException(containerCost);
        }
        Messages.Request2.Builder event = b.headerBuilder;
        event.setContainerCostTime(containerCost);
        b.flush();
    }
}
