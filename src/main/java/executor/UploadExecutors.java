package executor;

import app.threadpool2.ThreadPools;

import java.util.concurrent.ExecutorService;

/**
 * The upload SDK's pools by upload priority (IUploader.uploadExecutor): high and normal uploads run
 * on the app's long and short IO pools, low ones on the background pool. Written from its caller.
 */
public final class UploadExecutors {
    public static final ExecutorService highExecutor = ThreadPools.longIo;
    public static final ExecutorService normalExecutor = ThreadPools.io;
    public static final ExecutorService lowExecutor = ThreadPools.bg;

    private UploadExecutors() {
    }
}
