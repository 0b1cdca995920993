/*
 * Hands one camera preview frame to a waiting Handler. On each frame it reads the configured
 * preview size and sends the raw bytes with width in arg1 and height in arg2 under the stored
 * message code. It then forgets the handler, so the next frame is delivered only after
 * resultHandler is set again.
 */
package app.scanner.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.soltarex.scanner.camera.CameraConfigurationManager;

public final class CameraPreviewCallback implements Camera.PreviewCallback {
    public final CameraConfigurationManager configManager;
    public final boolean oneShot;
    public Handler resultHandler;
    public int messageWhat;

    public CameraPreviewCallback(CameraConfigurationManager configurationManager, boolean oneShot) {
        this.configManager = configurationManager;
        this.oneShot = oneShot;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        Point point = this.configManager.getPreviewResolution();
        // In repeating mode the camera callback is removed here, so each request yields a single
        // frame.
        if (!this.oneShot) {
            camera.setPreviewCallback(null);
        }
        Handler handler = this.resultHandler;
        Message message = null;
        if (handler != null) {
            message = handler.obtainMessage(this.messageWhat, point.x, point.y, data);
        }
        if (message != null) {
            message.sendToTarget();
        }
        this.resultHandler = null;
    }


}
