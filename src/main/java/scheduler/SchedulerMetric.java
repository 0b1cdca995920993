/*
 * Value object describing one task's scheduling timing: a start time, an end time, a priority
 * number and a further count. ScheduledTask fills start with the enqueue time and end with the
 * time the run began. The no-argument constructor builds the placeholder that
 * SchedulerMetricHolder.current returns when a thread has no metric. equals and hashCode both use
 * exactly these four fields.
 */
package scheduler;

import com.lorvodex.skynet.annotations.Priority;

import unnamed.HashStringHelpers;
import unnamed.MultiListenerHelper;
import unnamed.WindowInsetsHelper;

public final class SchedulerMetric {
    public final long start;
    public final long end;
    public final int priorityNum;
    public final int extralThreadNumBefore;

    public SchedulerMetric(long start, long end, int priorityNum, int extralThreadNumBefore) {
        this.start = start;
        this.end = end;
        this.priorityNum = priorityNum;
        this.extralThreadNumBefore = extralThreadNumBefore;
    }

    /**
     * -1 marks the times and count as unknown, while priority falls back to the middle level
     * rather than a sentinel.
     */
    public SchedulerMetric() {
        this(-1L, -1L, Priority.MIDDLE.getNum(), -1);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SchedulerMetric)) return false;

        return this.start == ((SchedulerMetric) obj).start &&
                this.end == ((SchedulerMetric) obj).end &&
                this.priorityNum == ((SchedulerMetric) obj).priorityNum &&
                this.extralThreadNumBefore == ((SchedulerMetric) obj).extralThreadNumBefore;
    }

    @Override
    public int hashCode() {
        // Folds start, end, priorityNum and extralThreadNumBefore into the hash in that order,
        // through the combine helpers with multiplier 31; the last field is added without a
        // further multiply.
        int hashCode = Long.hashCode(this.start);
        hashCode = MultiListenerHelper.combineLongHashValue(this.end, hashCode * 31, 31);
        hashCode = WindowInsetsHelper.combineIntHashPlain(this.priorityNum, hashCode, 31);
        hashCode += Integer.hashCode(this.extralThreadNumBefore);
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SchedulerMetric(start=");
        sb.append(this.start);
        sb.append(", end=");
        sb.append(this.end);
        sb.append(", priorityNum=");
        sb.append(this.priorityNum);
        sb.append(", extralThreadNumBefore=");
        return HashStringHelpers.appendIntChar(sb, this.extralThreadNumBefore, ')');
    }
}
