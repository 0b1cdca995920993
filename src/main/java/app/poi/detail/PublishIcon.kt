/*
 * Draws a publish button: a 108 dp box padded by 26 dp on each side, leaving a 56 dp black rounded
 * square. The square has a soft shadow and a white 24 dp plus icon centered on it. Taps are
 * debounced and the default press effect is removed.
 */
package app.poi.detail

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
import app.image.LocalImage
import app.image.shadow
import com.soltarex.feed.R

/**
 * 发布按钮 Icon
 * 黑色圆角按钮，带阴影，中间是白色加号
 *
 * 尺寸: 108 x 108 dp
 * 圆角: 24 dp
 *
 * @param modifier 修饰符
 * @param onClick 点击回调，默认为空操作
 */
@Composable
fun PublishIcon(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // clickable is applied before size and padding, so the whole 108 dp box takes taps while only
    // the inner 56 dp square is drawn. The shadow is applied before the background so it sits
    // beneath the square.
    Box(
        modifier = modifier
            .composed {
                // 防抖：记录上次点击时间
                val clickTime = remember { mutableLongStateOf(0L) }
                // Because this source is paired with a null indication, presses show no visual
                // feedback. It is remembered so it survives recomposition.
                val interactionSource = remember { MutableInteractionSource() }
                clickable(
                    interactionSource = interactionSource,
                    indication = null // 移除系统默认点击反馈效果
                ) {
                    // 400ms 防抖间隔
                    val now = System.currentTimeMillis()
                    // Only accepted taps update clickTime. For example, with an accepted tap at 0
                    // ms, a tap at 300 ms is dropped and a tap at 600 ms is accepted.
                    if (now - clickTime.longValue > 400L) {
                        clickTime.longValue = now
                        onClick()
                    }
                }
            }
            .size(108.dp)
            .padding(26.dp)
            .shadow(
                color = Color.Black.copy(alpha = 0.08f),
                offsetY = 15.25.dp,
                blurRadius = 6.1.dp,
                cornerRadius = 24.dp
            )
            .background(
                color = Color.Black,
                shape = RoundedCornerShape(24.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        // 白色加号图标（实际使用图片资源，尺寸 24x24 dp）
        LocalImage(
            resId = R.drawable.icon_add_m,
            modifier = Modifier.size(24.dp),
            tint = Color.White
        )
    }
}
