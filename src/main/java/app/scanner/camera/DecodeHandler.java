/*
 * Runs on the decode thread, turning a raw preview frame into a QR result and reporting back to
 * CaptureHandler. It sends code 2 with the result wrapped in ResultHolder on success and code 3
 * otherwise. Code 5 quits this thread's looper.
 */
package app.scanner.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;

import decoding.QrDecoder;
import unnamed.LifecycleLogUtils;

public final class DecodeHandler extends Handler {
    public final CaptureHandler captureHandler;

    public DecodeHandler(Looper looper, CaptureHandler captureHandler) {
        super(looper);
        this.captureHandler = captureHandler;
    }

    @Override
    public final void handleMessage(Message message) {
        QrCodeResult qrCodeResult;

        // Code 4 carries the frame width in arg1, the height in arg2 and the bytes in obj,
        // matching what CameraPreviewCallback sends.
        if (message.what == 4) {

            int width = message.arg1;
            int height = message.arg2;
            byte[] qrData = (byte[]) message.obj;

            try {
                // Format 17 is ImageFormat.NV21; the whole frame is compressed to JPEG at quality
                // 100 and decoded back into the Bitmap that QrDecoder takes.
                YuvImage yuvImage = new YuvImage(qrData, 17, width, height, null);
                ByteArrayOutputStream compressedImage = new ByteArrayOutputStream();

                yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, compressedImage);

                byte[] arr = compressedImage.toByteArray();
                Bitmap bitmap = BitmapFactory.decodeByteArray(arr, 0, arr.length);

                qrCodeResult = QrDecoder.decode(bitmap, false);
            } catch (Exception e) {
                LifecycleLogUtils.logDebugMessage("decode error: ", e.getMessage(), "DecodeHandler");
                qrCodeResult = null;
            }

            CaptureHandler captureHandler = this.captureHandler;
            if (qrCodeResult != null) {
                Message.obtain(captureHandler, 2, new ResultHolder(qrCodeResult)).sendToTarget();
            } else {
                Message.obtain(captureHandler, 3).sendToTarget();
            }
        } else if (message.what == 5) {
            Looper looper = Looper.myLooper();
            if (looper != null) {
                looper.quit();
            }
        }

    }

}
