/*
 * Drives the scan loop through a small state machine of DONE, PREVIEW and SUCCESS on the thread
 * that owns this handler. A separate decode thread runs DecodeHandler; preview frames reach it
 * through the camera holder, and it replies with code 2 on a decoded result or code 3 on failure.
 * Code 0 asks for autofocus and code 1 resumes scanning after a success. Results go to the scanner
 * activity through ResultCallback, and shutdown stops the decode looper, the preview and the
 * camera.
 */
package app.scanner.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import app.lottie.bridge.TaskRunner;
import com.soltarex.scanner.scanner.QrCodeScannerActivityV2;
import tasks.ThreadManager;

public final class CaptureHandler extends Handler {
    public static final int STABILITY;
    public final CameraHolder cameraHolder;
    public final DecodeHandler decodeHandler;
    public final ResultCallback resultCallback;
    /**
     * Starts as DONE; code 0 acts only in PREVIEW and code 1 only in SUCCESS.
     */
    public ScanState state;

    static {
        STABILITY = 0;
    }

    public interface ResultCallback {
        void onResult(QrCodeResult result);

        void onDecodeFailed();

        void onNumericResult();
    }

    public CaptureHandler(CameraHolder cameraHolder, QrCodeScannerActivityV2 qrCodeScannerActivityV2) {
        this.cameraHolder = cameraHolder;
        this.resultCallback = qrCodeScannerActivityV2;
        this.state = ScanState.DONE;

        // Decoding gets its own looper, so frame conversion and decoding stay off this handler's
        // thread.
        HandlerThread handlerThread = ThreadManager.createHandlerThread("QrCodeDecThread");
        handlerThread.start();
        this.decodeHandler = new DecodeHandler(handlerThread.getLooper(), this);


        // Posted to the decode handler, so the task runs on the decode thread rather than the
        // caller's.
        this.decodeHandler.post(new TaskRunner(this, 15));
    }


    public final void shutdown() {
        // Set before teardown so any code 0 or 1 message still being handled is ignored.
        this.state = ScanState.DONE;
        this.decodeHandler.getLooper().quit();


        CameraHolder cameraHolder = this.cameraHolder;

        Camera camera = cameraHolder.camera;
        if (camera != null && cameraHolder.previewing) {
            if (!cameraHolder.useOneShotPreview) {
                camera.setPreviewCallback(null);
            }
            Camera cameraCamera = cameraHolder.camera;
            if (cameraCamera != null) {
                cameraCamera.stopPreview();
            }
            Camera cameraCamera2 = cameraHolder.camera;
            if (cameraCamera2 != null) {
                cameraCamera2.release();
            }


            // The preview callback then posts nothing, since it sends only when a handler is set;
            // the focus messenger is disarmed the same way.
            CameraPreviewCallback cameraPreviewCallback = cameraHolder.previewCallback;
            cameraPreviewCallback.resultHandler = null;
            cameraPreviewCallback.messageWhat = 0;
            AutoFocusMessenger autoFocusMessenger = cameraHolder.autoFocusMessenger;
            autoFocusMessenger.handler = null;
            autoFocusMessenger.message = 0;


            cameraHolder.previewing = false;
        }
        Camera cameraCamera3 = cameraHolder.camera;
        if (cameraCamera3 != null) {
            cameraCamera3.release();
            cameraHolder.camera = null;
        }


        // Drops every pending message and callback for this handler, including decode replies
        // already queued.
        removeCallbacksAndMessages(null);
    }

    @Override
    public final void handleMessage(Message message) {
        QrCodeResult qrCodeResult;
        String text;
        ResultCallback resultCallback;
        int what = message.what;
        CameraHolder cameraHolder = this.cameraHolder;
        // Code 0 is an autofocus request, honoured only while previewing with a live camera; the
        // messenger is armed with this handler and code 0.
        if (what == 0) {
            if (this.state == ScanState.PREVIEW) {
                Camera camera = cameraHolder.camera;
                if (camera != null && cameraHolder.previewing) {
                    AutoFocusMessenger autoFocusMessenger = cameraHolder.autoFocusMessenger;
                    autoFocusMessenger.handler = this;
                    autoFocusMessenger.message = 0;
                    camera.autoFocus(autoFocusMessenger);
                }
            }
        } else if (what == 1) {
            // Code 1 resumes after a success by returning to PREVIEW, requesting a frame and
            // refocusing; any exception leaves the state at DONE, which blocks later code 0 and 1
            // messages.
            if (this.state == ScanState.SUCCESS) {
                try {
                    this.state = ScanState.PREVIEW;
                    cameraHolder.requestPreviewFrame(this.decodeHandler);
                    Camera camera = cameraHolder.camera;
                    if (camera != null && cameraHolder.previewing) {
                        AutoFocusMessenger autoFocusMessenger2 = cameraHolder.autoFocusMessenger;
                        autoFocusMessenger2.handler = this;
                        autoFocusMessenger2.message = 0;
                        camera.autoFocus(autoFocusMessenger2);
                    }
                } catch (Exception unused) {
                    this.state = ScanState.DONE;
                }
            }
        } else if (what == 2) {
            // Code 2 is a decode result; SUCCESS is set first so that a later code 1 can resume
            // scanning.
            this.state = ScanState.SUCCESS;
            Object obj = message.obj;
            // Accepts a wrapped result from DecodeHandler or a bare QrCodeResult.
            qrCodeResult = obj instanceof ResultHolder ? ((ResultHolder) obj).result : null;
            if (qrCodeResult == null && (obj instanceof QrCodeResult)) {
                qrCodeResult = (QrCodeResult) obj;
            }
            // A null result or empty text skips both callbacks and falls through to request the
            // next frame.
            if (qrCodeResult != null && (text = qrCodeResult.text) != null && !TextUtils.isEmpty(text)) {
                String code = qrCodeResult.text;
                // Eight-digit numeric codes are not reported as results; scanning continues.
                if (code != null && code.length() == 8 && TextUtils.isDigitsOnly(code)) {
                    this.state = ScanState.PREVIEW;
                    cameraHolder.requestPreviewFrame(this.decodeHandler);
                    ResultCallback resultCallback2 = this.resultCallback;
                    if (resultCallback2 != null) {
                        resultCallback2.onNumericResult();
                        return;
                    }
                    return;
                }
                // With no callback set, a normal result also falls through and scanning resumes.
                resultCallback = this.resultCallback;
                if (resultCallback != null) {
                    resultCallback.onResult(qrCodeResult);
                    return;
                }
            }
            this.state = ScanState.PREVIEW;
            cameraHolder.requestPreviewFrame(this.decodeHandler);
        } else if (what == 3) {
            // Code 3 means decoding failed, so the next preview frame is requested.
            this.state = ScanState.PREVIEW;
            cameraHolder.requestPreviewFrame(this.decodeHandler);
        }
    }
}
