/*
 * Gives every thread it creates the name NewAPINetStatus, so these threads can be recognised.
 */
package netstatus;

import java.util.concurrent.ThreadFactory;

public final class NetStatusThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "NewAPINetStatus");
    }
}
