/*
 * While recording, each move checks the finger against the arc in the arc's own coordinates. The
 * fragment's cancel hint is updated only when the zone flips. Up or cancel stops or discards the
 * recording and resets the zone for the next press.
 */
package postpage

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.soltarex.post.fragment.VoiceFragment
import com.soltarex.post.viewmodel.VoiceViewModel.RecordState

/**
 * The held microphone: sliding up out of the recording arc enters the cancel zone; letting go
 * keeps the recording, or throws it away in the cancel zone.
 */
class TouchHandler(private val fragment: VoiceFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val vm = fragment.voiceViewModel
        val arc = fragment.binding?.recordingArcView ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> if (vm.recordStateLive.value == RecordState.RECORDING) {
                val at = IntArray(2)
                arc.getLocationOnScreen(at)
                // The raw screen coordinates minus the arc's screen origin give arc-local ones.
                val cancel = !arc.isPointInArc(event.rawX - at[0], event.rawY - at[1])
                if (cancel != fragment.inCancelZone) {
                    fragment.inCancelZone = cancel
                    fragment.updateCancelHint()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                vm.pressed.value = false
                if (vm.recordStateLive.value == RecordState.RECORDING) {
                    if (fragment.inCancelZone) vm.cancelRecording() else vm.stopRecording()
                }
                fragment.inCancelZone = false
            }
        }
        // Returning false leaves the events to the view's own handling, so its long click can
        // still fire.
        return false
    }
}
