package shadow

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** The outline that casts a ShadowConfig's shadow: the view's rounded rectangle at the config's alpha. */
class ShadowOutlineProvider(private val config: ShadowConfig) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, config.cornerRadius)
        outline.alpha = config.alpha
    }
}
