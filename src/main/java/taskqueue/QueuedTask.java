package taskqueue;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function0;

/**
 * One job of a TaskQueue under its de-duplication key; waiting jobs run in the order they came.
 */
public final class QueuedTask implements Comparable<QueuedTask> {
    private static final AtomicLong SEQUENCE = new AtomicLong();

    public final String key;
    public final Function0<?> task;
    public final long sequence = SEQUENCE.getAndIncrement();

    public QueuedTask(String key, Function0<?> task) {
        this.key = key;
        this.task = task;
    }

    @Override
    public int compareTo(QueuedTask other) {
        return Long.compare(sequence, other.sequence);
    }
}
