/*
 * Carries one pending readiness check for a camera photo; when it runs, it calls
 * SystemCameraUtils.checkPhotoReady again with the same values and the retry count raised by one.
 */
package camera;

import function.Function1;

public final class CameraPhotoRetryTask implements Runnable {

    public final int retryCount;
    public final String path;               // 照片路径
    public final Function1 callback;  // 回调


    public final int maxRetries;
    public final long delayMillis;


    public CameraPhotoRetryTask(int retryCount, int maxRetries, long delayMillis, String path, Function1 callback) {
        this.retryCount = retryCount;
        this.path = path;
        this.callback = callback;
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        String path = this.path;
        Function1 it = callback;
        // The +1 moves the chain toward maxRetries, so it ends after a bounded number of checks.
        SystemCameraUtils.checkPhotoReady(maxRetries, retryCount + 1, delayMillis, path, it);
    }

}
