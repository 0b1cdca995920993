package com.dalvario.utils;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * Screen capture for the predy views: the handler of the capture thread (its looper's thread is
 * quit and the handler cleared when capturing ends) and the callback a capture reports to.
 */
public final class PredyScreenCaptureUtil {
    public static Handler captureHandler;

    public interface CaptureCallback {
        void onCaptureComplete(Bitmap bitmap);

        void onCaptureFailed(String reason);
    }
}
