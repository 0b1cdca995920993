/*
 * Plays the marker's frame animation: it loads the frame at currentIndex, waits that frame's
 * duration, then advances the shared index, until the scope ends or the view detaches.
 */
package app.map

import com.soltarex.map.ui.marker.pet.PetMarkerView
import image.glide.GlideImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class PetImageAnimator(private val view: PetMarkerView) {
    suspend fun start(scope: CoroutineScope) {
        while (scope.isActive && view.isAttachedToWindow) {
            val resId = view.animationUrls[view.currentIndex]
            GlideImageLoader.load(view.binding.ivPet, resId, null, 0, 0, false, 0, 0f, 0, 0f, null, null, 2046)
            val duration = view.animationDurations[view.currentIndex]
            delay(duration)
            // Wraps by frame count, so with 3 frames index 2 becomes 0; animationDurations must
            // have an entry for each URL.
            view.currentIndex = (view.currentIndex + 1) % view.animationUrls.size
        }
    }
}
