package com.lorvodex.thread_lib.reject_policy;

import java.util.concurrent.RejectedExecutionException;

/** A task that a full pool turned away (thrown only under the debug switch). */
public final class TaskRejectedException extends RejectedExecutionException {
    public TaskRejectedException(String message) {
        super(message);
    }
}
