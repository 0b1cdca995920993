/*
 * Runnable whose kind picks a path over two untyped fields. Kind 0 enqueues the second field, a
 * Runnable, onto the first, a TaskQueue.Worker; any other kind passes a Payload to a BaseTask
 * through RefreshState.dispatch. The casts fail when the fields don't match the kind.
 */
package com.tencent.gaya.foundation.internal;

public final class TaskRunnable implements Runnable {

    // 0: worker enqueue, otherwise payload dispatch
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public final void run() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch(kind) {
            case 0:
                TaskQueue.Worker worker = (TaskQueue.Worker)first;
                Runnable task = (Runnable)second;
                TaskQueue.Worker.enqueue(worker, task);
                return;
            default:
                RefreshState.BaseTask callback = (RefreshState.BaseTask)first;
                Payload payload = (Payload)second;
                RefreshState.dispatch(callback, payload);
        }
    }
}
