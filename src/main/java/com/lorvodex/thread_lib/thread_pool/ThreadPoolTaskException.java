package com.lorvodex.thread_lib.thread_pool;

/** A pool task that ended with an exception. */
public final class ThreadPoolTaskException extends RuntimeException {
    public ThreadPoolTaskException(String message, Throwable cause) {
        super(message, cause);
    }
}
