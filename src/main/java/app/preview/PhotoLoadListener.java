/*
 * Fresco controller listener that keeps a PhotoDraweeView's zoom matrix in step with image
 * loading. Each intermediate or final image turns the matrix on and passes the image size to the
 * view. Each failure turns it off. Only the final image also runs the optional callback.
 */
package app.preview;

import android.graphics.drawable.Animatable;

import com.soltarex.album.preview.view.PhotoDraweeView;

import kotlin.jvm.functions.Function0;

public final class PhotoLoadListener extends com.facebook.drawee.controller.BaseControllerListener {
    public final PhotoDraweeView view;
    public final Function0<kotlin.Unit> callback;

    public PhotoLoadListener(PhotoDraweeView view, Function0<kotlin.Unit> callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        this.view.setEnableDraweeMatrix(false);
    }

    @Override
    public final void onFinalImageSet(String id, Object obj, Animatable animatable) {
        // A null image info still enables the matrix but skips the size update.
        com.facebook.imagepipeline.image.ImageInfo imageInfo = (com.facebook.imagepipeline.image.ImageInfo) obj;
        PhotoDraweeView view = this.view;
        view.setEnableDraweeMatrix(true);
        if (imageInfo != null) {
            view.update(imageInfo.getWidth(), imageInfo.getHeight());
        }
        Function0<kotlin.Unit> function0 = this.callback;
        if (function0 != null) {
            // The callback is not run for intermediate images, so callers only hear about the
            // final image.
            function0.invoke();
        }
    }

    @Override
    public final void onIntermediateImageFailed(String id, Throwable throwable) {
        // An intermediate failure also disables the matrix until a later image is set.
        this.view.setEnableDraweeMatrix(false);
    }

    @Override
    public final void onIntermediateImageSet(String id, Object obj) {
        com.facebook.imagepipeline.image.ImageInfo imageInfo = (com.facebook.imagepipeline.image.ImageInfo) obj;
        PhotoDraweeView view = this.view;
        view.setEnableDraweeMatrix(true);
        if (imageInfo != null) {
            view.update(imageInfo.getWidth(), imageInfo.getHeight());
        }
    }
}
