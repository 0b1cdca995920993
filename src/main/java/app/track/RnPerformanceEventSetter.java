/*
 * One-argument function that fills a ContainerCostTimeInfo builder with a fixed event id and
 * sample rate, page name, start and end times, a cache flag and an error message, then returns
 * Unit.
 */
package app.track;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.proto.Messages;

public final class RnPerformanceEventSetter extends Lambda implements Function1 {
    public final String pageName;
    public final long startTime;
    public final long endTime;
    public final boolean fromCache;
    public final String errorMessage;

    public RnPerformanceEventSetter(String pageName, long startTime, long endTime, boolean fromCache, String errorMessage) {
        super(1);
        this.pageName = pageName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.fromCache = fromCache;
        this.errorMessage = errorMessage;
    }

    @Override
    public final Object invoke(Object builder) {
        // The argument must be a ContainerCostTimeInfo.Builder, or the cast throws
        // ClassCastException.
        Messages.ContainerCostTimeInfo.Builder eventBuilder = (Messages.ContainerCostTimeInfo.Builder) builder;

        // Configure performance event with page name and timing data
        eventBuilder.setEventId(132);
        eventBuilder.setSampleRate(1.0f);

        String pageName = this.pageName;
        if (pageName == null) {
            // Default empty string for null page name
            pageName = "";
        }
        eventBuilder.setPageName(pageName);

        // Both times are copied as given; no duration is computed and no ordering between them is
        // checked here.
        eventBuilder.setStartTime(this.startTime);
        eventBuilder.setEndTime(this.endTime);
        // The boolean is stored as an int: true gives 1, false gives 0.
        eventBuilder.setFromCache(this.fromCache ? 1 : 0);

        String errorMessage = this.errorMessage;
        if (errorMessage == null) {
            // Default empty string for null error message
            errorMessage = "";
        }
        eventBuilder.setErrorMessage(errorMessage);

        return Unit.INSTANCE;
    }
}
