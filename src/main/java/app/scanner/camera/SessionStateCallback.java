/*
 * Receives the capture session created in CameraStateCallback and, once it is configured, starts
 * the repeating preview request built there.
 */
package app.scanner.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

public final class SessionStateCallback extends CameraCaptureSession.StateCallback {

    @Override
    public final void onConfigured(CameraCaptureSession captureSession) {
        try {
            // A session that is already stored is kept, and the repeating request goes to that
            // session, not the new one.
            if (controller.captureSession == null) {
                controller.captureSession = captureSession;
            }
            CaptureRequest build = null;
            CaptureRequest.Builder builder = controller.captureRequestBuilder;
            if (builder != null) {
                build = builder.build();
            }
            if (build != null) {
                CameraCaptureSession session = controller.captureSession;
                if (session != null) {
                    // Streams to both preview and reader surfaces, with capture callbacks on
                    // backgroundHandler.
                    session.setRepeatingRequest(build, controller.new CaptureListener(), controller.backgroundHandler);
                }
            }
        } catch (CameraAccessException code) {
            code.printStackTrace();
        }
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession captureSession) {
        // Even a failed session is stored, so CameraCloseTask can close it.
        controller.captureSession = captureSession;
    }

    public final CameraController controller;

    public SessionStateCallback(CameraController controller) {
        this.controller = controller;
    }

}
