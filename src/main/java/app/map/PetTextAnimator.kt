/*
 * Cycles the marker's speech bubble: each round sets welcomeText on tvFakeContent, shows the
 * bubble once that view is laid out, hides it after textDuration, calls onStep and pauses for
 * textInterval.
 */
package app.map

import android.content.res.Resources
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import com.soltarex.map.ui.marker.pet.PetMarkerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class PetTextAnimator(
    private val view: PetMarkerView,
    private val onStep: () -> Unit,
    private val onTextDrawn: () -> Unit,
) {
    suspend fun start(scope: CoroutineScope) {
        while (scope.isActive && view.isAttachedToWindow) {
            val text = view.welcomeText
            view.binding.tvFakeContent.text = text

            // Runs once, just before tvFakeContent's next draw, when its height matches the new
            // text; only then is the text copied to tvContent and onTextDrawn called.
            OneShotPreDrawListener.add(
                view.binding.tvFakeContent,
            ) {
                // Converts pixel height to dp, rounded: 60 px at density 2.0 is 30 dp, which hides
                // the spacer.
                val textHeight = (view.binding.tvFakeContent.height / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                if (textHeight < 30) {
                    view.binding.vSpace.visibility = View.VISIBLE
                } else {
                    view.binding.vSpace.visibility = View.GONE
                }
                view.binding.tvContent.text = text
                view.showBubble()
                onTextDrawn()
            }

            // Timing starts when the text is set, not when the pre-draw listener fires.
            delay(view.textDuration)

            // Checked again after the delay, so a detached view is not hidden or stepped.
            if (scope.isActive && view.isAttachedToWindow) {
                view.hideBubble()
                onStep()
                delay(view.textInterval)
            }
        }
    }
}
