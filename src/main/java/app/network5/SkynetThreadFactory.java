/*
 * Thread factory that gives every created thread the same fixed name.
 */
package app.network5;

import java.util.concurrent.ThreadFactory;

public final class SkynetThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "Skynet-executors");
    }
}
