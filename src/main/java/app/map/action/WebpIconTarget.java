package app.map.action;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.soltarex.map.R;
import com.soltarex.map.ui.MapActivity;

/**
 * Glide callback for the activity's animated WebP icon. On success it attaches a callback from the
 * activity to the drawable. On failure it shows a static drawable in the same view instead.
 */
public final class WebpIconTarget implements RequestListener<Drawable> {
    public final MapActivity activity;

    public WebpIconTarget(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Assumes the loaded resource is a WebpDrawable. Any other Drawable makes this cast throw
        // ClassCastException.
        WebpDrawable webpDrawable = (WebpDrawable) drawable;
        webpDrawable.setLoopCount(1);
        // Registers the activity's callback on the drawable's animation callback list.
        webpDrawable.registerAnimationCallback(this.activity.new ActivityWebpIconAnimationCallback(this.activity));
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e2, Object model, Target<Drawable> target, boolean isFirstResource) {
        MapActivity mapActivity = this.activity;
        // Falls back to the static icon when the animated one cannot be loaded.
        mapActivity.getBinding().cnyEntryIcon.setVisibility(View.VISIBLE);
        // The static image goes into the same view that was just made visible, so a failed load
        // still leaves an icon on screen. Posted: Glide starts no load into a view inside that view's
        // own request callback.
        mapActivity.getBinding().cnyEntryIcon.post(() -> Glide.with(mapActivity).load(R.drawable.activity_cny2026_icon_static).into(mapActivity.getBinding().cnyEntryIcon));
        return false;
    }
}
