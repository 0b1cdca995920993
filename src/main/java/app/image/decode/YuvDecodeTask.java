/*
 * Decodes a QR code from one NV21 camera frame on whatever thread runs it. The frame is compressed
 * to a JPEG, decoded to a Bitmap and handed to QrDecoder. The frame buffer then goes back to the
 * pool if there is one, and a found code is posted through DelayedTaskRunner inside a
 * PendingUiRunnable.
 */
package app.image.decode;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.lorvodex.utils.core.DelayedTaskRunner;

import app.log.AppLogger;

import app.dispatch.PendingUiRunnable;

import app.scanner.camera.CaptureHandler;

import app.scanner.camera.QrCodeResult;

import decoding.QrDecoder;

import java.io.ByteArrayOutputStream;

import kotlin.jvm.internal.Ref;
import unnamed.LifecycleLogUtils;

public final class YuvDecodeTask implements Runnable {
    /**
     * May be null; then the frame buffer is not recycled.
     */
    public final DecodeBufferPool bufferPool;
    public final int height;
    public final CaptureHandler.ResultCallback resultCallback;
    public final byte[] yuvData;
    public final int width;

    public YuvDecodeTask(int width, int height, byte[] yuvData, DecodeBufferPool bufferPool, CaptureHandler.ResultCallback resultCallback) {
        this.width = width;
        this.height = height;
        this.yuvData = yuvData;
        this.bufferPool = bufferPool;
        this.resultCallback = resultCallback;
    }

    @Override
    public void run() {
        // Holder that stays null unless QrDecoder returns a result; it is what gets passed on
        // after the try.
        Ref.ObjectRef<QrCodeResult> result = new Ref.ObjectRef<>();
        try {
            AppLogger.debug("DecodeTask", "hms mode, bitmap analysis");
            // 17 is ImageFormat.NV21
            YuvImage image = new YuvImage(this.yuvData, 17, this.width, this.height, null);
            ByteArrayOutputStream ops = new ByteArrayOutputStream();
            // The full-frame rectangle at quality 100 keeps the whole image at the highest JPEG
            // quality.
            image.compressToJpeg(new Rect(0, 0, this.width, this.height), 100, ops);
            result.element = QrDecoder.decode(BitmapFactory.decodeByteArray(ops.toByteArray(), 0, ops.toByteArray().length), false);
            DecodeBufferPool pool = this.bufferPool;
            if (pool != null) {
                // Return the frame buffer for reuse
                pool.getBufferQueue().offer(this.yuvData);
            }
        } catch (Exception e) {
            // Any exception in the steps above is logged and leaves the result null, so nothing is
            // posted.
            LifecycleLogUtils.logDebugMessage("decode error: ", e.getMessage(), "DecodeTask");
        }
        if (result.element != null) {
            DelayedTaskRunner.post(new PendingUiRunnable(8, this, result));
        }
    }
}
