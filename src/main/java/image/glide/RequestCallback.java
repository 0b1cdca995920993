/*
 * Wraps two optional function callbacks as a Glide `RequestListener` for drawables. Each load
 * event goes to its callback when one is set.
 */
package image.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import kotlin.Unit;

import com.bumptech.glide.request.RequestListener;

import function.Function1;

public final class RequestCallback implements RequestListener<Drawable> {

    public final Function1<GlideException, Unit> onFailure;
    public final Function1<Drawable, Unit> onSuccess;

    public RequestCallback(Function1<? super GlideException, Unit> onFailure,
                           Function1<? super Drawable, Unit> onSuccess) {
        // The unchecked casts only narrow the wildcard types. The callbacks are only ever invoked
        // with a `Drawable` or a `GlideException`.
        this.onFailure = (Function1<GlideException, Unit>) onFailure;
        this.onSuccess = (Function1<Drawable, Unit>) onSuccess;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        
        Function1<Drawable, Unit> callback = this.onSuccess;
        if (callback != null) {
            callback.invoke(drawable);
        }
        // Glide still puts the image into its target.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Glide may pass a null exception here, and it is forwarded as is.
        Function1<GlideException, Unit> callback = this.onFailure;
        if (callback != null) {
            callback.invoke(e);
        }
        // Returning false lets Glide apply its error drawable as usual.
        return false;
    }
}
