/*
 * Scheduled by CameraController.closeAsync$default through DelayedTaskRunner. It releases the
 * capture session, image reader, camera device, decode thread and pooled buffers of one
 * controller. keepRepeating chooses whether the repeating request is stopped before the session is
 * closed.
 */
package app.scanner.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;

import app.image.decode.DecodeBufferPool;

import kotlin.jvm.functions.Function0;

/**
 * Tears down the camera2 pipeline, then clears the controller fields and runs onClosed. The session
 * steps and the remaining steps each share one try, so a failure skips only the rest of its group. The fields are still nulled and onClosed
 * still runs.
 */
public final class CameraCloseTask implements Runnable {

    @Override
    public final void run() {
        try {
            // When keepRepeating is true, as on a device error, stopRepeating is skipped and the
            // session is closed straight away.
            if (!keepRepeating) {
                CameraCaptureSession session = controller.captureSession;
                if (session != null) {
                    session.stopRepeating();
                }
            }
            CameraCaptureSession session = controller.captureSession;
            if (session != null) {
                session.close();
            }
        } catch (Throwable e) {
            //ignored
        }
        try {
            ImageReader imageReader = controller.imageReader;
            if (imageReader != null) {
                imageReader.close();
            }
            CameraDevice cameraDevice = controller.cameraDevice;
            if (cameraDevice != null) {
                cameraDevice.close();
            }
            Handler handler = controller.backgroundHandler;
            if (handler != null) {
                // Dropping queued work first discards any decode tasks that ImageListener posted
                // but that have not yet run.
                handler.removeCallbacksAndMessages(null);
            }
            Handler backgroundHandler = controller.backgroundHandler;
            if (backgroundHandler != null) {
                Looper looper = backgroundHandler.getLooper();
                if (looper != null) {
                    // Ends the decode thread started in the CameraController constructor.
                    looper.quit();
                }
            }
            DecodeBufferPool decodeBufferPool = (DecodeBufferPool) controller.bufferPool.getValue();
            // Empties the pool, so the next readImageBytes allocates a new array.
            decodeBufferPool.getBufferQueue().clear();
        } catch (Throwable e) {
            //ignored
        }
        // Nulling imageReader makes ImageListener return early for any late frame.
        controller.captureSession = null;
        controller.imageReader = null;
        controller.cameraDevice = null;
        controller.backgroundHandler = null;
        // This is null when the task is scheduled by closeAsync$default, so nothing runs.
        if (onClosed != null) {
            onClosed.invoke();
        }
    }

    public final boolean keepRepeating;
    public final CameraController controller;
    public final Function0 onClosed;

    public CameraCloseTask(boolean keepRepeating, CameraController controller, Function0 onClosed) {
        this.keepRepeating = keepRepeating;
        this.controller = controller;
        this.onClosed = onClosed;
    }
}
