/*
 * Function0 tied to one TaskQueue that serves as a factory. Id 0 makes invoke return
 * TaskQueue.createHandler for that queue, and any other id returns ChatSetImpl.createCache for it.
 */
package com.soltarex.chat.datacenter;

import com.soltarex.chat.datacenter.chatset.ChatSetImpl;

import kotlin.jvm.functions.Function0;

public final class TaskQueueFunction implements Function0 {
    public final int caseId;
    public final TaskQueue queue;

    public TaskQueueFunction(TaskQueue taskQueue, int i) {
        this.caseId = i;
        this.queue = taskQueue;
    }

    @Override
    public final Object invoke() {
        TaskQueue taskQueue = this.queue;
        switch (this.caseId) {
            case 0:
                return TaskQueue.createHandler(taskQueue);
            default:
                return ChatSetImpl.createCache(taskQueue);
        }
    }
}
