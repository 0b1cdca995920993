/*
 * Holds the camera2 scan state that the state, session, image and close callbacks read and replace
 * directly through public fields. The constructor starts a handler thread, and its handler runs
 * session callbacks, repeating-request callbacks and decode tasks. Frames are copied by
 * readImageBytes into a pooled array. acceptingFrames gates both that copy and ImageListener: it
 * starts true, is cleared once a session is requested, and is set again by closeAsync$default.
 */
package app.scanner.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.TextureView;

import androidx.appcompat.app.AppCompatActivity;

import app.image.decode.DecodeBufferPool;

import com.lorvodex.utils.core.DelayedTaskRunner;

import app.dispatch.StartupTaskFunction;



import tasks.ThreadManager;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CameraController {

    /**
     * Scan window size that ImageListener uses to centre a rect in viewSize. Both values stay -1
     * until assigned.
     */
    public static int scanWidth = -1;
    public static int scanHeight = -1;

    public final CameraManager cameraManager;
    public final TextureView textureView;
    public final AppCompatActivity activity;
    public final kotlin.Lazy bufferPool;

    public final Point viewSize;
    public final CaptureHandler.ResultCallback callback;
    /** 为 true 时丢弃扫描帧，不再放入队列解析 */
    public final AtomicBoolean acceptingFrames;

    public String cameraId;
    public Size previewSize;
    public Handler backgroundHandler;
    public CameraDevice cameraDevice;
    public CameraCharacteristics characteristics;
    public CaptureRequest.Builder captureRequestBuilder;
    public CameraCaptureSession captureSession;
    public ImageReader imageReader;

    public CameraController(
            AppCompatActivity activity,
            TextureView textureView,
            CaptureHandler.ResultCallback callback
    ) {
        this.activity = activity;
        this.textureView = textureView;
        this.callback = callback;
        Object systemService = this.activity.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        CameraManager cameraManager = (CameraManager) systemService;
        this.cameraManager = cameraManager;
        this.viewSize = new Point();
        this.previewSize = new Size(1280, 960);
        // Created on the first getValue call, from readImageBytes, ImageListener or
        // CameraCloseTask.
        this.bufferPool = kotlin.LazyKt.lazy(new StartupTaskFunction(17));
        this.acceptingFrames = new AtomicBoolean(true);
        HandlerThread createHandlerThread = ThreadManager.createHandlerThread("QrCodeDecThread");
        createHandlerThread.start();
        this.backgroundHandler = new Handler(createHandlerThread.getLooper());
    }

    /**
     * Bit 1 of mask forces keepRepeating to false. onDisconnected passes 3 and gets false, so
     * stopRepeating runs. A device error or failed session passes 2 and keeps true, which skips
     * stopRepeating.
     */
    public static void closeAsync$default(CameraController cameraController, boolean keepRepeating, int mask) {
        if ((mask & 1) != 0) {
            keepRepeating = false;
        }
        // Set before the 32 ms delay, so frames are dropped and not copied while the close is
        // pending.
        cameraController.acceptingFrames.set(true);
        DelayedTaskRunner.postDelayed(32L, new CameraCloseTask(keepRepeating, cameraController, null));
    }

    public final byte[] readImageBytes(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int format = image.getFormat();
        Rect rect = image.getCropRect();
        // Crop area times bits per pixel, divided by 8. For a 1280x960 crop in a 12-bit format
        // such as YUV_420_888, that is 1,843,200 bytes.
        int bufferSize = ((rect.width() * rect.height()) * ImageFormat.getBitsPerPixel(format)) / 8;
        byte[] bytes = null;
        DecodeBufferPool decodeBufferPool = (DecodeBufferPool) bufferPool.getValue();
        byte[] poll = decodeBufferPool.getBufferQueue().poll();
        // Keeps polling while the queue is non-empty and the current buffer is too short, and each
        // short buffer polled is dropped. With a queue of [1,000 bytes, 2,000,000 bytes] and a
        // need of 1,843,200, the first is dropped and the second is used.
        while (true) {
            if (!(decodeBufferPool.getBufferQueue().size() > 0 && (poll != null ? poll.length : 0) < bufferSize)) {
                break;
            } else {
                poll = decodeBufferPool.getBufferQueue().poll();
            }
        }
        // A null or still-short buffer is replaced by a new array of exactly bufferSize.
        if ((poll != null ? poll.length : 0) < bufferSize) {
            bytes = new byte[bufferSize];
        } else {
            bytes = poll;
        }
        ByteBuffer yByteBuffer = image.getPlanes()[0].getBuffer();
        ByteBuffer uByteBuffer = image.getPlanes()[1].getBuffer();
        // When either plane is empty or acceptingFrames is true, nothing is copied and the array
        // is returned as polled or allocated.
        if ((yByteBuffer.remaining() > 0 && uByteBuffer.remaining() > 0) && !acceptingFrames.get()) {
            if (image.getPlanes()[0].getRowStride() != image.getWidth()) {
                // Row padding per line. With a rowStride of 1344 and a width of 1280, 64 bytes are
                // skipped after each row.
                int dataPadding = image.getPlanes()[0].getRowStride() - image.getWidth();
                int offset = 0;
                for (int i = 0; i < height; i++) {
                    yByteBuffer.get(bytes, offset, width);
                    // There is no skip after the last row, because Buffer.position throws when
                    // moved past the limit and the plane may end right after the last row's
                    // pixels.
                    if (i < height - 1) {
                        yByteBuffer.position(yByteBuffer.position() + dataPadding);
                    }
                    offset += width;
                }
                // Writes height/2 rows of plane 1 after the luma, width bytes each and width-1 on
                // the final row. For 1280x960 this starts at offset 1,228,800.
                for (int i = 0; i < height / 2; i++) {
                    if (i < (height / 2) - 1) {
                        uByteBuffer.get(bytes, offset, width);
                        uByteBuffer.position(uByteBuffer.position() + dataPadding);
                    } else {
                        uByteBuffer.get(bytes, offset, width - 1);
                    }
                    offset += width;
                }
            } else {
                yByteBuffer.get(bytes, 0, yByteBuffer.remaining());
                // When the Y buffer started at position 0, its position after the bulk get equals
                // the luma length, so chroma is written directly after the luma.
                uByteBuffer.get(bytes, yByteBuffer.position(), uByteBuffer.remaining());
            }
        }
        return bytes;
    }

    public final class CaptureListener extends CameraCaptureSession.CaptureCallback {

        @Override
        public final void onCaptureStarted(
                CameraCaptureSession session,
                CaptureRequest request,
                long timestamp,
                long frameNumber
        ) {
            super.onCaptureStarted(session, request, timestamp, frameNumber);
        }

        @Override
        public final void onCaptureCompleted(
                CameraCaptureSession session,
                CaptureRequest request,
                TotalCaptureResult result
        ) {
            super.onCaptureCompleted(session, request, result);
        }
    }
}
