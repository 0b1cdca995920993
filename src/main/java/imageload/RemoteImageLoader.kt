/*
 * Builds one Glide request step by step from the arguments: priority, then placeholder, error
 * image, fixed size and one shape transform, and then hands it to the view. A listener maps
 * Glide's outcome to onFailure, or to onSuccess with a LoadSource. It returns false in both cases,
 * so Glide still puts the drawable or the error image on the view itself.
 */
package imageload

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import imagesource.LoadSource

/** Loads a remote image into a view with Glide (the collage's image cards). */
object RemoteImageLoader {
    @JvmStatic
    fun load(
        view: ImageView,
        model: Any?,
        thumbnail: Any?,
        placeholderRes: Int,
        placeholder: Drawable?,
        errorRes: Int,
        circle: Boolean,
        cornerRadiusPx: Int,
        borderWidth: Float,
        borderColor: Int,
        blurRadius: Float,
        scaleType: ImageView.ScaleType,
        fitCenter: Boolean,
        width: Int,
        height: Int,
        priority: Priority,
        key: String,
        onSuccess: (LoadSource) -> Unit,
        onFailure: () -> Unit,
    ) {
        view.scaleType = scaleType
        var request = Glide.with(view).load(model).priority(priority)
        // A placeholder drawable wins over a resource id; with neither, no placeholder is set.
        request = if (placeholder != null) request.placeholder(placeholder) else if (placeholderRes != 0) request.placeholder(placeholderRes) else request
        if (errorRes != 0) request = request.error(errorRes)
        // Both sides must be positive; for example, 300 by 0 skips the override and Glide sizes
        // the image from the view.
        if (width > 0 && height > 0) request = request.override(width, height)
        // Only the first matching branch applies: circle ignores cornerRadiusPx, a radius rounds
        // corners after fitting or cropping, and with neither the image is fitted or
        // center-cropped.
        request = when {
            circle -> request.transform(CircleCrop())
            cornerRadiusPx > 0 -> request.transform(if (fitCenter) FitCenter() else CenterCrop(), RoundedCorners(cornerRadiusPx))
            fitCenter -> request.transform(FitCenter())
            else -> request.transform(CenterCrop())
        }
        request.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, m: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                onFailure()
                return false
            }

            override fun onResourceReady(resource: Drawable, m: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                // The view gets the drawable first, then the caller hears where it came from.
                view.post {
                    onSuccess(
                        when (dataSource) {
                            // A memory-cache hit maps to MEMORY and remote to NETWORK; every other
                            // data source, including the disk caches and local data, counts as
                            // DISK.
                            DataSource.MEMORY_CACHE -> LoadSource.MEMORY
                            DataSource.REMOTE -> LoadSource.NETWORK
                            else -> LoadSource.DISK
                        }
                    )
                }
                return false
            }
        }).into(view)
    }
}
