package app.threadpool.queue;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * A pool's work queue: tasks leave it by priority (PriorityTask's order), and it refuses a task once
 * it holds capacity tasks, so the executor adds a thread or rejects. The capacity can be changed
 * while the pool runs.
 */
public final class BoundedQueue<E> extends PriorityBlockingQueue<E> implements SizedQueue {
    public volatile int capacity;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public int capacity() {
        return capacity;
    }

    @Override
    public boolean offer(E e) {
        synchronized (this) {
            if (size() >= capacity) {
                return false;
            }
            return super.offer(e);
        }
    }

    @Override
    public int remainingCapacity() {
        return Math.max(0, capacity - size());
    }
}
