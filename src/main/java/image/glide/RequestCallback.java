package image.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

import runtime.Unit;

import request.RequestListener;

import function.Function1;

/**
 * Passes Glide results on to optional functions. A null function is skipped.
 */
public final class RequestCallback implements RequestListener<Drawable> {

    public final Function1<GlideException, Unit> onFailure;
    public final Function1<Drawable, Unit> onSuccess;

    public RequestCallback(Function1<? super GlideException, Unit> onFailure,
                           Function1<? super Drawable, Unit> onSuccess) {
        // The casts only narrow the "? super" bounds. A function that takes a supertype also takes
        // these exact types.
        this.onFailure = (Function1<GlideException, Unit>) onFailure;
        this.onSuccess = (Function1<Drawable, Unit>) onSuccess;
    }

    @Override
    public final void onResourceReady(Object resource) {
        // This listener is only meant for requests typed to Drawable.
        Drawable drawable = (Drawable) resource;
        
        Function1<Drawable, Unit> callback = this.onSuccess;
        if (callback != null) {
            callback.invoke(drawable);
        }
    }

    @Override
    public final void onLoadFailed(GlideException e) {
        Function1<GlideException, Unit> callback = this.onFailure;
        if (callback != null) {
            callback.invoke(e);
        }
    }
}
