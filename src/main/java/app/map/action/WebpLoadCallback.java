/*
 * Listens for the Glide load of the animated popup image. On success it marks the popup as
 * showing, pulses the image and its background, and sets the animation to play once with a
 * callback on the activity. On failure it dismisses the popup.
 */
package app.map.action;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.soltarex.map.ui.MapActivity;

public final class WebpLoadCallback implements RequestListener<Drawable> {
    public final MapActivity activity;

    public WebpLoadCallback(MapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        MapActivity mapActivity = this.activity;
        mapActivity.cnyPopupShowing = true;
        mapActivity.pulseAlpha(mapActivity.getBinding().cnyAnimImage);
        mapActivity.pulseAlpha(mapActivity.getBinding().cnyPopupBackground);
        // The cast assumes the loaded resource is a WebpDrawable; any other drawable type would
        // throw here.
        WebpDrawable webpDrawable = (WebpDrawable) drawable;
        webpDrawable.setLoopCount(1);
        webpDrawable.registerAnimationCallback(mapActivity.new ActivityWebpAnimationCallback(mapActivity));
        // Returning false lets Glide go on to deliver the drawable to the target as usual.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.activity.dismissCnyPopup();
        return false;
    }
}
