/*
 * Draws a 56 dp black rounded-square button with a white plus icon, a shadow and 16 dp of outer
 * padding. Taps go through ThrottledClickAction with a 400 ms interval. The click handling sits in
 * a composed modifier, so the remembered last-click time and the interaction source belong to each
 * place the modifier is applied.
 */
@file:JvmName("PublishIconKt")

package com.soltarex.feed.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.soltarex.feed.R
import app.image.LocalImage
import app.image.shadow

@Composable
fun PublishIcon(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {

    // 1. 按钮尺寸与间距
    val buttonSize = 56f  // 按钮以 dp 为单位的直径

    // Modifier order matters here. padding comes first, so the 16 dp margin lies outside the
    // clickable area, and size then sets the 56 dp button inside that margin.
    Box(
        modifier = modifier
            .padding(16.dp)  // 按钮与边缘间距
            .composed {
                // Remembered so the throttle state given to ThrottledClickAction is not reset when
                // the button recomposes; it starts at 0.
                val lastClickTime = remember { mutableLongStateOf(0L) }
                val interactionSource = remember { MutableInteractionSource() }
                // With indication set to null, no ripple or press highlight is drawn.
                clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = ThrottledClickAction(400L, lastClickTime, onClick)
                )
            }
            .size(buttonSize.dp)
            .shadow( // 阴影: y=6.1, blur=15.25, 黑色8%
                color = Color.Black.copy(alpha = 0.08f),
                cornerRadius = 24.dp,
                blurRadius = 15.25f.dp,
                offsetY = 6.1f.dp
            )
            .background(color = Color.Black, shape = RoundedCornerShape(24.dp)), // 黑色背景，24dp 圆角
        contentAlignment = Alignment.Center
    ) {
        // 4. "+"图标，白色，24x24dp
        LocalImage(
            resId = R.drawable.ic_add_m,
            modifier = Modifier.size(24.dp),
            tint = Color.White
        )
    }
}
