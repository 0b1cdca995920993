package postpage

import android.view.GestureDetector
import android.view.MotionEvent
import com.soltarex.post.fragment.VoiceFragment
import com.soltarex.post.viewmodel.VoiceViewModel.RecordState
import kotlin.math.abs

/** The voice page's gestures: a sideways fling, while not recording, moves to the next or previous background colour. */
class FeedActionListener(private val fragment: VoiceFragment) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        val vm = fragment.voiceViewModel
        if (abs(velocityX) <= abs(velocityY) || vm.recordStateLive.value == RecordState.RECORDING) return false
        val size = vm.colorHexes.size
        val step = if (velocityX < 0) 1 else -1
        vm.colorIndex.value = ((vm.colorIndexLive.value ?: 0) + step + size) % size
        return true
    }
}
