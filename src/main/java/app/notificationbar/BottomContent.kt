/*
 * Draws the map screen's bottom overlay: NotificationBarContent anchored bottom-left and a column
 * of two action buttons anchored bottom-right, all inside one full-size Box. BottomContent passes
 * the view model's state and handler references down, so every tap goes straight back into
 * MapViewModel. Both buttons use the same click wrapper, which has no ripple and drops repeat
 * taps, and each button keeps its own click timestamp.
 */
package app.notificationbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.image.LocalImage
import app.image.shadow
import app.ui.theme.ColorPalette
import com.soltarex.map.R
import com.soltarex.map.ui.MapViewModel

/**
 * The default view model, used when the argument is omitted, is remembered across recompositions.
 */
@Composable
fun BottomContent(
    viewModel: MapViewModel = remember { MapViewModel() }
){
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The 96 dp end padding keeps the bar clear of the button column on the right: 16 dp end
        // padding plus the 56 dp publish button is 72 dp, which leaves a 24 dp gap.
        NotificationBarContent(
            state = viewModel.state,
            modifier = Modifier.align(Alignment.BottomStart)
                .padding(
                    top = 0.dp,
                    bottom = 16.dp,
                    start = 16.dp,
                    end = 96.dp
                ),
            focusEvent = viewModel::onFeedClick,
            dismissEvent = viewModel::onChatClick,
            onClear = viewModel::clearNotification,
            imageChange = viewModel::onBoardChanged,
        )
        // Centering horizontally puts the 40 dp locate button over the 56 dp publish button with 8
        // dp to spare on each side, and the two sit 30 dp apart.
        Column(
            Modifier.align(Alignment.BottomEnd)
                .padding(
                    top = 0.dp,
                    bottom = 16.dp,
                    start = 0.dp,
                    end = 16.dp
                ),
            verticalArrangement = Arrangement.spacedBy(30.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            LocateIcon(onClick = viewModel::onLocateClick)
            PublishIcon(onClick = viewModel::onPublishClick)
        }
    }
}

@Composable
fun LocateIcon(modifier: Modifier = Modifier, onClick: ()->Unit = {}){
    Box(
        modifier = modifier
            .composed {
                // Because of composed, each button instance gets its own remembered timestamp.
                // Starting from 0 means the first tap always passes, since the current time minus
                // 0 is far above 400.
                val lastClickTime = remember { mutableLongStateOf(0L) }
                // Passing a null indication removes the ripple. Remembering the interaction source
                // keeps it stable across recompositions.
                val interactionSource = remember { MutableInteractionSource() }
                clickable(interactionSource = interactionSource, indication = null) {
                    // Ignore clicks that follow the previous one within 400 ms
                    val now = System.currentTimeMillis()
                    // A rejected tap does not move the timestamp. With taps at 1000, 1300 and 1450
                    // ms, the first fires, the second is dropped (300 ms gap) and the third fires
                    // (450 ms after 1000).
                    if (now - lastClickTime.longValue >= 400L) {
                        // The timestamp is stored before onClick runs, so the window still applies
                        // even if the callback throws.
                        lastClickTime.longValue = now
                        onClick()
                    }
                }
            }
            .size(40.dp)
            .shadow(
                color = Color.Black.copy(alpha = 0.08f),
                radius = 6.1.dp,
                offset = 15.25f.dp,
                cornerRadius = 20.dp
            ).background(ColorPalette.opaqueWhite, CircleShape) ,
        contentAlignment = Alignment.Center
    ){
        // A 24 dp icon centered in the 40 dp circle leaves an 8 dp margin on every side.
        LocalImage(
            res = R.drawable.gps_on,
            modifier = Modifier.size(24.dp), tint = ColorPalette.translucentBlack)
    }
}

/**
 * Uses the same throttled, ripple-free tap as LocateIcon. Its 24 dp corners on a 56 dp box give a
 * rounded square, not a circle, which would need 28 dp.
 */
@Composable
fun PublishIcon(modifier: Modifier = Modifier, onClick: ()->Unit = {}){
    Box(
        modifier = modifier
            .composed {
                val lastClickTime = remember { mutableLongStateOf(0L) }
                val interactionSource = remember { MutableInteractionSource() }
                clickable(interactionSource = interactionSource, indication = null) {
                    // Ignore clicks that follow the previous one within 400 ms
                    val now = System.currentTimeMillis()
                    if (now - lastClickTime.longValue >= 400L) {
                        lastClickTime.longValue = now
                        onClick()
                    }
                }
            }
            .size(56.dp)
            .shadow(
                color = Color.Black.copy(alpha = 0.08f),
                radius = 6.1.dp,
                offset = 15.25f.dp,
                cornerRadius = 24.dp
            ).background(ColorPalette.opaqueBlack, RoundedCornerShape(24.dp)) ,
        contentAlignment = Alignment.Center
    ){
        // The icon is tinted white so it stands out against the opaque black background.
        LocalImage(
            res = R.drawable.add_m,
            modifier = Modifier.size(24.dp), tint = Color.White)
    }
}
