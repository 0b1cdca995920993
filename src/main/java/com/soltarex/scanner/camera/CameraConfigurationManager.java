package com.soltarex.scanner.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * The QR scanner's camera set-up on the older camera API (written from its callers, CameraHolder,
 * CameraPreviewCallback, CameraInitTask and the preview sizing): once per camera it picks the
 * preview size closest to the screen's shape and size, then sets that size and an autofocus mode
 * on each open. The picked size, in the camera's landscape axes, is the camera resolution that the
 * frames come in.
 */
public final class CameraConfigurationManager {
    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;

    public CameraConfigurationManager(Context context) {
        this.context = context;
    }

    public void initCamera(Camera camera) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // the camera's sizes are landscape: compare with the screen turned the same way
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        screenResolution = new Point(longSide, shortSide);
        cameraResolution = findBestPreviewSize(camera.getParameters(), screenResolution);
    }

    public void setCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        if (cameraResolution != null) {
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null) {
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        camera.setParameters(parameters);
        // portrait screens show the landscape sensor turned a quarter
        camera.setDisplayOrientation(90);
    }

    public Point getCameraResolution() {
        return cameraResolution;
    }

    public Point getPreviewSize() {
        return cameraResolution;
    }

    public Point getPreviewResolution() {
        return cameraResolution;
    }

    private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size fallback = parameters.getPreviewSize();
        if (sizes == null || sizes.isEmpty()) {
            return fallback != null ? new Point(fallback.width, fallback.height) : null;
        }
        float screenRatio = (float) screen.x / screen.y;
        Camera.Size best = null;
        float bestRatioDiff = Float.MAX_VALUE;
        int bestAreaDiff = Integer.MAX_VALUE;
        int screenArea = screen.x * screen.y;
        for (Camera.Size size : sizes) {
            float ratioDiff = Math.abs((float) size.width / size.height - screenRatio);
            int areaDiff = Math.abs(size.width * size.height - screenArea);
            if (ratioDiff < bestRatioDiff - 0.01f || (Math.abs(ratioDiff - bestRatioDiff) <= 0.01f && areaDiff < bestAreaDiff)) {
                best = size;
                bestRatioDiff = ratioDiff;
                bestAreaDiff = areaDiff;
            }
        }
        return new Point(best.width, best.height);
    }
}
