/*
 * Turns each new ImageReader frame into a YuvDecodeTask on the controller's background handler.
 * Frames are skipped while the activity is finishing, after close has nulled imageReader, or while
 * acceptingFrames is true.
 */
package app.scanner.camera;

import android.graphics.Rect;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;

import app.image.decode.DecodeBufferPool;
import app.image.decode.YuvDecodeTask;

public final class ImageListener implements ImageReader.OnImageAvailableListener {

    @Override
    public final void onImageAvailable(ImageReader reader) {
        if (controller.activity.isFinishing()) {
            return;
        }
        if (controller.imageReader == null) {
            return;
        }
        if (controller.acceptingFrames.get()) {
            return;
        }
        // acquireLatestImage discards older queued images, so only the newest frame is decoded.
        Image image = reader.acquireLatestImage();
        if (image != null) {
            try {
                int width = image.getWidth();
                int height = image.getHeight();
                byte[] bytes = controller.readImageBytes(image);
                // Closed as soon as the bytes are copied, freeing the reader slot before decoding
                // starts.
                image.close();

                Rect scanRect = null;
                try {
                    // Centres the scan window in viewSize. For a 1080x1920 view and a 600x600
                    // scan, the rect is (240, 660, 840, 1260).
                    int left = (controller.viewSize.x - CameraController.scanWidth) / 2;
                    int top = (controller.viewSize.y - CameraController.scanHeight) / 2;
                    scanRect = new Rect(left, top, left + CameraController.scanWidth, top + CameraController.scanHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                DecodeBufferPool decodeBufferPool = (DecodeBufferPool) controller.bufferPool.getValue();
                YuvDecodeTask decodeTask = new YuvDecodeTask(
                        width, height,
                        bytes, decodeBufferPool,
                        controller.callback
                );
                Handler handler = controller.backgroundHandler;
                if (handler != null) {
                    // Once the close task has nulled the handler, the frame is dropped.
                    handler.post(decodeTask);
                }
            } catch (Throwable e) {
                image.close();
            }
        }

    }

    public final CameraController controller;

    public ImageListener(CameraController controller) {
        this.controller = controller;
    }
}
