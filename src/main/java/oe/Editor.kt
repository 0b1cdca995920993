package oe

import android.graphics.Bitmap
import android.view.View
import com.soltarex.post.databinding.FragmentPhotoEditBinding
import com.soltarex.post.viewmodel.PostSharedViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import segment.SegmentationTarget

/**
 * The photo edit page's photo: the picture shown, and its subject cut out as a sticker (the outline
 * is drawn first, then the cut-out flies in over the photo).
 */
class Editor(val binding: FragmentPhotoEditBinding, private val scope: CoroutineScope, sharedViewModel: PostSharedViewModel) {
    enum class State { EMPTY, PHOTO_READY, STROKE_ANIMATING, FLY_ANIMATING, CUTOUT_READY }

    lateinit var panelController: PanelController
    val stateFlow = MutableStateFlow(State.EMPTY)
    val state: State get() = stateFlow.value
    var sourceBitmap: Bitmap? = null
    var cutoutBitmap: Bitmap? = null
    var fromCamera = false

    fun updateState(state: State) {
        stateFlow.value = state
    }

    fun showPhoto(bitmap: Bitmap, fromCamera: Boolean) {
        sourceBitmap = bitmap
        this.fromCamera = fromCamera
        binding.ivPhoto.setImageBitmap(bitmap)
        updateState(State.PHOTO_READY)
    }

    /** Cuts the subject out of the photo (the background reached from its edges goes). */
    fun cutout() {
        val photo = sourceBitmap ?: return
        if (state != State.PHOTO_READY) return
        updateState(State.STROKE_ANIMATING)
        scope.launch {
            val cut = withContext(Dispatchers.Default) { SegmentationTarget.cutOut(photo) }
            cutoutBitmap = cut
            binding.cutoutStrokeView.show(cut)
            binding.ivCutout.setImageBitmap(cut)
            // A page stopped meanwhile has moved the state on to CUTOUT_READY: the cut-out shows at once.
            if (state == State.STROKE_ANIMATING) delay(STROKE_MILLIS)
            binding.ivCutout.visibility = View.VISIBLE
            if (state != State.STROKE_ANIMATING) return@launch
            updateState(State.FLY_ANIMATING)
            binding.ivCutout.scaleX = 0.6f
            binding.ivCutout.scaleY = 0.6f
            binding.ivCutout.animate().scaleX(1f).scaleY(1f).setDuration(FLY_MILLIS).withEndAction {
                if (state == State.FLY_ANIMATING) updateState(State.CUTOUT_READY)
            }.start()
        }
    }

    private companion object {
        const val STROKE_MILLIS = 400L
        const val FLY_MILLIS = 300L
    }
}
