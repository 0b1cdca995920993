/*
 * Glide listener for collage preloads that only logs: failures with the part, preload key and
 * error message, and successes with the part and the DataSource the image came from.
 */
package callbacks

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.soltarex.widgets.collage.CollageView
import logging.AppLog

/** Logs how each collage preload ended (CollageView.preloadRange); it never takes the result over. */
class CollageImageListener(
    private val cachePart: String,
    private val collageView: CollageView,
    private val preloadKey: String,
) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        AppLog.log("CollagePreload", "failed $cachePart ($preloadKey): ${e?.message}")
        // Returning false leaves the failure to Glide's usual handling for the target.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        AppLog.log("CollagePreload", "ready $cachePart from $dataSource")
        // Returning false lets Glide hand the drawable to the target as usual.
        return false
    }
}
