package app.imagelistener;

import android.graphics.drawable.Animatable;

import app.bitmap.FrescoBitmapLoader;
import app.imageload.ImageExtensionInfo;
import app.imageload.ImageRequestParams;
import app.log.AppLogger;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * The controller listener of an ImageLoaderUtils load: hands the final image or the failure to
 * the caller's ImageExtensionInfo listener, if it set one, and logs a failure with the source the
 * load came from.
 */
public final class ImageControllerListener extends BaseControllerListener<ImageInfo> {
    public final ImageRequestParams params;
    public final FrescoBitmapLoader.ImageSource source;

    public ImageControllerListener(ImageRequestParams params, FrescoBitmapLoader.ImageSource source) {
        this.params = params;
        this.source = source;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        ImageExtensionInfo extensionInfo = params.extensionInfo;
        if (extensionInfo != null && extensionInfo.getListener() != null) {
            extensionInfo.getListener().onSuccess();
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        AppLogger.warn("FasterFrescoLog", "load failed, source = " + source + ", " + params, throwable);
        ImageExtensionInfo extensionInfo = params.extensionInfo;
        if (extensionInfo != null && extensionInfo.getListener() != null) {
            extensionInfo.getListener().onFailure(throwable);
        }
    }
}
