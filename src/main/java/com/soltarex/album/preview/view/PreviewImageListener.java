/*
 * Listens to Fresco image loading for the preview adapter and reacts only when a final image is
 * set, by running the adapter's first-frame callback if one is assigned; the other load events do
 * nothing.
 */
package com.soltarex.album.preview.view;

import android.graphics.drawable.Animatable;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class PreviewImageListener implements com.facebook.drawee.controller.ControllerListener {
    public final MaterialPreviewAdapterV2 adapter;

    public PreviewImageListener(MaterialPreviewAdapterV2 materialPreviewAdapterV2) {
        this.adapter = materialPreviewAdapterV2;
    }

    @Override // com.facebook.drawee.controller.ControllerListener
    public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // The image info is cast to Fresco's ImageInfo, so a value of another type raises a
        // ClassCastException before the callback runs.
        com.facebook.imagepipeline.image.ImageInfo info = (com.facebook.imagepipeline.image.ImageInfo) imageInfo;
        // The callback is read from the adapter on each event rather than captured once, so
        // assigning or clearing it later takes effect at the next final image.
        Function0<Unit> function0 = this.adapter.firstFrameCallback;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override // com.facebook.drawee.controller.ControllerListener
    public final void onIntermediateImageFailed(String id, Throwable throwable) {
    }

    @Override // com.facebook.drawee.controller.ControllerListener
    public final void onIntermediateImageSet(String id, Object imageInfo) {
        com.facebook.imagepipeline.image.ImageInfo info = (com.facebook.imagepipeline.image.ImageInfo) imageInfo;
    }

    @Override // com.facebook.drawee.controller.ControllerListener
    public final void onRelease(String id) {
    }

    @Override // com.facebook.drawee.controller.ControllerListener
    public final void onSubmit(String id, Object callerContext) {
    }

    @Override // com.facebook.drawee.controller.ControllerListener
    public final void onFailure(String id, Throwable throwable) {
    }
}
