/*
 * Wraps one legacy android.hardware.Camera for the scanner activity. openCamera takes the first
 * back-facing camera and applies the CameraConfigurationManager settings, and requestPreviewFrame
 * sends preview frames to a caller's Handler through CameraPreviewCallback. requestPreviewFrame
 * does nothing while camera is null or previewReady is false.
 */
package app.scanner.camera;

import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceView;

import com.soltarex.scanner.camera.CameraConfigurationManager;
import com.soltarex.scanner.scanner.QrCodeScannerActivityV2;
import com.soltarex.scanner.ui.ResizableSurfaceView;

import java.io.IOException;

/**
 * 单个 Camera 持有者
 */
public final class CameraHolder {

    public final SurfaceView preview;
    /** 相机配置装配器 */
    public final CameraConfigurationManager configManager;
    /** 是否使用一次性预览，不使用的话就是循环预览 */
    public final boolean useOneShotPreview;
    /** 预览帧回调 */
    public final CameraPreviewCallback previewCallback;
    /** 自动聚焦回调 */
    public final AutoFocusMessenger autoFocusMessenger;

    public Camera camera;
    /** 是否可以预览 */
    public boolean previewReady;
    /** 相机参数是否已初始化 */
    public boolean previewing;

    public CameraHolder(QrCodeScannerActivityV2 activity, ResizableSurfaceView preview) {
        this.preview = preview;
        configManager = new CameraConfigurationManager(activity);
        // Build.VERSION.SDK is the API level as a string and CUPCAKE is 3, so any level from 4 up
        // selects one-shot callbacks, which need one request per frame.
        useOneShotPreview = Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.CUPCAKE;
        previewCallback = new CameraPreviewCallback(configManager, useOneShotPreview);
        autoFocusMessenger = new AutoFocusMessenger();

    }

    /**
     * Opens the back-facing camera and initializes the hardware parameters.
     */
    public void openCamera() throws IOException {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int numberOfCameras = Camera.getNumberOfCameras();
            // If no camera faces back, camera stays null and all configuration below is skipped.
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    camera = Camera.open(i);
                    break;
                }
            }
        } catch (Exception exception) {
            // An exception from getCameraInfo or open releases any camera already held, leaving
            // camera null.
            if (camera != null && camera != null) {
                camera.release();
                camera = null;
            }
        }
        if (camera != null) {
            try {
                // previewing stops initCamera from running again on a later open, while
                // setCameraParameters runs every time.
                if (!previewing) {
                    previewing = true;
                    configManager.initCamera(camera);
                }
                configManager.setCameraParameters(camera);
            } catch (Throwable t) {
                // 配置失败时忽略异常
            }
        }
    }

    public void requestPreviewFrame(Handler frameListener) {
        if (camera != null && previewReady) {
            previewCallback.resultHandler = frameListener;
            previewCallback.messageWhat = 4;
            if (useOneShotPreview) {
                camera.setOneShotPreviewCallback(previewCallback);
            } else {
                camera.setPreviewCallback(previewCallback);
            }
        }
    }
}
