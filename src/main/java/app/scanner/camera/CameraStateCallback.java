/*
 * Handles the camera2 device opening, disconnecting or failing for one CameraController. On open
 * it stores the device. Only when the ImageReader surface and the TextureView's SurfaceTexture
 * both exist does it build a preview request for both surfaces, create the capture session, attach
 * ImageListener and clear acceptingFrames so frames go to decoding. Disconnect and error both
 * schedule CameraController.closeAsync$default.
 */
package app.scanner.camera;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.view.Surface;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class CameraStateCallback extends CameraDevice.StateCallback {

    @Override
    public final void onOpened(CameraDevice cameraDevice) {
        // Stored before any check, so the device is kept even when a surface is missing and
        // nothing else happens.
        controller.cameraDevice = cameraDevice;
        ImageReader imageReader = controller.imageReader;
        if (imageReader != null) {
            Surface surface = imageReader.getSurface();
            if (surface != null) {
                SurfaceTexture surfaceTexture = controller.textureView.getSurfaceTexture();
                if (surfaceTexture != null) {
                    // Sizes the preview buffer to previewSize, 1280x960 unless replaced, before a
                    // Surface is made from it.
                    surfaceTexture.setDefaultBufferSize(
                            controller.previewSize.getWidth(),
                            controller.previewSize.getHeight()
                    );
                    Surface previewSurface = new Surface(surfaceTexture);

                    // camera2 requires every request target to be one of the session outputs, so
                    // both surfaces go into the request and into the session.
                    List<Surface> outputs = CollectionsKt.listOf(new Surface[]{
                            previewSurface,
                            surface
                    });
                    CameraDevice device = controller.cameraDevice;
                    try {
                        controller.captureRequestBuilder = device != null ? device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW) : null;
                    } catch (CameraAccessException e) {
                        // The checked exception leaves onOpened unwrapped, so no session is
                        // created.
                        throw sneakyThrow(e);
                    }
                    CaptureRequest.Builder captureRequestBuilder = controller.captureRequestBuilder;
                    if (captureRequestBuilder != null) {
                        captureRequestBuilder.addTarget(previewSurface);
                    }
                    CaptureRequest.Builder captureRequestBuilder2 = controller.captureRequestBuilder;
                    if (captureRequestBuilder2 != null) {
                        captureRequestBuilder2.addTarget(surface);
                    }
                    CaptureRequest.Builder captureRequestBuilder3 = controller.captureRequestBuilder;
                    if (captureRequestBuilder3 != null) {
                        captureRequestBuilder3.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                    }
                    if (useFlash) {
                        CaptureRequest.Builder captureRequestBuilder4 = controller.captureRequestBuilder;
                        if (captureRequestBuilder4 != null) {
                            // Torch mode only takes effect while AE mode is ON or OFF, hence the
                            // AE mode set next.
                            captureRequestBuilder4.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH);
                        }
                        CaptureRequest.Builder captureRequestBuilder5 = controller.captureRequestBuilder;
                        if (captureRequestBuilder5 != null) {
                            captureRequestBuilder5.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
                        }
                    }
                    // Session creation failures are logged and close the device. The image listener
                    // below is then not set and acceptingFrames is not cleared.
                    try {
                        CameraDevice cameraDevice2 = controller.cameraDevice;
                        if (cameraDevice2 != null) {
                            // SessionStateCallback runs on backgroundHandler, the decode thread.
                            cameraDevice2.createCaptureSession(
                                    outputs,
                                    new SessionStateCallback(controller),
                                    controller.backgroundHandler
                            );
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        CameraController.closeAsync$default(controller, true, 2);
                        return;
                    }

                    ImageReader imageReader2 = controller.imageReader;
                    if (imageReader2 != null) {
                        // A null handler makes ImageReader call the listener on the Looper of the
                        // thread that runs onOpened.
                        imageReader2.setOnImageAvailableListener(new ImageListener(controller), null);
                    }
                    // Opens the gate last, once the listener is attached.
                    controller.acceptingFrames.set(false);
                }
            }
        }
    }

    @Override
    public final void onDisconnected(CameraDevice cameraDevice) {
        // Mask 3 turns keepRepeating false, so the close task stops the repeating request first.
        CameraController.closeAsync$default(controller, false, 3);
    }

    @Override
    public final void onError(CameraDevice cameraDevice, int i) {
        // Mask 2 keeps keepRepeating true, so stopRepeating is skipped.
        CameraController.closeAsync$default(controller, true, 2);
    }

    // 不包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final boolean useFlash;
    public final CameraController controller;

    public CameraStateCallback(CameraController controller, boolean useFlash) {
        this.controller = controller;
        this.useFlash = useFlash;
    }
}
