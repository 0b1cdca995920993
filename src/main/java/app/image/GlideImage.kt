@file:JvmName("GlideImageComposable")

package app.image

import android.graphics.PorterDuff
import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * An image loaded by Glide (a URL, file or resource) into an ImageView hosted in Compose. The
 * update runs on first layout and again on each recomposition, so every step resets what the
 * previous run left. GlideImageKt, GlideImageBlock and ImageViewBinder are this function's
 * compiled form.
 */
@Composable
fun GlideImage(
    model: Any?,
    modifier: Modifier = Modifier,
    placeholder: Int = 0,
    error: Int = 0,
    contentScale: ContentScale = ContentScale.Fit,
    tint: Color? = null,
    requestOptions: RequestOptions? = null,
) {
    AndroidView(
        factory = { context -> ImageView(context) },
        modifier = modifier,
        update = { imageView ->
            imageView.scaleType = when (contentScale) {
                ContentScale.Crop -> ImageView.ScaleType.CENTER_CROP
                ContentScale.Fit -> ImageView.ScaleType.FIT_CENTER
                ContentScale.Inside -> ImageView.ScaleType.CENTER_INSIDE
                ContentScale.FillBounds -> ImageView.ScaleType.FIT_XY
                ContentScale.None -> ImageView.ScaleType.CENTER
                // Any other scale, such as FillWidth or a custom one, falls back to FIT_CENTER.
                else -> ImageView.ScaleType.FIT_CENTER
            }
            if (tint != null) {
                // SRC_IN keeps the image's alpha and replaces its colour.
                imageView.setColorFilter(tint.toArgb(), PorterDuff.Mode.SRC_IN)
            } else {
                imageView.clearColorFilter()
            }
            var builder = Glide.with(imageView).load(model)
            // Zero is never a valid Android resource id, so it means nothing is set here.
            if (placeholder != 0) builder = builder.placeholder(placeholder)
            if (error != 0) builder = builder.error(error)
            if (requestOptions != null) builder = builder.apply(requestOptions)
            // Glide replaces any earlier request on this view, so a new model cancels the old load.
            builder.into(imageView)
        }
    )
}
