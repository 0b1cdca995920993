// Stand-in for the in-house network quality engine's sample API (com.lorvodex.rednqe; a private
// library whose estimator is native, not served): the app hands it one sample per finished
// download (where it came from, protocol, direction, host, times, bytes and duration). The engine
// that scores them is not here; the samples are kept, newest last, up to a bound.
package com.lorvodex.rednqe;

import java.util.ArrayList;
import java.util.List;

public final class RedNQEUtils {
    public static final RedNQEUtils INSTANCE = new RedNQEUtils();
    private static final int MAX_SAMPLES = 200;

    private final List<Object[]> samples = new ArrayList<>();

    private RedNQEUtils() {
    }

    public synchronized void addSample(SampleTag tag, SampleMetric metric) {
        if (samples.size() == MAX_SAMPLES) {
            samples.remove(0);
        }
        samples.add(new Object[]{tag, metric});
    }

    public enum SampleSource { OTHER }

    public enum NetworkProtocol { HTTP }

    public enum NetworkDirection { DOWNLOAD }

    public static final class EventTime {
        private long startTime, endTime, reportTime;

        public long getStartTime() { return startTime; }
        public void setStartTime(long startTime) { this.startTime = startTime; }
        public long getEndTime() { return endTime; }
        public void setEndTime(long endTime) { this.endTime = endTime; }
        public long getReportTime() { return reportTime; }
        public void setReportTime(long reportTime) { this.reportTime = reportTime; }

        @Override
        public String toString() {
            return "EventTime(startTime=" + startTime + ", endTime=" + endTime + ", reportTime=" + reportTime + ")";
        }
    }

    public static final class SampleTag {
        private SampleSource source;
        private NetworkProtocol protocol;
        private NetworkDirection direction;
        private String host;
        private EventTime time;

        public void setSource(SampleSource source) { this.source = source; }
        public void setProtocol(NetworkProtocol protocol) { this.protocol = protocol; }
        public void setDirection(NetworkDirection direction) { this.direction = direction; }
        public void setHost(String host) { this.host = host; }
        public void setTime(EventTime time) { this.time = time; }

        @Override
        public String toString() {
            return "SampleTag(source=" + source + ", protocol=" + protocol + ", direction=" + direction + ", host=" + host + ", time=" + time + ")";
        }
    }

    public static final class SampleMetric {
        private long receiveBytes;
        private long totalDuration;

        public void setReceiveBytes(long receiveBytes) { this.receiveBytes = receiveBytes; }
        public void setTotalDuration(long totalDuration) { this.totalDuration = totalDuration; }

        @Override
        public String toString() {
            return "SampleMetric(receiveBytes=" + receiveBytes + ", totalDuration=" + totalDuration + ")";
        }
    }
}
