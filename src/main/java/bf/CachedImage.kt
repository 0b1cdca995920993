package bf

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * An image loaded by Glide (from its memory and disk caches when it has the uri) into an ImageView,
 * fitted by resizeMode, kept to aspectRatio when that is above 0, and clipped to a circle or to
 * rounded corners. The callbacks get the image or the failure, with the uri.
 */
@Composable
fun CachedImage(
    uri: String,
    modifier: Modifier,
    aspectRatio: Float,
    resizeMode: String,
    radius: Dp,
    isCircle: Boolean,
    onLoadSuccess: (Drawable, String) -> Unit,
    onLoadFailed: (GlideException, String) -> Unit,
) {
    val shaped = (if (aspectRatio > 0f) modifier.aspectRatio(aspectRatio) else modifier)
        .clip(if (isCircle) CircleShape else RoundedCornerShape(radius))
    AndroidView(
        factory = { context -> ImageView(context) },
        modifier = shaped,
        update = { view ->
            view.scaleType = scaleTypeOf(resizeMode)
            Glide.with(view)
                .load(uri)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        onLoadFailed(e ?: GlideException("load failed: $uri"), uri)
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        onLoadSuccess(resource, uri)
                        return false
                    }
                })
                .into(view)
        },
    )
}

private fun scaleTypeOf(resizeMode: String): ImageView.ScaleType =
    ImageView.ScaleType.values().firstOrNull { it.name == resizeMode.uppercase() } ?: ImageView.ScaleType.FIT_CENTER
