/*
 * Background task that brings up the QR scanner's camera. It creates the activity's CameraHolder
 * on the first run, opens the camera, then scales the crop frame's size into camera-resolution
 * coordinates. Any exception in these steps marks the preview as not started and ends the task. On
 * success the flag is set, and the activity's pending action, if any, is posted to its main
 * handler.
 */
package app.scanner;

import android.graphics.Point;
import android.view.SurfaceHolder;
import android.view.View;

import app.scanner.camera.CameraHolder;

import com.soltarex.scanner.scanner.QrCodeScannerActivityV2;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.ScreenUtils;

import task.RunnableTask;

public final class CameraInitTask extends RunnableTask {
    public final QrCodeScannerActivityV2 scanner;

    public CameraInitTask(QrCodeScannerActivityV2 qrCodeScannerActivityV2, SurfaceHolder surfaceHolder) {
        super("cam_init", app.threading.ThreadPriority.NORMAL);
        this.scanner = qrCodeScannerActivityV2;
    }

    @Override // task.RunnableTask
    public final void execute() {
        try {
            // The holder is kept on the activity, so a later run reuses it and only opens the
            // camera again.
            if (this.scanner.cameraHolder == null) {
                QrCodeScannerActivityV2 qrCodeScannerActivityV2 = this.scanner;
                qrCodeScannerActivityV2.cameraHolder = new CameraHolder(qrCodeScannerActivityV2, qrCodeScannerActivityV2.getBinding().svCapturePreview);
            }
            CameraHolder cameraHolder = this.scanner.cameraHolder;
            if (cameraHolder != null) {
                cameraHolder.openCamera();
            }
            CameraHolder cameraHolder2 = this.scanner.cameraHolder;
            Point resolution = cameraHolder2 != null ? cameraHolder2.configManager.getCameraResolution() : null;
            View scanFrame = this.scanner.getBinding().rlCaptureCrop;
            View previewContainer = this.scanner.getBinding().rlCaptureContainer;
            if (resolution != null) {
                int screenHeight = ScreenUtils.getScreenHeight(XYUtilsCenter.getApplication());
                // The camera resolution is landscape; swap its axes unless the screen is wider than tall
                if (!(ScreenUtils.getScreenWidth(XYUtilsCenter.getApplication()) > screenHeight)) {
                    // Multiplying before dividing keeps integer precision; e.g. a 600×600 frame in
                    // a 1080×2160 container with a 1920×1080 resolution maps to 600×533.
                    int frameWidth = scanFrame.getWidth() * resolution.y / previewContainer.getWidth();
                    int frameHeight = scanFrame.getHeight() * resolution.x / previewContainer.getHeight();
                } else {
                    int frameWidth = scanFrame.getWidth() * resolution.x / previewContainer.getWidth();
                    int frameHeight = scanFrame.getHeight() * resolution.y / previewContainer.getHeight();
                }
            }
        } catch (Exception unused) {
            this.scanner.previewStarted = false;
            return;
        }
        // Reached only when nothing above threw, so the pending action is posted only after the
        // camera opened.
        this.scanner.previewStarted = true;
        QrCodeScannerActivityV2 qrCodeScannerActivityV22 = this.scanner;
        Runnable pendingRunnable = qrCodeScannerActivityV22.actionRunnable;
        if (pendingRunnable != null) {
            try {
                // A zero delay still defers the action to the main looper; a failure to post is
                // ignored.
                qrCodeScannerActivityV22.mainHandler.postDelayed(pendingRunnable, 0L);
            } catch (Throwable unused2) {
            }
        }
    }
}
