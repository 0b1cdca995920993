package app.threadpool.queue;

/** A work queue that reports how many tasks it holds at most. */
public interface SizedQueue {
    int capacity();
}
