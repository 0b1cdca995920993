/*
 * Completion listener for a PixelCopy into a bitmap the caller supplied. On success that same
 * bitmap goes to the capture callback. On any other result a warning with the code is logged and
 * the callback gets the message "CaptureFailed".
 */
package app.predy;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.PixelCopy;

import com.dalvario.utils.PredyScreenCaptureUtil;

public final class CaptureCopyListener implements PixelCopy.OnPixelCopyFinishedListener {

    public final PredyScreenCaptureUtil.CaptureCallback callback;

    public final Bitmap bitmap;

    public CaptureCopyListener(long timestamp, PredyScreenCaptureUtil.CaptureCallback captureCallback, Bitmap bitmap) {
        this.callback = captureCallback;
        this.bitmap = bitmap;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        PredyScreenCaptureUtil.CaptureCallback captureCallback = this.callback;
        // PixelCopy.SUCCESS is 0. Any other code, such as a timeout or a source error, is treated
        // as failure.
        if (copyResult == 0) {
            long nowUs = System.nanoTime() / 1000L;
            // Log level check whose logging call is stripped
            PredyLogConfig.logLevel.ordinal();
            PredyLogConfig.LogLevel.PREDY_LOG_INFO.ordinal();
            captureCallback.onCaptureComplete(bitmap);
        } else {
            Log.w("PredyNative", "PixelCopy error: " + copyResult);
            captureCallback.onCaptureFailed("CaptureFailed");
        }
    }
}
