/*
 * Thread factory that names each new thread by its type code: 0 gives one fixed name, and any
 * other value gives a second fixed name.
 */
package app.network5;

import java.util.concurrent.ThreadFactory;


public final class ExecutorThreadFactory implements ThreadFactory {
    /**
     * Fixed at construction; ThreadPools passes 0.
     */
    public final int type;
    public ExecutorThreadFactory(int type) {
        this.type = type;
    }
    @Override
    public final Thread newThread(Runnable r) {
        Thread thread;
        switch(type) {
            case 0:
                 thread = new Thread(r, "Skynet-executors");
                 return thread;
            default:
                 thread = new Thread(r, "SentryThreadPool");
                 return thread;
        }
    }
}
