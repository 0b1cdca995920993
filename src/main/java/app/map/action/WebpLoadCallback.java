package app.map.action;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.engine.GlideException;
import com.soltarex.map.ui.MapActivity;
import com.soltarex.map.ui.MapActivity$loadActivityWebp$1$onResourceReady$1;

import java.util.ArrayList;

/**
 * Glide listener for the activity WebP: on success it starts the popup animation, and on failure
 * it dismisses the popup.
 */
public final class WebpLoadCallback implements m2.g<Drawable> {
    public final MapActivity activity;

    public WebpLoadCallback(MapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public final void d(Object obj) {
        Drawable drawable = (Drawable) obj;
        MapActivity mapActivity = this.activity;
        // The flag is set before the fades start, so the popup counts as showing from the moment
        // the image loads.
        mapActivity.cnyPopupShowing = true;
        MapActivity.pulseAlpha(mapActivity, mapActivity.getBinding().activityImage);
        MapActivity.pulseAlpha(mapActivity, mapActivity.getBinding().activityFrame);
        WebpDrawable webpDrawable = (WebpDrawable) drawable;
        webpDrawable.b(1);
        MapActivity$loadActivityWebp$1$onResourceReady$1 animationCallback = new MapActivity$loadActivityWebp$1$onResourceReady$1(mapActivity);
        // The drawable's callback list can be null and is created before the first callback is
        // added.
        if (webpDrawable.q == null) {
            webpDrawable.q = new ArrayList();
        }
        webpDrawable.q.add(animationCallback);
    }

    @Override
    public final void e(GlideException glideException) {
        int flags = MapActivity.stabilityFlags;
        this.activity.dismissCnyPopup();
    }
}
