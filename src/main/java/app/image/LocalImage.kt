package app.image

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

/**
 * An image drawn from a drawable resource of the app (vector or bitmap), tinted when a tint is given.
 * ImageLayoutBlock is the restart lambda of this function.
 */
@Composable
fun LocalImage(
    resId: Int,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    tint: Color? = null,
) {
    Image(painterResource(resId), null, modifier, alignment, contentScale, alpha, tint?.let { ColorFilter.tint(it) })
}
