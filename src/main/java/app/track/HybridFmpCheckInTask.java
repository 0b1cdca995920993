/*
 * Builds and sends one "hybrid_rn_fmp_check_in" tracking event when run. PerfInfoBuilder writes
 * the captured name, version, time, cold-start flag and route into the tracker's HybridFmpCheckIn
 * builder. The partial message is then checked for required fields, attached to the request header
 * and flushed.
 */
package app.track;

import xytrack.com.google.protobuf.UninitializedMessageException;
import app.proto.Messages;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;

public final class HybridFmpCheckInTask implements Runnable {
    public final long timeMillis;
    public final String rnName;
    public final String rnVersion;
    public final boolean coldStart;
    public final String route;

    public HybridFmpCheckInTask(String rnName, String rnVersion, long timeMillis, boolean coldStart, String route) {
        this.rnName = rnName;
        this.rnVersion = rnVersion;
        this.coldStart = coldStart;
        this.timeMillis = timeMillis;
        this.route = route;
    }

    @Override
    public final void run() {
        String rnName = this.rnName;
        String rnVersion = this.rnVersion;
        boolean coldStart = this.coldStart;
        long timeMillis = this.timeMillis;
        String route = this.route;
        TrackerBuilder build = TrackerBuilderFactory.create();
        build.name = "hybrid_rn_fmp_check_in";
        PerfInfoBuilder perfInfoBuilder = new PerfInfoBuilder(rnName, rnVersion, timeMillis, coldStart, route);
        // Created only if the tracker builder does not already hold one.
        if (build.hybridFmpCheckInBuilder == null) {
            build.hybridFmpCheckInBuilder = Messages.HybridFmpCheckIn.newBuilder();
        }
        perfInfoBuilder.invoke(build.hybridFmpCheckInBuilder);
        // buildPartial followed by isInitialized throws UninitializedMessageException when
        // required fields are unset, so an incomplete event is not flushed.
        Messages.HybridFmpCheckIn checkIn = build.hybridFmpCheckInBuilder.buildPartial();
        if (!checkIn.isInitialized()) {
            throw new UninitializedMessageException(checkIn);
        }
        Messages.Request2.Builder eventBuilder = build.headerBuilder;
        eventBuilder.setHybridFmpCheckIn(checkIn);
        build.flush();
    }
}
