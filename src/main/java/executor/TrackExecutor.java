package executor;

import app.threadpool2.ThreadPools;

/**
 * Runs the upload SDK's tracker events (UploaderTrack) off the caller's thread, one after another
 * on the app's serial pool. Written from its caller.
 */
public final class TrackExecutor {
    private TrackExecutor() {
    }

    public static void execute(Runnable task) {
        ThreadPools.serial.execute(task);
    }
}
