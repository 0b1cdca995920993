package com.lorvodex.thread_lib.apm.task_info;

/** Captures where a pool task was created; its stack is kept as text, never thrown. */
public final class TaskCreateStackThrowable extends Throwable {
    public TaskCreateStackThrowable(String message) {
        super(message);
    }
}
