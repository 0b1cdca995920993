package app.map.action;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.engine.GlideException;
import com.soltarex.map.R;
import com.soltarex.map.ui.MapActivity;
import com.soltarex.map.ui.MapActivity$loadActivityWebpIcon$1$onResourceReady$1;

import image.GlideContext;

import java.util.ArrayList;

/**
 * Glide callback for the activity's animated WebP icon. On success it attaches a callback from the
 * activity to the drawable. On failure it shows a static drawable in the same view instead.
 */
public final class WebpIconTarget implements GlideContext<Drawable> {

    public final MapActivity activity;

    public WebpIconTarget(MapActivity activity) {
        this.activity = activity;
    }

    @Override // image.GlideContext
    public final void onResourceReady(Object obj) {
        // Assumes the loaded resource is a WebpDrawable. Any other Drawable makes this cast throw
        // ClassCastException.
        WebpDrawable webpDrawable = (WebpDrawable) ((Drawable) obj);
        webpDrawable.b(1);
        // Registers the activity's callback on the drawable's animation callback list.
        MapActivity$loadActivityWebpIcon$1$onResourceReady$1 mapActivity$loadActivityWebpIcon$1$onResourceReady$1 = new MapActivity$loadActivityWebpIcon$1$onResourceReady$1(this.activity);
        // The list is created on first use so the add below always has a non-null target.
        if (webpDrawable.q == null) {
            webpDrawable.q = new ArrayList<>();
        }
        webpDrawable.q.add(mapActivity$loadActivityWebpIcon$1$onResourceReady$1);
    }

    @Override // image.GlideContext
    public final void onLoadFailed(GlideException e2) {
        int i2 = MapActivity.REQUEST_ID;
        MapActivity mapActivity = this.activity;
        // Falls back to the static icon when the animated one cannot be loaded.
        mapActivity.getBinding().activityIcon.setVisibility(0);
        // The static image goes into the same view that was just made visible, so a failed load
        // still leaves an icon on screen.
        com.bumptech.glide.b_2.b(mapActivity).d(mapActivity).j(R.drawable.activity_cny2026_icon_static).M(mapActivity.getBinding().activityIcon);
    }
}
