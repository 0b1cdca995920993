package monitor2;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One span of an SLA record file: when it started and ended, and the checkpoints logged in it.
 */
public final class CacheTimeRange {
    public long startTimeStamp;
    public long endTimeStamp;
    public final CopyOnWriteArrayList<CheckPoint> checkPoints = new CopyOnWriteArrayList<>();

    /** A moment in the span: its kind, when it happened and what was logged. */
    public static final class CheckPoint {
        public final int type;
        public final long timeStamp;
        public final String msg;

        public CheckPoint(int type, long timeStamp, String msg) {
            this.type = type;
            this.timeStamp = timeStamp;
            this.msg = msg;
        }
    }
}
