package shadow

import android.view.View
import androidx.core.view.ViewCompat
import ui.drawable.RoundRectShadowDrawable

/**
 * Gives a view a rounded background of [color] with a soft shadow under it (the chat input
 * box's message field). The shadow is drawn by a shadow layer, which needs software drawing.
 */
object ShadowUtil {

    @JvmStatic
    fun setShadow(
        view: View,
        color: Int,
        cornerRadius: Int,
        shadowRadius: Int,
        shadowColor: Int,
        shadowDx: Int = 0,
        shadowDy: Int = 8,
    ) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        ViewCompat.setBackground(
            view,
            RoundRectShadowDrawable(color, cornerRadius, shadowColor, shadowRadius, shadowDx, shadowDy)
        )
    }
}
