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
            val text = PetMarkerView.welcomeTextOf(view)
            PetMarkerView.bindingOf(view).f.text = text

            // Runs once before the next draw, so the measured height reflects the new text.
            OneShotPreDrawListener.add(
                PetMarkerView.bindingOf(view).f,
            ) {
                // Converts pixel height to dp, rounded: 60 px at density 2.0 is 30 dp, which hides
                // g.
                val textHeight = (PetMarkerView.bindingOf(view).f.height / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                if (textHeight < 30) {
                    PetMarkerView.bindingOf(view).g.visibility = View.VISIBLE
                } else {
                    PetMarkerView.bindingOf(view).g.visibility = View.GONE
                }
                PetMarkerView.bindingOf(view).e.text = text
                view.showBubble()
                onTextDrawn()
            }

            delay(PetMarkerView.textDurationOf(view))

            // The view may detach during the delay. In that case the bubble stays and the loop
            // exits.
            if (scope.isActive && view.isAttachedToWindow) {
                PetMarkerView.hideBubble(view)
                onStep()
                delay(PetMarkerView.textIntervalOf(view))
            }
        }
    }
}
