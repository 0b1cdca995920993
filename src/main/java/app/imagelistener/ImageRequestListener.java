package app.imagelistener;

import app.log.AppLogger;

import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * The request listener that the image loader sets on each of its Fresco requests: a failed
 * request is logged with its source address.
 */
public final class ImageRequestListener extends BaseRequestListener {
    @Override
    public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
        AppLogger.warn("FasterFrescoLog", "request failed, uri = " + request.getSourceUri(), throwable);
    }
}
