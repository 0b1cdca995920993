/*
 * Fresco controller listener that writes the current time into the shared timer when a request is
 * submitted, and runs onFinal once the final image is set. Every other event does nothing. The
 * timer is a LongRef that the caller creates and passes in, so the caller can read the submit time
 * from it after this listener writes it.
 */
package album.thumbnail;

import android.graphics.drawable.Animatable;

import kotlin.Unit;

import com.facebook.drawee.controller.ControllerListener;

import com.facebook.imagepipeline.image.ImageInfo;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Ref.LongRef;

/**
 * 监听 Fresco 图片加载状态的监听器
 */
public final class ImageLoadingListener implements ControllerListener {

    /**
     * Overwritten on each submit; the caller holds the same reference.
     */
    public final LongRef timer;
    public final Function0<Unit> onFinal;

    public ImageLoadingListener(LongRef timer, Function0<Unit> onFinal) {
        this.timer = timer;
        this.onFinal = onFinal;
    }

    @Override
    public final void onSubmit(String id, Object callerContext) {
        // 记录提交加载请求的时间
        timer.element = System.currentTimeMillis();
    }

    @Override
    public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // The cast throws ClassCastException if Fresco passes something other than an ImageInfo.
        ImageInfo result = (ImageInfo) imageInfo;
        // Runs only for the final image, not for intermediate images or failures, so a failed load
        // never calls onFinal.
        onFinal.invoke();
    }

    @Override
    public final void onIntermediateImageSet(String id, Object imageInfo) {
        ImageInfo result = (ImageInfo) imageInfo;
    }

    @Override
    public final void onIntermediateImageFailed(String id, Throwable throwable) {
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
    }

    @Override
    public final void onRelease(String id) {
    }
}
