package app.track.timing;

/**
 * What an SLA time-range tracker measures: whether the service is available now, the kind of
 * range (1 foreground, 2 background) and the name a checkpoint gets for a heartbeat message.
 */
public interface TimeRangeSource {
    boolean isEnabled();

    int getRangeType();

    String getRangeName(int what);
}
