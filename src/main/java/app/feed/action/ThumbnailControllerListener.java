/*
 * Fresco controller listener for the pre-Q content URI route in MediaThumbnailLoader.load. It
 * stamps the shared start time when the request is submitted and runs the success callback once
 * the final image is set. Failures, intermediate images and release are ignored.
 */
package app.feed.action;

import kotlin.jvm.internal.Ref;
import android.graphics.drawable.Animatable;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;


import com.facebook.drawee.controller.ControllerListener;

public final class ThumbnailControllerListener implements ControllerListener {
    public final Ref.LongRef startTime;
    public final Function0<Unit> successCallback;

    public ThumbnailControllerListener(Ref.LongRef startTime, Function0<Unit> function0) {
        this.startTime = startTime;
        this.successCallback = function0;
    }

    @Override
    public final void onFailure(String id, Throwable error) {
    }

    @Override
    public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // Runs each time a final image is set, never on failure.
        this.successCallback.invoke();
    }

    @Override
    public final void onIntermediateImageFailed(String id, Throwable error) {
    }

    @Override
    public final void onIntermediateImageSet(String id, Object imageInfo) {
    }

    @Override
    public final void onRelease(String id) {
    }

    @Override
    public final void onSubmit(String id, Object callerContext) {
        // Writes into the LongRef created in load(), replacing the time taken there.
        this.startTime.element = System.currentTimeMillis();
    }
}
